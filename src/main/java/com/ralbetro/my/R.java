package com.ralbetro.my;

public final class R {

    public static final class color {
        public static int ic_launcher_background = 2131099721;
        public static int ic_splash_background = 2131099722;

        private color() {
        }
    }

    public static final class drawable {
        public static int animated_logo = 2131230800;
        public static int ic_launcher_foreground = 2131230844;
        public static int ic_splash_foreground = 2131230845;
        public static int push_icon = 2131230861;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131689508;
        public static int custom_url_scheme = 2131689529;
        public static int default_web_client_id = 2131689531;
        public static int gcm_defaultSenderId = 2131689550;
        public static int google_api_key = 2131689554;
        public static int google_app_id = 2131689555;
        public static int google_crash_reporting_api_key = 2131689556;
        public static int google_storage_bucket = 2131689557;
        public static int ionic_app_id = 2131689558;
        public static int ionic_channel_name = 2131689559;
        public static int ionic_max_versions = 2131689560;
        public static int ionic_min_background_duration = 2131689561;
        public static int ionic_update_api = 2131689562;
        public static int ionic_update_method = 2131689563;
        public static int package_name = 2131689572;
        public static int project_id = 2131689573;
        public static int title_activity_main = 2131689577;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755013;
        public static int AppTheme_NoActionBar = 2131755014;
        public static int AppTheme_NoActionBarLaunch = 2131755015;

        private style() {
        }
    }

    public static final class xml {
        public static int config = 2131886080;
        public static int file_paths = 2131886081;

        private xml() {
        }
    }

    private R() {
    }
}
