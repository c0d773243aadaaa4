/*
 * Checks that IMClient.dispatch turns raw stanza text into events on the default EventBus. The
 * test registers itself as a subscriber and collects the events in arrival order. It reads them
 * straight after the dispatch calls, with no wait.
 */
package com.talrera.net.im;

import com.talrera.LentilTestRunner;
import com.talrera.bean.ConflictInfo;
import com.talrera.bean.live.RoomReserveIq;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** How the IM client routes what it reads to the app's event types. */
@RunWith(LentilTestRunner.class)
public class IMClientTest {
    /**
     * Filled only by the two onEvent methods below, so its order is the order of delivery.
     */
    private final List<Object> events = new ArrayList<>();

    public void onEvent(RoomReserveIq iq) {
        events.add(iq);
    }

    public void onEvent(ConflictInfo info) {
        events.add(info);
    }

    @After
    public void unregister() {
        // Unregistering after every test keeps this instance from receiving events that later
        // tests post on the shared default bus.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anIqGoesByTheLastPartOfItsQueryNamespaceAndAnyOtherStanzaByItsName() {
        EventBus.getDefault().register(this);
        IMClient.dispatch("<iq type=\"set\" roomid=\"1002\"><query xmlns=\"jabber:iq:doll:roomReserve\"><reserveCount>2</reserveCount></query></iq>");
        IMClient.dispatch("<conflict type=\"10\"/>");
        // An iq with no query element is expected to post nothing, which is why only two events
        // are counted.
        IMClient.dispatch("<iq id=\"a1\" type=\"result\"/>");
        assertEquals(2, events.size());
        assertEquals(2, ((RoomReserveIq) events.get(0)).query.reserveCount);
        assertTrue(events.get(1) instanceof ConflictInfo);
        // The type attribute 10 is expected to be read as ConflictInfo.AccountForbid.
        assertEquals(ConflictInfo.AccountForbid, ((ConflictInfo) events.get(1)).Type);
    }
}
