package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the builder of the push SDK's EighthSection. */
public final class EighthSectionBuilder extends SectionBuilder<EighthSection, EighthSectionBuilder> {
    EighthSectionBuilder() {
        super("IIBB");
    }

    @Override
    EighthSection create() {
        return new EighthSection();
    }

    @Override
    EighthSectionBuilder fresh() {
        return new EighthSectionBuilder();
    }

    public EighthSectionBuilder setSessionId(int value) {
        return set(1, value);
    }

    public EighthSectionBuilder setMode(int value) {
        return set(2, value);
    }

    public EighthSectionBuilder setAlias(ByteString value) {
        return set(3, value);
    }

    public EighthSectionBuilder setTag(ByteString value) {
        return set(4, value);
    }
}
