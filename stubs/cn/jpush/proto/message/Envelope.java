package cn.jpush.proto.message;

import cn.jpush.proto.Options;
import cn.jpush.proto.OptionsBuilder;
import cn.jpush.proto.ReportData;
import cn.jpush.proto.ReportDataBuilder;
import com.a.b.a.d;
import com.a.b.a.e;
import com.a.b.a.h;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

/**
 * Stand-in for the push SDK's Envelope, the whole packet on the wire: header (ReportData, field 1)
 * and options (the body, field 2).
 */
public final class Envelope extends h {
    public ReportData header = ReportData.getDefaultInstance();
    public Options options = Options.getDefaultInstance();

    Envelope() {
    }

    public static EnvelopeBuilder newBuilder() {
        return new EnvelopeBuilder();
    }

    public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
        d input = d.a(data);
        EnvelopeBuilder builder = newBuilder();
        for (int tag = input.a(); tag != 0; tag = input.a()) {
            if (tag == 10) {
                ReportDataBuilder sub = ReportData.newBuilder(builder.envelope.header);
                input.a(sub, null);
                builder.setHeader(sub.build());
            } else if (tag == 18) {
                OptionsBuilder sub = Options.newBuilder().absorb(builder.envelope.options);
                input.a(sub, null);
                builder.setOptions(sub.buildPartial());
            } else if (!input.b(tag)) {
                break;
            }
        }
        return builder.build();
    }

    public boolean isInitialized() {
        return true;
    }

    @Override
    public void a(e output) throws IOException {
        output.a(1, header);
        output.a(2, options);
    }

    @Override
    public int b() {
        return e.b(1, header) + e.b(2, options);
    }
}
