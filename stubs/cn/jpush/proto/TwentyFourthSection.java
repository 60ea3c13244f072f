package cn.jpush.proto;

/** Stand-in for the push SDK's TwentyFourthSection message (sessionId long); see {@link Section}. */
public final class TwentyFourthSection extends Section {
    private static final TwentyFourthSection DEFAULT_INSTANCE = new TwentyFourthSection();

    TwentyFourthSection() {
        super("L");
    }

    public static TwentyFourthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TwentyFourthSectionBuilder newBuilder() {
        return new TwentyFourthSectionBuilder();
    }

    public static TwentyFourthSectionBuilder newBuilder(TwentyFourthSection prototype) {
        return new TwentyFourthSectionBuilder().mergeFrom(prototype);
    }
}
