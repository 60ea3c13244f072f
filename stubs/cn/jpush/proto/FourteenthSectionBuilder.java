package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's FourteenthSection. */
public final class FourteenthSectionBuilder extends SectionBuilder<FourteenthSection, FourteenthSectionBuilder> {
    FourteenthSectionBuilder() {
        super("S");
    }

    @Override
    FourteenthSection create() {
        return new FourteenthSection();
    }

    @Override
    FourteenthSectionBuilder fresh() {
        return new FourteenthSectionBuilder();
    }

    public FourteenthSectionBuilder addItem(StatsData value) {
        return add(1, value);
    }
}
