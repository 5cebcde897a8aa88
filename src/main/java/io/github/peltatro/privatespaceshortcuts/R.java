package io.github.peltatro.privatespaceshortcuts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class array {
        public static int xposed_scope = 0x7f010000;

        private array() {}
    }

    public static final class color {
        public static int ic_launcher_background = 0x7f020000;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f030000;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f040000;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f050000;
        public static int module_description = 0x7f050001;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f060000;

        private style() {}
    }

    public static final class xml {
        public static int data_extraction_rules = 0x7f070000;

        private xml() {}
    }
}
