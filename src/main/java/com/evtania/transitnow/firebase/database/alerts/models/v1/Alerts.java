/*
 * Plain bean with a no-argument constructor, getters and setters; both fields are null until they
 * are set.
 */
package com.evtania.transitnow.firebase.database.alerts.models.v1;

import java.util.List;

/**
 * The alerts of one fetch, with the frequent-alerts hash they were fetched under.
 */
public class Alerts {

	private List<Alert> alerts;
	private String frequentAlertsHashId;

	public List<Alert> getAlerts() {
		return alerts;
	}

	public void setAlerts(List<Alert> alerts) {
		this.alerts = alerts;
	}

	public String getFrequentAlertsHashId() {
		return frequentAlertsHashId;
	}

	public void setFrequentAlertsHashId(String frequentAlertsHashId) {
		this.frequentAlertsHashId = frequentAlertsHashId;
	}
}
