/*
 * Imports favourites from a legacy CSV file chosen by the user, for the TTC agency only.
 * maybeAskUserToImportLegacyFavourites checks eligibility and shows a prompt; accepting launches a
 * document picker with READ_LEGACY_FAVOURITES_REQUEST_CODE. The host activity must pass that
 * result to handleReadLegacyFavouritesRequest, which opens the chosen file and hands a reader to
 * FavouritesManager. The import count decides the outcome: a toast and stop-list refetch on
 * success, an info dialog when nothing was imported.
 */
package com.evtania.transitnow.uicommon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.StopsRefetcherListener;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.constants.PermissionConstants;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;
import com.evtania.transitnow.util.SystemInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LegacyTNTFavImporter {
	/**
	 * The host's onActivityResult must match this code to know when to call
	 * handleReadLegacyFavouritesRequest.
	 */
	public static final int READ_LEGACY_FAVOURITES_REQUEST_CODE = 485;
	private static final String TAG = "LegacyTNTFavImporter";
	private final Activity activity;
	private final AppConfig appConfig;
	private final FavouritesManager favouritesManager;
	private final StopsActivityState stopsActivityState;

	public LegacyTNTFavImporter(final Activity activity,
	                            final AppConfig appConfig,
	                            final FavouritesManager favouritesManager,
	                            final StopsActivityState stopsActivityState) {
		this.activity = activity;
		this.appConfig = appConfig;
		this.favouritesManager = favouritesManager;
		this.stopsActivityState = stopsActivityState;
	}

	/**
	 * Parsing is left to FavouritesManager; a count above zero shows a toast with the number, and
	 * zero or less shows a dialog. The analytics event is sent in both cases with the count.
	 */
	private void importLegacyFavourites(BufferedReader reader) {
		int numImported = favouritesManager.importLegacyFavourites(reader);
		if (numImported > 0) {
			Toast.makeText(activity, String.format(activity.getString(R.string.dialog_imported_legacy_favourites), numImported), Toast.LENGTH_LONG).show();
			// Stop list data is invalidated before the activity is asked to refetch; the refetch
			// is only requested when the activity implements StopsRefetcherListener.
			stopsActivityState.invalidateStopListData();

			if (activity instanceof StopsRefetcherListener) {
				((StopsRefetcherListener) activity).onRefetchStops();
			}

		} else {
			AlertDialog infoDialog = new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.dialog_title_import_favourites_failed))
					.setMessage(activity.getString(R.string.dialog_import_legacy_favourites_none_imported))
					.setCancelable(true)
					.setPositiveButton(activity.getString(R.string.okay), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Close dialog
						}
					})
					.create();
			infoDialog.show();
		}
		GoogleAnalyticsHelper.trackEvent("misc_features", "click", "imported_favourites", numImported);
	}

	private void requestExternalStoragePermissions() {
		// Have not been granted permissions yet. Request permissions
		Logg.w(TAG, "User has not granted location access permission. Requesting for permissions.");

		ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
				PermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE_LEGACY_FAVS);
	}

	/**
	 * Not cancelable, so the user must press a button; Cancel just closes the dialog.
	 */
	public void askUserToImportLegacyFavourites() {
		AlertDialog infoDialog = new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.dialog_title_import_favourites))
				.setIcon(R.drawable.ic_star_yellow_600_24dp)
				.setMessage(activity.getString(R.string.dialog_message_import_legacy_favourites))
				.setCancelable(false)
				.setPositiveButton(activity.getString(R.string.dialog_import_favourites_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any MIME type is accepted; the file format is only checked when the
						// import parses it.
						Intent readFavouritesIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
								.addCategory(Intent.CATEGORY_OPENABLE)
								.setType("*/*");
						activity.startActivityForResult(Intent.createChooser(readFavouritesIntent, "Select transit-now-legacy-favourites.csv"),
								READ_LEGACY_FAVOURITES_REQUEST_CODE);
					}
				})
				.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Close dialog
					}
				})
				.create();
		infoDialog.show();
	}

	/**
	 * True only for the TTC agency when either of the two legacy packages is installed.
	 */
	public boolean canImportFavs() {
		return appConfig.isAgencyTTC() && (SystemInfo.isPackageInstalled("opl.textc", activity)
				|| SystemInfo.isPackageInstalled("opl.tnt.donate", activity));
	}

	/**
	 * RESULT_OK with a data URI imports; RESULT_CANCELED shows a toast; other result codes do
	 * nothing. Any exception from opening or importing the file is reported and shown as an
	 * invalid-format toast.
	 */
	public void handleReadLegacyFavouritesRequest(int resultCode, Intent activityResultIntent) {
		switch (resultCode) {
			case Activity.RESULT_OK:
				if (activityResultIntent != null && activityResultIntent.getData() != null) {
					Uri uri;
					if ((uri = activityResultIntent.getData()) != null) {
						try {
							InputStream is = activity.getContentResolver().openInputStream(uri);
							BufferedReader reader = new BufferedReader(new InputStreamReader(is));
							importLegacyFavourites(reader);
						} catch (Exception e) {
							CrashReporter.report(e);
							Toast.makeText(activity, activity.getString(R.string.error_invalid_file_format), Toast.LENGTH_LONG).show();
						}
					}
				}
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(activity, activity.getString(R.string.error_canceled_read_favourites_selection), Toast.LENGTH_LONG).show();
				break;
		}
	}

	/**
	 * Returns whether the prompt was shown.
	 */
	public boolean maybeAskUserToImportLegacyFavourites() {
		if (!canImportFavs()) {
			return false;
		}

		askUserToImportLegacyFavourites();
		return true;
	}


}
