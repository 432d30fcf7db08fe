/*
 * Lets feed messages and alerts be mixed in one list. getId and getHref may return null, as
 * Message does for both.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertPriority;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;

/**
 * A message shown with a stop's predictions: a feed message or an alert. Implementations return
 * the text from toString too, since lists of messages are joined with it.
 */
public interface PredictionMessage {
    String getId();

    String getText();

    String getHref();

    AlertType getAlertType();

    AlertPriority getPriority();
}
