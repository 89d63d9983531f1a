package net.pribevik.bettertextclockbackportlibrary;

public final class R {
    public static final class attr {
        public static final int forceUse = 0x7f010135;
        public static final int format12Hour = 0x7f010132;
        public static final int format24Hour = 0x7f010133;
        public static final int timeZone = 0x7f010134;
    }

    public static final class id {
        public static final int format12 = 0x7f110050;
        public static final int format24 = 0x7f110051;
        public static final int formatAuto = 0x7f110052;
    }

    public static final class string {
        public static final int app_name = 0x7f0a006e;
    }

    public static final class styleable {
        public static final int[] TextClock = {0x7f010132, 0x7f010133, 0x7f010134, 0x7f010135};
        public static final int TextClock_forceUse = 3;
        public static final int TextClock_format12Hour = 0;
        public static final int TextClock_format24Hour = 1;
        public static final int TextClock_timeZone = 2;
    }
}
