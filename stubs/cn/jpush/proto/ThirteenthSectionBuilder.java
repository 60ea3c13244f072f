package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the builder of the push SDK's ThirteenthSection. */
public final class ThirteenthSectionBuilder extends SectionBuilder<ThirteenthSection, ThirteenthSectionBuilder> {
    ThirteenthSectionBuilder() {
        super("IIBI");
    }

    @Override
    ThirteenthSection create() {
        return new ThirteenthSection();
    }

    @Override
    ThirteenthSectionBuilder fresh() {
        return new ThirteenthSectionBuilder();
    }

    public ThirteenthSectionBuilder setCode(int value) {
        return set(1, value);
    }

    public ThirteenthSectionBuilder setStatus(int value) {
        return set(2, value);
    }

    public ThirteenthSectionBuilder setMessage(ByteString value) {
        return set(3, value);
    }

    public ThirteenthSectionBuilder setFlags(int value) {
        return set(4, value);
    }
}
