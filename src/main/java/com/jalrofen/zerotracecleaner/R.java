package com.jalrofen.zerotracecleaner;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int zerotrace_guardian_logo = 0x7f040013;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f090001;
        public static int language_name = 0x7f090010;
        public static int no_automatic_delete = 0x7f09004b;
        public static int no_silent_uninstall = 0x7f09004c;
        public static int open_official_settings = 0x7f09004e;
        public static int product_tagline = 0x7f09004f;
        public static int refresh_after_android = 0x7f090052;
        public static int safe_mode = 0x7f090053;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f0a0000;

        private style() {
        }
    }
}
