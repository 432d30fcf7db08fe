/*
 * Names the push topics the app uses and subscribes to them or unsubscribes from them. Subscribe
 * calls use the bare topic name. getAllDataSyncTopics returns the "/topics/"-prefixed form, which
 * PushFirebaseMessagingService compares with each message's sender.
 */
package com.evtania.transitnow.service.pushNotifications;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class PushNotificationSubscriptions {
    static final String FCM_TOPIC_ALERTS_TTC_SUBWAY = "alerts-ttc-subway";
    private static final String TOPICS_PREFIX = "/topics/";
    /**
     * Only "ttc" is listed, so toggleDeltaSyncSubscription ignores every other agency and
     * getAllDataSyncTopics returns a single topic.
     */
    private static ArrayList<String> AGENCIES_WITH_DATA_SYNC = new ArrayList<String>(Collections.singletonList("ttc"));

    public static void enableSubwayNotifications(boolean enable) {
        FirebaseMessaging fcm = FirebaseMessaging.getInstance();
        if (enable) {
            fcm.subscribeToTopic(FCM_TOPIC_ALERTS_TTC_SUBWAY);
        } else {
            fcm.unsubscribeFromTopic(FCM_TOPIC_ALERTS_TTC_SUBWAY);
        }
    }

    /**
     * Builds a new set on each call; with the current list it is {"/topics/data-sync-ttc"}.
     */
    public static Set<String> getAllDataSyncTopics() {
        Set<String> topics = new HashSet<>();
        for (String agency : AGENCIES_WITH_DATA_SYNC) {
            topics.add(TOPICS_PREFIX + getFcmTopicDataSync(agency));
        }
        return topics;
    }

    private static String getFcmTopicDataSync(String agency) {
        return String.format("data-sync-%s", agency);
    }

    /**
     * A blank or unlisted agency returns without any subscription change.
     */
    public static void toggleDeltaSyncSubscription(String agency, boolean subscribe) {
        if (StringUtils.isBlank(agency)) return;
        if (!AGENCIES_WITH_DATA_SYNC.contains(agency)) return;
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(getFcmTopicDataSync(agency));
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getFcmTopicDataSync(agency));
        }
    }
}
