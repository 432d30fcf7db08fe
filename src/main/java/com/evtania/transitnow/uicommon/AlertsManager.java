/*
 * Keeps the latest fetched alerts and derives from them a route-tag lookup and a set of urgent
 * alerts. updateAlerts is the only method that fills these; the readers return a route's own
 * alert, falling back to the first global FIXED_NB_DARK alert. Freshness is judged per agency:
 * areAlertsStale compares the time of the last accepted update with an agency limit. The
 * in-progress flag is only stored here and set by the caller, which decides when to fetch.
 */
package com.evtania.transitnow.uicommon;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.favourites.Favourite;
import com.evtania.transitnow.favourites.FavouritesManager;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alert;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertPriority;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;
import com.evtania.transitnow.firebase.database.alerts.models.v1.Alerts;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class AlertsManager {

	private final AppConfig appConfig;
	private final FavouritesManager favouritesManager;

	/**
	 * Only changed through setAlertsFetchInProgress; nothing in this class sets it on its own.
	 */
	private boolean alertsFetchInProgress = false;

	/**
	 * Both collections are cleared and rebuilt on each accepted update.
	 */
	private final Set<Alert> urgentAlerts = new HashSet<>();
	private final Map<String, PredictionMessage> alertableTagToMessage = new HashMap<>();

	private long alertsLastUpdated;
	private Alerts alerts;

	/**
	 * Built once from the favourites' route tags on the first accepted update and never reset, so
	 * favourites changed later are not reflected here.
	 */
	private Set<String> cachedCriticalAlertableTags;

	/**
	 * Default 360000 ms; "mbta" gets 600000 ms and "ttc" 180000 ms, and any other agency tag falls
	 * back to the default.
	 */
	private static final long MAX_ALERTS_DURATION_MS_DEFAULT = 6 * 60 * 1000; // 6 mins
	private static final Map<String, Long> AGENCY_MAX_ALERTS_DURATION_MAP;
	static {
		Map<String, Long> alertDurationMap = new HashMap<>();
		alertDurationMap.put("mbta", (long) (10 * 60 * 1000));
		alertDurationMap.put("ttc", (long) (3 * 60 * 1000));
		AGENCY_MAX_ALERTS_DURATION_MAP = Collections.unmodifiableMap(alertDurationMap);
	}

	public AlertsManager(final FavouritesManager favouritesManager,
	                     final AppConfig appConfig) {
		this.favouritesManager = favouritesManager;
		this.appConfig = appConfig;
	}

	private Set<String> getCachedUserCriticalAlertableTags() {
		// Cache instead of querying the favourites every time
		if (cachedCriticalAlertableTags == null) {
			List<Favourite> favouriteObjects = favouritesManager.getFavouriteObjects();
			cachedCriticalAlertableTags = new HashSet<>(favouriteObjects.size());
			for (Favourite favourite : favouriteObjects) {
				cachedCriticalAlertableTags.add(favourite.getRouteTag());
			}
		}
		return cachedCriticalAlertableTags;
	}

	private long getMaxAlertsDurationMs() {
		Long maxAlertsDurationMs = AGENCY_MAX_ALERTS_DURATION_MAP.get(appConfig.getAgencyTag());

		if (maxAlertsDurationMs == null) {
			maxAlertsDurationMs = MAX_ALERTS_DURATION_MS_DEFAULT;
		}

		return maxAlertsDurationMs;
	}

	public boolean alertsFetchInProgress() {
		return this.alertsFetchInProgress;
	}

	/**
	 * Stale when nothing has been stored, the list is null, or the age exceeds the agency limit,
	 * e.g. for "ttc" an update 200000 ms ago is stale because 200000 > 180000.
	 */
	public boolean areAlertsStale() {
		return alerts == null || alerts.getAlerts() == null ||
				(System.currentTimeMillis() - alertsLastUpdated) > getMaxAlertsDurationMs();
	}

	/**
	 * Only drops the stored Alerts; the urgent set and route map keep their last contents, so
	 * route lookups can still return old messages while areAlertsStale reports true.
	 */
	public void clear() {
		alerts = null;
	}

	/**
	 * The route's own alert takes precedence; otherwise the first FIXED_NB_DARK alert is returned,
	 * and null if neither exists.
	 */
	public PredictionMessage getAlert(String routeTag) {
		PredictionMessage message = alertableTagToMessage.get(routeTag);

		if (message != null) {
			return message;
		} else if (alerts != null && alerts.getAlerts() != null) {
			for (Alert alert : alerts.getAlerts()) {
				if (alert.getAlertType() == AlertType.FIXED_NB_DARK) {
					return alert;
				}
			}
		}

		return message;
	}

	public Alerts getAlerts() {
		return alerts;
	}

	/**
	 * Returns zero, one or two messages, global first; the same alert can appear twice if a
	 * FIXED_NB_DARK alert also lists this route tag.
	 */
	public List<PredictionMessage> getAlerts(String routeTag) {
		List<PredictionMessage> messages = new ArrayList<>();

		// add the first global alert
		if (alerts != null && alerts.getAlerts() != null) {
			for (Alert alert : alerts.getAlerts()) {
				if (alert.getAlertType() == AlertType.FIXED_NB_DARK) {
					messages.add(alert);
					break;
				}
			}
		}

		// add alert for current route.
		PredictionMessage message = alertableTagToMessage.get(routeTag);
		if (message != null) {
			messages.add(message);
		}

		return messages;
	}

	@Nullable
	public String getHashFrequentId() {
		return alerts == null ? null : alerts.getFrequentAlertsHashId();
	}

	public Set<Alert> getUrgentAlerts() {
		return urgentAlerts;
	}

	public boolean hasNoAlerts() {
		return alerts == null || alerts.getAlerts() == null || alerts.getAlerts().isEmpty();
	}

	public void setAlertsFetchInProgress(boolean alertsFetchInProgress) {
		this.alertsFetchInProgress = alertsFetchInProgress;
	}

	/**
	 * A null argument or null list is ignored, leaving the previous data and timestamp in place.
	 * When several alerts share a tag the later one in the list overwrites the earlier in the map.
	 * Untagged alerts become urgent only when URGENT; tagged ones also when not a SUBWAY_CLOSURE,
	 * not LOW and the tag belongs to a favourite, e.g. a normal-priority alert on a favourited
	 * route is added.
	 */
	public void updateAlerts(Alerts alerts) {
		if(alerts != null && alerts.getAlerts() != null) {
			Set<String> criticalAlertableTags = getCachedUserCriticalAlertableTags();
			this.alerts = alerts;
			this.alertsLastUpdated = System.currentTimeMillis();
			this.urgentAlerts.clear();
			this.alertableTagToMessage.clear();


			for (Alert alert : this.alerts.getAlerts()) {
				List<String> alertableTags = alert.getAlertableTags();
				if (alertableTags == null) {
					if (alert.getPriority() == AlertPriority.URGENT) {
						urgentAlerts.add(alert);
					}
				} else {
					for (String alertableTag : alertableTags) {
						alertableTagToMessage.put(alertableTag, alert);

						if (alert.getPriority() == AlertPriority.URGENT
								|| (alert.getAlertType() != AlertType.SUBWAY_CLOSURE
								&& alert.getPriority() != AlertPriority.LOW && criticalAlertableTags.contains(alertableTag))) {
							urgentAlerts.add(alert);
						}
					}
				}
			}
		}

	}
}
