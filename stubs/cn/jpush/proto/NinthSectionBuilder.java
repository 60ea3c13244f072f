package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's NinthSection. */
public final class NinthSectionBuilder extends SectionBuilder<NinthSection, NinthSectionBuilder> {
    NinthSectionBuilder() {
        super("L");
    }

    @Override
    NinthSection create() {
        return new NinthSection();
    }

    @Override
    NinthSectionBuilder fresh() {
        return new NinthSectionBuilder();
    }

    public NinthSectionBuilder setSessionId(long value) {
        return set(1, value);
    }
}
