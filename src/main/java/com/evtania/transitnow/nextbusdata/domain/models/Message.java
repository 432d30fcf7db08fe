/*
 * Adapts one feed message to the PredictionMessage shape it shares with alerts, so both can be
 * listed together; its type is always NEXTBUS_MESSAGE.
 */
package com.evtania.transitnow.nextbusdata.domain.models;

import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertPriority;
import com.evtania.transitnow.firebase.database.alerts.models.v1.AlertType;

/**
 * A message from the NextBus predictions feed. It has no id and no link.
 */
public class Message implements PredictionMessage {
    private final String text;
    private final String priority;

    public Message(String text, String priority) {
        this.text = text;
        this.priority = priority;
    }

    @Override
    public String getId() {
        // Predictions.alreadyHasSomeAlert tells feed messages apart by their class, not by this
        // null id.
        return null;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getHref() {
        return null;
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.NEXTBUS_MESSAGE;
    }

    /**
     * The feed's "High", in any case, gives HIGH; any other or missing priority gives LOW.
     */
    @Override
    public AlertPriority getPriority() {
        // Calling equalsIgnoreCase on the literal keeps a null priority from throwing. For
        // example, "HIGH" gives HIGH, while "Normal" or null give LOW.
        if ("high".equalsIgnoreCase(priority)) {
            return AlertPriority.HIGH;
        }
        return AlertPriority.LOW;
    }

    @Override
    public String toString() {
        // A null text gives null here too.
        return text;
    }
}
