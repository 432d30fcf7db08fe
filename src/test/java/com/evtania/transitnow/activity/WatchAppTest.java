package com.evtania.transitnow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.wear.widget.WearableRecyclerView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.dagger.application.TransitNowWearApplication;
import com.evtania.transitnow.service.PredictionNotificationMessengerService;
import com.evtania.transitnow.service.TransitNowWearWearableListenerService;
import com.evtania.transitnow.wearcommunication.dto.ParcelableUtil;
import com.evtania.transitnow.wearcommunication.dto.PredictionNotification;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListItemDTO;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;

/** The watch app (D1-D4), started through its own Application and launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TransitNowWearApplication.class)
public class WatchAppTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static MessageEvent event(String path, byte[] data) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return data; }
            public String getSourceNodeId() { return "phone"; }
        };
    }

    @Test
    public void favouritesFromThePhoneFillTheWatchList() throws Exception {
        StopsActivity activity = Robolectric.buildActivity(StopsActivity.class).setup().get();
        settle();
        WearStopListItemDTO item = WearStopListItemDTO.newInstance().setRouteTag("7").setStopTag("100").setStopId("ttc_7_100")
                .setStopTitle("Bathurst St At Bloor St").setDirectionName("N").setDirectionTitle("North").setPredictions("3 min");
        byte[] favourites = ParcelableUtil.marshall(Parcels.wrap(new WearStopListDTO(new ArrayList<>(Collections.singletonList(item)), "ttc")));
        ((MessageApi.MessageListener) activity).onMessageReceived(event("MSG_GET_FAVOURITES_TO_WEAR", favourites));
        ShadowLooper.idleMainLooper();

        WearableRecyclerView list = activity.findViewById(R.id.list_nearby_stop);
        list.measure(400, 400);
        list.layout(0, 0, 400, 400);
        String screen = text(activity.getWindow().getDecorView());
        System.out.println(screen);
        assertTrue(screen, screen.contains("Bathurst St At Bloor St"));
    }

    @Test
    public void trackingNotificationIsShownAndItsExitActionClearsIt() throws Exception {
        TransitNowWearWearableListenerService listener = Robolectric.buildService(TransitNowWearWearableListenerService.class).create().get();
        PredictionNotification prediction = new PredictionNotification("ttc_7_100", "100", "7", true, false, false,
                "7 Bathurst", "3 min", 2, null, "Arriving in 3 min", false, false);
        listener.onMessageReceived(event("MSG_SHOW_PREDICTION_NOTIFICATION_TO_WEAR", ParcelableUtil.marshall(Parcels.wrap(prediction))));

        Context app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification(1338);
        assertNotNull(shown);
        assertEquals("7 Bathurst", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertTrue(shown.actions.length >= 3);

        PredictionNotificationMessengerService messenger = Robolectric.buildService(PredictionNotificationMessengerService.class).create().get();
        messenger.onStart(new Intent(app, PredictionNotificationMessengerService.class).setAction(PredictionNotificationMessengerService.ACTION_EXIT), 1);
        settle();
        assertEquals(0, notifications.getAllNotifications().size());
    }
}
