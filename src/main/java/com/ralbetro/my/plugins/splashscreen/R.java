package com.ralbetro.my.plugins.splashscreen;

public final class R {

    private R() {}

    public static final class style {
        public static int capacitor_default_style = 2131755407;
        public static int capacitor_full_screen_style = 2131755408;
        public static int capacitor_immersive_style = 2131755409;

        private style() {}
    }
}
