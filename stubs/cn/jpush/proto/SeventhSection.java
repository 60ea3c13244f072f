package cn.jpush.proto;

/** Stand-in for the push SDK's SeventhSection message (jobId long, title c, content c); see {@link Section}. */
public final class SeventhSection extends Section {
    private static final SeventhSection DEFAULT_INSTANCE = new SeventhSection();

    SeventhSection() {
        super("LBB");
    }

    public static SeventhSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SeventhSectionBuilder newBuilder() {
        return new SeventhSectionBuilder();
    }

    public static SeventhSectionBuilder newBuilder(SeventhSection prototype) {
        return new SeventhSectionBuilder().mergeFrom(prototype);
    }
}
