package com.welnotix;

public final class R {



    public static final class attr {
        public static final int alphaFactor = 0x7f01000f;
        public static final int hover = 0x7f010010;
        public static final int rippleColor = 0x7f01000e;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020017;
    }

    public static final class string {
        public static final int app_name = 0x7f07007e;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
    public static final class styleable {

        public static final int RippleView_alphaFactor = 1;
        public static final int RippleView_hover = 2;
        public static final int RippleView_rippleColor = 0;

        public static final int[] RippleView = new int[] {
            0x7f01000e, 0x7f01000f, 0x7f010010
        };
    }
}
