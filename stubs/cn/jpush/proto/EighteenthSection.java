package cn.jpush.proto;

/** Stand-in for the push SDK's EighteenthSection message (ids List<Long>); see {@link Section}. */
public final class EighteenthSection extends Section {
    private static final EighteenthSection DEFAULT_INSTANCE = new EighteenthSection();

    EighteenthSection() {
        super("R");
    }

    public static EighteenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EighteenthSectionBuilder newBuilder() {
        return new EighteenthSectionBuilder();
    }

    public static EighteenthSectionBuilder newBuilder(EighteenthSection prototype) {
        return new EighteenthSectionBuilder().mergeFrom(prototype);
    }
}
