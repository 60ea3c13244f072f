package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the builder of the push SDK's TwentiethSection. */
public final class TwentiethSectionBuilder extends SectionBuilder<TwentiethSection, TwentiethSectionBuilder> {
    TwentiethSectionBuilder() {
        super("B");
    }

    @Override
    TwentiethSection create() {
        return new TwentiethSection();
    }

    @Override
    TwentiethSectionBuilder fresh() {
        return new TwentiethSectionBuilder();
    }

    public TwentiethSectionBuilder setValue(ByteString value) {
        return set(1, value);
    }
}
