package cn.jpush.proto;

/** Stand-in for the push SDK's TwentySixthSection message (no fields); see {@link Section}. */
public final class TwentySixthSection extends Section {
    private static final TwentySixthSection DEFAULT_INSTANCE = new TwentySixthSection();

    TwentySixthSection() {
        super("");
    }

    public static TwentySixthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TwentySixthSectionBuilder newBuilder() {
        return new TwentySixthSectionBuilder();
    }

    public static TwentySixthSectionBuilder newBuilder(TwentySixthSection prototype) {
        return new TwentySixthSectionBuilder().mergeFrom(prototype);
    }
}
