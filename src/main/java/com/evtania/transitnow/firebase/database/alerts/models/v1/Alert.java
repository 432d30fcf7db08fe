/*
 * Alert node read from Firebase Realtime Database, which fills the public fields or setters;
 * @IgnoreExtraProperties lets a node carry keys that have no matching field. Priority and type are
 * stored as plain strings and are turned into AlertPriority and AlertType only when read. An
 * unknown value in the database therefore falls back to a default instead of failing
 * deserialization.
 */
package com.evtania.transitnow.firebase.database.alerts.models.v1;

import com.google.firebase.database.IgnoreExtraProperties;
import com.evtania.transitnow.nextbusdata.domain.models.PredictionMessage;

import java.util.List;

import javax.annotation.Nullable;

@IgnoreExtraProperties
public class Alert implements PredictionMessage {

	public List<String> alertable_tags;
	public String href;
	public String id;
	public String message;
	public String priority;
	@Nullable
	public String hash_frequent;

	public long start_date;
	public long end_date;
	public String readable_end_date;
	@Deprecated
	public String readable_start_date;
	public String type;

	/**
	 * valueOf matches the exact constant name, so a lowercase "diversion" or a missing type both
	 * yield ALERT.
	 */
	@Override
	public AlertType getAlertType() {
		if (type == null) {
			return AlertType.ALERT;
		}
		try {
			return AlertType.valueOf(type);
		} catch (IllegalArgumentException ex) {
			return AlertType.ALERT;
		}
	}

	public List<String> getAlertableTags() {
		return alertable_tags;
	}

	@Override
	public String getHref() {
		return href;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * A null or unmatched name defaults to HIGH; for example "LOW " with a trailing space is not a
	 * constant and also yields HIGH.
	 */
	@Override
	public AlertPriority getPriority() {
		if (priority == null) {
			return AlertPriority.HIGH;
		}
		try {
			return AlertPriority.valueOf(priority);
		} catch (IllegalArgumentException ex) {
			return AlertPriority.HIGH;
		}
	}

	@Deprecated
	public String getReadableStartDate() {
		return readable_start_date;
	}

	public long getStartDate() {
		return start_date;
	}

	@Override
	public String getText() {
		return message;
	}

	public void setAlertableTags(List<String> alertable_tags) {
		this.alertable_tags = alertable_tags;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return message;
	}

}
