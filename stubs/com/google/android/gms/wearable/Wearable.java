// Stand-in for Play services' Wearable data layer, in one process: two nodes, "phone" and "watch",
// each the other's only connected node. A client belongs to the watch when its Context's
// application is the watch app (TransitNowWearApplication), else to the phone. A message sent to
// the other node is posted to the main looper and handed to the MessageListeners added on that
// node, then to that node's listener service (TransitNowPhone/WearWearableListenerService), which
// is created for the message: attached to the application, onCreate, onMessageReceived, onDestroy.
// Its failures are logged, as a crash in the other app's process would not reach the sender.
package com.google.android.gms.wearable;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Wearable {

    public static final Api<Void> API = new Api<>("Wearable.API");
    public static final MessageApi MessageApi = new DataLayer();
    public static final NodeApi NodeApi = (DataLayer) MessageApi;

    private static final class DataLayer implements MessageApi, NodeApi {
        private static final String TAG = "Wearable";
        private static final String PHONE = "phone";
        private static final String WATCH = "watch";
        private static final String WATCH_APPLICATION = "com.evtania.transitnow.dagger.application.TransitNowWearApplication";
        private static final String PHONE_SERVICE = "com.evtania.transitnow.service.TransitNowPhoneWearableListenerService";
        private static final String WATCH_SERVICE = "com.evtania.transitnow.service.TransitNowWearWearableListenerService";
        private static final int TARGET_NODE_NOT_CONNECTED = 4000;

        /** Listeners per application (one per test), then per node. */
        private final Map<Context, Map<String, List<MessageListener>>> listeners = new WeakHashMap<>();
        private int lastRequestId;

        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
            synchronized (this) {
                listenersOf(client.getContext().getApplicationContext(), localNode(client)).add(listener);
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
            synchronized (this) {
                listenersOf(client.getContext().getApplicationContext(), localNode(client)).remove(listener);
            }
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            String source = localNode(client);
            String target = peer(source);
            if (!target.equals(nodeId)) {
                return new PendingResult<>(new SendResult(new Status(TARGET_NODE_NOT_CONNECTED), -1));
            }
            int requestId;
            synchronized (this) {
                requestId = ++lastRequestId;
            }
            Context app = client.getContext().getApplicationContext();
            MessageEvent event = new Event(requestId, path, data, source);
            new Handler(Looper.getMainLooper()).post(() -> {
                List<MessageListener> receivers;
                synchronized (this) {
                    receivers = new ArrayList<>(listenersOf(app, target));
                }
                for (MessageListener listener : receivers) {
                    listener.onMessageReceived(event);
                }
                deliverToService(app, PHONE.equals(target) ? PHONE_SERVICE : WATCH_SERVICE, event);
            });
            return new PendingResult<>(new SendResult(Status.RESULT_SUCCESS, requestId));
        }

        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final Node node = new PeerNode(peer(localNode(client)));
            return new PendingResult<>(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return Collections.singletonList(node);
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        private List<MessageListener> listenersOf(Context app, String node) {
            Map<String, List<MessageListener>> byNode = listeners.get(app);
            if (byNode == null) {
                byNode = new HashMap<>();
                listeners.put(app, byNode);
            }
            List<MessageListener> list = byNode.get(node);
            if (list == null) {
                list = new ArrayList<>();
                byNode.put(node, list);
            }
            return list;
        }

        private static String localNode(GoogleApiClient client) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            try {
                return Class.forName(WATCH_APPLICATION).isInstance(client.getContext().getApplicationContext()) ? WATCH : PHONE;
            } catch (ClassNotFoundException e) {
                return PHONE;
            }
        }

        private static String peer(String node) {
            return PHONE.equals(node) ? WATCH : PHONE;
        }

        private static void deliverToService(Context app, String className, MessageEvent event) {
            try {
                WearableListenerService service = (WearableListenerService) Class.forName(className).getDeclaredConstructor().newInstance();
                service.attach(((Application) app).getBaseContext(), null, className, null, (Application) app, null);
                service.onCreate();
                try {
                    service.onMessageReceived(event);
                } finally {
                    service.onDestroy();
                }
            } catch (Exception | LinkageError e) {
                Log.e(TAG, "Listener service " + className + " failed on " + event.getPath(), e);
            }
        }
    }

    private static final class PeerNode implements Node {
        private final String id;

        PeerNode(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getDisplayName() {
            return id;
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    }

    private static final class SendResult implements MessageApi.SendMessageResult {
        private final Status status;
        private final int requestId;

        SendResult(Status status, int requestId) {
            this.status = status;
            this.requestId = requestId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    private static final class Event implements MessageEvent {
        private final int requestId;
        private final String path;
        private final byte[] data;
        private final String sourceNodeId;

        Event(int requestId, String path, byte[] data, String sourceNodeId) {
            this.requestId = requestId;
            this.path = path;
            this.data = data;
            this.sourceNodeId = sourceNodeId;
        }

        @Override
        public int getRequestId() {
            return requestId;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public String getSourceNodeId() {
            return sourceNodeId;
        }
    }
}
