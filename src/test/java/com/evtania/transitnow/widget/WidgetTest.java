/*
 * Checks the home-screen widget in two ways. ShadowAppWidgetManager places
 * TransitNowAppWidgetProvider widgets so that their inflated views, the alarms they schedule and
 * their refresh-button broadcasts can be inspected. WidgetRemoteViewsService's row factory is then
 * built directly to render a favourite stop's row from TransitServer data. toggleFavourite is
 * public and static so that other tests, such as StaticScheduleCacheTest, set up favourites the
 * same way.
 */
package com.evtania.transitnow.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.service.predictions.PredictionNotificationService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Method;
import java.util.List;

import transitserver.TransitServer;

/** Placing the home-screen widget builds its stop list and arms its refresh alarm; its rows show favourites live. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    /** Toggles the route's stop as a favourite through the notification service's favourite action. */
    public static void toggleFavourite(Context context, String routeTag, String stopTag) throws Exception {
        Intent favourite = new Intent(context, PredictionNotificationService.class).setAction(PredictionNotificationService.ACTION_TOGGLE_FAV_PREDICTION_NOTIFICATION)
                .putExtra(PredictionNotificationService.EXTRA_PARAM_ROUTE_TAG, routeTag).putExtra(PredictionNotificationService.EXTRA_PARAM_STOP_TAG, stopTag);
        // Called through reflection from outside the service's package; setAccessible lets a
        // non-public method be invoked. The call runs on the calling thread, so the favourite is
        // stored once it returns. Failures inside it arrive wrapped in InvocationTargetException.
        Method handle = PredictionNotificationService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(PredictionNotificationService.class).create().get(), favourite);
    }

    @Test
    public void placedWidgetShowsItsListAndSchedulesRefreshes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Robolectric runs the provider's update as the widget is created, so the list view and
        // refresh alarm checked next already exist.
        int widgetId = widgets.createWidget(TransitNowAppWidgetProvider.class, R.layout.widget_layout_light);

        View widget = widgets.getViewFor(widgetId);
        assertNotNull(widget.findViewById(R.id.widget_list_view));
        boolean refreshArmed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // Alarms whose intent names no component are skipped instead of throwing on
            // getComponent().
            refreshArmed |= fired.getComponent() != null && fired.getComponent().getClassName().equals(TransitNowAppWidgetProvider.class.getName());
        }
        assertTrue(refreshArmed);

        // With a second widget placed, each refresh button still asks for its own widget.
        int otherWidgetId = widgets.createWidget(TransitNowAppWidgetProvider.class, R.layout.widget_layout_light);
        // Clicking each widget's refresh button must leave a last broadcast carrying only that
        // widget's id. For example, the second click must send {otherWidgetId}, not both ids.
        for (int id : new int[] {widgetId, otherWidgetId}) {
            widgets.getViewFor(id).findViewById(R.id.widget_refresh_button).performClick();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            assertArrayEquals(new int[] {id}, sent.get(sent.size() - 1).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        }
    }

    @Test
    public void rowsShowFavouriteStopsWithPredictions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PROPERTY_AGENCY_TAG", "ttc").putInt("PROPERTY_NEXTBUS_REALM_VERSION", 1).commit();
        toggleFavourite(app, "504", "3089");

        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(WidgetRemoteViewsService.class).create().get()
                .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        // Rows are counted only after onDataSetChanged, the call in which a RemoteViewsFactory
        // loads its data.
        rows.onDataSetChanged();
        assertEquals(1, rows.getCount());
        // apply inflates the row's RemoteViews into a real View under a throwaway parent so its
        // TextViews can be read.
        View row = rows.getViewAt(0).apply(app, new FrameLayout(app));
        String stop = ((TextView) row.findViewById(R.id.stop_title)).getText().toString();
        String predictions = ((TextView) row.findViewById(R.id.predictions)).getText().toString();
        assertTrue(stop.contains("Spadina"));
        // (?s) lets the dot cross line breaks, so multi-line text such as "3 min\n12 min" passes
        // as long as it holds any digit.
        assertTrue(predictions.matches("(?s).*\\d+.*"));
    }
}
