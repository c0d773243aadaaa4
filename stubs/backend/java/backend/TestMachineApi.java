// Part of the backend stand-in: the developer test machine the test screen module/test/wawaji plays.
// HTTP roomController/startGame (sessionId, boxId) opens a game on it and answers its flow
// (the screen sends a fixed session, taken as it is; a new start ends the game before). Over IM the
// machine (room 2) takes the stanzas of that flow: gameStart answers the game started, every
// operatDoll is acknowledged, Move* shift the claw and Catch answers the result (a hit one step up
// and one step right of the start, as GameApi's machines) and ends the game.
package backend;

import com.google.gson.JsonObject;

class TestMachineApi {
    static final String ROOM = "2";

    private final Backend b;
    private int lastFlow = 9000;
    /** The game on the machine: its flow ("" when none), whether its gameStart came, the claw's position. */
    private String flow = "";
    private boolean started;
    private int x, y;

    TestMachineApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("roomController/startGame", this::startGame);
        b.im().on("gameStart@" + ROOM, this::gameStart);
        b.im().on("operatDoll@" + ROOM, this::operatDoll);
    }

    private synchronized Object startGame(Backend.Req req) {
        if (req.get("sessionId").isEmpty()) return b.expired();
        if (req.get("boxId").isEmpty()) return b.error(404, "机器不存在");
        flow = String.valueOf(++lastFlow);
        started = false;
        x = 0;
        y = 0;
        JsonObject data = new JsonObject();
        data.addProperty("flow", flow);
        return b.ok(data);
    }

    private synchronized void gameStart(ImServer.Client c, String xml) {
        String head = "<iq id=\"" + ImServer.attr(xml, "id") + "\" type=\"%s\" roomid=\"" + ROOM
                + "\"><query xmlns=\"jabber:iq:doll:gameStart\"><flow>" + ImServer.element(xml, "flow") + "</flow></query>";
        if (flow.isEmpty() || !flow.equals(ImServer.element(xml, "flow"))) {
            c.send(String.format(head, "error") + "<error><code>501</code><msg>没有这局游戏</msg></error></iq>");
            return;
        }
        started = true;
        c.send(String.format(head, "result") + "</iq>");
    }

    private synchronized void operatDoll(ImServer.Client c, String xml) {
        String req = ImServer.element(xml, "req");
        String f = ImServer.element(xml, "flow");
        c.send("<iq id=\"" + ImServer.attr(xml, "id") + "\" type=\"result\" roomid=\"" + ROOM
                + "\"><query xmlns=\"jabber:iq:doll:operatDoll\"><req>" + req + "</req><flow>" + f + "</flow></query></iq>");
        if (!started || !flow.equals(f)) return;
        switch (req) {
            case "MoveUp": y++; break;
            case "MoveDown": y--; break;
            case "MoveRight": x++; break;
            case "MoveLeft": x--; break;
            case "Catch":
                c.send("<iq type=\"set\" roomid=\"" + ROOM + "\"><query xmlns=\"jabber:iq:doll:gameResult\"><flow>" + flow
                        + "</flow><hit>" + (x == 1 && y == 1) + "</hit></query></iq>");
                flow = "";
                started = false;
                break;
            default:
        }
    }
}
