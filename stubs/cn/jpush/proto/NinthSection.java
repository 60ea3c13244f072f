package cn.jpush.proto;

/** Stand-in for the push SDK's NinthSection message (sessionId long); see {@link Section}. */
public final class NinthSection extends Section {
    private static final NinthSection DEFAULT_INSTANCE = new NinthSection();

    NinthSection() {
        super("L");
    }

    public static NinthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NinthSectionBuilder newBuilder() {
        return new NinthSectionBuilder();
    }

    public static NinthSectionBuilder newBuilder(NinthSection prototype) {
        return new NinthSectionBuilder().mergeFrom(prototype);
    }
}
