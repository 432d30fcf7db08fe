/*
 * Exercises SettingsActivity one preference at a time under Robolectric, with a local
 * TransitServer running for the calls that need the network. openSettingsFor stores the agency tag
 * before building the activity, because the set of preferences shown depends on it. click and
 * press fire a preference listener or a dialog button, then idle the main looper so the resulting
 * dialog, toast or intent is ready before the asserts. Document results are fed back through
 * receiveResult, using content URIs backed by streams registered on the shadow ContentResolver.
 */
package com.evtania.transitnow.activity.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stopdetails.StopDetailsConfig;
import com.evtania.transitnow.activity.stops.PhoneAppStartTest;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.uicommon.tutorial.TutorialCoachManager;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import transitserver.TransitServer;

/** The settings screen, and the TTC-only subway push-alert switch that changes the topic subscription. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Started once for the class, before any settings screen is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    /**
     * Calls the click listener directly instead of tapping through the preference list, then idles
     * so any follow-up work runs.
     */
    @SuppressWarnings("deprecation")
    private static void click(SettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(int button) {
        // The latest dialog may be either the AndroidX or the framework AlertDialog, so the button
        // is looked up on whichever type it is.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : ((android.app.AlertDialog) d).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingsActivity openSettingsFor(String agencyTag) {
        Application app = RuntimeEnvironment.getApplication();
        new AppConfig(new PreferenceAccess(app)).updateAgencyTag(agencyTag);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void subwayPushSwitchSubscribesToTheSubwayAlertsTopic() {
        SettingsActivity settings = openSettingsFor("ttc");
        CheckBoxPreference subwayPush = (CheckBoxPreference) settings.findPreference(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED);
        // setChecked alone runs no listener, so the click listener is called by hand to trigger
        // the subscription change.
        subwayPush.setChecked(true);
        subwayPush.getOnPreferenceClickListener().onPreferenceClick(subwayPush);
        // No looper idle comes before this check, so the subscription must already be visible when
        // the listener returns.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("alerts-ttc-subway"));

        subwayPush.setChecked(false);
        subwayPush.getOnPreferenceClickListener().onPreferenceClick(subwayPush);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("alerts-ttc-subway"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void subwayPushIsOfferedOnlyForTheTtc() {
        // With a non-TTC agency the agency switcher still appears, but the subway switch is left
        // out.
        SettingsActivity settings = openSettingsFor("sf-muni");
        assertNotNull(settings.findPreference(SettingsActivity.PREF_KEY_CHANGE_AGENCY));
        assertNull(settings.findPreference(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED));
    }

    /** Backup writes the favourites to the document the user creates; import reads them back from a picked one. */
    @Test
    public void favouritesGoToAndComeBackFromAUserDocument() throws Exception {
        SettingsActivity settings = openSettingsFor("ttc");
        Application app = RuntimeEnvironment.getApplication();
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // The picked document holds one favourite line. The backup below is expected to write that
        // same line back, so the import must have loaded it into the favourites.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("ttc,504,3089,Work,,-1,\n".getBytes()));
        click(settings, SettingsActivity.PREF_KEY_IMPORT_FAVOURITES);
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Import opens a chooser, so the ACTION_OPEN_DOCUMENT intent sits inside the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returning RESULT_OK with the picked URI makes the activity run the import on that
        // document.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(app.getString(R.string.dialog_imported_favourites), ShadowToast.getTextOfLatestToast());

        Uri created = Uri.parse("content://com.android.providers.downloads.documents/document/8");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(created, written);
        click(settings, SettingsActivity.PREF_KEY_BACKUP_FAVOURITES);
        Intent create = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        shadowOf(settings).receiveResult(create, Activity.RESULT_OK, new Intent().setData(created));
        // The backup writes exactly the imported line, showing that import and backup use the same
        // line format.
        assertEquals("ttc,504,3089,Work,,-1,\n", written.toString());
        assertEquals(app.getString(R.string.favourites_backup_success_toast), ShadowToast.getTextOfLatestToast());

        // A document that cannot be written gets the error dialog, not the success toast.
        Uri full = Uri.parse("content://com.android.providers.downloads.documents/document/9");
        // This output stream fails on the first byte, which reproduces a full disk.
        shadowOf(app.getContentResolver()).registerOutputStream(full, new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("No space left on device");
            }
        });
        // Toasts are cleared first so the null check below proves no success toast was shown for
        // this attempt.
        ShadowToast.reset();
        click(settings, SettingsActivity.PREF_KEY_BACKUP_FAVOURITES);
        create = shadowOf(settings).getNextStartedActivityForResult().intent;
        shadowOf(settings).receiveResult(create, Activity.RESULT_OK, new Intent().setData(full));
        assertNull(ShadowToast.getTextOfLatestToast());
        TextView error = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The error dialog must carry the IOException message through to the user.
        assertTrue(error.getText().toString(), error.getText().toString().contains("No space left on device"));

        // Legacy: once storage permission is granted, the backup goes to the fixed file and is read back from it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Request code 1340 with a write grant makes the activity run the legacy backup to the
        // fixed file straight away.
        settings.onRequestPermissionsResult(1340, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast carries the file path, which is cut from the first slash to the end of
        // ".json". For example, "Saved to /sdcard/x.json." gives "/sdcard/x.json".
        File legacy = new File(toast.substring(toast.indexOf('/'), toast.indexOf(".json") + 5));
        assertEquals("ttc,504,3089,Work,,-1,\n", Files.readString(legacy.toPath()));
        // Request code 1341 with a read grant runs the legacy import from that same file.
        settings.onRequestPermissionsResult(1341, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.dialog_imported_favourites), ShadowToast.getTextOfLatestToast());
    }

    /** With a route-data update due, the quick update runs; the full update and compaction report their outcome. */
    @Test
    @SuppressWarnings("deprecation")
    public void routeDataMaintenanceUpdatesAndCompacts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AppConfig(new PreferenceAccess(app)).updateNextbusRealmVersion(); // route data validated earlier
        // With today as the target sync date, the update counts as due and the route-data summary
        // shows OUT OF DATE.
        DataSyncSettings.updateTargetSyncDate(app, DataSyncSettings.getToday());
        SettingsActivity settings = openSettingsFor("ttc");
        assertTrue(settings.findPreference(SettingsActivity.PREF_KEY_ROUTE_DATA_PREF_SCREEN).getSummary().toString().contains("OUT OF DATE"));
        // The quick-delta preference key is the update key with "_quick_delta" appended.
        assertTrue(settings.findPreference(SettingsActivity.PREF_KEY_UPDATE_AGENCY_DATA + "_quick_delta").isEnabled());
        click(settings, SettingsActivity.PREF_KEY_UPDATE_AGENCY_DATA + "_quick_delta");
        // The shared idle helper runs after the click so the sync can finish and post its toast
        // before it is read.
        PhoneAppStartTest.idle();
        assertEquals(app.getString(R.string.delta_sync_push_succeed), ShadowToast.getTextOfLatestToast());

        click(settings, SettingsActivity.PREF_KEY_UPDATE_AGENCY_DATA);
        PhoneAppStartTest.idle();
        assertEquals(app.getString(R.string.toast_settings_success_updating_agency), ShadowToast.getTextOfLatestToast());

        click(settings, SettingsActivity.PREF_KEY_COMPACT_REALM);
        // The compaction toast is read right after the click, with no extra idle beyond the
        // click's own.
        assertEquals("Route data compacted.", ShadowToast.getTextOfLatestToast());
    }

    /** Operator mode restarts the app into the stop list and turns on detailed stop details. */
    @Test
    @SuppressWarnings("deprecation")
    public void operatorModeRestartsTheAppInDetailedMode() {
        SettingsActivity settings = openSettingsFor("ttc");
        ((CheckBoxPreference) settings.findPreference(SettingsActivity.PREF_KEY_RUN_NUMBER)).setChecked(true);
        // The run-number box is checked before the click so that the click turns operator mode on
        // rather than off.
        click(settings, SettingsActivity.PREF_KEY_RUN_NUMBER);
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(StopsActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK replaces the whole task, so the app starts over at the
        // stop list.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(settings.isFinishing());
        // A new StopDetailsConfig reads the preferences afresh, showing the mode was saved and not
        // just held in memory.
        assertTrue(new StopDetailsConfig(new PreferenceAccess(RuntimeEnvironment.getApplication())).isStopDetailsDetailedMode());
    }

    /** Feedback composes an email, FAQ opens the site, hints reset after confirming; share copies and offers the message. */
    @Test
    public void supportLinksHintsAndSharing() {
        SettingsActivity settings = openSettingsFor("ttc");
        click(settings, SettingsActivity.PREF_KEY_FEEDBACK);
        // Feedback shows a dialog first; its positive button leads on to the email intent.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent email = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());

        click(settings, SettingsActivity.PREF_KEY_FAQ_AND_HELP);
        assertEquals("https://samplepage.example/faq.html", shadowOf(settings).getNextStartedActivity().getDataString());

        // One hint is acknowledged first so that the reset has something to clear.
        new TutorialCoachManager(settings).acknowledge(TutorialCoachManager.CoachMessage.STOP_DETAILS_CHANGE_STOP);
        click(settings, SettingsActivity.PREF_KEY_RESET_HINTS);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.reset_hints_dialog_message), message.getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Reset leaves an empty completed-actions set rather than removing it, so getStringSet
        // returns an empty set and not the null default.
        assertTrue(settings.getSharedPreferences("TutorialCoachManager", Context.MODE_PRIVATE).getStringSet("PROPERTY_COMPLETED_ACTIONS", null).isEmpty());

        click(settings, SettingsActivity.PREF_KEY_SHARE_APP);
        // Share also starts with a dialog; its positive button opens the promo input.
        press(DialogInterface.BUTTON_POSITIVE);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.promo_input);
        input.setText("Live streetcar times");
        // IME_ACTION_DONE on the input submits it without another button press.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The typed text starts the shared message, and the clipboard must hold that same full
        // message.
        assertTrue(text.startsWith("Live streetcar times"));
        assertEquals(text, settings.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }
}
