package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's TwentySecondSection. */
public final class TwentySecondSectionBuilder extends SectionBuilder<TwentySecondSection, TwentySecondSectionBuilder> {
    TwentySecondSectionBuilder() {
        super("L");
    }

    @Override
    TwentySecondSection create() {
        return new TwentySecondSection();
    }

    @Override
    TwentySecondSectionBuilder fresh() {
        return new TwentySecondSectionBuilder();
    }

    public TwentySecondSectionBuilder setSessionId(long value) {
        return set(1, value);
    }
}
