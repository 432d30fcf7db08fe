package com.evtania.transitnow.activity.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.CheckBoxPreference;

import com.evtania.transitnow.config.AppConfig;
import com.evtania.transitnow.config.PreferenceAccess;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G1, G4: the settings screen, and the TTC-only subway push-alert switch that changes the topic subscription. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity openSettingsFor(String agencyTag) {
        Application app = RuntimeEnvironment.getApplication();
        new AppConfig(new PreferenceAccess(app)).updateAgencyTag(agencyTag);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    @SuppressWarnings("deprecation")
    public void subwayPushSwitchSubscribesToTheSubwayAlertsTopic() {
        SettingsActivity settings = openSettingsFor("ttc");
        CheckBoxPreference subwayPush = (CheckBoxPreference) settings.findPreference(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED);
        subwayPush.setChecked(true);
        subwayPush.getOnPreferenceClickListener().onPreferenceClick(subwayPush);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("alerts-ttc-subway"));

        subwayPush.setChecked(false);
        subwayPush.getOnPreferenceClickListener().onPreferenceClick(subwayPush);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("alerts-ttc-subway"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void subwayPushIsOfferedOnlyForTheTtc() {
        SettingsActivity settings = openSettingsFor("sf-muni");
        assertNotNull(settings.findPreference(SettingsActivity.PREF_KEY_CHANGE_AGENCY));
        assertNull(settings.findPreference(SettingsActivity.PREF_KEY_SUBWAY_PUSH_NOTIFICATIONS_ENABLED));
    }
}
