package cn.jpush.proto;

import com.a.b.a.c;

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

    public FifthSectionBuilder setTitle(c value) {
        return set(3, value);
    }

    public FifthSectionBuilder setContent(c value) {
        return set(4, value);
    }

    public FifthSectionBuilder setExtra(c value) {
        return set(5, value);
    }
}
