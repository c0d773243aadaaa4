/*
 * Keeps one live IM socket per process in static state guarded by LOCK, and turns its inbound
 * stanzas into EventBus events. connectSSL(), doConnect() and the retry thread all go through
 * open(). open() authenticates a new Connection synchronously and only then publishes it as
 * sConnection and starts its reader and writer threads. sWanted is checked again under LOCK, so a
 * disconnect() wins over a connect still in progress. Outgoing stanzas go through write() into the
 * Connection's queue, so after authentication only the writer thread touches the output stream.
 * When either thread fails, it closes its Connection, and if that Connection was still current,
 * onConnectionLost() schedules a retry.
 */
package com.talrera.net.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talrera.bean.ConflictInfo;
import com.talrera.bean.RefreshLiveRoomInfoBean;
import com.talrera.bean.im.ChanelIq;
import com.talrera.bean.im.GameResult;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.NoticePlayingUser;
import com.talrera.bean.im.NotificationIq;
import com.talrera.bean.im.Query;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.bean.live.BajiStartNoticeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.OpenResult;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.bean.xml.Version;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.AutoReLogin;
import com.talrera.module.wawajiLive.GameStartSendIq;
import com.talrera.module.wawajiLive.NextUserRecvIq;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import de.greenrobot.event.EventBus;

/**
 * The IM / live-room channel: one TCP connection to AppConfig.IM_HOST:AppConfig.IM_PORT carrying
 * XMPP-like stanzas; TLS or plain as the port says (isTlsPort).
 * <p>
 * After connecting the client sends an auth iq (xmlns jabber:iq:auth with userid, sid, token).
 * Each incoming top-level stanza is parsed by IMUtils into the bean its route names and posted on
 * EventBus. The route is the last ':'-segment of the iq's query xmlns (e.g.
 * jabber:iq:doll:gameResult -> gameResult) or, for any other stanza, its element name; a
 * {@code <message>} is room chat when type="groupchat" and a stored system notice otherwise.
 * A whitespace keep-alive is written every 30 s; a dropped connection is retried every 5 s until
 * disconnect() is called.
 */
public class IMClient {

    private static final String TAG = "IMClient";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Applies only to the TCP connect; after that the socket has no read timeout.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Longest the writer waits on an empty queue; when it times out, a single space is sent.
     */
    private static final long KEEPALIVE_MS = 30000;
    /**
     * Delay before each reconnect attempt; attempts repeat until one succeeds or sWanted turns
     * false.
     */
    private static final long RETRY_MS = 5000;

    /**
     * Maps a route name to the bean classes built from that stanza. Each listed class is filled
     * from the same node and posted, so gameResult yields both a GameResultIq and a GameResult
     * event. The routes message, conflict and version are handled in dispatch() before this table
     * is consulted.
     */
    private static final Map<String, Class<?>[]> ROUTES = new HashMap<>();

    static {
        ROUTES.put("operatDoll", new Class<?>[]{Query.class});
        ROUTES.put("gameStart", new Class<?>[]{GameStartSendIq.class});
        ROUTES.put("gameResult", new Class<?>[]{GameResultIq.class, GameResult.class});
        ROUTES.put("startNotice", new Class<?>[]{StartNoticeIq.class});
        ROUTES.put("gameStatus", new Class<?>[]{GameStatusIq.class});
        ROUTES.put("roomReserve", new Class<?>[]{RoomReserveIq.class});
        ROUTES.put("nextUser", new Class<?>[]{NextUserRecvIq.class});
        ROUTES.put("bajiStart", new Class<?>[]{BajiStartNoticeIq.class});
        ROUTES.put("holdMachine", new Class<?>[]{HoldMachineContent.class});
        ROUTES.put("refreshRoom", new Class<?>[]{RefreshLiveRoomInfoBean.class});
        ROUTES.put("openResult", new Class<?>[]{OpenResult.class});
        ROUTES.put("channel", new Class<?>[]{ChanelIq.class});
        ROUTES.put("receiveBenefits", new Class<?>[]{ReceiveBenefitsIq.class});
        ROUTES.put("notification", new Class<?>[]{NotificationIq.class});
        ROUTES.put("playingUser", new Class<?>[]{NoticePlayingUser.class});
        ROUTES.put("reLogin", new Class<?>[]{AutoReLogin.class});
    }

    /**
     * Guards only the sConnection reference; connecting and closing sockets happen outside it, so
     * a slow connect never blocks write().
     */
    private static final Object LOCK = new Object();
    /**
     * Handler on the main looper, used to post the connection events from the background thread
     * that opened the socket.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The connection whose threads are running and which write() targets; null while disconnected
     * or while a replacement is being opened.
     */
    private static Connection sConnection;
    /** True between connectSSL()/doConnect() and disconnect(): keep the channel up. */
    private static volatile boolean sWanted;
    /**
     * Set after the first successful open(); from then on, each further successful open also posts
     * 1004.
     */
    private static volatile boolean sConnectedOnce;

