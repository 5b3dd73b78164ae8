// Stand-in for AdMob's LoadAdError: the error a failed ad load reports (code 3 is "no fill").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
