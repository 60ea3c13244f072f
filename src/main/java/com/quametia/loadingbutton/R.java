package com.quametia.loadingbutton;

public final class R {
    public static final class anim {
        public static final int fade_out = 2130771979;
        public static final int invisible = 2130771982;
        public static final int slide_in_left = 2130771989;
        public static final int slide_in_right = 2130771990;
    }

    public static final class attr {
        public static final int pbLoadingText = 2130903254;
        public static final int pbProgressColor = 2130903255;
        public static final int pbText = 2130903256;
        public static final int pbTextColor = 2130903257;
        public static final int pbTextSize = 2130903258;
    }

    public static final class dimen {
        public static final int text_default_size = 2131099770;
    }

    public static final class id {
        public static final int pb_progress = 2131231081;
        public static final int pb_text = 2131231082;
    }

    public static final class layout {
        public static final int view_loading_button = 2131361931;
    }

    public static final class string {
        public static final int default_loading = 2131427421;
    }

    public static final class styleable {
        public static final int[] LoadingButton = {2130903254, 2130903255, 2130903256, 2130903257, 2130903258};
        public static final int LoadingButton_pbLoadingText = 0;
        public static final int LoadingButton_pbProgressColor = 1;
        public static final int LoadingButton_pbText = 2;
        public static final int LoadingButton_pbTextColor = 3;
        public static final int LoadingButton_pbTextSize = 4;
    }
}
