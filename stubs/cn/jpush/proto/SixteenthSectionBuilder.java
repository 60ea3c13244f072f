package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's SixteenthSection. */
public final class SixteenthSectionBuilder extends SectionBuilder<SixteenthSection, SixteenthSectionBuilder> {
    SixteenthSectionBuilder() {
        super("");
    }

    @Override
    SixteenthSection create() {
        return new SixteenthSection();
    }

    @Override
    SixteenthSectionBuilder fresh() {
        return new SixteenthSectionBuilder();
    }
}
