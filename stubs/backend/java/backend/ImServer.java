// Part of the backend stand-in: the IM / live-room endpoint the app's IMClient talks to (plain TCP
// on a free port of this machine, XMPP-like stanzas). It takes the client's auth iq, keeps one
// connection per user (a second login of the same user kicks the first with a conflict stanza),
// records what each client sends, hands stanzas to the handlers the backend's parts register
// (by route: the last ':'-segment of an iq's query xmlns, else the element name) and pushes
// stanzas to users or to everyone.
package backend;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImServer {

    /** What a part of the backend does with a stanza a client sent. */
    public interface StanzaHandler {
        void handle(Client from, String stanza) throws Exception;
    }

    /** One connected app. */
    public class Client {
        final Socket socket;
        /** The user id of its auth iq (null before it). */
        public volatile String userId;

        Client(Socket socket) {
            this.socket = socket;
        }

        public synchronized void send(String xml) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private final Backend backend;
    private final ServerSocket server;
    final List<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<String, StanzaHandler> handlers = new ConcurrentHashMap<>();
    /** Every stanza received, as "userId: xml", oldest first. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    ImServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "ImServer");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Registers what to do with the stanzas of one route, or "route@roomid" for one room (replaces an earlier handler). */
    public void on(String route, StanzaHandler handler) {
        handlers.put(route, handler);
    }

    /** True while the user has a logged-in connection. */
    public boolean isConnected(String userId) {
        return !clientsOf(userId).isEmpty();
    }

    /** Sends a stanza to every connection of the user; returns how many got it. */
    public int push(String userId, String xml) {
        List<Client> to = clientsOf(userId);
        for (Client c : to) c.send(xml);
        return to.size();
    }

    public void broadcast(String xml) {
        for (Client c : clients) {
            if (c.userId != null) c.send(xml);
        }
    }

    /** Kicks the user out: the conflict stanza the app reads (type 0 elsewhere, 10 banned, 110 device banned). */
    public int kick(String userId, int type) {
        return push(userId, "<conflict type=\"" + type + "\"/>");
    }

    /** Back to no connections and nothing received (the backend's reset). */
    void reset() {
        for (Client c : clients) c.close();
        received.clear();
    }

    private List<Client> clientsOf(String userId) {
        List<Client> list = new ArrayList<>();
        for (Client c : clients) {
            if (userId != null && userId.equals(c.userId)) list.add(c);
        }
        return list;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Client c = new Client(server.accept());
                clients.add(c);
                Thread t = new Thread(() -> readLoop(c), "ImServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Splits the stream into top-level stanzas by tag depth (whitespace keep-alives fall away). */
    private void readLoop(Client c) {
        try (Reader in = new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8)) {
            StringBuilder stanza = new StringBuilder();
            int depth = 0;
            boolean inTag = false;
            char quote = 0;
            int ch;
            while ((ch = in.read()) != -1) {
                char k = (char) ch;
                if (!inTag && depth == 0 && k != '<') continue;
                stanza.append(k);
                if (inTag) {
                    if (quote != 0) {
                        if (k == quote) quote = 0;
                    } else if (k == '"' || k == '\'') {
                        quote = k;
                    } else if (k == '>') {
                        inTag = false;
                        String text = stanza.toString();
                        String tag = text.substring(text.lastIndexOf('<'));
                        if (tag.startsWith("</")) depth--;
                        else if (!tag.endsWith("/>") && !tag.startsWith("<?")) depth++;
                        if (depth <= 0) {
                            depth = 0;
                            stanza.setLength(0);
                            if (!tag.startsWith("<?")) onStanza(c, text);
                        }
                    }
                } else if (k == '<') {
                    inTag = true;
                }
            }
        } catch (Exception ignored) {
        } finally {
            c.close();
        }
    }

    private static final Pattern XMLNS = Pattern.compile("<query[^>]*xmlns=\"([^\"]*)\"");
    private static final Pattern NAME = Pattern.compile("^<([\\w:]+)");

    static String route(String xml) {
        Matcher m = XMLNS.matcher(xml);
        if (xml.startsWith("<iq") && m.find()) {
            String ns = m.group(1);
            return ns.substring(ns.lastIndexOf(':') + 1);
        }
        m = NAME.matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private void onStanza(Client c, String xml) throws Exception {
        String route = route(xml);
        if ("auth".equals(route)) {
            String userId = element(xml, "userid");
            boolean valid;
            synchronized (backend) {
                valid = backend.accountsByToken.containsKey(element(xml, "sid"));
            }
            String id = attr(xml, "id");
            if (!valid) {
                // refused; the connection stays, with no user, so the app does not keep retrying
                c.send("<iq id=\"" + id + "\" type=\"error\"/>");
                return;
            }
            // The same user logging in elsewhere: the earlier connection is kicked.
            for (Client old : clientsOf(userId)) {
                old.send("<conflict type=\"0\"/>");
                old.close();
            }
            c.userId = userId;
            c.send("<iq id=\"" + id + "\" type=\"result\"/>");
            received.add(userId + ": " + xml);
            return;
        }
        if (c.userId == null) return; // nothing before the auth
        received.add(c.userId + ": " + xml);
        StanzaHandler h = handlers.get(route + "@" + attr(xml, "roomid")); // a room's own machine first
        if (h == null) h = handlers.get(route);
        if (h != null) h.handle(c, xml);
    }

    static String attr(String xml, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
