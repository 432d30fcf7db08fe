/*
 * Installs and exports the local Realm database of transit route data. Installing takes a
 * prepackaged file, either from a raw app resource or downloaded from a per-agency URL held in
 * remote config. Both install paths stream through the private copier, which writes a temp file
 * and renames it over nextbus.realm. On success they call resetDBTimestamps on the lazily obtained
 * DataSyncSettings. Exporting writes a Realm copy into the activity's external cache directory,
 * then either shares it through an email chooser or copies it to the external storage root. Both
 * export paths build a text summary with getDBReport.
 */
package com.evtania.transitnow.util.devtools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evtania.transitnow.R;
import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.RealmConfig;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.nextbusdata.domain.models.Direction;
import com.evtania.transitnow.nextbusdata.domain.models.Path;
import com.evtania.transitnow.nextbusdata.domain.models.Point;
import com.evtania.transitnow.nextbusdata.domain.models.Tag;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteConfig;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyRouteList;
import com.evtania.transitnow.nextbusdata.persistence.PersistedRouteConfigListener;
import com.evtania.transitnow.service.datasync.DataSyncSettings;
import com.evtania.transitnow.util.LogUtil;
import com.evtania.transitnow.util.Logg;

import dagger.Lazy;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class RealmExtractor {

    private static final String TAG = "RealmExtractor";


    private final AppConfig appConfig;
    private final Context context;
    private final RemoteAppConfig remoteAppConfig;
    private final RealmConfig realmConfig;
    /**
     * Resolved with get() only after a copy succeeds, so DataSyncSettings is not created unless
     * timestamps must be reset.
     */
    private final Lazy<DataSyncSettings> dataSyncSettingsLazy;

    public RealmExtractor(RealmConfig realmConfig, Context context, AppConfig appConfig, RemoteAppConfig remoteAppConfig, Lazy<DataSyncSettings> dataSyncSettingsLazy) {

        this.realmConfig = realmConfig;
        this.context = context;
        this.appConfig = appConfig;
        this.remoteAppConfig = remoteAppConfig;
        this.dataSyncSettingsLazy = dataSyncSettingsLazy;
    }


    /**
     * Returns the absolute path of nextbus.realm, or null on any IOException. It closes both
     * streams in every case, including the caller's input stream. Progress is reported only when a
     * listener is given and totalLength is positive; with totalLength 2048, the first full
     * 1024-byte read reports 50 and the second reports 100.
     */
    private String copyBundledNextbusRealmFile(final InputStream in, final PersistedRouteConfigListener listener, final int totalLength) {

        FileOutputStream out = null;
        try {

            final File dest = new File(context.getFilesDir(), "nextbus.realm");
            // Writing to a temp file means the live database is replaced only by a fully copied
            // file; a copy that fails midway leaves the old nextbus.realm in place.
            final File tmp = new File(context.getFilesDir(), "nextbus.realm.tmp");
            out = new FileOutputStream(tmp);

            final byte[] buff = new byte[1024];
            int len;
            int progress = 0;
            // The loop ends when read returns 0 or -1, which is end of stream for a blocking
            // InputStream.
            while ((len = in.read(buff)) > 0) {
                progress += len;
                if(listener != null && totalLength > 0) {
                    listener.onFileProgress(progress * 100 / totalLength);
                }
                out.write(buff, 0, len);
            }

            // Closing before the rename makes sure every byte is on disk first; the second close
            // in finally is harmless for FileOutputStream.
            out.close();
            // A failed rename is turned into an IOException so the caller gets null, the same as a
            // failed copy.
            if(!tmp.renameTo(dest)) {
                throw new IOException("Could not move copied realm file into place");
            }

            return dest.getAbsolutePath();

        } catch (IOException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
            return null;
        } finally {
            try {
                if(out != null) {
                    out.close();
                    Logg.d(TAG, "closed output stream");
                }
            } catch (IOException e) {
                Logg.d(TAG, "fail: closed output stream");
                Logg.e(TAG, LogUtil.getMessageNullSafe(e));
            }

            try {
                if(in != null) {
                    Logg.d(TAG, "Closed input stream");
                    in.close();
                }
            } catch (IOException e) {
                Logg.d(TAG, "fail: closed input stream");
                Logg.e(TAG, LogUtil.getMessageNullSafe(e));
            }
        }
    }


    /**
     * Opens its own Realm instance and closes it in finally. It sums routes, directions and stops
     * over every BodyRouteConfig for the current agency, then checks the total against the route
     * count of the first BodyRouteList. A mismatch throws IllegalStateException except for the
     * MBTA agency. It returns a summary with one line per count.
     */
    private String getDBReport() {

        //CHECK IS DATA VALID
        Realm realm = null;
        try {
            realm = Realm.getInstance(realmConfig.getNextbusRealmConfig());

            int routeCount = 0;
            int directionCount = 0;
            int stopCount = 0;

            //check routes
            final RealmResults<BodyRouteConfig> brcs = realm.where(BodyRouteConfig.class)
                    .equalTo("agencyTag", appConfig.getAgencyTag())
                    .findAll();
            for(BodyRouteConfig brc : brcs) {
                directionCount += brc.getRoute().getDirections().size();
                stopCount += brc.getRoute().getStops().size();
                routeCount += 1;
            }

            BodyRouteList rr = realm.where(BodyRouteList.class)
                    .equalTo("agencyTag", appConfig.getAgencyTag())
                    .findAll().get(0);
            int size = rr.getRoutes().size();

            // For example, a route list of 40 with only 38 stored configs fails here unless the
            // agency is MBTA.
            if(size != routeCount && !appConfig.isAgencyMBTA()) {
                throw new IllegalStateException("Route list does not equal total route configs");
            }

            // Tags, points and paths are counted across all agencies, unlike routes, which are
            // filtered by agencyTag.
            final RealmResults<Tag> tags = realm.where(Tag.class).findAll();

            final RealmResults<Point> points = realm.where(Point.class).findAll();

            final RealmResults<Path> paths = realm.where(Path.class).findAll();


            final int today = DataSyncSettings.getToday();

            final String summary = String.format("### %s\n- route: %s\n- direction: %s\n- stop: %s\n- tag: %s\n- path: %s\n- point: %s\n"
                    , today
                    , routeCount
                    , directionCount
                    , stopCount
                    , tags.size()
                    , paths.size()
                    , points.size());

            Logg.i(TAG, summary);

            ///////////////////////////////
            // CHECK DIRECTION NAMES
            //////////////////////////////

            Set<String> directionNames = new HashSet<>();

            // Names go into a set so a name shared by many directions is logged once; they are
            // logged only, not added to the returned summary.
            final RealmResults<Direction> directions = realm.where(Direction.class).findAll();

            for(Direction dir : directions) {
                directionNames.add(dir.getName());
            }

            Logg.i(TAG, "Direction names: "+directionNames.toString());

            return summary;

        } finally {
            if(realm != null) { realm.close(); }
        }


    }

    /**
     * Uses the app's raw nextbus resource; a null listener and a length of -1 turn progress
     * reporting off.
     */
    public boolean copyBundledNextbusRealmFile() {

        final String realmFilePath = copyBundledNextbusRealmFile(context.getResources().openRawResource(R.raw.nextbus), null, -1);
        final boolean success = realmFilePath != null;

        if(success) {
            dataSyncSettingsLazy.get().resetDBTimestamps();
        }

        return success;
    }


    //true = success, false = failure
    public boolean downloadAgencyData(PersistedRouteConfigListener listener) {

        // Declared outside the try so finally can release them on every exit path; the stream is
        // also closed by the copier, so this second close only matters if the copy is never
        // reached.
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {

            final String url = remoteAppConfig.getAgencyPrepackagedURL(appConfig.getAgencyTag());
            // A missing URL counts as a configuration error: it is reported and the method returns
            // false without opening a connection.
            if(StringUtils.isBlank(url)) {
                CrashReporter.report(new IllegalStateException("No prepackaged URL for "+appConfig.getAgencyTag()));
                return false;
            }
            final URL murl = new URL(url);
            // Wrapped by Firebase Performance Monitoring so the download is traced as a network
            // request.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(murl.openConnection());

            urlConnection.connect();

            // Only HTTP 200 proceeds; any other status returns false without a report.
            // getContentLength gives -1 when the server sends no length, and the copier then skips
            // progress updates.
            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                // used to report 0-100% progress
                int fileLength = urlConnection.getContentLength();

                in = urlConnection.getInputStream();

                // The copy replaces the live nextbus.realm only once it is complete.
                final String realmFilePath  = copyBundledNextbusRealmFile(in, listener, fileLength);

                boolean success = realmFilePath != null;

                if(success) {
                    dataSyncSettingsLazy.get().resetDBTimestamps();
                }

                return success;
            } else {
                return false;
            }

        } catch (Exception e) {
            // Catches everything, including a malformed URL and I/O failures, reports it and
            // returns false.
            CrashReporter.report(e);
            return false;
        } finally {
            try {
                if(in != null) {
                    in.close();
                    Logg.d(TAG, "closed input stream from outside");
                }
            } catch (Exception e1) {
                Logg.d(TAG, "failed: closed input stream from outside");
                CrashReporter.report(e1);
            }
            // Disconnect runs after the stream is closed.
            if(urlConnection != null) {
                urlConnection.disconnect();
                Logg.d(TAG, "called disconnect");
            }
        }
    }


    /**
     * The file name is built from the agency tag and today's value, so two exports on the same day
     * reuse one name.
     */
    public void extractNextbusRealmFileAndEmail(Activity activity) {

        Realm realm = Realm.getInstance(realmConfig.getNextbusRealmConfig());

        final String destinationFileName = "nextbus-"+appConfig.getAgencyTag()+"-"+DataSyncSettings.getToday()+".realm";
        File destFile = null;
        try {
            destFile = new File(activity.getExternalCacheDir(), destinationFileName);

            // Clears an earlier export with the same name before Realm writes its copy.
            destFile.delete();

            realm.writeCopyTo(destFile);

        }
        catch(Exception e) { CrashReporter.report(e); }
        // Closed before getDBReport runs, since that method opens and closes its own instance.
        realm.close();

        Intent intent = new Intent(Intent.ACTION_SEND);
        // getDBReport runs while the intent is built, so its IllegalStateException on a route
        // count mismatch propagates here and no chooser is shown.
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "help@mailbox.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, destinationFileName);

        //putExtra body
        intent.putExtra(Intent.EXTRA_TEXT, getDBReport());

        // A plain file URI pointing at the cache copy is attached as the stream extra.
        Uri uri = Uri.fromFile(destFile);

        intent.putExtra(Intent.EXTRA_STREAM, uri);

        //send file
        activity.startActivity(Intent.createChooser(intent, "Send realm"));

    }



    /**
     * Without write permission it only requests it, with request code 1340, and copies nothing;
     * the caller must invoke this again once permission is granted.
     */
    public void extractNextbusRealmFileAndWriteToDisk(Activity activity) {

        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1340);
        } else {
            InputStream in;
            OutputStream out;
            Realm realm = Realm.getInstance(realmConfig.getNextbusRealmConfig());
            try {
                final String destinationFileName = "nextbus-"+appConfig.getAgencyTag()+"-"+DataSyncSettings.getToday()+".realm";

                final File destFile = new File(activity.getExternalCacheDir(), destinationFileName);
                destFile.delete();
                realm.writeCopyTo(destFile);

                // Closed and set to null once the copy is written, so finally closes the Realm
                // only when an exception came first.
                realm.close();
                realm = null;

                in = new FileInputStream(destFile);

                // Create new file to copy into.
                final String outFile = Environment.getExternalStorageDirectory() + "/nextbus.realm";
                // Writes to a fixed nextbus.realm at the external storage root, replacing any file
                // already there.
                out = new FileOutputStream(outFile);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }

                // Write out the stream to file and then close file.
                out.flush();
                out.close();

                in.close();

            } catch (Exception e) {
                // Any failure in the copy is reported, and the method goes on to log the report.
                CrashReporter.report(e);
            } finally {
                if(realm != null) { realm.close(); }
            }

        }

        // Runs in both branches, including when permission was only just requested and nothing was
        // copied.
        Logg.i(TAG, "DB REPORT: "+getDBReport());
    }


    /**
     * Whether prepackaged data is enabled is decided per agency by remote config.
     */
    public boolean isDownloadPrepackedDataEnabled() {
        return remoteAppConfig.isPrepackagedDataEnabled(appConfig.getAgencyTag());
    }
}
