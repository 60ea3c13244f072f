package cn.jpush.proto;

import com.a.b.a.c;

/** Stand-in for the builder of the push SDK's TwentiethSection. */
public final class TwentiethSectionBuilder extends SectionBuilder<TwentiethSection, TwentiethSectionBuilder> {
    TwentiethSectionBuilder() {
        super("B");
    }

    @Override
    TwentiethSection create() {
        return new TwentiethSection();
    }

    @Override
    TwentiethSectionBuilder fresh() {
        return new TwentiethSectionBuilder();
    }

    public TwentiethSectionBuilder setValue(c value) {
        return set(1, value);
    }
}
