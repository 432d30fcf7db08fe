package com.evtania.transitnow.widget;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtania.transitnow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** B3: placing the home-screen widget builds its stop list and arms its refresh alarm. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void placedWidgetShowsItsListAndSchedulesRefreshes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = widgets.createWidget(TransitNowAppWidgetProvider.class, R.layout.widget_layout_light);

        View widget = widgets.getViewFor(widgetId);
        assertNotNull(widget.findViewById(R.id.widget_list_view));
        boolean refreshArmed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            refreshArmed |= fired.getComponent() != null && fired.getComponent().getClassName().equals(TransitNowAppWidgetProvider.class.getName());
        }
        assertTrue(refreshArmed);
    }
}
