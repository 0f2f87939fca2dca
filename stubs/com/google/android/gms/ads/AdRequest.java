package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: no ad is ever served. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
