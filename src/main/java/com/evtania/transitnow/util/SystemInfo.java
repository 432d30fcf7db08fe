/*
 * Answers whether the device is online through several checks that share static state.
 * updateOnlineStatus stores the connectivity manager's answer in internetEnabledCached, and
 * canPingServer records the result of a TCP connect to port 53 of PING_HOST in
 * hadSuccessfulPingServer. isOrWasOnline combines both values with time limits, and isOnlineNow
 * falls back to it when the active network is BLOCKED. getNetworkStatus reads network capabilities
 * on API 23 and later and otherwise uses isOnlineNow. Instance methods use the constructor's
 * context to read screen, power and Wi-Fi state.
 */
package com.evtania.transitnow.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.evtania.transitnow.firebase.analytics.GoogleAnalyticsHelper;
import com.evtania.transitnow.firebase.crash.CrashReporter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SystemInfo {

	private static final String TAG = "SystemInfo";

	/**
	 * Starts true, so isOrWasOnline reports online until updateOnlineStatus first runs; only
	 * updateOnlineStatus rewrites it.
	 */
	private static boolean internetEnabledCached = true;
	private static long internetEnabledCachedTimestamp = 0;

	private final Context context;
	private final ConnectivityManager connManager;

	/**
	 * Set by canPingServer and setInternetEnabledCachedOverridden; isOrWasOnline counts it only
	 * within five minutes of hadSuccessfulPingServerTimestamp.
	 */
	private static boolean hadSuccessfulPingServer = false;
	/** The server pinged for reachability; the system property points it elsewhere (tests: this machine). */
	private static final String PING_HOST = System.getProperty("transitnow.ping.host", "8.8.8.8");
	private static long hadSuccessfulPingServerTimestamp = 0;

	public SystemInfo(Context context) {
		this.context = context;
		connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Ping test to check if we have internet. NOTE: This has the side effect of setting
	 * hadSuccessfulPingServer to the result of the test.
	 */
	public static boolean canPingServer() {
		boolean works;
		// Blocks the calling thread for up to 1500 ms while the connect waits; a refused or
		// timed-out connect raises IOException and simply means offline.
		try {
			Socket soc = new Socket();
			soc.connect(new InetSocketAddress(PING_HOST, 53), 1500);
			soc.close();
			works = true;
		} catch (IOException e) {
			works = false;
		} catch (Exception e) {
			// Other exceptions and errors are reported but still count as offline.
			CrashReporter.report(e);
			works = false;
		} catch (Error e) {
			CrashReporter.report(e);
			works = false;
		}

		// A false result also turns off the five-minute shortcut in isOrWasOnline.
		setInternetEnabledCachedOverridden(works);
		return works;
	}

	public static NetworkCapabilities getNetworkCapabilities(Context context) {
		if (context == null) {
			return null;
		}

		ConnectivityManager connMgr = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connMgr == null) {
			return null;
		}

		try {
			// Below API 23 there is no getActiveNetwork, so null is returned there as for a
			// missing context or service.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Network network = connMgr.getActiveNetwork();
				return connMgr.getNetworkCapabilities(network);
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}

	public static NetworkStatus getNetworkStatus(Context context) {
		if (context == null) {
			return NetworkStatus.UNKNOWN_OR_ERROR;
		}
		try {
			// Below API 23 the answer comes from isOnlineNow, so only ONLINE or OFFLINE can result
			// there unless something throws.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if (isOnlineNow(context)) {
					// This doesn't actually mean this is validated
					// But I don't have any other way to check at this point.
					return NetworkStatus.ONLINE;
				} else {
					return NetworkStatus.OFFLINE;
				}
			}

			NetworkCapabilities capabilities = getNetworkCapabilities(context);

			// INTERNET plus VALIDATED gives ONLINE_VALIDATED, INTERNET alone gives ONLINE, and
			// neither gives OFFLINE; null capabilities give UNKNOWN_OR_ERROR.
			if (capabilities != null) {
				if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
						&& capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
					return NetworkStatus.ONLINE_VALIDATED;
				} else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
					return NetworkStatus.ONLINE;
				} else {
					return NetworkStatus.OFFLINE;
				}
			} else {
				return NetworkStatus.UNKNOWN_OR_ERROR;
			}
		} catch (Exception e) {
			return NetworkStatus.UNKNOWN_OR_ERROR;
		}
	}

	@SuppressWarnings("MissingPermission")
	public static boolean isOnlineNow(Context context) {
		// A null context counts as online here, while isOnlineNowNew returns false for it.
		if (context == null) {
			return true;
		}

		ConnectivityManager connMgr = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connMgr == null) {
			return false;
		}

		if (connMgr.getActiveNetworkInfo() == null) {
			return false;
		}

		try {
			NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
			if (activeNetwork != null) {
				if (activeNetwork.isConnectedOrConnecting()) {
					return true;
				} else {
					// Only a BLOCKED network defers to isOrWasOnline, so a recent successful ping
					// or a cached online state can still report online; every other disconnected
					// state falls through to false.
					NetworkInfo.DetailedState state = activeNetwork.getDetailedState();
					if (state != null) {
						LogUtil.logMessage(context, "updateOnlineStatus", "Network detailed state: " + state.name());
						if (state == NetworkInfo.DetailedState.BLOCKED) {
							return SystemInfo.isOrWasOnline();
						}
					}
				}
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		}
		return false;
	}

	@SuppressWarnings("MissingPermission")
	private static boolean isOnlineNowNew(Context context) {
		if (context == null) {
			return false;
		}

		try {
			ConnectivityManager connMgr = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connMgr == null) {
				return false;
			}
			if (Build.VERSION.SDK_INT >= 23) {
				Network n = connMgr.getActiveNetwork();
				if (n == null) {
					return false;
				}
				NetworkCapabilities nc = connMgr.getNetworkCapabilities(n);
				if (nc == null) {
					return false;
				} else {
					return nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
				}
			} else {
				NetworkInfo[] networkInfos = connMgr.getAllNetworkInfo();
				for (NetworkInfo tempNetworkInfo : networkInfos) {
					if (tempNetworkInfo.isConnectedOrConnecting()) {
						return true;
					}
				}
				return false;
			}
		} catch (Exception e) {
			CrashReporter.report(e);
		} catch (Error e) {
			CrashReporter.report(e);
		}
		return false;
	}

	public static boolean isOnlineOrOnlineValidated(Context context) {
		NetworkStatus networkStatus = SystemInfo.getNetworkStatus(context);

		boolean online;
		// An unknown status falls back to the NetworkInfo check instead of assuming offline.
		if (networkStatus == NetworkStatus.UNKNOWN_OR_ERROR) {
			online = SystemInfo.isOnlineNow(context);
		} else {
			online = networkStatus == NetworkStatus.ONLINE_VALIDATED || networkStatus == NetworkStatus.ONLINE;
		}
		return online;
	}

	public static boolean isOrWasOnline() {
		// A ping that succeeded 299,999 ms ago still returns true; at 300,000 ms the check falls
		// through to the cached status.
		if (hadSuccessfulPingServer) {
			if (System.currentTimeMillis() - hadSuccessfulPingServerTimestamp < 1000 * 60 * 5) {
				Logg.d(TAG, "hadSuccessfulPingServer -> online is true");
				return true;
			}
		}

		boolean online;
		// A cached offline value older than 3,600,000 ms is treated as online, while a cached
		// online value never expires. For example, offline cached 61 minutes ago gives true, but
		// 30 minutes ago gives false.
		if (!internetEnabledCached && System.currentTimeMillis() - internetEnabledCachedTimestamp > 1000 * 60 * 60) {
			// The cached offline state is over an hour old
			Logg.d(TAG, "Offline state is stale, let's assume the user is online now.");
			online = true;
		} else {
			online = internetEnabledCached;
		}
		return online;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown name, which becomes false;
	 * GET_ACTIVITIES only widens what is fetched.
	 */
	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Despite its name, this writes the ping fields rather than internetEnabledCached, and it
	 * stamps the current time for both true and false.
	 */
	public static void setInternetEnabledCachedOverridden(boolean newValue) {
		hadSuccessfulPingServer = newValue;
		hadSuccessfulPingServerTimestamp = System.currentTimeMillis();
	}

	/**
	 * Fires the analytics event whenever isOnlineNow and isOnlineNowNew disagree, for example on a
	 * null context (true against false) or a connected Ethernet network on API 23 and later.
	 */
	public static void trackOnlineError(Context context) {
		// This method seeks to find a minor problem where the
		// device can have internet access, but doesn't think it does.
		boolean oldMethod = isOnlineNow(context);
		boolean newMethod = isOnlineNowNew(context);

		if (oldMethod != newMethod) {
			GoogleAnalyticsHelper.trackEvent("online_detection_error_r1");
		}
	}

	@SuppressWarnings("deprecation")
	public static void updateOnlineStatus(Context context) {
		internetEnabledCached = isOnlineNow(context);
		// The timestamp lets isOrWasOnline age out an offline result after an hour.
		internetEnabledCachedTimestamp = System.currentTimeMillis();
		if (!internetEnabledCached) {
			LogUtil.logMessage(context, "updateOnlineStatus", "updateOnlineStatus: " + String.valueOf(internetEnabledCached));
		}
		Logg.d(TAG, "isConnectedOrConnecting(): " + internetEnabledCached);
	}

	public static Handler updateOnlineStatusDelayed(Context context) {
		// The application context keeps the delayed callback from holding an activity. The update
		// runs on the main looper after 2000 ms. The returned Handler carries only this callback,
		// so calling removeCallbacksAndMessages(null) on it cancels the update.
		final Context appContext = context.getApplicationContext();
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			public void run() {
				updateOnlineStatus(appContext);
			}
		}, 2000);
		return handler;
	}

	public boolean isScreenOn(){
		DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		// Any display not in STATE_OFF counts, so a dozing display or any secondary display makes
		// this true.
		for (Display display : dm.getDisplays()) {
			if (display.getState() != Display.STATE_OFF) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This checks to see if the user is connected to a power source (AC or USB). It uses an intent to get the information
	 *
	 * @return true if the user is plugged in
	 */
	public boolean isConnectedToPower() {
		// Passing a null receiver just returns the sticky ACTION_BATTERY_CHANGED intent without
		// registering a listener.
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (intent != null) {
			// A missing extra gives -1 and therefore false; wireless charging also gives false
			// because only AC and USB are checked.
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
		} else {
			return false;
		}
	}

	/**
	 * Gets the state of Wifi
	 *
	 * @return true if connected to Wi-Fi
	 */
	public boolean isWifiEnabled(){
		// Requires an actual Wi-Fi connection, not just Wi-Fi being switched on.
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mWifi != null && mWifi.isConnected());
	}
}
