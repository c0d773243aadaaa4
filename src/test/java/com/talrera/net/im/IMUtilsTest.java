/*
 * Each test either feeds a literal stanza to IMUtils.parseXml or feeds a filled bean to
 * IMUtils.toXml. It then compares the result field by field or as exact text. Reading covers two
 * bean shapes: one where the query's children land directly on the iq bean, and one that keeps
 * them on a nested query object.
 */
package com.talrera.net.im;

import com.talrera.bean.im.Message;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.module.wawajiLive.GameStartQuery;
import com.talrera.module.wawajiLive.GameStartSendIq;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The IM channel's stanza mapping (IMUtils): how stanzas are read into the beans and written from them. */
public class IMUtilsTest {

    @Test
    public void aQueryIsReadIntoABeanWithoutAQueryField() {
        // Both the hit element's attributes and its child element land on the nested hit bean, and
        // ret="1" is expected to read as boolean true.
        GameResultIq iq = IMUtils.parseXml("<iq type=\"set\" roomid=\"1001\"><query xmlns=\"jabber:iq:doll:gameResult\">"
                + "<flow>f-9</flow><hit userid=\"10003\" ret=\"1\" nick=\"抓娃娃\"><dollname>招财小熊</dollname></hit>"
                + "</query></iq>", GameResultIq.class);
        assertEquals("f-9", iq.flow);
        assertEquals("10003", iq.hit.userid);
        assertTrue(iq.hit.ret);
        assertEquals("招财小熊", iq.hit.dollname);
    }

    @Test
    public void aQueryFieldIsReadAsItsOwnBean() {
        RoomReserveIq iq = IMUtils.parseXml("<iq roomid=\"1002\"><query xmlns=\"jabber:iq:doll:roomReserve\">"
                + "<reserveCount>3</reserveCount><userid>10003</userid></query></iq>", RoomReserveIq.class);
        assertEquals("1002", iq.roomid);
        assertEquals(3, iq.query.reserveCount);
        assertEquals("10003", iq.query.userid);
    }

    @Test
    public void textThatIsNotXmlGivesNoBean() {
        // Input that is not XML gives null rather than an exception, so callers must check the
        // result.
        assertNull(IMUtils.parseXml("kick", GameResultIq.class));
    }

    @Test
    public void addressingFieldsAreAttributesAndUnsetFieldsAreLeftOut() {
        GameStartSendIq iq = new GameStartSendIq();
        iq.id = "a1b2c3d4";
        iq.type = "set";
        iq.from = "10003@mk";
        iq.to = "m1001@doll";
        iq.roomid = "1001";
        iq.query = new GameStartQuery();
        iq.query.xmlns = "jabber:iq:doll:gameStart";
        iq.query.req = "StartNew";
        // The expected text fixes the attribute order as id, type, from, to, roomid. Fields left
        // unset on the bean produce no attribute, and xmlns is written as an attribute of query.
        assertEquals("<iq id=\"a1b2c3d4\" type=\"set\" from=\"10003@mk\" to=\"m1001@doll\" roomid=\"1001\">"
                + "<query xmlns=\"jabber:iq:doll:gameStart\"><req>StartNew</req></query></iq>", IMUtils.toXml(iq));
    }

    @Test
    public void aChatMessageIsAMessageStanzaWithItsTextEscaped() {
        Message m = new Message();
        m.type = "groupchat";
        m.to = "live_route.mk";
        m.body = "<b>&";
        // The attributes come out as to then type, the reverse of the order they were set. The
        // body's angle brackets and ampersand are escaped as entities.
        assertEquals("<message to=\"live_route.mk\" type=\"groupchat\"><body>&lt;b&gt;&amp;</body></message>", IMUtils.toXml(m));
    }
}
