package cn.jpush.proto;

/** Stand-in for the push SDK's SeventeenthSection message (ids List<Long>); see {@link Section}. */
public final class SeventeenthSection extends Section {
    private static final SeventeenthSection DEFAULT_INSTANCE = new SeventeenthSection();

    SeventeenthSection() {
        super("R");
    }

    public static SeventeenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SeventeenthSectionBuilder newBuilder() {
        return new SeventeenthSectionBuilder();
    }

    public static SeventeenthSectionBuilder newBuilder(SeventeenthSection prototype) {
        return new SeventeenthSectionBuilder().mergeFrom(prototype);
    }
}
