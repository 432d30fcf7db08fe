// Stand-in for Play services' Wearable data layer, in one process: two nodes, "phone" and "watch",
// each the other's only connected node. A client belongs to the watch when its Context's
// application is the watch app (TransitNowWearApplication), else to the phone. The test's
// Application is one side; the first message across creates the other side's Application (by
// class name, on the same base context, onCreate called), kept while the test's Application lives.
// A message is posted to the main looper and handed to the MessageListeners added on the target
// side, then to that side's listener service (TransitNowPhone/WearWearableListenerService):
// created for the message and attached to that side's Application, onMessageReceived on a
// background thread as in Play services, then onDestroy. Failures are logged, as a crash in the
// other app's process would not reach the sender.
package com.google.android.gms.wearable;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class Wearable {

    public static final Api<Void> API = new Api<>("Wearable.API");
    public static final MessageApi MessageApi = new DataLayer();
    public static final NodeApi NodeApi = (DataLayer) MessageApi;

    /** For tests: waits until the listener services have handled the messages delivered so far. */
    public static void awaitListenerServicesForTest() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        ((DataLayer) MessageApi).serviceThread.execute(done);
        done.get();
    }

    private static final class DataLayer implements MessageApi, NodeApi {
        private static final String TAG = "Wearable";
        private static final String PHONE = "phone";
        private static final String WATCH = "watch";
        private static final String WATCH_APPLICATION = "com.evtania.transitnow.dagger.application.TransitNowWearApplication";
        private static final String PHONE_APPLICATION = "com.evtania.transitnow.dagger.application.TransitNowApplication";
        private static final String PHONE_SERVICE = "com.evtania.transitnow.service.TransitNowPhoneWearableListenerService";
        private static final String WATCH_SERVICE = "com.evtania.transitnow.service.TransitNowWearWearableListenerService";
        private static final int TARGET_NODE_NOT_CONNECTED = 4000;

        /** Listeners per application (one per test), then per node. */
        private final Map<Context, Map<String, List<MessageListener>>> listeners = new WeakHashMap<>();
        private int lastRequestId;
        /** The test's Application and the other side's, created for it. Main thread only. */
        private Application home;
        private Application other;
        private final Executor serviceThread = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "WearableListenerService");
            thread.setDaemon(true);
            return thread;
        });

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
                return new PendingResult<>(new SendResult(new Status(TARGET_NODE_NOT_CONNECTED)));
            }
            int requestId;
            synchronized (this) {
                requestId = ++lastRequestId;
            }
            Application app = (Application) client.getContext().getApplicationContext();
            MessageEvent event = new Event(requestId, path, data, source);
            new Handler(Looper.getMainLooper()).post(() -> {
                Application receiver = otherSide(app, target);
                if (receiver == null) {
                    return;
                }
                List<MessageListener> receivers;
                synchronized (this) {
                    receivers = new ArrayList<>(listenersOf(receiver, target));
                }
                for (MessageListener listener : receivers) {
                    listener.onMessageReceived(event);
                }
                deliverToService(receiver, PHONE.equals(target) ? PHONE_SERVICE : WATCH_SERVICE, event);
            });
            return new PendingResult<>(new SendResult(Status.RESULT_SUCCESS));
        }

        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            // The peer is always listed and nearby, even with nothing listening there; Play
            // services lists only the nodes actually connected, possibly none.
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

        private Application otherSide(Application app, String node) {
            if (app == other) {
                return home;
            }
            if (app != home) {
                home = app;
                other = null;
            }
            if (other == null) {
                try {
                    Application created = (Application) Class.forName(PHONE.equals(node) ? PHONE_APPLICATION : WATCH_APPLICATION)
                            .getDeclaredConstructor().newInstance();
                    Context base = new ContextWrapper(app.getBaseContext()) {
                        @Override
                        public Context getApplicationContext() {
                            return created;
                        }
                    };
                    Method attach = Application.class.getDeclaredMethod("attach", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(created, base);
                    created.onCreate();
                    other = created;
                } catch (Exception | LinkageError e) {
                    Log.e(TAG, "The " + node + " application failed to start", e);
                }
            }
            return other;
        }

        private void deliverToService(Application app, String className, MessageEvent event) {
            WearableListenerService service;
            try {
                service = (WearableListenerService) Class.forName(className).getDeclaredConstructor().newInstance();
                service.attach(app.getBaseContext(), null, className, null, app, null);
                service.onCreate();
            } catch (Exception | LinkageError e) {
                Log.e(TAG, "Listener service " + className + " failed to start", e);
                return;
            }
            serviceThread.execute(() -> {
                try {
                    service.onMessageReceived(event);
                } catch (RuntimeException | LinkageError e) {
                    Log.e(TAG, "Listener service " + className + " failed on " + event.getPath(), e);
                } finally {
                    new Handler(Looper.getMainLooper()).post(service::onDestroy);
                }
            });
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
        public boolean isNearby() {
            return true;
        }
    }

    private static final class SendResult implements MessageApi.SendMessageResult {
        private final Status status;

        SendResult(Status status) {
            this.status = status;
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
