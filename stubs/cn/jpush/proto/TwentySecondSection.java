package cn.jpush.proto;

/** Stand-in for the push SDK's TwentySecondSection message (sessionId long); see {@link Section}. */
public final class TwentySecondSection extends Section {
    private static final TwentySecondSection DEFAULT_INSTANCE = new TwentySecondSection();

    TwentySecondSection() {
        super("L");
    }

    public static TwentySecondSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TwentySecondSectionBuilder newBuilder() {
        return new TwentySecondSectionBuilder();
    }

    public static TwentySecondSectionBuilder newBuilder(TwentySecondSection prototype) {
        return new TwentySecondSectionBuilder().mergeFrom(prototype);
    }
}
