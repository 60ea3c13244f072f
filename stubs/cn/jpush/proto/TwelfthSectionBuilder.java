package cn.jpush.proto;

import com.a.b.a.c;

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

    public TwelfthSectionBuilder setTitle(c value) {
        return set(2, value);
    }

    public TwelfthSectionBuilder setBody(c value) {
        return set(3, value);
    }
}
