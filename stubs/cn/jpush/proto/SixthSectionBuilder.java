package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's SixthSection. */
public final class SixthSectionBuilder extends SectionBuilder<SixthSection, SixthSectionBuilder> {
    SixthSectionBuilder() {
        super("L");
    }

    @Override
    SixthSection create() {
        return new SixthSection();
    }

    @Override
    SixthSectionBuilder fresh() {
        return new SixthSectionBuilder();
    }

    public SixthSectionBuilder setSessionId(long value) {
        return set(1, value);
    }
}
