package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the builder of the push SDK's TwelfthSection. */
public final class TwelfthSectionBuilder extends SectionBuilder<TwelfthSection, TwelfthSectionBuilder> {
    TwelfthSectionBuilder() {
        super("LBB");
    }

    @Override
    TwelfthSection create() {
        return new TwelfthSection();
    }

    @Override
    TwelfthSectionBuilder fresh() {
        return new TwelfthSectionBuilder();
    }

    public TwelfthSectionBuilder setTaskId(long value) {
        return set(1, value);
    }

    public TwelfthSectionBuilder setTitle(ByteString value) {
        return set(2, value);
    }

    public TwelfthSectionBuilder setBody(ByteString value) {
        return set(3, value);
    }
}
