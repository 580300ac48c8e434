package net.dravator.jssdk;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static int app_name = 2131951684;
    }

    public static final class color {

        private color() {}

        public static int black = 2131099714;

        public static int purple_200 = 2131101587;

        public static int purple_500 = 2131101591;

        public static int purple_700 = 2131101593;

        public static int teal_200 = 2131101667;

        public static int teal_700 = 2131101673;

        public static int white = 2131101721;

    }

    public static final class style {

        private style() {}

        public static int Theme_Android_reflect = 2132017937;

    }

}
