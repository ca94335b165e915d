package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's request, which this machine cannot reach: it carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
