package com.evtania.transitnow.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtania.transitnow.R;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.frankdu.dagger.Injector;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.service.datasync.DataSyncAlarmManager;
import com.evtania.transitnow.service.datasync.boot.BootReceiver;
import com.evtania.transitnow.widget.WidgetAlarmManager;

/**
 * Error screen for a broken install: the Application is not the app's own, so nothing can be
 * injected. It stops the recurring alarms and the boot receiver, which would only crash again, and
 * offers to reinstall from the store.
 */
public class ClassCastExceptionActivity extends Activity {

    /**
     * True when alarms are remotely switched off, or when this install is broken.
     */
    public static boolean areAlarmsAndBootReceiverDisabled(Context context, RemoteAppConfig remoteAppConfig) {
        return remoteAppConfig.isAlarmsDisabled() || !(context.getApplicationContext() instanceof Injector);
    }

    public static void cancelRecurringAlarmsAndDisableBootReceiver(Context context) {
        DataSyncAlarmManager.stopAlarm(context);
        WidgetAlarmManager.stopAlarm(context);
        BootReceiver.setEnabled(false, context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelRecurringAlarmsAndDisableBootReceiver(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText(R.string.class_cast_exception_message);
        message.setGravity(Gravity.CENTER);
        Button reinstall = new Button(this);
        reinstall.setText(R.string.class_cast_exception_reinstall);
        reinstall.setOnClickListener(v -> ActivityNavigator.goToPlayStore(this));
        layout.addView(message);
        layout.addView(reinstall);
        setContentView(layout);
    }
}
