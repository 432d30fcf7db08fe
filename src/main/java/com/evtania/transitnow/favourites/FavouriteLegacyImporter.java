/*
 * Reads a legacy comma-separated favourites file and turns each row into the short three-field
 * serialized form, with the agency fixed to "ttc". The results are collected in a set, so repeated
 * stops collapse into one entry. Route and stop tags are taken from fixed column positions in each
 * row.
 */
package com.evtania.transitnow.favourites;

import android.os.Environment;

import com.evtania.transitnow.util.Logg;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class FavouriteLegacyImporter {

    public static final String DEFAULT_FAVOURITES_FILENAME = "transit-now-legacy-favourites.csv";

    private static final String TAG = FavouriteLegacyImporter.class.getSimpleName();

    private FavouriteSerializer favouriteSerializer;

    /**
     * Zero-based column indexes: the row "a,b,c,d,e,S1,g,R9" yields "ttc,R9,S1".
     */
    private static final int INDEX_STOP_TAG = 5;
    private static final int INDEX_ROUTE_TAG = 7;

    public FavouriteLegacyImporter(FavouriteSerializer favouriteSerializer) {
        this.favouriteSerializer = favouriteSerializer;
    }

    private static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Any exception, including a row with fewer than eight columns, stops the loop; rows read
     * before it stay in the set, and the reader is always closed.
     */
    private void loadFavs(Set<String> favourites, BufferedReader bufferedReader) {
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] splitLine = line.split(",");
                String routeTag = splitLine[INDEX_ROUTE_TAG];
                String stopTag = splitLine[INDEX_STOP_TAG];
                favourites.add(favouriteSerializer.serializeFav("ttc", routeTag, stopTag));
            }
        } catch (IOException e) {
            Logg.e(TAG, "IO problem with loading favourites from legacy.");
        } catch (Exception e) {
            Logg.e(TAG, "Some problem with loading favourites from legacy.");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logg.e(TAG, "Unable to close buffered reader.");
                }
            }
        }
    }

    /**
     * Never returns null; the set may be empty or partial if reading failed midway.
     */
    Set<String> getLegacyFavouriteStops(BufferedReader bufferedReader) {

        Set<String> favourites = new HashSet<>();

        loadFavs(favourites, bufferedReader);

        return favourites;
    }
}
