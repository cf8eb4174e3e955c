// Stand-in for the Gensee SDK's PlaySpeed (not served): replay speeds.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1.0f);

    private final float rate;

    PlaySpeed(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }
}
