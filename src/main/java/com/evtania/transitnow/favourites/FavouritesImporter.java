/*
 * Runs backup and restore of the user's favourite stops through FavouriteBackupManager, then
 * reports each outcome to the user. The ask methods start a system document picker with a request
 * code. The host activity gets the picker's answer and passes it to handleWriteFavouritesRequest
 * or handleReadFavouritesRequest. Those methods serialize favourites into the chosen document or
 * parse them from it. Every outcome ends in one of two result handlers, which show a toast or
 * dialog and log an analytics event. A successful import also marks the stop list stale and asks
 * the activity to refetch.
 */
package com.evtania.transitnow.favourites;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.StopsActivityState;
import com.evtania.transitnow.activity.stops.StopsRefetcherListener;
import com.evtania.transitnow.constants.PermissionConstants;
import com.evtania.transitnow.favourites.FavouriteBackupManager.Result;
import com.evtania.transitnow.favourites.FavouriteBackupManager.ResultMessage;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.commons.lang3.StringUtils;

public class FavouritesImporter {

    /**
     * Chooses between the system document pickers and the fixed backup location. Because it is
     * true, askUserToImportFavourites opens the open picker directly, and the backup dialog's
     * positive button opens the save picker.
     */
    private static final boolean MODERN_BACKUP_ENABLED = true;
    /**
     * Offered as the default name in the save picker and used in the chooser title when opening.
     */
    private static final String DEFAULT_FAVOURITES_FILENAME = "transit-now-favourites.csv";

    /**
     * The activity receives picker results tagged with these codes. They let it tell a save result
     * (482) from an open result (483) and route each to its matching handle method.
     */
    public static final int WRITE_FAVOURITES_REQUEST_CODE = 482;
    public static final int READ_FAVOURITES_REQUEST_CODE = 483;

    private final FavouriteBackupManager favouriteBackupManager;
    private final Activity activity;
    private final StopsActivityState stopsActivityState;

    public FavouritesImporter(Activity activity, FavouriteBackupManager favouriteBackupManager, StopsActivityState stopsActivityState) {
        this.activity = activity;
        this.favouriteBackupManager = favouriteBackupManager;
        this.stopsActivityState = stopsActivityState;
    }

