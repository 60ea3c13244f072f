package cn.jpush.proto;

/** Stand-in for the builder of the push SDK's UnknownFieldSet: unknown tags are skipped. */
public final class UnknownFieldSetBuilder extends SectionBuilder<UnknownFieldSet, UnknownFieldSetBuilder> {
    UnknownFieldSetBuilder() {
        super("");
    }

    @Override
    UnknownFieldSet create() {
        return new UnknownFieldSet();
    }

    @Override
    UnknownFieldSetBuilder fresh() {
        return new UnknownFieldSetBuilder();
    }
}
