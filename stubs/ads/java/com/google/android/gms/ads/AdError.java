// Stand-in for the mobile ads SDK, which is not rebuilt (serves no ads).
package com.google.android.gms.ads;

public class AdError {

    /**
     * Stored but never read; the library's AdError returns them through getCode and getMessage.
     */
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
