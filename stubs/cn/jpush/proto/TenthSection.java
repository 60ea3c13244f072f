package cn.jpush.proto;

/** Stand-in for the push SDK's TenthSection message (sessionId long, ackIds List<Long>, count int); see {@link Section}. */
public final class TenthSection extends Section {
    private static final TenthSection DEFAULT_INSTANCE = new TenthSection();

    TenthSection() {
        super("LRI");
    }

    public static TenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TenthSectionBuilder newBuilder() {
        return new TenthSectionBuilder();
    }

    public static TenthSectionBuilder newBuilder(TenthSection prototype) {
        return new TenthSectionBuilder().mergeFrom(prototype);
    }
}
