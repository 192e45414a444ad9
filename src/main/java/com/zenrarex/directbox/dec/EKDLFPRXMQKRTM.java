package com.zenrarex.directbox.dec;

// Class and native method names are bound to the JNI symbols in libhello.
public class EKDLFPRXMQKRTM {
    static {
        System.loadLibrary("hello");
    }

    public static String getKeySuffix() {
        return ZLRKQT();
    }

    public native static String ZLRKQT();
}
