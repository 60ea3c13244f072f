package cn.jpush.proto;

import com.google.protobuf.ByteString;

/** Stand-in for the builder of the push SDK's SeventhSection. */
public final class SeventhSectionBuilder extends SectionBuilder<SeventhSection, SeventhSectionBuilder> {
    SeventhSectionBuilder() {
        super("LBB");
    }

    @Override
    SeventhSection create() {
        return new SeventhSection();
    }

    @Override
    SeventhSectionBuilder fresh() {
        return new SeventhSectionBuilder();
    }

    public SeventhSectionBuilder setJobId(long value) {
        return set(1, value);
    }

    public SeventhSectionBuilder setTitle(ByteString value) {
        return set(2, value);
    }

    public SeventhSectionBuilder setContent(ByteString value) {
        return set(3, value);
    }
}
