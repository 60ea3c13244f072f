package cn.jpush.proto;

import java.util.List;

/** Stand-in for the builder of the push SDK's TenthSection. */
public final class TenthSectionBuilder extends SectionBuilder<TenthSection, TenthSectionBuilder> {
    TenthSectionBuilder() {
        super("LRI");
    }

    @Override
    TenthSection create() {
        return new TenthSection();
    }

    @Override
    TenthSectionBuilder fresh() {
        return new TenthSectionBuilder();
    }

    public TenthSectionBuilder setSessionId(long value) {
        return set(1, value);
    }

    public TenthSectionBuilder setAckIds(List<Long> value) {
        return set(2, value);
    }

    public TenthSectionBuilder setCount(int value) {
        return set(3, value);
    }
}
