package cn.jpush.proto;

import java.util.List;

/** Stand-in for the builder of the push SDK's EleventhSection. */
public final class EleventhSectionBuilder extends SectionBuilder<EleventhSection, EleventhSectionBuilder> {
    EleventhSectionBuilder() {
        super("LIR");
    }

    @Override
    EleventhSection create() {
        return new EleventhSection();
    }

    @Override
    EleventhSectionBuilder fresh() {
        return new EleventhSectionBuilder();
    }

    public EleventhSectionBuilder setSessionId(long value) {
        return set(1, value);
    }

    public EleventhSectionBuilder setCount(int value) {
        return set(2, value);
    }

    public EleventhSectionBuilder setIds(List<Long> value) {
        return set(3, value);
    }
}
