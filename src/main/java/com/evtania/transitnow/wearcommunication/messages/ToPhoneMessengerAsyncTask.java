package com.evtania.transitnow.wearcommunication.messages;

import android.os.AsyncTask;

import com.evtania.transitnow.wearcommunication.GoogleApiClientWearFactory;
import com.evtania.transitnow.wearcommunication.MessageToNodeSender;

import java.lang.ref.WeakReference;

/**
 * AsyncTask to marshall messages to the phone
 *
 */

class ToPhoneMessengerAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Held weakly, so this task does not keep the factory alive. If the factory has been collected
     * before the task runs, the message is dropped without notice.
     */
    private final WeakReference<GoogleApiClientWearFactory> mGoogleApiClientHelper;
    private final String mMessage;
    private final byte[] mData;

    /**
     * AsyncTask holding a message and its optional data
     *
     * @param wearFactory GoogleApiClientWearFactory
     * @param message     message sent to the phone
     * @param data        optional payload of the message
     */
    ToPhoneMessengerAsyncTask(GoogleApiClientWearFactory wearFactory, final String message, final byte[] data) {
        mGoogleApiClientHelper = new WeakReference<GoogleApiClientWearFactory>(wearFactory);
        mMessage = message;
        mData = data;
    }

    /**
     * @param params void
     * @return void
     */
    @Override
    protected Void doInBackground(Void... params) {
        // A new wear client is created for every message this task sends.
        final GoogleApiClientWearFactory mWearFactory = mGoogleApiClientHelper.get();
        if (mWearFactory != null) {
            MessageToNodeSender.sendMessage(mWearFactory.createWearClient(), mMessage, mData);
        }

        // Required by the Void result type; nothing reads it.
        return null;
    }
}
