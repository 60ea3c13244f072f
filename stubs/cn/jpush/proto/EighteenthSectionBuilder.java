package cn.jpush.proto;

import java.util.List;

/** Stand-in for the builder of the push SDK's EighteenthSection. */
public final class EighteenthSectionBuilder extends SectionBuilder<EighteenthSection, EighteenthSectionBuilder> {
    EighteenthSectionBuilder() {
        super("R");
    }

    @Override
    EighteenthSection create() {
        return new EighteenthSection();
    }

    @Override
    EighteenthSectionBuilder fresh() {
        return new EighteenthSectionBuilder();
    }

    public EighteenthSectionBuilder setIds(List<Long> value) {
        return set(1, value);
    }
}
