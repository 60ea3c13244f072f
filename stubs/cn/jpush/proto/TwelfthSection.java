package cn.jpush.proto;

/** Stand-in for the push SDK's TwelfthSection message (taskId long, title c, body c); see {@link Section}. */
public final class TwelfthSection extends Section {
    private static final TwelfthSection DEFAULT_INSTANCE = new TwelfthSection();

    TwelfthSection() {
        super("LBB");
    }

    public static TwelfthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TwelfthSectionBuilder newBuilder() {
        return new TwelfthSectionBuilder();
    }

    public static TwelfthSectionBuilder newBuilder(TwelfthSection prototype) {
        return new TwelfthSectionBuilder().mergeFrom(prototype);
    }
}
