package cn.jpush.proto;

/** Stand-in for the push SDK's TwentiethSection message (value c); see {@link Section}. */
public final class TwentiethSection extends Section {
    private static final TwentiethSection DEFAULT_INSTANCE = new TwentiethSection();

    TwentiethSection() {
        super("B");
    }

    public static TwentiethSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TwentiethSectionBuilder newBuilder() {
        return new TwentiethSectionBuilder();
    }

    public static TwentiethSectionBuilder newBuilder(TwentiethSection prototype) {
        return new TwentiethSectionBuilder().mergeFrom(prototype);
    }
}
