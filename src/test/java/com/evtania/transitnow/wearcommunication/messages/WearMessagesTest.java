/*
 * Round-trips watch-to-phone messages through the WearAppMessagesToPhone builders and
 * MessageDeserializer. It checks which fields come back as values and which inputs deserialize to
 * null.
 */
package com.evtania.transitnow.wearcommunication.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The watch's notification actions reach the phone as path strings that the phone reads back. */
@RunWith(RobolectricTestRunner.class)
public class WearMessagesTest {

    private final MessageDeserializer deserializer = new MessageDeserializer();

    @Test
    public void timerAndToggleMessagesCarryTheirValuesToThePhone() {
        MessageValues timer = deserializer.deserializeMessageForValues(
                WearAppMessagesToPhone.getMsgTimerToPhone("7", "100", "ttc_7_100", 5));
        assertEquals("7", timer.getRouteTag());
        assertEquals("100", timer.getStopTag());
        assertEquals("ttc_7_100", timer.getStopId());
        assertEquals(Integer.valueOf(5), timer.getMinutesForTimer());

        // A null stop tag and null timer minutes come back as null, not as empty text or zero.
        MessageValues noTimer = deserializer.deserializeMessageForValues(
                WearAppMessagesToPhone.getMsgTimerToPhone("7", null, "ttc_7_100", null));
        assertNull(noTimer.getStopTag());
        assertNull(noTimer.getMinutesForTimer());

        // A hand-written path: the trailing TRUE is read back as the realtime flag.
        MessageValues toggle = deserializer.deserializeMessageForValues("MSG_TOGGLE_FAV_TO_PHONE/7/100/ttc_7_100/TRUE");
        assertTrue(toggle.getIsRealtime());
    }

    @Test
    public void messagesWithoutStopDataAreRejected() {
        assertNull(deserializer.deserializeMessageForValues(WearAppMessagesToPhone.getMsgExitToPhone()));
        // Both the exit message and a path that ends after the stop tag give null rather than
        // partly filled values.
        assertNull(deserializer.deserializeMessageForValues("MSG_PLAY_TO_PHONE/7/100/"));
    }
}
