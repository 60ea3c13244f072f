package cn.jpush.proto;

import java.util.List;

/** Stand-in for the builder of the push SDK's SeventeenthSection. */
public final class SeventeenthSectionBuilder extends SectionBuilder<SeventeenthSection, SeventeenthSectionBuilder> {
    SeventeenthSectionBuilder() {
        super("R");
    }

    @Override
    SeventeenthSection create() {
        return new SeventeenthSection();
    }

    @Override
    SeventeenthSectionBuilder fresh() {
        return new SeventeenthSectionBuilder();
    }

    public SeventeenthSectionBuilder setIds(List<Long> value) {
        return set(1, value);
    }
}
