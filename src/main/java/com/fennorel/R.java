package com.fennorel;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int peakValue = 0x7f030161;

        public static final int speedOne = 0x7f0301b2;

        public static final int speedTwo = 0x7f0301b3;

        public static final int waveColor = 0x7f03023f;

        public static final int waveHeight = 0x7f030240;
    }

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f05002c;

        public static final int colorBlue = 0x7f05002d;

        public static final int colorPrimary = 0x7f050037;

        public static final int colorPrimaryDark = 0x7f050038;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0d0020;
    }

    public static final class styleable {
        private styleable() {}

        public static final int DoubleWaveView_peakValue = 0x00000000;

        public static final int DoubleWaveView_speedOne = 0x00000001;

        public static final int DoubleWaveView_speedTwo = 0x00000002;

        public static final int DoubleWaveView_waveColor = 0x00000003;

        public static final int DoubleWaveView_waveHeight = 0x00000004;

        public static final int[] DoubleWaveView = {
            0x7f030161, 0x7f0301b2, 0x7f0301b3, 0x7f03023f,
            0x7f030240
        };

    }

}
