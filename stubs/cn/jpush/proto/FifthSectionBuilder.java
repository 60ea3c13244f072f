package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the builder of the push SDK's FifthSection. */
public final class FifthSectionBuilder extends SectionBuilder<FifthSection, FifthSectionBuilder> {
    FifthSectionBuilder() {
        super("LIBBB");
    }

    @Override
    FifthSection create() {
        return new FifthSection();
    }

    @Override
    FifthSectionBuilder fresh() {
        return new FifthSectionBuilder();
    }

    public FifthSectionBuilder setSessionId(long value) {
        return set(1, value);
    }

    public FifthSectionBuilder setMode(int value) {
        return set(2, value);
    }

    public FifthSectionBuilder setTitle(ByteString value) {
        return set(3, value);
    }

    public FifthSectionBuilder setContent(ByteString value) {
        return set(4, value);
    }

    public FifthSectionBuilder setExtra(ByteString value) {
        return set(5, value);
    }
}
