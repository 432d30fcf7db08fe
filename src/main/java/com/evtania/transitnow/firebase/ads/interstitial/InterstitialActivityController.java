/*
 * Decides when the app requests and shows an interstitial, combining AdManager's rules and shared
 * InterstitialState with an InterstitialManager that holds the ad. requestAd asks for an ad at
 * most once per state object. showInterstitial shows a ready ad at once and records the showing.
 * showInterstitialWithArtificialProgress first shows a cancelable spinner and calls
 * showInterstitial after a fixed delay or on cancel. cancelDelayedInterstitial drops the pending
 * delayed show and closes the spinner.
 */
package com.evtania.transitnow.firebase.ads.interstitial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Window;

import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.evtania.transitnow.uicommon.promo.SocialMediaDelayedPromoter;
import com.evtania.transitnow.util.Logg;

import java.lang.ref.WeakReference;

public class InterstitialActivityController {

    private static final String TAG = "InterstitialActCtrl";
    /**
     * Delay in milliseconds before the spinner gives way to the ad.
     */
    private static final long DELAY_INTERSTITIAL_AD = 1300;
    private final AdManager adManager;
    private final InterstitialManager interstitial;
    private final Activity activity;
    /**
     * Created on the first delayed show; until then cancelDelayedInterstitial does nothing.
     */
    private Handler handler;
    private ProgressDialog progress;

    public InterstitialActivityController(AdManager adManager, AdmobInterstitialManager admobInterstitialManager, Activity activity) {
        this.adManager = adManager;
        interstitial = admobInterstitialManager;
        this.activity = activity;
    }

    public void cancelDelayedInterstitial() {
        if (handler == null) {
            return;
        }

        // A null token removes every pending callback and message on this handler, including the
        // delayed InterstitialRunner.
        handler.removeCallbacksAndMessages(null);
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        Logg.i(TAG, "Canceling delayed interstitial.");
    }

    public void requestAd() {
        InterstitialState interstitialState = adManager.getInterstitialState();
        // The flag lives in AdManager's shared state, so after one request, later calls from any
        // controller using that state return here.
        if (interstitialState.isAdRequested()) {
            Logg.i(TAG, "requestAd: Already requested");
            return;
        }
        if (adManager.isUnableToShowInterstitial()) {
            return;
        }
        interstitial.requestAd();
        // Set only after the request was handed to the manager; the early returns leave it false,
        // so a later call can try again.
        interstitialState.setAdRequested(true);
    }

    public boolean showInterstitial() {
        if (adManager.isUnableToShowInterstitial()) {
            return false;
        }
        if (!interstitial.isReady()) {
            Logg.i(TAG, "Interstitial not ready.");
            return false;
        }
        // Shows the ad, then stamps the last-shown time in AdManager.
        interstitial.show(activity);
        adManager.updateInterstitialAdLastShown();

        RateAppDelayedPromoter.ASKED_USER_THIS_INSTANCE = true;
        SocialMediaDelayedPromoter.ASKED_USER_THIS_INSTANCE = true;

        adManager.getInterstitialState().setDisplayed(true);

        return true;
    }

    /**
     * Returns true once the spinner is shown and the delayed show is scheduled. Returns false if
     * ads can't be shown, none is ready, or building the dialog threw.
     */
    public boolean showInterstitialWithArtificialProgress(Activity appCompatActivity, String message) {
        if (adManager.isUnableToShowInterstitial()) {
            return false;
        }
        if (!interstitial.isReady()) {
            Logg.i(TAG, "Interstitial not ready.");
            return false;
        }

        try {
            progress = new ProgressDialog(appCompatActivity);
            progress.setMessage(message);
            // Cancelable, so backing out of the spinner shows the ad at once through the cancel
            // listener.
            progress.setCancelable(true);
            progress.setIndeterminate(true);

            final Window window = progress.getWindow();
            if (window != null) {
                window.setDimAmount(0.3f);
            }
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showInterstitial();
                }
            });

            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            handler = new Handler();

            // timer task for interstitial
            final Runnable r = new InterstitialRunner(InterstitialActivityController.this);

            // Posted just before the dialog appears, so the ad is shown about 1.3 s after the
            // spinner.
            handler.postDelayed(r, DELAY_INTERSTITIAL_AD);

            progress.show();

            return true;
        } catch (Exception e) {
            CrashReporter.report(e);
        } catch (Error e) {
            CrashReporter.report(e);
        }
        return false;
    }

    /**
     * Static and holding only a weak reference, so the pending message does not keep the
     * controller and its activity reachable. If the controller has been collected, run does
     * nothing.
     */
    private static class InterstitialRunner implements Runnable {

        final WeakReference<InterstitialActivityController> interstitialActivityControllerWeak;

        InterstitialRunner(InterstitialActivityController interstitialActivityController) {
            interstitialActivityControllerWeak = new WeakReference<>(interstitialActivityController);
        }

        @Override
        public void run() {
            try {
                final InterstitialActivityController interstitialActivityController = interstitialActivityControllerWeak.get();
                if (interstitialActivityController != null) {
                    interstitialActivityController.showInterstitial();
                    // The spinner is dismissed after the show call, whether or not an ad was
                    // shown.
                    if (interstitialActivityController.progress != null) {
                        interstitialActivityController.progress.dismiss();
                    }
                }
            } catch (Exception e) {
                CrashReporter.report(e);
            } catch (Error e) {
                CrashReporter.report(e);
            }
        }
    }
}
