package com.evtania.transitnow.wearcommunication.messages;

import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;

/**
 * Helper will execute an AsyncTask to send the message
 *
 */

public class ToPhoneMessengerHelper {
    private GoogleApiClientWearFactory mGoogleApiClientWearFactory;

    /**
     * single constructor
     *
     * @param googleApiClientWearFactory GoogleApiClientWearFactory
     */
    public ToPhoneMessengerHelper(GoogleApiClientWearFactory googleApiClientWearFactory) {
        mGoogleApiClientWearFactory = googleApiClientWearFactory;
    }

    /**
     * A new task is built on every call, because one AsyncTask instance can only be executed once.
     */
    void sendMessageToPhone(final String message, final byte[] data) {
        new ToPhoneMessengerAsyncTask(mGoogleApiClientWearFactory, message, data).execute();
    }
}
