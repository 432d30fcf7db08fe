/*
 * Carries the computed text and severity value for one prediction notification: a short title
 * line, a longer second page, a text line for a wearable and a severity number used for the
 * background. All four values are set in the constructor and read back through package-private
 * getters.
 */
package com.evtania.transitnow.service.predictions.ui;

class PredictionNotificationContent {
    private String contentTitle;
    private String secondPageContent;
    /**
     * Zero when there are no predictions or when they are shown as clock times rather than minutes
     * remaining.
     */
    private int backgroundSeverityConstant;
    private String wearContentText;

    PredictionNotificationContent(String contentTitle, String secondPageContent,
                                  int backgroundSeverityConstant, String wearContentText) {
        this.contentTitle = contentTitle;
        this.secondPageContent = secondPageContent;
        this.backgroundSeverityConstant = backgroundSeverityConstant;
        this.wearContentText = wearContentText;
    }

    int getBackgroundSeverityConstant() {
        return backgroundSeverityConstant;
    }

    String getContentTitle() {
        return contentTitle;
    }

    String getSecondPageContent() {
        return secondPageContent;
    }

    String getWearContentText() {
        return wearContentText;
    }
}
