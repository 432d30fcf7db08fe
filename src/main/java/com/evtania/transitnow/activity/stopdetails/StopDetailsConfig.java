/*
 * Wraps PreferenceAccess for the stop details screen and passes most settings straight through. It
 * defaults the panel state to ANCHORED and clamps the saved map zoom to between MIN_ZOOM and
 * MAX_ZOOM. The panel state is stored as the enum constant's name and read back with valueOf.
 */
package com.evtania.transitnow.activity.stopdetails;

import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.util.Logg;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.apache.commons.lang3.StringUtils;

public class StopDetailsConfig {

    /**
     * Inclusive bounds: values equal to either limit are returned unchanged.
     */
    public static final int MAX_ZOOM = 16;
    private static final int MIN_ZOOM = 12;

    //interstitial is disabled by default
    public static boolean INTERSTITIAL_ENABLED_ON_START = false;

    private final PreferenceAccess preferenceAccess;

    public StopDetailsConfig(PreferenceAccess preferenceAccess) {
        this.preferenceAccess = preferenceAccess;
    }

    public SlidingUpPanelLayout.PanelState getPanelState() {
        // ANCHORED is used when nothing, or only whitespace, has been saved.
        SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.ANCHORED;

        String panelStateStr = preferenceAccess.getPanelState();
        if (StringUtils.isNotBlank(panelStateStr)) {
            // valueOf needs an exact constant name. updatePanelState writes name(), so values
            // saved there round-trip, while any other string makes valueOf throw
            // IllegalArgumentException.
            panelState = SlidingUpPanelLayout.PanelState.valueOf(panelStateStr);
        }

        return panelState;
    }

    public float getStopDetailsMapDefaultZoom() {

        // For example, a stored 10.5 returns 12, 18.0 returns 16 and 14.3 is returned as is, and
        // only the out-of-range values are logged.
        float defaultZoom = preferenceAccess.getStopDetailsMapDefaultZoom();
        if (defaultZoom < MIN_ZOOM) {
            Logg.v("zoom_log", "Last zoom was too low " + defaultZoom);
            return MIN_ZOOM;
        } else if (defaultZoom > MAX_ZOOM) {
            Logg.v("zoom_log", "Last zoom was too high " + defaultZoom);
            return MAX_ZOOM;
        }

        return defaultZoom;
    }

    /**
     * @return flag showing if the user has enabled always show stop details map alert msg
     */
    public boolean isAlwaysShowStopDetailsAlertEnabled() {
        return preferenceAccess.isAlwaysShowStopDetailsAlertEnabled();
    }

    public boolean isShowingAlternateRoutes() {
        return preferenceAccess.isShowingAlternateRoutes();
    }

    /**
     * is smart zooming enabled
     *
     * @return true if auto zoom is enabled for the stop details view
     */
    public boolean isSmartZoomingEnabled() {
        return preferenceAccess.isStopDetailsSmartZoomingEnabled();
    }

    public boolean isStopDetailsDetailedMode() {
        return preferenceAccess.isStopDetailsDetailedMode();
    }

    /**
     * Reports the run-number-shown preference.
     */
    public boolean isTTCOperatorModeEnabled() {
        return preferenceAccess.isRunNumberShown();
    }

    void updatePanelState(SlidingUpPanelLayout.PanelState panelState) {
        // Stores name() so that getPanelState can restore the constant with valueOf.
        preferenceAccess.updatePanelState(panelState.name());
    }

    void updateShowAlternateRoutes(boolean showAlternateRoutes) {
        preferenceAccess.updateShowAlternateRoutes(showAlternateRoutes);
    }

    /**
     * update whether the stop details should be shown in detailed mode
     *
     * @param detailedMode true/false depending on mode
     */
    public void updateStopDetailsDetailedMode(boolean detailedMode) {
        preferenceAccess.updateStopDetailsDetailedMode(detailedMode);
    }

    public void updateStopDetailsMapDefaultZoom(float zoom) {
        preferenceAccess.updateStopDetailsMapDefaultZoom(zoom);
    }
}
