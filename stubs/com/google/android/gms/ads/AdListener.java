// Stand-in for the ads SDK's ad listener, which InterstitialAd.setAdListener takes.
package com.google.android.gms.ads;

/**
 * Subclasses must implement onAdClosed and onAdLoaded; onAdFailedToLoad, onAdLeftApplication and
 * onAdOpened default to no-ops.
 */
public abstract class AdListener {
    /**
     * This is abstract here, unlike the SDK's AdListener, where every callback has an empty
     * default body.
     */
    public abstract void onAdClosed();

    public void onAdFailedToLoad(int i) {
    }

    public void onAdLeftApplication() {
    }

    public abstract void onAdLoaded();

    public void onAdOpened() {
    }
}
