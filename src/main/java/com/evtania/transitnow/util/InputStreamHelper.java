/*
 * Wraps the Webb HTTP client for JSON GET and POST requests, and closes streams while tolerating
 * null. Each request logs its URL to the crash reporter and sets headers as defaults on the passed
 * Webb instance, so they stay on it for later requests. It then requires a success status and
 * parses the body as JSON.
 */
package com.evtania.transitnow.util;

import com.goebl.david.Request;
import com.goebl.david.Response;
import com.goebl.david.Webb;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class InputStreamHelper {

    /**
     * Sent as the User-Agent only by getJsonArray.
     */
    public static final String CLIENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36";

    private static final String TAG = "InputStreamHelper";

    @Deprecated
    public static JSONObject getJsonObject(String urlString, Webb webb) {
        return getJsonObject(urlString, webb, TAG);
    }

    public static JSONObject getJsonObject(String urlString, Webb webb, String tag) {
        // ensureSuccess makes a failed status throw, so this returns a parsed body rather than a
        // status.
        return getJsonObjectResponse(urlString, webb, tag).getBody();
    }

    public static Response<JSONObject> getJsonObjectResponse(String urlString, Webb webb, String tag) {
        // With a null suffix and a zero timeout, no announcement header is set and the retry path
        // is taken.
        return getJsonObjectResponse(urlString, webb, tag, null, 0);
    }

    /**
     * A positive readTimeout applies that timeout with no retry. Zero or a negative value instead
     * retries once. The announcement header, once set, persists on the Webb instance.
     */
    public static Response<JSONObject> getJsonObjectResponse(String urlString, Webb webb, String tag, String announcementUrlSuffix, int readTimeout) {
        CrashReporter.logServerOnly(urlString);
        webb.setDefaultHeader("Accept-Encoding", "gzip");
        if(announcementUrlSuffix != null) {
            webb.setDefaultHeader("announcement-url", announcementUrlSuffix);
        }

        Request request = webb.get(urlString);

        if(readTimeout > 0) {
            request = request.readTimeout(readTimeout);
        } else {
            // Allows one retry; the true argument asks Webb to wait exponentially between
            // attempts.
            request = request.retry(1, true);
        }



        // ensureSuccess makes a non-success HTTP status raise an exception instead of returning a
        // response.
        return request
                .ensureSuccess()
                .asJsonObject();
    }

    /**
     * tag is used only for the log line. This also sets the Content-Type and User-Agent defaults
     * on the shared Webb.
     */
    public static Response<JSONArray> getJsonArray(String urlString, Webb webb, String tag) {
        Logg.i(tag, urlString);
        CrashReporter.logServerOnly(urlString);
        webb.setDefaultHeader("Accept-Encoding", "gzip");
        webb.setDefaultHeader("Content-Type", "application/json");
        webb.setDefaultHeader("User-Agent", CLIENT);
        return webb.get(urlString)
                .ensureSuccess()
                .retry(1, true)
                .asJsonArray();
    }

    /**
     * A null stream is ignored. An IOException on close is logged and not rethrown.
     */
    public static void closeInputStream(InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            Logg.e(TAG, LogUtil.getMessageNullSafe(e));
        }
    }

    /**
     * Returns only the parsed body; failure statuses throw in getJsonObjectResponsePOST.
     */
    public static JSONObject getJsonObjectPOST(String url, Webb webb, JSONObject postData, String tag) {
        Response<JSONObject> responseBody = InputStreamHelper.getJsonObjectResponsePOST(url, webb, postData, tag);
        return responseBody.getBody();
    }

    public static Response<JSONObject> getJsonObjectResponsePOST(String url, Webb webb, JSONObject postData, String tag) {
        CrashReporter.logServerOnly(url);
        webb.setDefaultHeader("Accept-Encoding", "gzip");
        webb.setDefaultHeader("Content-Type", "application/json");
        // postData is sent as the request body under the JSON content type set above, with one
        // retry.
        return webb.post(url)
                .body(postData)
                .ensureSuccess()
                .retry(1, true)
                .asJsonObject();
    }

}
