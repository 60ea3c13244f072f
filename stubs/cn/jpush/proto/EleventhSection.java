package cn.jpush.proto;

/** Stand-in for the push SDK's EleventhSection message (sessionId long, count int, ids List<Long>); see {@link Section}. */
public final class EleventhSection extends Section {
    private static final EleventhSection DEFAULT_INSTANCE = new EleventhSection();

    EleventhSection() {
        super("LIR");
    }

    public static EleventhSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EleventhSectionBuilder newBuilder() {
        return new EleventhSectionBuilder();
    }

    public static EleventhSectionBuilder newBuilder(EleventhSection prototype) {
        return new EleventhSectionBuilder().mergeFrom(prototype);
    }
}