    /**
     * Only SUCCESS_SAVE_LEGACY and SUCCESS count as success. Any other Result opens an error
     * dialog whose text uses the message, or the Result value itself when the message is null, as
     * with USER_HAS_NO_FAVOURITES built without one.
     */
    private void handleBackupFavouritesResult(ResultMessage result) {
        if (result.getResult() == Result.SUCCESS_SAVE_LEGACY) {
            Toast.makeText(activity, activity.getString(R.string.favourites_backup_success_legacy_toast, favouriteBackupManager.getBackupLocation()), Toast.LENGTH_LONG).show();
        } else if (result.getResult() == Result.SUCCESS) {
            Toast.makeText(activity, activity.getString(R.string.favourites_backup_success_toast), Toast.LENGTH_LONG).show();
        } else {
            new AlertDialog.Builder(activity).setTitle(R.string.backup_favourites_error_dialog_title)
                    .setMessage(activity.getString(R.string.dialog_backup_favourites_none_imported, result.getMessage() == null ? result.getResult() : result.getMessage()))
                    .setCancelable(true).setPositiveButton(activity.getString(R.string.okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create().show();
        }

        // Logged after every backup outcome, including cancellation and errors, so the event
        // counts attempts rather than successes.
        GoogleAnalyticsHelper.trackEvent("exported_favourites");
    }

    /**
     * Only Result.SUCCESS counts as a successful import. Any other result, including the cancel
     * case built in handleReadFavouritesRequest, opens the failure dialog.
     */
    private void handleImportFavouritesResult(ResultMessage result) {
        if (result.getResult() == Result.SUCCESS) {
            Toast.makeText(activity, activity.getString(R.string.dialog_imported_favourites), Toast.LENGTH_LONG).show();
            // The cached stop list is marked stale before the refetch is requested, so the reload
            // is not served from data that predates the import.
            stopsActivityState.invalidateStopListData();
            // Activities that do not implement StopsRefetcherListener get no refetch call, only
            // the invalidated state.
            if (activity instanceof StopsRefetcherListener) {
                ((StopsRefetcherListener)activity).onRefetchStops();
            }
        } else {
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title_import_favourites_failed))
                    .setMessage(activity.getString(R.string.dialog_import_favourites_none_imported, result.getMessage() == null ? result.getResult() : result.getMessage()))
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).create().show();
        }
        // Like the backup event, this is logged for failures and cancellations as well as
        // successes.
        GoogleAnalyticsHelper.trackEvent("imported_favourites");
    }

    /**
     * ACTION_CREATE_DOCUMENT lets the user pick a destination without a storage permission.
     * CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, which
     * writeInFile needs. The answer arrives later under WRITE_FAVOURITES_REQUEST_CODE.
     */
    private void requestFileForBackup() {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_TITLE, DEFAULT_FAVOURITES_FILENAME);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, WRITE_FAVOURITES_REQUEST_CODE);
    }

    private void requestReadExternalStoragePermissions() {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, PermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE_FOR_FAVOURITES);
    }

    private void requestWriteExternalStoragePermissions() {
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE_FOR_FAVOURITES);
    }

    /**
     * Writes with the platform default charset through OutputStreamWriter. The flush comes before
     * close so buffered text reaches the provider. openOutputStream's FileNotFoundException is a
     * subclass of IOException, so a missing or unwritable target is also reported and shown as
     * UNKNOWN_ERROR with the exception's message.
     */
    private void writeInFile(Uri uri, String contents) {
        try {
            OutputStream fos = activity.getContentResolver().openOutputStream(uri);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(contents);
            bw.flush();
            bw.close();
            handleBackupFavouritesResult(new ResultMessage(Result.SUCCESS));
        } catch (IOException ex) {
            CrashReporter.report(ex);
            handleBackupFavouritesResult(new ResultMessage(Result.UNKNOWN_ERROR, ex.getMessage()));
        }
    }

    /**
     * With modern true, the save picker opens at once. Otherwise a confirmation dialog is shown
     * first, and its Backup button leads to the picker.
     */
    public void askUserToBackupFavourites(boolean modern) {
        if (modern && MODERN_BACKUP_ENABLED) {
            // permission free
            requestFileForBackup();
        } else {
            new AlertDialog.Builder(activity).setTitle(R.string.backup_favourites_dialog_title)
                    .setIcon(R.drawable.ic_star_yellow_600_24dp)
                    .setMessage(activity.getString(MODERN_BACKUP_ENABLED ? R.string.backup_favourites_dialog_message : R.string.backup_favourites_dialog_message_from_settings_legacy, favouriteBackupManager.getBackupLocation()))
                    .setCancelable(false).setPositiveButton(R.string.backup, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // With the flag set, confirming the dialog goes to the same save
                            // picker as the modern path.
                            if (MODERN_BACKUP_ENABLED) {
                                requestFileForBackup();
                            } else {
                                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    requestWriteExternalStoragePermissions();
                                } else {
                                    backupFavouritesLegacy();
                                }
                            }
                        }
                    }).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        }
    }

    public void askUserToImportFavourites() {
        if (MODERN_BACKUP_ENABLED) {
            // chooser
            Intent opener = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            // The selected document comes back under READ_FAVOURITES_REQUEST_CODE to
            // handleReadFavouritesRequest.
            activity.startActivityForResult(Intent.createChooser(opener, "Select " + DEFAULT_FAVOURITES_FILENAME), READ_FAVOURITES_REQUEST_CODE);
        } else {
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_title_import_favourites))
                    .setMessage(activity.getString(R.string.dialog_message_import_favourites, favouriteBackupManager.getBackupLocation()))
                    .setIcon(R.drawable.ic_star_yellow_600_24dp)
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.dialog_import_favourites_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestReadExternalStoragePermissions();
                            } else {
                                importFavouritesLegacy();
                            }
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create().show();
        }
    }

    @Deprecated
    public void backupFavouritesLegacy() {
        handleBackupFavouritesResult(favouriteBackupManager.exportFavouritesLegacy());
    }

    /**
     * Cancelling the picker is reported as an UNKNOWN_ERROR failure dialog. Result codes other
     * than cancel and OK are ignored.
     */
    public void handleReadFavouritesRequest(int resultCode, Intent resultData) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                handleImportFavouritesResult(new ResultMessage(Result.UNKNOWN_ERROR, activity.getString(R.string.error_canceled_read_favourites_selection)));
                break;
            case Activity.RESULT_OK:
                // An OK result with no Intent or no data URI returns without a dialog, toast or
                // analytics event.
                if (resultData == null || resultData.getData() == null) break;
                try {
                    InputStream fis = activity.getContentResolver().openInputStream(resultData.getData());
                    // The reader uses the platform default charset and is handed to
                    // importFavourites, which produces the ResultMessage.
                    BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                    handleImportFavouritesResult(favouriteBackupManager.importFavourites(br));
                } catch (Exception ex) {
                    CrashReporter.report(ex);
                    handleImportFavouritesResult(new ResultMessage(Result.UNKNOWN_ERROR, activity.getString(R.string.error_invalid_file_format)));
                }
                break;
        }
    }

    /**
     * Cancelling the save picker is shown as a FILE_NOT_FOUND failure with a "did not save"
     * message. Other result codes are ignored.
     */
    public void handleWriteFavouritesRequest(int resultCode, Intent resultData) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                handleBackupFavouritesResult(new ResultMessage(Result.FILE_NOT_FOUND, activity.getString(R.string.error_user_did_not_save_file)));
                break;
            case Activity.RESULT_OK:
                // As with reading, an OK result without a URI ends silently with no feedback or
                // analytics.
                if (resultData == null || resultData.getData() == null) break;
                String formatted = favouriteBackupManager.getFavouritesSerialized();
                // isBlank treats null, empty and whitespace-only serializations alike, so nothing
                // is written and the user is told they have no favourites.
                if (StringUtils.isBlank(formatted)) {
                    handleBackupFavouritesResult(new ResultMessage(Result.USER_HAS_NO_FAVOURITES));
                } else {
                    writeInFile(resultData.getData(), formatted);
                }
                break;
        }
    }

    @Deprecated
    public void importFavouritesLegacy() {
        handleImportFavouritesResult(favouriteBackupManager.importFavouritesLegacy());
    }
}
