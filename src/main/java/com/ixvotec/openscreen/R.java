package com.ixvotec.openscreen;

public final class R {

    public static final class drawable {
        public static final int ad_close = 2130968581;
        public static final int ic_launcher = 2130968673;
    }

    public static final class id {
        public static final int ad_bg_image = 2131034120;
        public static final int bg_layout = 2131034133;
        public static final int close_btn = 2131034139;
        public static final int root_view = 2131034180;
        public static final int try_btn = 2131034197;
    }

    public static final class layout {
        public static final int activity_open_screen = 2131165185;
    }

    public static final class string {
        public static final int app_name = 2131296263;
        public static final int hello_world = 2131296325;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
    }
}
