/*
 * Checks the subway station screen as reached from the stop picker's subway step, and the subway
 * map screen reached from the main drawer. openStation asks ActivityNavigator to go to a station
 * from a bare host activity, checks that SubwayStationInfoActivity is the screen started, builds
 * it from that intent and returns its text. The timed test moves TransitServer's clock with an
 * offset, and the @After step sets it back to zero so other tests see real time.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtania.transitnow.R;
import com.evtania.transitnow.activity.stops.PhoneAppStartTest;
import com.evtania.transitnow.activity.stops.StopsActivity;
import com.evtania.transitnow.activity.subwaymap.SubwayMapActivity;
import com.evtania.transitnow.navigation.ActivityNavigator;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;
import com.google.android.material.navigation.NavigationView;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import transitserver.TransitServer;

/** A station picked in the stop picker's subway step shows first and last trains per platform and live minutes; the subway map. */
@RunWith(RobolectricTestRunner.class)
public class SubwayStationInfoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TransitServer.start();
    }

    /**
     * The station is passed as a STOP-type picker item built from the name and id; the text is
     * also printed so a failed match can be read in the test output.
     */
    private static String openStation(String name, String id) throws Exception {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.goToSubwayScheduleActivity(new GenericPickerListItem(name, id, GenericPickerListItem.PickedType.STOP), picker);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SubwayStationInfoActivity.class.getName(), next.getComponent().getClassName());
        SubwayStationInfoActivity station = Robolectric.buildActivity(SubwayStationInfoActivity.class, next).setup().get();
        PhoneAppStartTest.idle();
        String text = PhoneAppStartTest.text(station.getWindow().getDecorView());
        System.out.println(text);
        return text;
    }

    @After
    public void resetServerClock() {
        // Resets the offset after every test, whether it passed or failed.
        TransitServer.setClockOffsetForTest(0);
    }

    @Test
    public void stationShowsFirstAndLastTrainsPerPlatformAndLineWithLiveMinutes() throws Exception {
        // The server runs subway 6:00-1:30 Toronto time: at noon there it reports trains, so live minutes show.
        long noon = ZonedDateTime.now(ZoneId.of("America/Toronto")).withHour(12).toInstant().toEpochMilli();
        TransitServer.setClockOffsetForTest(noon - System.currentTimeMillis());
        String text = openStation("Bloor-Yonge", "BLY");
        assertTrue(text.contains("Yonge-University") && text.contains("Bloor-Danforth"));
        // (?s) lets the dots match line breaks. "First South" must be followed on the next line by
        // a time in the 6 am hour, and "Last West" by a time in the 1 am hour.
        assertTrue(text.matches("(?s).*First South\\n6:\\d\\d am\\n.*Last West\\n1:\\d\\d am\\n.*"));
        // The Southbound-to-Union line must be followed directly by a line starting with a number
        // of minutes, which the server reports only while it runs trains.
        assertTrue(text.matches("(?s).*Southbound to Union\\n\\d+ min.*"));
    }

    @Test
    public void stationWhosePageCannotBeReadPointsToTheSource() throws Exception {
        String text = openStation("Spadina", "SPA");
        // The exact fallback wording is expected, including where to find the Spadina schedule
        // instead.
        assertTrue(text.contains("Unable to read the schedule for this station. Please try again later, or see http://www.ttc.ca/Subway/Stations/Spadina/station.jsp"));
    }

    /** The main screen's drawer opens the subway map screen, which shows its title. */
    @Test
    public void subwayMapStarts() throws Exception {
        StopsActivity main = PhoneAppStartTest.startWithTtc(true).get();
        ((NavigationView) main.findViewById(R.id.nav_view_menu)).getMenu().performIdentifierAction(R.id.nav_item_subway_map, 0);
        SubwayMapActivity map = Robolectric.buildActivity(SubwayMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(PhoneAppStartTest.text(map.getWindow().getDecorView()).contains(map.getString(R.string.subway_map_title)));
    }
}