    /** Connects if not connected yet. Blocks while connecting: call it off the main thread. */
    public static void connectSSL() {
        // Set first so that open() will publish the new connection; a disconnect() after this
        // point clears it, and open() then discards the socket.
        sWanted = true;
        synchronized (LOCK) {
            // Checked under LOCK, but open() runs outside it; if two callers both connect, open()
            // keeps the later one and closes the one it replaces.
            if (sConnection != null && sConnection.isAlive()) {
                return;
            }
        }
        open();
    }

    /** Drops any connection and connects again (e.g. after a command got no answer). Call it off the main thread. */
    public static void doConnect() {
        sWanted = true;
        // The old connection is detached and closed first, so its threads see closed and schedule
        // no retry of their own.
        closeCurrent();
        open();
    }

    /** Closes the connection and stops reconnecting. */
    public static void disconnect() {
        // Cleared before closing, so an open() in progress, a sleeping retry thread and
        // scheduleRetry() all stop.
        sWanted = false;
        closeCurrent();
    }

    /** Queues a stanza for the writer thread; false when there is no connection. */
    static boolean write(String xml) {
        Connection c;
        synchronized (LOCK) {
            c = sConnection;
        }
        // The queue is unbounded, so true here means queued, not delivered; the writer thread does
        // the actual write.
        return c != null && c.isAlive() && xml != null && c.queue.offer(xml);
    }

    /**
     * Detaches the connection before closing it, so its threads find it is not current and
     * onConnectionLost() schedules no retry.
     */
    private static void closeCurrent() {
        Connection c;
        synchronized (LOCK) {
            c = sConnection;
            sConnection = null;
        }
        if (c != null) {
            c.close();
        }
    }

