/*
 * Sends one message to a Wear node over a GoogleApiClient. It connects with a blocking call capped
 * at CONNECTION_TIME_OUT_MS, picks a target node when none is given, sends, then disconnects.
 * blockingConnect and await block and may not be called on the main thread, so callers must use a
 * background thread. Every exception is logged and swallowed, so callers get no sign of failure.
 */
package com.evtania.transitnow.wearcommunication;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class MessageToNodeSender {

    private static final String TAG = "MessageToNodeSender";

    private static final long CONNECTION_TIME_OUT_MS = 2000;

    /**
     * Blocks until the connected-node list arrives and returns the id of the last node marked
     * nearby, or null if there is none. For example, nodes [A nearby, B not nearby, C nearby] give
     * C.
     */
    private static String getFirstNode(GoogleApiClient apiClient) {
        NodeApi.GetConnectedNodesResult connectedNodesResult =
                Wearable.NodeApi.getConnectedNodes(apiClient).await();

        List<Node> connectedNodes = connectedNodesResult.getNodes();
        String bestNodeId = null;
        // Pick the last nearby node, if any
        if (connectedNodes.size() > 0) {
            for (Node node : connectedNodes) {
                if (node.isNearby()) {
                    bestNodeId = node.getId();
                }
            }
        }
        return bestNodeId;
    }

    public static void sendMessage(GoogleApiClient apiClient, String message, byte[] data) {
        sendMessage(apiClient, message, data, null);
    }

    public static void sendMessage(GoogleApiClient apiClient, String message, byte[] data, String sourceNodeId) {
        try {
            apiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
            // A null, empty or whitespace-only id falls back to the nearby-node lookup.
            if (StringUtils.isBlank(sourceNodeId)) {
                sourceNodeId = getFirstNode(apiClient);
            }
            Wearable.MessageApi.sendMessage(apiClient, sourceNodeId, message, data);
            apiClient.disconnect();
            // The byte array is formatted by its default toString, so the log shows its type and
            // hash rather than its contents.
            Log.d(TAG, String.format("Sent google api client msg: sourceNodeId[%s] msg[%s] data[%s]", sourceNodeId, message, data));
        } catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }
    }
}
