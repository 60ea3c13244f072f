package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's TwentySixthSection. */
public final class TwentySixthSectionBuilder extends SectionBuilder<TwentySixthSection, TwentySixthSectionBuilder> {
    TwentySixthSectionBuilder() {
        super("");
    }

    @Override
    TwentySixthSection create() {
        return new TwentySixthSection();
    }

    @Override
    TwentySixthSectionBuilder fresh() {
        return new TwentySixthSectionBuilder();
    }
}