    private static void open() {
        Account account = App.myAccount;
        // Without a sid there is nothing to authenticate with: nothing is opened and no retry is
        // scheduled, so a later connectSSL() must start again.
        if (account == null || account.data == null || TextUtils.isEmpty(account.data.sid)) {
            Log.w(TAG, "no account, not connecting");
            return;
        }
        Connection c = new Connection();
        try {
            // Blocks for the TCP connect (up to 10 s), the TLS handshake and the auth write;
            // user_id is sent as its decimal text.
            c.connect(String.valueOf(account.data.user_id), account.data.sid, account.data.token);
        } catch (IOException e) {
            Log.w(TAG, "connect failed: " + e);
            c.close();
            // The failed socket is closed first; scheduleRetry() only acts while sWanted is still
            // set.
            scheduleRetry();
            return;
        }
        Connection old;
        synchronized (LOCK) {
            // A disconnect() that arrived during the blocking connect wins: the new socket is
            // closed and never published.
            if (!sWanted) {
                c.close();
                return;
            }
            old = sConnection;
            sConnection = c;
        }
        // A connection that another caller published meanwhile is replaced; because it is closed
        // after the swap, its threads do not schedule a retry.
        if (old != null) {
            old.close();
        }
        // Threads start only after the connection is published, so a failure in them finds it
        // current and triggers onConnectionLost().
        c.startThreads();
        // Captured before sConnectedOnce is set, so the very first connection posts only event
        // 2021, and every later one posts 1004 as well.
        final boolean reconnect = sConnectedOnce;
        sConnectedOnce = true;
        // These two events are posted from the main thread, while dispatch() posts from the reader
        // thread.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                MsgEvent event = MsgEvent.obtain(2021);
                event.obj = Boolean.TRUE;
                EventBus.getDefault().post(event);
                if (reconnect) {
                    EventBus.getDefault().post(Integer.valueOf(1004));
                }
            }
        });
    }

    private static void scheduleRetry() {
        if (!sWanted) {
            return;
        }
        // Starts a fresh thread for each attempt. It sleeps RETRY_MS and then calls connectSSL(),
        // which returns at once if a connection came up meanwhile and otherwise opens one; if that
        // fails, the next retry is scheduled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException e) {
                    // An interrupt ends this retry chain.
                    return;
                }
                if (sWanted) {
                    connectSSL();
                }
            }
        }, "IMClient-retry").start();
    }

    private static void onConnectionLost(Connection c) {
        boolean current;
        synchronized (LOCK) {
            // Only the connection still published counts; one already replaced or closed by
            // doConnect() or disconnect() is ignored, so it cannot trigger a second retry.
            current = sConnection == c;
            if (current) {
                sConnection = null;
            }
        }
        if (current) {
            Log.w(TAG, "connection lost");
            scheduleRetry();
        }
    }

    // ---- dispatch

    static void dispatch(String stanza) {
        // Runs on the reader thread, so every post below reaches EventBus subscribers from that
        // background thread unless they ask for another thread mode.
        IMUtils.Node node = IMUtils.parseNode(stanza);
        if (node == null) {
            return;
        }
        String route = node.name;
        if ("iq".equals(route)) {
            IMUtils.Node query = node.child("query");
            String xmlns = query == null ? null : query.attrs.get("xmlns");
            if (xmlns == null) {
                return; // plain result/error of an iq we sent
            }
            // An xmlns with no colon is used whole, since lastIndexOf returns -1 and substring(0)
            // keeps the full string.
            route = xmlns.substring(xmlns.lastIndexOf(':') + 1);
        }
        // Reached by a top-level message element; an iq whose namespace ends in :message also
        // lands here and is parsed the same way.
        if ("message".equals(route)) {
            Message message = IMUtils.fromNode(node, Message.class);
            if (message == null) {
                return;
            }
            if ("groupchat".equals(message.type)) {
                post(message);
            } else {
                // A system notice: kept in the LitePal table read by the notice screen, red dot on home.
                if (message.time == 0) {
                    // A notice with no time attribute or child gets the local receive time in
                    // milliseconds.
                    message.time = System.currentTimeMillis();
                }
                // Saved before the event is posted, so a subscriber reacting to 1001 can already
                // read the notice from the table.
                message.save();
                post(Integer.valueOf(1001));
            }
            return;
        }
        if ("conflict".equals(route)) {
            // <conflict type="0"/>, or an iq whose query carries the type (the iq's own type is set/result)
            IMUtils.Node source = "iq".equals(node.name) ? node.child("query") : node;
            // value() checks the attribute first, then the trimmed text of a child element with
            // that name.
            String type = source.value("type");
            // A missing or non-numeric type counts as 0.
            int t = 0;
            try {
                t = Integer.parseInt(type == null ? "0" : type.trim());
            } catch (NumberFormatException ignored) {
            }
            post(new ConflictInfo(t));
            return;
        }
        if ("version".equals(route)) {
            Version version = IMUtils.fromNode(node, Version.class);
            if (version != null) {
                MsgEvent event = MsgEvent.obtain(1008);
                event.obj = version;
                // Posted sticky, so a subscriber that registers later still receives the last
                // version event.
                EventBus.getDefault().postSticky(event);
            }
            return;
        }
        // An iq whose route matches none of the keys, and any other unknown element, is only
        // logged.
        Class<?>[] classes = ROUTES.get(route);
        if (classes == null) {
            Log.d(TAG, "unhandled stanza: " + route);
            return;
        }
        // A class that cannot be built (for example, one with no no-arg constructor) is skipped;
        // the other classes for the route are still posted.
        for (Class<?> clazz : classes) {
            Object bean = IMUtils.fromNode(node, clazz);
            if (bean != null) {
                post(bean);
            }
        }
    }

    /** The configured port decides the transport: TLS on the TLS ports (443, XMPP's 5223), plain TCP otherwise. */
    static boolean isTlsPort(int port) {
        return port == 443 || port == 5223;
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    // ---- one socket with its reader, writer and keep-alive

    private static class Connection {
        /**
         * Unbounded. write() adds stanzas here, and close() adds an empty string only to wake the
         * writer, which then sees closed and stops without writing it.
         */
        final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        private Socket socket;
        /**
         * Set by close() before the socket closes; both loops check it to tell a deliberate close
         * from a failure.
         */
        private volatile boolean closed;

        void connect(String userId, String sid, String token) throws IOException {
            int port = AppConfig.IM_PORT;
            // The socket is created unconnected so that the connect timeout applies before any
            // handshake.
            SocketFactory factory = isTlsPort(port) ? SSLSocketFactory.getDefault() : SocketFactory.getDefault();
            socket = factory.createSocket();
            socket.connect(new InetSocketAddress(AppConfig.IM_HOST, port), CONNECT_TIMEOUT_MS);
            if (socket instanceof SSLSocket) {
                SSLSocket ssl = (SSLSocket) socket;
                // The handshake is started explicitly so the host name can be checked before
                // credentials are sent, since SSLSocket does not check the host name by itself.
                ssl.startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(AppConfig.IM_HOST, ssl.getSession())) {
                    throw new SSLPeerUnverifiedException("host name mismatch: " + AppConfig.IM_HOST);
                }
            }
            socket.setSoTimeout(0); // a dead peer shows up as a failed keep-alive write
            socket.setKeepAlive(true);
            // Written straight to the stream before the writer thread exists, so it is always the
            // first stanza sent on a connection; the id is System.nanoTime() in hex.
            String auth = "<iq id=\"" + Long.toHexString(System.nanoTime()) + "\" type=\"set\" from=\"" + userId
                    + "@mk\" to=\"mk\"><query xmlns=\"jabber:iq:auth\"><userid>" + userId + "</userid><sid>"
                    + (sid == null ? "" : sid) + "</sid><token>" + (token == null ? "" : token)
                    + "</token></query></iq>";
            OutputStream out = socket.getOutputStream();
            out.write(auth.getBytes(UTF8));
            out.flush();
        }

        boolean isAlive() {
            // socket.isConnected() stays true after the peer drops, so a lost link shows up only
            // when a read or write fails and close() sets closed.
            return !closed && socket != null && socket.isConnected() && !socket.isClosed();
        }

        /**
         * Called once per connection, after connect(); each thread ends on its own when closed is
         * set or its stream fails.
         */
        void startThreads() {
            new Thread(this::readLoop, "IMClient-reader").start();
            new Thread(this::writeLoop, "IMClient-writer").start();
        }

        void close() {
            closed = true;
            // offer on the unbounded queue never blocks, so close() can run on any thread,
            // including these two loops.
            queue.offer(""); // wakes the writer
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void writeLoop() {
            try {
                OutputStream out = socket.getOutputStream();
                while (!closed) {
                    // Waits at most KEEPALIVE_MS; on timeout poll returns null and a single space
                    // is written instead, so a dead peer shows up as a failed write.
                    String xml = queue.poll(KEEPALIVE_MS, TimeUnit.MILLISECONDS);
                    // Checked after the wait, so neither the wake-up marker from close() nor
                    // anything queued after closing is written.
                    if (closed) {
                        break;
                    }
                    out.write((xml == null ? " " : xml).getBytes(UTF8));
                    out.flush();
                }
            } catch (Exception e) {
                // A failure caused by our own close() is silent; any other failure tears the
                // connection down and asks for a reconnect.
                if (!closed) {
                    Log.w(TAG, "write failed: " + e);
                    close();
                    onConnectionLost(this);
                }
            }
        }

        /** Splits the stream into top-level stanzas by tag depth and dispatches each one. */
        private void readLoop() {
            try {
                InputStream in = socket.getInputStream();
                Reader reader = new InputStreamReader(in, UTF8);
                StringBuilder stanza = new StringBuilder();
                StringBuilder tag = null;
                int depth = 0;
                // Holds the quote character while inside a quoted attribute value and 0 otherwise,
                // so a '>' inside quotes does not end the tag.
                char quote = 0;
                int ch;
                // Characters are read one at a time, so a stanza is dispatched as soon as its
                // closing tag arrives instead of waiting for more input.
                while (!closed && (ch = reader.read()) != -1) {
                    char c = (char) ch;
                    if (tag != null) {
                        tag.append(c);
                        if (quote != 0) {
                            if (c == quote) quote = 0;
                            continue;
                        }
                        if (c == '"' || c == '\'') {
                            quote = c;
                            continue;
                        }
                        if (c != '>') {
                            continue;
                        }
                        String t = tag.toString();
                        tag = null;
                        if (t.startsWith("<?") || t.startsWith("<!")) {
                            continue; // declaration or comment
                        }
                        if (t.startsWith("<stream") || t.startsWith("</stream")) {
                            continue; // stream root, never a stanza
                        }
                        stanza.append(t);
                        // Depth counts open tags, and a self-closing tag leaves it unchanged. E.g.
                        // <iq><query/></iq>: <iq> gives 1, <query/> stays 1, </iq> gives 0, and
                        // the stanza is dispatched.
                        if (t.startsWith("</")) {
                            depth--;
                        } else if (!t.endsWith("/>")) {
                            depth++;
                        }
                        // A top-level self-closing stanza such as <conflict type="0"/> is
                        // dispatched at once at depth 0; resetting to 0 keeps an unmatched closing
                        // tag from driving the depth negative.
                        if (depth <= 0) {
                            depth = 0;
                            String xml = stanza.toString();
                            stanza.setLength(0);
                            try {
                                // Errors are caught per stanza, so one bad stanza does not drop
                                // the connection.
                                dispatch(xml);
                            } catch (Exception e) {
                                Log.w(TAG, "bad stanza: " + xml, e);
                            }
                        }
                    } else if (c == '<') {
                        tag = new StringBuilder("<");
                    } else if (depth > 0) {
                        stanza.append(c);
                    }
                }
                // End of stream is turned into an exception so it goes through the same loss
                // handling as a read error.
                throw new IOException("stream closed");
            } catch (Exception e) {
                if (!closed) {
                    Log.w(TAG, "read failed: " + e);
                    close();
                    onConnectionLost(this);
                }
            }
        }
    }
}
