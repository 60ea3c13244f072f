package cn.jpush.proto;

import java.util.Collections;
import java.util.List;

/** Stand-in for the push SDK's FourteenthSection message (items StatsData); see {@link Section}. */
public final class FourteenthSection extends Section {
    public List<StatsData> items = Collections.emptyList();

    private static final FourteenthSection DEFAULT_INSTANCE = new FourteenthSection();

    FourteenthSection() {
        super("S");
    }

    public static FourteenthSection getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FourteenthSectionBuilder newBuilder() {
        return new FourteenthSectionBuilder();
    }

    public static FourteenthSectionBuilder newBuilder(FourteenthSection prototype) {
        return new FourteenthSectionBuilder().mergeFrom(prototype);
    }

    @Override
    void fill() {
        items = list(1);
    }
}
