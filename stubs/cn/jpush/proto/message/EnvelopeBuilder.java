package cn.jpush.proto.message;

import cn.jpush.proto.Options;
import cn.jpush.proto.ReportData;

/** Stand-in for the builder of the push SDK's Envelope. */
public final class EnvelopeBuilder {
    final Envelope envelope = new Envelope();

    public EnvelopeBuilder setHeader(ReportData header) {
        envelope.header = header;
        return this;
    }

    public EnvelopeBuilder setOptions(Options options) {
        envelope.options = options;
        return this;
    }

    public Envelope build() {
        Envelope result = new Envelope();
        result.header = envelope.header;
        result.options = envelope.options;
        return result;
    }
}
