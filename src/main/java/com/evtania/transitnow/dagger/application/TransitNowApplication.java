package com.evtania.transitnow.dagger.application;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.config.RemoteAppConfig;
import com.evtania.transitnow.firebase.crash.CrashReporter;
import com.evtania.transitnow.frankdu.dagger.DaggerApplication;
import com.evtania.transitnow.service.datasync.DataSyncAlarmManager;
import com.evtania.transitnow.util.NotificationUtil;
import com.evtania.transitnow.util.SystemInfo;

import io.realm.Realm;

import java.util.Collections;
import java.util.List;

public class TransitNowApplication extends DaggerApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex needs the base context attached first, so this must follow super.
		MultiDex.install(this);
	}

	@Override
	protected List<Object> getAppModules() {
		// The root graph is built from this one module; service graphs extend it.
		return Collections.singletonList(new TransitNowScopeModule());
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Realm must be initialised before any injected object opens a Realm.
		Realm.init(this);

		// Channels must exist before any background job posts a notification.
		NotificationUtil.createNotificationChannels(this);

		SystemInfo.trackOnlineError(this);

		// check if the device is online:
		SystemInfo.updateOnlineStatus(this);

		// Ad and analytics setup failures are reported instead of aborting application startup.
		try {
			// admob initialization:
			MobileAds.initialize(getApplicationContext());

			// Start the Google Analytics Tracker
			GoogleAnalyticsHelper.initialize(getApplicationContext());

			// Arms the nightly data sync if not armed yet; each sync run and boot re-arm it.
			new DataSyncAlarmManager(this, new RemoteAppConfig()).setNightlyAlarmForDataSync(false);
		}
		catch (Exception e) {
			CrashReporter.report(e);
		}
	}
}
