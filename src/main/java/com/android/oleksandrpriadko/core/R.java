package com.android.oleksandrpriadko.core;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int core = 0x7F11003B;
    }
}
