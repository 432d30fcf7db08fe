/*
 * Backs up and restores favourites. The legacy export checks write permission and mount state,
 * then writes the serialized favourites to a fixed file in a folder on external storage. Import
 * reads lines from any BufferedReader and deserializes each one with FavouriteSerializer. It
 * appends each favourite that is not already saved to the current list, saves the merged list
 * through FavouritesManager, and closes the reader. The legacy import opens the backup file and
 * hands it to importFavourites. Outcomes come back as a ResultMessage holding a Result code and an
 * optional message, not as thrown exceptions.
 */
package com.evtania.transitnow.favourites;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.util.Logg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class FavouriteBackupManager {

    private static final String TAG = FavouriteBackupManager.class.getSimpleName();

    private static final String FAVOURITES_FOLDER = "transit_now_favourites";

    private static final String FAVOURITES_BACKUP_FILENAME = "transit_now_favourites.json";

    private FavouriteSerializer favouriteSerializer;
    private FavouritesManager favouritesManager;
    private Context context;

    public FavouriteBackupManager(FavouriteSerializer favouriteSerializer, FavouritesManager favouritesManager, Context context) {
        this.favouriteSerializer = favouriteSerializer;
        this.favouritesManager = favouritesManager;
        this.context = context;
    }

    /**
     * Creates the folder if it is missing and ignores the result of mkdirs; the returned File is
     * only a path, and the file itself is made later by the writer.
     */
    private File getBackupFile() {
        File favFolder = new File(Environment.getExternalStorageDirectory(), FAVOURITES_FOLDER);

        if (!favFolder.exists()) {
            favFolder.mkdirs();
        }

        return new File(Environment.getExternalStorageDirectory() + "/" + FAVOURITES_FOLDER, FAVOURITES_BACKUP_FILENAME);
    }

    /**
     * Readable covers both mounted and mounted read-only states.
     */
    private static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Writable needs the fully mounted state; read-only media fails here.
     */
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Deprecated
    public ResultMessage exportFavouritesLegacy() {

        // A missing permission and unwritable storage both map to the same result, so the caller
        // cannot tell them apart.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return new ResultMessage(Result.EXTERNAL_STORAGE_NOT_WRITABLE);
        } else if (!isExternalStorageWritable()) {
            return new ResultMessage(Result.EXTERNAL_STORAGE_NOT_WRITABLE);
        }

        List<Favourite> favouritesList = favouritesManager.getFavouriteObjects();

        // With no favourites the method returns early and no file is created or overwritten.
        if (favouritesList.isEmpty()) {
            return new ResultMessage(Result.USER_HAS_NO_FAVOURITES);
        }

        // The text comes from FavouritesManager's own serialization, not from favouritesList,
        // which serves only the emptiness check.
        String serializedFavourites = getFavouritesSerialized();

        File f = getBackupFile();

        // Any exception during writing is sent to the crash reporter and returned as UNKNOWN_ERROR
        // carrying the exception's message.
        try {
            FileWriter writer = new FileWriter(f);
            writer.write(serializedFavourites);
            writer.flush();
            writer.close();

            return new ResultMessage(Result.SUCCESS_SAVE_LEGACY);
        } catch (Exception e) {
            CrashReporter.report(e);
            return new ResultMessage(Result.UNKNOWN_ERROR, e.getMessage());
        }
    }

    /**
     * Returns the canonical path, or an empty string if it cannot be resolved; it also creates the
     * backup folder as a side effect of getBackupFile.
     */
    String getBackupLocation() {
        try {
            return getBackupFile().getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }

    public String getFavouritesSerialized() {
        return favouritesManager.getFavouritesSerialized();
    }


    /**
     * Import favourites after they are serialized.
     */
    public ResultMessage importFavourites(BufferedReader bufferedReader) {
        try {

            // The current list is fetched once, new favourites are appended to it, and the whole
            // list is saved back after the loop.
            final List<Favourite> favourites = favouritesManager.getFavouriteObjects();

            String line = bufferedReader.readLine();
            while (line != null) {
                Favourite fav = favouriteSerializer.deserializeFav(line);
                // Lines that cannot be deserialized are skipped
                boolean alreadyPresent = fav == null || favouritesManager.isFavourite(fav.getRouteTag(), fav.getStopTag());

                // The presence check uses only route and stop tags, so an imported favourite with
                // a different agency but the same route and stop is still treated as present.
                if (!alreadyPresent) {
                    favourites.add(fav);
                }

                line = bufferedReader.readLine();
            }

            // Runs only after every line has been read; an IOException skips the save, so a failed
            // import stores nothing.
            favouritesManager.saveFavouriteObjects(favourites);

        } catch (IOException e) {
            CrashReporter.report(e);
            return new ResultMessage(Result.UNKNOWN_ERROR, e.getMessage());
        } finally {
            // The reader is closed here on success and on failure, so callers hand over ownership
            // of it.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logg.e(TAG, "Unable to close buffered reader.");
                }
            }
        }

        return new ResultMessage(Result.SUCCESS);
    }

    @Deprecated
    ResultMessage importFavouritesLegacy() {
        // Both a missing permission and unreadable storage report EXTERNAL_STORAGE_NOT_READABLE.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return new ResultMessage(Result.EXTERNAL_STORAGE_NOT_READABLE);
        } else if (!isExternalStorageReadable()) {
            return new ResultMessage(Result.EXTERNAL_STORAGE_NOT_READABLE);
        }

        File f = getBackupFile();

        BufferedReader bufferedReader;

        // A missing backup file returns FILE_NOT_FOUND; once it opens, the reader passes to
        // importFavourites, which closes it.
        try {
            bufferedReader = new BufferedReader(new FileReader(f));
        } catch (FileNotFoundException e) {
            return new ResultMessage(Result.FILE_NOT_FOUND, e.getMessage());
        }

        return importFavourites(bufferedReader);
    }

    /**
     * message stays null when only a Result is given.
     */
    static class ResultMessage {
        String message;
        Result result;

        ResultMessage(Result result) {
            this.result = result;
        }

        ResultMessage(Result result, String message) {
            this.message = message;
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public Result getResult() {
            return result;
        }
    }

    enum Result {
        FILE_NOT_FOUND,
        SUCCESS_SAVE_LEGACY,
        SUCCESS,
        EXTERNAL_STORAGE_NOT_READABLE,
        EXTERNAL_STORAGE_NOT_WRITABLE,
        USER_HAS_NO_FAVOURITES,
        UNKNOWN_ERROR
    }
}
