package cn.jpush.proto;

import com.a.b.a.e;
import com.a.b.a.h;
import java.io.IOException;

/**
 * Stand-in for the push SDK's Options message, the body of every packet: one message field a packet
 * type, its field number being the type number (OptionsBuilder reads them so); bit n of bitField is
 * the n-th field.
 */
public final class Options extends h {
    private static final Options DEFAULT_INSTANCE = new Options('\0');
    private static final int[] NUMBERS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 23, 31, 32, 33, 34, 35, 36};
    public byte memoizedIsInitialized = -1;
    int bitField;
    public Message first = Message.getDefaultInstance();
    public Token second = Token.getDefaultInstance();
    public Frame third = Frame.getDefaultInstance();
    public Packet fourth = Packet.getDefaultInstance();
    public FifthSection fifth = FifthSection.getDefaultInstance();
    public SixthSection sixth = SixthSection.getDefaultInstance();
    public SeventhSection seventh = SeventhSection.getDefaultInstance();
    public EighthSection eighth = EighthSection.getDefaultInstance();
    public NinthSection ninth = NinthSection.getDefaultInstance();
    public TenthSection tenth = TenthSection.getDefaultInstance();
    public EleventhSection eleventh = EleventhSection.getDefaultInstance();
    public TwelfthSection twelfth = TwelfthSection.getDefaultInstance();
    public ThirteenthSection thirteenth = ThirteenthSection.getDefaultInstance();
    public FourteenthSection fourteenth = FourteenthSection.getDefaultInstance();
    public FifteenthSection fifteenth = FifteenthSection.getDefaultInstance();
    public SixteenthSection sixteenth = SixteenthSection.getDefaultInstance();
    public SeventeenthSection seventeenth = SeventeenthSection.getDefaultInstance();
    public EighteenthSection eighteenth = EighteenthSection.getDefaultInstance();
    public ReportAck nineteenth = ReportAck.getDefaultInstance();
    public TwentiethSection twentieth = TwentiethSection.getDefaultInstance();
    public TotalRecord twentyFirst = TotalRecord.getDefaultInstance();
    public TwentySecondSection twentySecond = TwentySecondSection.getDefaultInstance();
    public CounterRecord twentyThird = CounterRecord.getDefaultInstance();
    public TwentyFourthSection twentyFourth = TwentyFourthSection.getDefaultInstance();
    public TimeRecord twentyFifth = TimeRecord.getDefaultInstance();
    public TwentySixthSection twentySixth = TwentySixthSection.getDefaultInstance();
    private int memoizedSize = -1;

    Options(char unused) {
        super((byte) 0);
    }

    public static Options getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static OptionsBuilder newBuilder() {
        return OptionsBuilder.create();
    }

    private h[] fields() {
        return new h[] {
            first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh,
            twelfth, thirteenth, fourteenth, fifteenth, sixteenth, seventeenth, eighteenth, nineteenth,
            twentieth, twentyFirst, twentySecond, twentyThird, twentyFourth, twentyFifth, twentySixth
        };
    }

    @Override
    public final void a(e output) throws IOException {
        h[] fields = fields();
        for (int n = 0; n < fields.length; n++) {
            if ((bitField & (1 << n)) != 0) {
                output.a(NUMBERS[n], fields[n]);
            }
        }
    }

    @Override
    public final int b() {
        if (memoizedSize == -1) {
            h[] fields = fields();
            int size = 0;
            for (int n = 0; n < fields.length; n++) {
                if ((bitField & (1 << n)) != 0) {
                    size += e.b(NUMBERS[n], fields[n]);
                }
            }
            memoizedSize = size;
        }
        return memoizedSize;
    }
}
