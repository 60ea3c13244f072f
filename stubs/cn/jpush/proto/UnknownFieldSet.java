package cn.jpush.proto;

/** Stand-in for the push SDK's UnknownFieldSet, a nested message of ReportData with no known fields. */
public final class UnknownFieldSet extends Section {
    private static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet();

    UnknownFieldSet() {
        super("");
    }

    public static UnknownFieldSet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UnknownFieldSetBuilder newBuilder() {
        return new UnknownFieldSetBuilder();
    }

    public static UnknownFieldSetBuilder newBuilder(UnknownFieldSet prototype) {
        return new UnknownFieldSetBuilder().mergeFrom(prototype);
    }
}
