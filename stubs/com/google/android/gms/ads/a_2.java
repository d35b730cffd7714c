// Stand-in for the ads SDK's ad listener, which InterstitialAd.setAdListener takes.
package com.google.android.gms.ads;

/**
 * Subclasses must implement c and f; d, e and g default to no-ops.
 */
public abstract class a_2 {
    public abstract void c();

    public void d(int i) {
    }

    public void e() {
    }

    public abstract void f();

    public void g() {
    }
}
