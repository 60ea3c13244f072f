package cn.jpush.proto;

/** Stand-in for the push SDK's SixteenthSection message (no fields); see {@link Section}. */
public final class SixteenthSection extends Section {
    private static final SixteenthSection DEFAULT_INSTANCE = new SixteenthSection();

    SixteenthSection() {
        super("");
    }

    public static SixteenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SixteenthSectionBuilder newBuilder() {
        return new SixteenthSectionBuilder();
    }

    public static SixteenthSectionBuilder newBuilder(SixteenthSection prototype) {
        return new SixteenthSectionBuilder().mergeFrom(prototype);
    }
}
