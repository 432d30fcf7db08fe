/*
 * Robolectric tests, against a TransitServer started once per class, for the main screen's banner,
 * the promotions in the drawer and toolbar menu, and the rating prompt on stop details.
 * openMainScreen writes the agency and premium flags through AppConfig and calls
 * AdManager.forceAdsToAppear before building StopsActivity, so the activity reads them while it is
 * created. Each test then triggers a menu item, a dialog button or elapsed looper time, and checks
 * the intent or dialog that follows through Robolectric shadows.
 */
package com.evtania.transitnow.activity.stops;

import static com.evtania.transitnow.activity.stops.PhoneAppStartTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.settings.SettingsActivity;
import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.evtania.transitnow.firebase.ads.AdManager;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.uicommon.promo.RateAppDelayedPromoter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.regex.Pattern;

import transitserver.TransitServer;

/** Banners, the rate prompt on stop details, and the promotions of the drawer and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAdsAndPromosTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    /**
     * Configuration is written before buildActivity, because setup creates the activity and the
     * flags are read then.
     */
    private static StopsActivity openMainScreen(boolean premium) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig appConfig = new AppConfig(new PreferenceAccess(app));
        appConfig.updateAgencyTag("ttc");
        appConfig.updatePremium(premium);
        AdManager.forceAdsToAppear(app);
        StopsActivity activity = Robolectric.buildActivity(StopsActivity.class).setup().get();
        PhoneAppStartTest.idle();
        return activity;
    }

    /** The banner slot (top or bottom, as remote config picks) that holds the ad view. */
    private static ViewGroup banner(StopsActivity activity) {
        ViewGroup top = activity.findViewById(R.id.adViewTop), bottom = activity.findViewById(R.id.adViewBottom);
        // Exactly one of the two slots must hold the ad view; the assertion fails if both or
        // neither do.
        assertEquals(1, top.getChildCount() + bottom.getChildCount());
        return top.getChildCount() > 0 ? top : bottom;
    }

    /** A non-premium user's main screen reserves one banner slot with an ad view, which never shows an ad. */
    @Test
    public void bannerIsAskedForButNoAdIsShown() throws Exception {
        ViewGroup banner = banner(openMainScreen(false));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A positive height means space is reserved even though no ad arrives.
        assertTrue(banner.getLayoutParams().height > 0);
        // The AdView has no children, so no ad content was loaded.
        assertEquals(0, ((AdView) banner.getChildAt(0)).getChildCount());
    }

    /** Premium hides the banner. */
    @Test
    public void premiumHidesTheBanner() throws Exception {
        assertEquals(View.GONE, banner(openMainScreen(true)).getVisibility());
    }

    /** The drawer's quick toggle offers Cycle Now, which opens its store listing when it is not installed. */
    @Test
    public void quickToggleOpensCycleNowInTheStore() throws Exception {
        StopsActivity activity = openMainScreen(false);
        NavigationView menu = activity.findViewById(R.id.nav_view_menu);
        // performIdentifierAction runs the item as a tap would, opening the agency-or-app dialog.
        menu.getMenu().performIdentifierAction(R.id.nav_item_agency, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Pattern.quote makes the resource text match literally, since find treats its argument as
        // a regex.
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Pattern.quote(activity.getString(R.string.agency_or_app_open_cycle_now)));
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The other app is not installed, so the row opens its store listing through a market URI.
        assertEquals("market://details?id=com.evtania.cyclenow", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** The menu's Cycle Now offer opens its store listing, and hiding it removes it with an undo snackbar. */
    @Test
    public void menuOfferOpensCycleNowAndCanBeHidden() throws Exception {
        StopsActivity activity = openMainScreen(false);
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Calling onOptionsItemSelected directly skips showing the overflow menu.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_promo));
        assertEquals("market://details?id=com.evtania.cyclenow", shadowOf(activity).getNextStartedActivity().getDataString());

        // Hiding the offer posts the opt-out snackbar, found by its literal text.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_hide_promo));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(activity.getWindow().getDecorView(), Pattern.quote(activity.getString(R.string.nav_promo_opted_out))) != null);
        // invalidateOptionsMenu re-runs menu preparation on the same Menu object, which then has
        // the promo item hidden.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!menu.findItem(R.id.action_promo).isVisible());
    }

    /** Without operator mode, the run-number item (shown once TTC is picked) promotes operator mode, whose switch the favourites settings hold. */
    @Test
    public void runNumberItemPromotesOperatorModeUntilItIsOn() throws Exception {
        StopsActivity activity = PhoneAppStartTest.startWithTtc(true).get();
        ((DrawerLayout) activity.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        NavigationView drawer = activity.findViewById(R.id.nav_view_menu);
        assertTrue(drawer.getMenu().findItem(R.id.nav_item_run_number).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.nav_item_run_number, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog promo = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.operator_mode_title), shadowOf(promo).getTitle().toString());
        // The neutral button starts SettingsActivity instead of turning the mode on.
        promo.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Settings built from that intent open a dialog whose text includes the operator-mode
        // switch.
        Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PhoneAppStartTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Operator mode"));
    }

    /** After more than 60 launches, stop details asks for a rating at 8 s; rating opens the store listing. */
    @Test
    public void stopDetailsAsksForARatingAfterEightSeconds() throws Exception {
        StopsActivity activity = openMainScreen(true);
        // Records 60 launches directly through the promoter, so the count passes the threshold
        // without starting the app 60 times.
        for (int i = 0; i < 60; i++) RateAppDelayedPromoter.addAppLaunch(activity);
        new ActivityNavigator(activity).goToStopDetails("5221", "504", "3089", false);
        // goToStopDetails starts the screen for a result, so the intent is read from the
        // for-result list.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        StopDetailsActivity details = Robolectric.buildActivity(StopDetailsActivity.class, next).setup().get();
        // At 7 s no dialog is showing, and 2 s later (9 s in total) the prompt is up, which
        // brackets the 8 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.rate_app_dialog_title), shadowOf(rate).getTitle().toString());
        // Rating opens this app's own store listing.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.evtania.transitnow", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
