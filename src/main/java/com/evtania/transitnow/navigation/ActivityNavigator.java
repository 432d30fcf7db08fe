/*
 * Starts the app's screens and outside system or browser pages through Intents, packing the extras
 * each target reads. Static methods take the Context or Activity explicitly, while instance
 * methods launch from the Activity given to the constructor. Stop-details launches use
 * startActivityForResult, so results return to that Activity's onActivityResult. Launches that may
 * have no handler catch the failure and show a toast or log instead.
 */
package com.evtania.transitnow.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.ClassCastExceptionActivity;
import com.evtania.transitnow.activity.billing.BillingActivity;
import com.evtania.transitnow.activity.schedules.StaticSchedulesActivity;
import com.evtania.transitnow.activity.settings.SettingsActivity;
import com.evtania.transitnow.activity.stopdetails.StopDetailsActivity;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.stops.list.stops.model.items.StopListItem;
import com.evtania.transitnow.activity.subwaymap.SubwayMapActivity;
import com.evtania.transitnow.activity.subwaystationinfo.SubwayStationInfoActivity;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.service.ttcApi.TTCApi;
import com.evtania.transitnow.uicommon.ActivityResultCodes;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.evtania.transitnow.util.Logg;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ActivityNavigator
{
	private static final String TAG = "ActivityNavigator";

	private final Activity activityContext;

	public ActivityNavigator(final Activity activityContext)
	{
		this.activityContext = activityContext;
	}

	public static void goToClassCastExceptionActivity(Context context ) {
		Intent intent = new Intent(context, ClassCastExceptionActivity.class);
		context.startActivity(intent);
	}

	public static void goToPlayStore(Context context) {
		// Removing ".debug" makes a debug build open the listing under the plain package name.
		String appPackageName = context.getPackageName().replace(".debug", "");
		Uri uri = Uri.parse("market://details?id=" + appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException anfe) {
			// Reached when no app handles the market scheme; the same package id goes to the web
			// store page.
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}

	public static void goToStaticSchedulesActivity(Activity activityContext,
			String internalStopId)
	{
		final Intent intent = new Intent(activityContext, StaticSchedulesActivity.class);
		Bundle extras = new Bundle();
		extras.putString("ACTIVITY_PARAM_INTERNAL_STOP_ID",
				internalStopId);
		intent.putExtras(extras);
		activityContext.startActivity(intent);
	}

	/**
	 * The caller supplies the whole bundle; the analytics event is sent only after the launch call
	 * returns.
	 */
	public static void goToSubwayScheduleActivity(final Bundle extras, final Activity activityContext) {
		final Intent intent = new Intent(activityContext, SubwayStationInfoActivity.class);
		intent.putExtras(extras);
		activityContext.startActivity(intent);

		GoogleAnalyticsHelper.trackEvent("click_subway_from_fav");
	}

	/**
	 * Builds the extras through IntentNavigator, so this launch carries the route tag as well as
	 * the name and id.
	 */
	public static void goToSubwayScheduleActivity(final StopListItem stopListItem, final Activity activityContext) {
		final Intent intent = new Intent(activityContext, SubwayStationInfoActivity.class);
		intent.putExtras(IntentNavigator.getSubwayScheduleBundle(stopListItem));
		activityContext.startActivity(intent);

		GoogleAnalyticsHelper.trackEvent("click_subway_from_fav");
	}

	public static void goToSubwayScheduleActivity(
			final GenericPickerListItem genericPickerListItem, final Activity activityContext) {
		String subwayName = genericPickerListItem.getTitle().trim();
		Intent subwayStationInfoActivityIntent = new Intent(activityContext, SubwayStationInfoActivity.class);
		Bundle extras = new Bundle();
		extras.putString("KEY_SUBWAY_NAME", subwayName);
		// The item's tag must be a String, or this cast throws ClassCastException.
		extras.putString("KEY_SUBWAY_ID", (String)genericPickerListItem.getTag());
		subwayStationInfoActivityIntent.putExtras(extras);
		activityContext.startActivity(subwayStationInfoActivityIntent);
	}

	/**
	 * Any exception from the launch, not only a missing handler, ends in a toast.
	 */
	private static void openBrowser(Context context, Uri uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception exception) {
			Toast.makeText(context, "Unable to open browser.", Toast.LENGTH_LONG).show();
		}
	}

	public void goToAppSettings()
	{
		try {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package" URI points the details screen at this app rather than at a generic
			// list.
			Uri uri = Uri.fromParts("package", activityContext.getPackageName(), null);
			intent.setData(uri);
			activityContext.startActivity(intent);
		} catch (ActivityNotFoundException nf) {
			Logg.e(TAG, "Unable to find app settings activity.");
		}
	}

	public void goToBackupFavouriteSettings()
	{
		Intent newSettingsIntent = new Intent(activityContext, SettingsActivity.class);
		Bundle extras = new Bundle();
		// SettingsActivity gets this flag to open its favourite backup part instead of its default
		// view.
		extras.putBoolean("fav_settings", true);
		newSettingsIntent.putExtras(extras);
		activityContext.startActivity(newSettingsIntent);
	}

	public void goToBilling()
	{
		final Intent intent = new Intent(activityContext, BillingActivity.class);
		// The result comes back to activityContext's onActivityResult under this request code.
		activityContext.startActivityForResult(intent, ActivityResultCodes.BILLING_ACTIVITY_RESULT_CODE);
	}

	public void goToStaticScheduleTTCSite(Stop stop) {
		// The event is tracked before the null check, so a call with a null stop is still counted.
		GoogleAnalyticsHelper.trackEvent("view_static_schedule");

		if (stop == null) {
			return;
		}

		String uriString = TTCApi.getScheduleUri(stop);
		Uri uri = Uri.parse(uriString);
		openBrowser(activityContext, uri);
	}

	public void goToStaticSchedulesActivity(String internalStopId) {
		final Intent intent = new Intent(activityContext, StaticSchedulesActivity.class);
		Bundle extras = new Bundle();
		extras.putString("ACTIVITY_PARAM_INTERNAL_STOP_ID",
				internalStopId);
		intent.putExtras(extras);
		activityContext.startActivity(intent);
	}

	public void goToStopDetails(StopListItem stopListItem, boolean persistAsRecent) {
		// Non-realm items go to the subway screen, where persistAsRecent is not passed; realm
		// items with a null DTO launch nothing.
		if (stopListItem.isNonRealmStop()) {
			goToSubwayScheduleActivity(stopListItem, activityContext);
		} else {
			if (stopListItem.getStopDTO() != null) {
				// The DTO's stop id is passed as the internal stop id.
				goToStopDetails(stopListItem.getStopDTO().getStopId(), stopListItem.getStopDTO().getRouteTag(), stopListItem.getStopDTO().getTag(), persistAsRecent);
			}
		}
	}

	public void goToStopDetails(String internalStopId, final String routeTag,
			final String stopTag, boolean persistAsRecent) {
		final Intent intent = new Intent(activityContext, StopDetailsActivity.class);
		Bundle extras = new Bundle();
		extras.putString("ACTIVITY_PARAM_ROUTE_TAG", routeTag);
		extras.putString("ACTIVITY_PARAM_STOP_TAG", stopTag);
		extras.putString("ACTIVITY_PARAM_STOP_ID",
				internalStopId);
		extras.putBoolean("ACTIVITY_PARAM_PERSIST_AS_RECENT",
				persistAsRecent);
		intent.putExtras(extras);
		// Both stop-details launchers share one request code, so results can't be told apart by
		// code.
		activityContext.startActivityForResult(intent, ActivityResultCodes.FIND_CONNECTING_ROUTES_RESULT_CODE);
	}

	public void goToStopDetailsWithPanelOverride(String internalStopId,
			final String routeTag, final String stopTag, SlidingUpPanelLayout.PanelState panelOverride)
	{
		final Intent intent = new Intent(activityContext, StopDetailsActivity.class);
		Bundle extras = new Bundle();
		extras.putString("ACTIVITY_PARAM_ROUTE_TAG", routeTag);
		extras.putString("ACTIVITY_PARAM_STOP_TAG", stopTag);
		extras.putString("ACTIVITY_PARAM_STOP_ID", internalStopId);
		// The panel state travels as its enum name; a null panelOverride throws
		// NullPointerException here. Unlike goToStopDetails, no persist-as-recent flag is set.
		extras.putString("ACTIVITY_PARAM_OVERRIDE_PANEL", panelOverride.name());
		intent.putExtras(extras);
		activityContext.startActivityForResult(intent, ActivityResultCodes.FIND_CONNECTING_ROUTES_RESULT_CODE);
	}

	public void goToStopsActivity() {
		final Intent intent = new Intent(activityContext, StopsActivity.class);
		activityContext.startActivity(intent);
	}

	public void goToSubwayMap()
	{
		final Intent intent = new Intent(activityContext, SubwayMapActivity.class);
		activityContext.startActivity(intent);
	}

	public void showAppSettings() {
		Intent intent = new Intent(activityContext, SettingsActivity.class);
		activityContext.startActivity(intent);
	}

	public void showSystemLocationSettings()
	{
		try {
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activityContext.startActivity(intent);
		} catch (Exception e) {
			// Any exception while opening location settings shows this message instead of ending
			// the call.
			Toast.makeText(activityContext, R.string.error_unable_to_show_location_settings, Toast.LENGTH_LONG).show();
		}
	}
}
