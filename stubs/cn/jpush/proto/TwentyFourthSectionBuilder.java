package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's TwentyFourthSection. */
public final class TwentyFourthSectionBuilder extends SectionBuilder<TwentyFourthSection, TwentyFourthSectionBuilder> {
    TwentyFourthSectionBuilder() {
        super("L");
    }

    @Override
    TwentyFourthSection create() {
        return new TwentyFourthSection();
    }

    @Override
    TwentyFourthSectionBuilder fresh() {
        return new TwentyFourthSectionBuilder();
    }

    public TwentyFourthSectionBuilder setSessionId(long value) {
        return set(1, value);
    }
}
