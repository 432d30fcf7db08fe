/*
 * Holds in-memory interstitial flags, reached through AdManager. adRequested and displayed have
 * package-private setters, so only classes in this package change them; disabled and paused can be
 * set from outside the package.
 */
package com.evtania.transitnow.firebase.ads.interstitial;

/**
 * State for Interstitial Ads that only stays alive as long as the app doesn't restart.
 */
public class InterstitialState {

    private boolean adRequested;
    private boolean disabled;
    private boolean displayed;
    private boolean paused;

    boolean isAdRequested() {
        return adRequested;
    }

    public boolean isDisabledCached() {
        return disabled;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public boolean isPaused() {
        return paused;
    }

    void setAdRequested(boolean adRequested) {
        this.adRequested = adRequested;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
