/*
 * Represents one protocol frame in both directions. The first constructor wraps an outgoing body
 * message under a numeric type, a sequence and a key. The byte-array constructor parses an
 * Envelope and picks the body field that matches the header's type. serialize reverses that: it
 * builds the header and options and returns the Envelope. Both switches must use the same
 * type-to-field table, or a round trip loses the body or fails its cast.
 */
package cn.jpush.net.request;

import cn.jpush.protocol.codec.DebugLog;
import cn.jpush.proto.CounterRecord;
import cn.jpush.proto.EighteenthSection;
import cn.jpush.proto.EighthSection;
import cn.jpush.proto.Frame;
import cn.jpush.proto.EleventhSection;
import cn.jpush.proto.message.Envelope;
import cn.jpush.proto.message.EnvelopeBuilder;
import cn.jpush.proto.FifteenthSection;
import cn.jpush.proto.FifthSection;
import cn.jpush.proto.FourteenthSection;
import cn.jpush.proto.Message;
import cn.jpush.proto.NinthSection;
import cn.jpush.proto.Options;
import cn.jpush.proto.OptionsBuilder;
import cn.jpush.proto.ReportAck;
import cn.jpush.proto.ReportData;
import cn.jpush.proto.ReportDataBuilder;
import cn.jpush.proto.SeventeenthSection;
import cn.jpush.proto.SeventhSection;
import cn.jpush.proto.SixteenthSection;
import cn.jpush.proto.SixthSection;
import cn.jpush.proto.TenthSection;
import cn.jpush.proto.ThirteenthSection;
import cn.jpush.proto.TimeRecord;
import cn.jpush.proto.Token;
import cn.jpush.proto.TotalRecord;
import cn.jpush.proto.TwelfthSection;
import cn.jpush.proto.TwentiethSection;
import cn.jpush.proto.TwentyFourthSection;
import cn.jpush.proto.TwentySecondSection;
import cn.jpush.proto.TwentySixthSection;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class Packet {
    /**
     * Sent as UTF-8 header payload bytes only when it is not blank. It is null after parsing a
     * header that has no payload.
     */
    String key;
    public int type; //控制包类型
    int version; //版本号
    /**
     * Stays -1 unless it is assigned elsewhere. toString adds the code, and the tagName, only when
     * it is zero or more.
     */
    int code = -1;
    long sequence; //流水号
    String tagName;
    /**
     * Travels in the options' nineteenth field. Parsing always reads it, and serialize writes it
     * only when it is non-null.
     */
    ReportAck extension;
    Object body; //各个报文

    /**
     * Version is fixed at 1 and extension starts as null.
     */
    public Packet(int type, long sequence, String key, Object body) { //设置参数
        this.type = type;
        this.version = 1;
        this.sequence = sequence;
        this.key = key;
        this.body = body;
    }

    /**
     * Maps the header back to fields: count becomes type, level becomes version and timestamp
     * becomes sequence. Bytes that do not parse as an Envelope raise
     * InvalidProtocolBufferException.
     */
    public Packet(byte[] data) throws InvalidProtocolBufferException {
        Envelope msg = Envelope.parseFrom(data);
        ReportData header = msg.header;
        Options options = msg.options;
        this.type = header.count;
        this.version = header.level;
        this.sequence = header.timestamp;
        if (header.payload != null)
            this.key = header.payload.toStringUtf8();
        // The header and options are used without null checks, so the parsed Envelope must carry
        // both.
        this.extension = options.nineteenth;

        // body
        Object body = null;
        // Above 16, types do not match field positions. 18 reads seventeenth, 19 reads eighteenth,
        // 23 reads twentieth, and 31 through 36 read twentyFirst through twentySixth. 17, 20 to 22
        // and 24 to 30 have no case.
        switch (this.type) {
        case 1:
            body = options.first;
            break;
        case 2:
            body = options.second;
            break;
        case 3:
            body = options.third;
            break;
        case 4:
            body = options.fourth;
            break;
        case 5:
            body = options.fifth;
            break;
        case 6:
            body = options.sixth;
            break;
        case 7:
            body = options.seventh;
            break;
        case 8:
            body = options.eighth;
            break;
        case 9:
            body = options.ninth;
            break;
        case 10:
            body = options.tenth;
            break;
        case 11:
            body = options.eleventh;
            break;
        case 12:
            body = options.twelfth;
            break;
        case 13:
            body = options.thirteenth;
            break;
        case 14:
            body = options.fourteenth;
            break;
        case 15:
            body = options.fifteenth;
            break;
        case 16:
            body = options.sixteenth;
            break;
        case 18:
            body = options.seventeenth;
            break;
        case 19:
            body = options.eighteenth;
            break;
        case 23:
            body = options.twentieth;
            break;
        case 31:
            body = options.twentyFirst;
            break;
        case 32:
            body = options.twentySecond;
            break;
        case 33:
            body = options.twentyThird;
            break;
        case 34:
            body = options.twentyFourth;
            break;
        case 35:
            body = options.twentyFifth;
            break;
        case 36:
            body = options.twentySixth;
            break;
        // An unmapped type only prints a line to standard output. The packet is still built with a
        // null body.
        default:
            String hint = strings[8] + this.type;
            System.out.println(strings[9] + hint);
            break;
        }
        this.body = body;
    }

    /**
     * Assembles the Envelope in three checked stages: first the header from type, version and
     * sequence, then the options from the extension and the body, then the whole Envelope. Each
     * stage throws if its initialization state is not accepted.
     */
    public final Envelope serialize() {
        ReportDataBuilder header = ReportData.newBuilder().setCount(this.type).setLevel(this.version).setTimestamp(this.sequence);
        // equalsIgnoreCase against the trimmed key skips blank keys. For example, a key of three
        // spaces is omitted, while " ab " is sent with its spaces intact.
        if (this.key != null && !"".equalsIgnoreCase(this.key.trim())) {
            header.setPayload(ByteString.copyFromUtf8(this.key));
        }
        EnvelopeBuilder builder = Envelope.newBuilder();
        ReportData headerData = header.build();
        // -1 means the initialization check has not run yet
        byte headerState = headerData.memoizedIsInitialized;
        boolean headerReady = true;
        // The header's memoized state goes through the same -1-to-1 check used for bodies.
        if (headerState == -1) {
            headerData.memoizedIsInitialized = 1;
        } else if (headerState != 1) {
            headerReady = false;
        }
        if (!headerReady)
            throw new com.a.b.a.m();
        builder = builder.setHeader(headerData);
        int type = this.type;
        Object body = this.body;
        ReportAck extension = this.extension;

        OptionsBuilder optionsbuilder = Options.newBuilder();
        if (extension != null)
            optionsbuilder.setNineteenth(extension);
        // The cast is chosen by type. A body whose class does not match its type throws
        // ClassCastException, for example a TimeRecord under type 34. A null body leaves the
        // options holding at most the extension.
        if (body != null) {
            switch (type) {
            case 1:
                optionsbuilder.setFirst((Message) body);
                break;
            case 2:
                optionsbuilder.setSecond((Token) body);
                break;
            case 3:
                optionsbuilder.setThird((Frame) body);
                break;
            case 4:
                optionsbuilder.setFourth((cn.jpush.proto.Packet) body);
                break;
            case 5:
                optionsbuilder.setFifth((FifthSection) body);
                break;
            case 6:
                optionsbuilder.setSixth((SixthSection) body);
                break;
            case 7:
                optionsbuilder.setSeventh((SeventhSection) body);
                break;
            case 8:
                optionsbuilder.setEighth((EighthSection) body);
                break;
            case 9:
                optionsbuilder.setNinth((NinthSection) body);
                break;
            case 10:
                optionsbuilder.setTenth((TenthSection) body);
                break;
            case 11:
                optionsbuilder.setEleventh((EleventhSection) body);
                break;
            case 12:
                optionsbuilder.setTwelfth((TwelfthSection) body);
                break;
            case 13:
                optionsbuilder.setThirteenth((ThirteenthSection) body);
                break;
            case 14:
                optionsbuilder.setFourteenth((FourteenthSection) body);
                break;
            case 15:
                optionsbuilder.setFifteenth((FifteenthSection) body);
                break;
            case 16:
                optionsbuilder.setSixteenth((SixteenthSection) body);
                break;
            case 18:
                optionsbuilder.setSeventeenth((SeventeenthSection) body);
                break;
            case 19:
                optionsbuilder.setEighteenth((EighteenthSection) body);
                break;
            case 23:
                optionsbuilder.setTwentieth((TwentiethSection) body);
                break;
            case 31:
                optionsbuilder.setTwentyFirst((TotalRecord) body);
                break;
            case 32:
                optionsbuilder.setTwentySecond((TwentySecondSection) body);
                break;
            case 33:
                optionsbuilder.setTwentyThird((CounterRecord) body);
                break;
            case 34:
                optionsbuilder.setTwentyFourth((TwentyFourthSection) body);
                break;
            case 35:
                optionsbuilder.setTwentyFifth((TimeRecord) body);
                break;
            case 36:
                optionsbuilder.setTwentySixth((TwentySixthSection) body);
                break;
            // An unknown type is logged through DebugLog, and the options are sent without a body.
            default:
                DebugLog.logInfo(strings[7] + type);
                break;
            }
        }
        // buildPartial avoids the builder's check, so acceptance rests on the memoized state
        // below.
        Options option = optionsbuilder.buildPartial();
        byte optionState = option.memoizedIsInitialized;
        boolean optionReady = true;
        if (optionState == -1) {
            option.memoizedIsInitialized = 1;
        } else if (optionState != 1) {
            optionReady = false;
        }
        if (!optionReady)
            throw new com.a.b.a.m();

        Envelope envelope = builder.setOptions(option).build();
        // A final full initialization check is made on the assembled envelope.
        if (!envelope.isInitialized())
            throw new com.a.b.a.m();
        return envelope;
    }

    @Override
    public final String toString() { //打印参数
        // Builds the text from the labels in the strings table. The code segment appears only when
        // code is at least 0, tagName needs that and a non-null value, and the body is appended
        // through its own toString when present.
        return strings[5] + this.type + strings[2] + this.version + strings[0] + this.sequence + strings[6] + this.key +
                (this.code < 0 ? "" : (strings[1] + this.code)) +
                ((this.code < 0 || this.tagName == null) ? "" : (strings[3] + this.tagName)) +
                ((this.body == null) ? "" : (strings[4] + this.body.toString()));
    }

    /**
     * Holds ten labels, filled once by the static block. They are read only by toString and by the
     * two unknown-type messages.
     */
    private static final String[] strings;
    static {
        // Each pass turns data into chars, XORs every char with a key chosen by its position,
        // interns the result and stores it at stringIndex. dataIndex then selects the next slot,
        // from slot 0 up to slot 9.
        String data = "";
        String[] decoded = new String[10];
        int stringIndex = 0;
        int dataIndex = -1;
        do {
            char[] stringChars = data.toCharArray();
            int length = stringChars.length;
            boolean needInit = true;
            int i = 0;
            do {
                if (needInit) {
                    int j = i;
                    do {
                        char ch = stringChars[i];
                        // The key cycles through five fixed values by position modulo 5.
                        int mod = j%5;
                        char key;
                        if (mod == 0) key = (char)6;
                        else if (mod == 1) key = (char)71;
                        else if (mod == 2) key = (char)23;
                        else if (mod == 3) key = (char)7;
                        else key = (char)8;
                        stringChars[i] = (char)(ch ^ key);
                        j++;
                        // The inner loop handles one char per entry. The outer loop then advances
                        // i to j and repeats until i reaches length.
                        if ((length != 0)) break;
                        i = length;
                    } while (true);
                    i = j;
                    needInit = false;
                    continue;
                }
                if (length <= i) break;
                needInit = true;
            } while (true);
            String pool = (new String(stringChars)).intern();
            // dataIndex starts at -1, so the default branch fills slot 0. Each case n then fills
            // slot n+1 and moves to n+1.
            switch (dataIndex) {
            case 0:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 1; stringIndex = 2;
                continue;
            case 1:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 2; stringIndex = 3;
                continue;
            case 2:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 3; stringIndex = 4;
                continue;
            case 3:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 4; stringIndex = 5;
                continue;
            case 4:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 5; stringIndex = 6;
                continue;
            case 5:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 6; stringIndex = 7;
                continue;
            case 6:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 7; stringIndex = 8;
                continue;
            case 7:
                decoded[stringIndex] = pool;
                stringIndex = 9; dataIndex = 8; data = "";
                continue;
            case 8:
                decoded[stringIndex] = pool;
                // After slot 9 is filled, the array is published to strings and the break below
                // ends the loop.
                strings = decoded;
                break;
            default:
                decoded[stringIndex] = pool;
                data = ""; dataIndex = 0; stringIndex = 1;
                continue;
            }
            break;
        } while (true);
    }
}
