// Part of the backend stand-in: the weekly catch rankings, computed from the accounts' claw
// games (DollsApi's games, kept on each account as "clawGames"): a week runs Monday to Sunday,
// China time, and a user's score is the games he caught in it. The rankings are of finished weeks
// only; the last one published (上期) is the latest finished week in which anything was caught.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class RankingApi {
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private final Backend b;

    RankingApi(Backend b) {
        this.b = b;
    }

    void register() {
        b.route("userController/lastWeekRank", req -> {
            if (b.account(req) == null) return b.expired();
            JsonArray rows = new JsonArray();
            List<List<Object[]>> weeks = new ArrayList<>(weeks(b).values());
            if (!weeks.isEmpty()) for (Object[] r : weeks.get(0)) rows.add(row((JsonObject) r[0], (Integer) r[1]));
            JsonObject data = new JsonObject();
            data.add("lastWeekRank", rows);
            return b.ok(data);
        });
        b.route("userController/historyRank", req -> {
            if (b.account(req) == null) return b.expired();
            DateTimeFormatter day = DateTimeFormatter.ofPattern("M.d");
            JsonArray periods = new JsonArray();
            for (Map.Entry<LocalDate, List<Object[]>> w : weeks(b).entrySet()) {
                JsonArray top = new JsonArray(); // always three places, the empty ones null
                for (int i = 0; i < 3; i++) {
                    List<Object[]> rank = w.getValue();
                    top.add(i < rank.size() ? row((JsonObject) rank.get(i)[0], (Integer) rank.get(i)[1]) : JsonNull.INSTANCE);
                }
                JsonObject p = new JsonObject();
                p.addProperty("startDate", w.getKey().format(day));
                p.addProperty("endDate", w.getKey().plusDays(6).format(day));
                p.add("catchRankList", top);
                periods.add(p);
            }
            return b.ok(periods);
        });
        // the share poster of the user's place in the last published ranking, with the dolls he caught that week
        b.route("userController/inviteRankShare", req -> {
            JsonObject a = b.account(req);
            if (a == null) return b.expired();
            for (Map.Entry<LocalDate, List<Object[]>> w : weeks(b).entrySet()) {
                List<Object[]> rank = w.getValue();
                for (int i = 0; i < rank.size(); i++) {
                    if (rank.get(i)[0] != a) continue;
                    JsonObject user = new JsonObject();
                    user.addProperty("avatar", Backend.str(a, "avatar"));
                    user.addProperty("nickName", Backend.str(a, "nick"));
                    user.addProperty("headWearImage", Backend.str(a, "headWearImage"));
                    JsonArray dolls = new JsonArray();
                    for (JsonElement e : a.getAsJsonArray("clawGames")) {
                        JsonObject g = e.getAsJsonObject(), d = new JsonObject();
                        if (!"1".equals(Backend.str(g, "result")) || !week(g).equals(w.getKey())) continue;
                        d.addProperty("dollImg", Backend.str(g, "icon"));
                        dolls.add(d);
                    }
                    DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy.MM.dd");
                    JsonObject data = new JsonObject();
                    data.add("userInfo", user);
                    data.addProperty("catchDolls", String.valueOf(rank.get(i)[1]));
                    data.addProperty("firstCatchDolls", String.valueOf(rank.get(0)[1]));
                    data.addProperty("startTime", w.getKey().format(day));
                    data.addProperty("endTime", w.getKey().plusDays(6).format(day));
                    data.addProperty("catchDollRank", String.valueOf(i + 1));
                    data.add("catchDollImgRank", dolls);
                    data.addProperty("shareUrl", b.baseUrl() + "client/share_act/index?invite_code=" + Backend.str(a, "invite_code"));
                    return b.ok(data);
                }
                break;
            }
            return Backend.error(404, "上期未上榜");
        });
    }

    private static LocalDate week(JsonObject game) {
        return monday(Instant.ofEpochSecond(Long.parseLong(Backend.str(game, "start_time"))).atZone(CHINA).toLocalDate());
    }

    private static JsonObject row(JsonObject a, int count) {
        JsonObject r = new JsonObject();
        r.addProperty("username", Backend.str(a, "user_id"));
        r.addProperty("nick", Backend.str(a, "nick"));
        r.addProperty("avatar", Backend.str(a, "avatar"));
        r.addProperty("count", String.valueOf(count));
        if (!Backend.str(a, "headWearImage").isEmpty()) r.addProperty("headWearImage", Backend.str(a, "headWearImage"));
        return r;
    }

    /** The finished weeks with catches, latest first (by their Monday): [account, catches], most catches first. */
    static Map<LocalDate, List<Object[]>> weeks(Backend b) {
        LocalDate thisWeek = monday(LocalDate.now(CHINA));
        Map<LocalDate, Map<JsonObject, Integer>> counts = new TreeMap<>((x, y) -> y.compareTo(x));
        for (JsonObject a : b.accountsByPhone.values()) {
            if (!a.has("clawGames")) continue;
            for (JsonElement e : a.getAsJsonArray("clawGames")) {
                JsonObject g = e.getAsJsonObject();
                if (!"1".equals(Backend.str(g, "result"))) continue;
                LocalDate week = week(g);
                if (!week.isBefore(thisWeek)) continue;
                counts.computeIfAbsent(week, k -> new LinkedHashMap<>()).merge(a, 1, Integer::sum);
            }
        }
        Map<LocalDate, List<Object[]>> weeks = new LinkedHashMap<>();
        for (Map.Entry<LocalDate, Map<JsonObject, Integer>> w : counts.entrySet()) {
            List<Object[]> rank = new ArrayList<>();
            for (Map.Entry<JsonObject, Integer> c : w.getValue().entrySet()) rank.add(new Object[]{c.getKey(), c.getValue()});
            rank.sort((x, y) -> (Integer) y[1] - (Integer) x[1]);
            weeks.put(w.getKey(), rank);
        }
        return weeks;
    }

    /** A user's place (1-based) in the last published ranking, 0 when not in it. */
    static int lastPlace(Backend b, String userId) {
        for (List<Object[]> rank : weeks(b).values()) {
            for (int i = 0; i < rank.size(); i++) if (Backend.str((JsonObject) rank.get(i)[0], "user_id").equals(userId)) return i + 1;
            return 0;
        }
        return 0;
    }

    private static LocalDate monday(LocalDate d) {
        return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }
}
