// Part of the backend stand-in: the live room and the claw game. The rooms, their
// machines and dolls are read from claw.json (ClawApi's file); what happens in them lives here in
// memory: who is in a room, its chat, the game running on its machine and the results by flow.
// HTTP: room entry and exit, audience, the result poll, giving up (a player who leaves short of
// coins is offered a flash sale of a coin item of economy.json). IM (through ImServer): gameStart
// (debits the room's price, a bill of EconomyApi, or error 506 when the coins run short; 536, the offer to hold the
// machine while topping up, to the player of the last game), operatDoll (each one
// acknowledged; Move* shift the claw, Catch ends the game with a result). DollsApi records each game from
// its start, and a doll won lands in its boxes. And room chat.
// Reservation: while a machine is held, others queue for it (roomController/reserve); when the
// player leaves it, the first in the queue is offered it ("nextUser") and holds it until it starts
// or refuses (game/refuse). The room lists (ClawApi) read the rooms' state from here. The
// machine is a plain stand-in: the doll sits one step up and one step right of where the claw
// starts, and a Catch there holds it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GameApi {
    /** Game time in seconds (the client's countdown). */
    static final int GAME_SECONDS = 30;
    /** How long the flash sale offered on leaving stays open, in seconds. */
    static final int OFFER_SECONDS = 300;

    private final Backend b;
    private JsonObject claw;
    private JsonObject economy;

    /** One room's live state. */
    static class Room {
        JsonObject seed;
        final Set<String> audience = new LinkedHashSet<>();
        /** chat stanzas, newest first, at most 10 */
        final List<String> chat = new ArrayList<>();
        String player;
        final List<String> queue = new ArrayList<>();
        String flow = "0";
        int x, y;
        boolean caught;
        long startedAt;
    }

    private final Map<String, Room> rooms = new HashMap<>();
    /** user id -> the rooms the live room has shown since it opened */
    private final Map<String, Set<String>> shown = new HashMap<>();
    /** user id -> the last room of the last room list sent (a request from it asks for the next page) */
    private final Map<String, String> lastSent = new HashMap<>();
    /** flow -> "1" caught / "0" missed, and whether it was the room's first catch. */
    private final Map<String, String[]> results = new HashMap<>();
    /** Flows are never given twice, across resets too (the app keeps the last one it played). */
    private static int lastFlow = 5000;

    GameApi(Backend b) {
        this.b = b;
        b.game = this;
    }

    /** A room's state for the room lists: 1 while its machine is held, else its seed state (0 free, 2 closed). */
    synchronized int status(String roomId, int seedStatus) {
        Room room = rooms.get(roomId);
        return room != null && room.player != null ? 1 : seedStatus;
    }

    synchronized List<String> queue(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<>() : new ArrayList<>(room.queue);
    }

    void register() throws IOException {
        claw = Backend.seedData("claw.json");
        economy = Backend.seedData("economy.json");
        for (JsonElement e : claw.getAsJsonArray("rooms")) {
            Room room = new Room();
            room.seed = e.getAsJsonObject();
            rooms.put(Backend.str(room.seed, "roomId"), room);
        }

        b.route("roomController/enterRoom", this::enterRoom);
        b.route("roomController/outRoom", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            Room room = rooms.get(req.get("roomId"));
            if (room != null) room.audience.remove(Backend.str(a, "user_id"));
            lastSent.remove(Backend.str(a, "user_id")); // the live room is left: a room opened next starts a new list
            return b.ok("");
        });
        b.route("roomController/audienceList", req -> {
            Room room = rooms.get(req.get("roomId"));
            if (room == null) return b.error(404, "房间不存在");
            JsonObject data = new JsonObject();
            data.addProperty("audience", room.audience.size());
            JsonArray users = new JsonArray();
            for (String uid : room.audience) {
                JsonObject a = byUserId(uid);
                JsonObject u = new JsonObject();
                u.addProperty("avatar", a == null ? "" : Backend.str(a, "avatar"));
                u.addProperty("headWearImage", "");
                users.add(u);
            }
            data.add("user", users);
            return b.ok(data);
        });
        // The rooms to swipe through from the given one: it first, then the others; a next page (asked
        // from the last room of the last answer) brings those not yet shown to this user.
        b.route("roomController/recommendRooms", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            String user = Backend.str(a, "user_id");
            Set<String> shown = this.shown.computeIfAbsent(user, k -> new HashSet<>());
            if (!req.get("roomId").equals(lastSent.get(user))) shown.clear();
            List<JsonObject> order = new ArrayList<>();
            for (JsonElement e : claw.getAsJsonArray("rooms")) {
                JsonObject r = e.getAsJsonObject();
                if (Backend.str(r, "roomId").equals(req.get("roomId"))) order.add(0, r);
                else order.add(r);
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : order) {
                if (!shown.add(Backend.str(r, "roomId"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("roomId", Backend.str(r, "roomId"));
                o.addProperty("dollImage", Backend.str(series(Backend.str(r, "dollId")), "pic"));
                o.addProperty("sid1", stream(r, "front"));
                list.add(o);
                lastSent.put(user, Backend.str(r, "roomId"));
            }
            JsonObject data = new JsonObject();
            data.add("recommendRoomInfo", list);
            return b.ok(data);
        });
        b.route("roomController/reserve", this::reserve);
        // the user's place in the queue of the room (the roomId as boxId; 0 when not queued) and the queue's length
        b.route("userController/reserveRank", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            Room room = rooms.get(req.get("boxId"));
            if (room == null) return b.error(404, "房间不存在");
            JsonObject data = new JsonObject();
            data.addProperty("rank", room.queue.indexOf(Backend.str(a, "user_id")) + 1);
            data.addProperty("count", room.queue.size());
            return b.ok(data);
        });
        b.route("game/gameResult", req -> {
            String[] r = results.get(req.get("flow"));
            if (r == null) return b.error(404, "结果未出");
            JsonObject data = new JsonObject();
            data.addProperty("result", Integer.parseInt(r[0]));
            data.addProperty("roomFirstCatch", r[1]);
            return b.ok(data);
        });
        b.route("game/giveupKeep", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            for (Room room : rooms.values()) {
                if (Backend.str(room.seed, "machineId").equals(req.get("machineId"))) return giveUp(room, a, true);
            }
            return b.error(404, "机器不存在");
        });
        b.route("game/refuse", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            Room room = rooms.get(req.get("roomId"));
            return room == null ? b.error(404, "房间不存在") : giveUp(room, a, false);
        });

        ImServer im = b.im();
        im.on("gameStart", this::gameStart);
        im.on("operatDoll", this::operatDoll);
        im.on("message", this::chat);
    }

    // ---- HTTP

    private Object enterRoom(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        Room room = rooms.get(req.get("roomId"));
        if (room == null) return b.error(404, "房间不存在");
        String uid = Backend.str(a, "user_id");
        room.audience.add(uid);
        JsonObject s = series(Backend.str(room.seed, "dollId"));
        JsonObject r = new JsonObject();
        r.addProperty("id", Backend.str(room.seed, "roomId"));
        r.addProperty("doll_id", Backend.str(s, "seriesId"));
        r.addProperty("doll_name", Backend.str(s, "seriesName"));
        r.addProperty("icon", Backend.str(s, "pic"));
        r.addProperty("doll_cover", Backend.str(s, "pic"));
        r.addProperty("machineId", Backend.str(room.seed, "machineId"));
        r.addProperty("sid1", stream(room.seed, "front"));
        r.addProperty("sid2", stream(room.seed, "top"));
        r.addProperty("game_sid", stream(room.seed, "game"));
        boolean playing = room.player != null;
        r.addProperty("status", playing ? "1" : "0");
        r.addProperty("flow", playing ? room.flow : "0");
        JsonObject p = playing ? byUserId(room.player) : null;
        r.addProperty("username", playing ? room.player : "");
        r.addProperty("nick", p == null ? "" : Backend.str(p, "nick"));
        r.addProperty("avatar", p == null ? "" : Backend.str(p, "avatar"));
        r.addProperty("left_time", playing ? Math.max(0, GAME_SECONDS - (int) ((System.currentTimeMillis() - room.startedAt) / 1000)) : 0);
        r.addProperty("price", Backend.str(s, "price"));
        r.addProperty("priceVip", Backend.str(s, "priceVip"));
        r.addProperty("reserve", String.valueOf(room.queue.size()));
        r.addProperty("isReservation", 1);
        r.addProperty("isCollectionDoll", "0");
        JsonArray history = new JsonArray();
        for (String m : room.chat) history.add(m);
        r.add("message", history);
        JsonObject self = new JsonObject();
        self.addProperty("isVip", "1".equals(Backend.str(a, "isvip")) ? 1 : 0);
        self.addProperty("amount", Backend.str(a, "amount"));
        self.addProperty("revive_amount", 0);
        self.addProperty("rank", "0");
        // the machine is free: this user may start a game now
        self.addProperty("played", !playing);
        self.addProperty("ordered", room.queue.contains(uid));
        self.addProperty("nextUser", uid.equals(room.player) && "0".equals(room.flow));
        JsonObject data = new JsonObject();
        data.add("room", r);
        data.add("self", self);
        return b.ok(data);
    }

    /**
     * The player leaves the machine (after a game or instead of another); count = who still waits.
     * A player who leaves (giveupKeep) with fewer coins than the room's price is offered a flash
     * sale: the cheapest coin item of economy.json that covers the price, open for OFFER_SECONDS.
     */
    private Object giveUp(Room room, JsonObject a, boolean offer) {
        String uid = Backend.str(a, "user_id");
        boolean left;
        synchronized (this) {
            left = uid.equals(room.player);
            if (left) endGame(room);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(room.queue.size()));
        JsonObject s = series(Backend.str(room.seed, "dollId"));
        long price = Long.parseLong(Backend.str(s, "1".equals(Backend.str(a, "isvip")) ? "priceVip" : "price"));
        JsonObject item = offer && left && coins(a) < price ? coinItem(price) : null;
        if (item != null) {
            JsonObject p = new JsonObject();
            p.addProperty("productId", Backend.str(item, "productId"));
            p.addProperty("picture", "claw/shangou_" + Backend.str(item, "productId") + ".png");
            p.addProperty("countdown", OFFER_SECONDS);
            data.add("purchaseItem", p);
        }
        return b.ok(data);
    }

    /** The coin item (economy.json's commonList, EconomyApi's file, read only) with the fewest coins that still covers the price. */
    private JsonObject coinItem(long price) {
        JsonObject best = null;
        for (JsonElement e : economy.getAsJsonArray("commonList")) {
            JsonObject i = e.getAsJsonObject();
            long amount = Long.parseLong(Backend.str(i, "amount"));
            if (amount >= price && (best == null || amount < Long.parseLong(Backend.str(best, "amount")))) best = i;
        }
        return best;
    }

    /** Joins (isReserve "true") or leaves the queue of a held machine; count is the queue length. The room hears the change. */
    private synchronized Object reserve(Backend.Req req) {
        JsonObject a = b.account(req);
        if (a == null) return b.expired();
        Room room = rooms.get(req.get("boxId"));
        if (room == null) return b.error(404, "房间不存在");
        String uid = Backend.str(a, "user_id");
        boolean join = "true".equals(req.get("isReserve"));
        if (join) {
            if (room.player == null || room.player.equals(uid)) return b.error(2101, "房间空闲,可直接开始");
            if (!room.queue.contains(uid)) room.queue.add(uid);
        } else {
            room.queue.remove(uid);
        }
        queueChanged(room, uid);
        JsonObject data = new JsonObject();
        data.addProperty("isReserve", String.valueOf(join));
        data.addProperty("count", String.valueOf(room.queue.size()));
        return b.ok(data);
    }

    private void queueChanged(Room room, String uid) {
        String roomId = Backend.str(room.seed, "roomId");
        toOthers(room, null, "<iq type=\"set\" roomid=\"" + roomId + "\"><query xmlns=\"jabber:iq:doll:roomReserve\"><reserveCount>"
                + room.queue.size() + "</reserveCount><userid>" + uid + "</userid></query></iq>");
    }

    // ---- IM

    private synchronized void gameStart(ImServer.Client c, String xml) {
        Room room = rooms.get(ImServer.attr(xml, "roomid"));
        String id = ImServer.attr(xml, "id");
        if (room == null) return;
        JsonObject a;
        synchronized (b) {
            a = byUserId(c.userId);
        }
        String head = "<iq id=\"" + id + "\" type=\"%s\" from=\"" + Backend.str(room.seed, "machineId") + "@doll\" to=\""
                + c.userId + "@mk\" roomid=\"" + Backend.str(room.seed, "roomId") + "\"><query xmlns=\"jabber:iq:doll:gameStart\">";
        if (room.player != null && !room.player.equals(c.userId)) {
            c.send(String.format(head, "error") + "</query><error><code>501</code><msg>机器正在游戏中</msg></error></iq>");
            return;
        }
        JsonObject s = series(Backend.str(room.seed, "dollId"));
        long price = Long.parseLong(Backend.str(s, "1".equals(Backend.str(a, "isvip")) ? "priceVip" : "price"));
        long coins = coins(a);
        if (coins < price) {
            // the player of the last game may hold the machine while topping up (536); anyone else is told to top up (506)
            if (c.userId.equals(room.player)) {
                c.send(String.format(head, "error") + "</query><error><code>536</code><msg>余额不足,可霸机充值</msg></error></iq>");
                return;
            }
            c.send(String.format(head, "error") + "</query><error><code>506</code><msg>余额不足,请充值</msg></error></iq>");
            return;
        }
        room.player = c.userId;
        room.flow = String.valueOf(++lastFlow);
        synchronized (b) {
            a.addProperty("amount", String.valueOf(coins - price));
            b.economy.bill(a, "游戏消费", Backend.str(s, "seriesName"), "-" + price, "game");
            b.dolls.started(a, room.flow, room.seed, s);
        }
        room.x = 0;
        room.y = 0;
        room.startedAt = System.currentTimeMillis();
        c.send(String.format(head, "result") + "<flow>" + room.flow + "</flow><amount>" + (coins - price)
                + "</amount><revive_amount>0</revive_amount><callMachineLeftTime>0</callMachineLeftTime>"
                + "<guaranteeCatch><currentTradingValue>0</currentTradingValue><totalTradingValue>0</totalTradingValue></guaranteeCatch></query></iq>");
        toOthers(room, c.userId, "<iq type=\"set\" roomid=\"" + Backend.str(room.seed, "roomId")
                + "\"><query xmlns=\"jabber:iq:doll:startNotice\"><gamingUser><userid>" + c.userId + "</userid><nick>"
                + Backend.str(a, "nick") + "</nick><avatar>" + Backend.str(a, "avatar") + "</avatar></gamingUser></query></iq>");
    }

    private synchronized void operatDoll(ImServer.Client c, String xml) {
        Room room = rooms.get(ImServer.attr(xml, "roomid"));
        String req = ImServer.element(xml, "req");
        String flow = ImServer.element(xml, "flow");
        if (room == null) return;
        String roomId = Backend.str(room.seed, "roomId");
        c.send("<iq id=\"" + ImServer.attr(xml, "id") + "\" type=\"result\" roomid=\"" + roomId
                + "\"><query xmlns=\"jabber:iq:doll:operatDoll\"><req>" + req + "</req><flow>" + flow + "</flow></query></iq>");
        if (!c.userId.equals(room.player) || !flow.equals(room.flow)) return;
        switch (req) {
            case "MoveUp": room.y++; break;
            case "MoveDown": room.y--; break;
            case "MoveRight": room.x++; break;
            case "MoveLeft": room.x--; break;
            case "Catch": result(room); break;
            default:
        }
    }

    /** The game's result, to everyone in the room; the machine is free again. */
    private void result(Room room) {
        boolean hit = room.x == 1 && room.y == 1;
        boolean first = hit && !room.caught;
        room.caught |= hit;
        results.put(room.flow, new String[]{hit ? "1" : "0", first ? "1" : "0"});
        JsonObject a;
        JsonObject s = series(Backend.str(room.seed, "dollId"));
        synchronized (b) {
            a = byUserId(room.player);
            if (hit) b.dolls.caught(a, room.flow, s);
        }
        String roomId = Backend.str(room.seed, "roomId");
        String xml = "<iq type=\"set\" roomid=\"" + roomId + "\"><query xmlns=\"jabber:iq:doll:gameResult\"><flow>" + room.flow
                + "</flow><hit><userid>" + room.player + "</userid><ret>" + hit + "</ret><nick>" + Backend.str(a, "nick")
                + "</nick><avatar>" + Backend.str(a, "avatar") + "</avatar><roomid>" + roomId + "</roomid><dollname>"
                + Backend.str(s, "seriesName") + "</dollname><dollicon>" + Backend.str(s, "pic") + "</dollicon><roomFirstCaught>"
                + (first ? "1" : "0") + "</roomFirstCaught></hit><guaranteeCatch><tradingCatch>0</tradingCatch>"
                + "<currentTradingValue>0</currentTradingValue><totalTradingValue>0</totalTradingValue></guaranteeCatch></query></iq>";
        b.im().push(room.player, xml);
        toOthers(room, room.player, xml);
        // a doll won is news for everyone online (the floating notice)
        if (hit) b.im().broadcast("<iq type=\"set\"><query xmlns=\"jabber:iq:doll:openResult\"><open><nick>" + Backend.str(a, "nick")
                + "</nick><boxName>" + Backend.str(s, "seriesName") + "</boxName><special>0</special></open></query></iq>");
    }

    /** Frees the machine (the player gave up or ran out of coins) and tells the room; the first who waits is offered it. */
    private void endGame(Room room) {
        String player = room.player;
        room.player = null;
        room.flow = "0";
        String roomId = Backend.str(room.seed, "roomId");
        if (room.queue.isEmpty()) {
            toOthers(room, player, "<iq type=\"set\" roomid=\"" + roomId + "\"><query xmlns=\"jabber:iq:doll:gameStatus\"/></iq>");
            return;
        }
        room.player = room.queue.remove(0);
        queueChanged(room, room.player);
        b.im().push(room.player, "<iq type=\"set\" roomid=\"" + roomId + "\"><query xmlns=\"jabber:iq:doll:nextUser\"><req>"
                + roomId + "</req></query></iq>");
    }

    /** Room chat: kept (the last 10, for room entry) and passed on to the room's other users. */
    private synchronized void chat(ImServer.Client c, String xml) {
        if (!"groupchat".equals(ImServer.attr(xml, "type"))) return;
        Room room = rooms.get(ImServer.attr(xml, "roomid"));
        if (room == null) return;
        room.chat.add(0, xml);
        while (room.chat.size() > 10) room.chat.remove(10);
        toOthers(room, c.userId, xml);
    }

    // ---- helpers

    private void toOthers(Room room, String except, String xml) {
        for (String uid : room.audience) {
            if (!uid.equals(except)) b.im().push(uid, xml);
        }
    }

    private JsonObject byUserId(String uid) {
        for (JsonObject a : b.accountsByPhone.values()) {
            if (Backend.str(a, "user_id").equals(uid)) return a;
        }
        return null;
    }

    private JsonObject series(String id) {
        for (JsonElement e : claw.getAsJsonArray("series")) {
            if (Backend.str(e.getAsJsonObject(), "seriesId").equals(id)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private String stream(JsonObject room, String camera) {
        return b.baseUrl() + "live/" + Backend.str(room, "roomId") + "/" + camera + ".flv";
    }

    private static long coins(JsonObject a) {
        try {
            return Long.parseLong(Backend.str(a, "amount").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
