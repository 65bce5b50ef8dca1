/*
 * Part of the server stand-in (see StubServer): the match live room on app.sportsapi.example and
 * live.sportsapi.example. A match's room reads its entry in "matches" of data.json: what it has
 * (data, live streams, experts' plans) follows from its "stats", "streams" and the "cases" naming
 * it; the table of its competition is counted from the finished matches. Praise counts one per
 * device per match and team; comments are kept per match. The TV channels' network streams, from
 * which users add their own lines, are "tvStreams".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveEndpoints {
    private static final String HOST = "app.sportsapi.example";

    private final JsonObject data;
    private final AccountEndpoints accounts;

    private LiveEndpoints(JsonObject data, AccountEndpoints accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    static void install(StubServer server, AccountEndpoints accounts) {
        LiveEndpoints live = new LiveEndpoints(server.data, accounts);
        server.data.add("praises", new JsonArray());
        server.data.add("matchComments", new JsonArray());
        server.add(HOST, "/sports_phone/matchinfo", live::info);
        server.add(HOST, "/sports_phone/getdzteam", live::praiseCount);
        server.add(HOST, "/sports_phone/dianzanteam", live::praise);
        server.add(HOST, "/sports_phone/matchdata", live::matchData);
        server.add(HOST, "/sports_phone/matchcomment", live::comments);
        server.add(HOST, "/sports_phone/sendmatchcomment", live::sendComment);
        server.add(HOST, "/sports_phone/matchplan", live::plans);
        server.add("live.sportsapi.example", "/sports_phonelive/matchwenzi", live::textLive);
        server.add("api.example", "/mobile/livestream", request -> answer(server.data.get("tvStreams")));
    }

    private JsonObject match(String id) {
        for (JsonElement match : data.getAsJsonArray("matches")) {
            if (match.getAsJsonObject().get("matchid").getAsString().equals(id)) {
                return match.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", payload == null ? 1 : 0);
        answer.add("data", payload);
        return answer;
    }

    private List<JsonObject> cases(String matchId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("cases")) {
            JsonObject plan = element.getAsJsonObject();
            for (JsonElement id : plan.getAsJsonArray("matchIds")) {
                if (id.getAsString().equals(matchId)) {
                    found.add(plan);
                }
            }
        }
        return found;
    }

    /** The match with what its room has: data, live streams and plans. */
    private Object info(StubServer.Request request) {
        JsonObject match = match(request.param("matchid", ""));
        if (match == null) {
            return answer(null);
        }
        JsonObject info = match.deepCopy();
        boolean plans = !cases(info.get("matchid").getAsString()).isEmpty();
        info.addProperty("title02", info.get("saishi").getAsString() + " " + info.get("starttime").getAsString());
        info.addProperty("hasdata", info.has("stats") ? "1" : "0");
        info.addProperty("haslive", info.has("streams") ? "1" : "0");
        info.addProperty("hasplan", plans ? "1" : "0");
        info.addProperty("hcmatchid", plans ? info.get("matchid").getAsString() : "");
        if (info.has("streams")) {
            info.add("zhiboinfo02", info.get("streams"));
        }
        return answer(info);
    }

    private int count(String matchId, String teamId) {
        int count = 0;
        for (JsonElement praise : data.getAsJsonArray("praises")) {
            JsonObject one = praise.getAsJsonObject();
            if (one.get("matchid").getAsString().equals(matchId) && one.get("teamid").getAsString().equals(teamId)) {
                count++;
            }
        }
        return count;
    }

    private Object praiseCount(StubServer.Request request) {
        JsonObject count = new JsonObject();
        count.addProperty("count", count(request.param("matchid", ""), request.param("teamid", "")));
        return answer(count);
    }

    /** One praise per device and match: a second one, for either team, is refused. */
    private Object praise(StubServer.Request request) {
        String matchId = request.param("matchid", "");
        String device = request.param("ime", "");
        for (JsonElement praise : data.getAsJsonArray("praises")) {
            JsonObject one = praise.getAsJsonObject();
            if (one.get("matchid").getAsString().equals(matchId) && one.get("ime").getAsString().equals(device)) {
                JsonObject refused = new JsonObject();
                refused.addProperty("code", 1);
                refused.addProperty("msg", "已经赞过了");
                return refused;
            }
        }
        JsonObject praise = new JsonObject();
        praise.addProperty("matchid", matchId);
        praise.addProperty("teamid", request.param("teamid", ""));
        praise.addProperty("ime", device);
        data.getAsJsonArray("praises").add(praise);
        return answer(new JsonObject());
    }

    private Object textLive(StubServer.Request request) {
        JsonObject match = match(request.param("matchid", ""));
        return answer(match == null || !match.has("textLive") ? new JsonArray() : match.get("textLive"));
    }

    /**
     * Stats (and a basketball match's period scores) and events of the match, the teams' other
     * finished matches, the competition's table.
     */
    private Object matchData(StubServer.Request request) {
        JsonObject match = match(request.param("matchid", ""));
        if (match == null) {
            return answer(null);
        }
        JsonObject result = new JsonObject();
        result.add("stats", match.has("stats") ? match.get("stats") : new JsonArray());
        result.add("score_period", match.get("score_period"));
        result.add("events", match.has("events") ? match.get("events") : new JsonArray());
        JsonArray history = new JsonArray();
        Map<String, int[]> table = new LinkedHashMap<>();
        String home = match.get("home_team").getAsString();
        String visit = match.get("visit_team").getAsString();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject other = element.getAsJsonObject();
            if (!"1".equals(other.get("ismatched").getAsString()) || !other.get("saishi").equals(match.get("saishi"))) {
                continue;
            }
            String otherHome = other.get("home_team").getAsString();
            String otherVisit = other.get("visit_team").getAsString();
            int homeScore = Integer.parseInt(other.get("home_score").getAsString());
            int visitScore = Integer.parseInt(other.get("visit_score").getAsString());
            // A win is 3 points and a draw 1: played, won, drawn, lost, points.
            int[] homeRow = table.computeIfAbsent(otherHome, k -> new int[5]);
            int[] visitRow = table.computeIfAbsent(otherVisit, k -> new int[5]);
            homeRow[0]++;
            visitRow[0]++;
            homeRow[homeScore > visitScore ? 1 : homeScore == visitScore ? 2 : 3]++;
            visitRow[visitScore > homeScore ? 1 : homeScore == visitScore ? 2 : 3]++;
            homeRow[4] = homeRow[1] * 3 + homeRow[2];
            visitRow[4] = visitRow[1] * 3 + visitRow[2];
            if (!other.equals(match) && (otherHome.equals(home) || otherHome.equals(visit) || otherVisit.equals(home) || otherVisit.equals(visit))) {
                JsonObject past = new JsonObject();
                past.addProperty("date", other.get("starttime").getAsString().substring(0, 10));
                past.add("saishi", other.get("saishi"));
                past.addProperty("homeTeam", otherHome);
                past.addProperty("visitTeam", otherVisit);
                past.add("homeScore", other.get("home_score"));
                past.add("visitScore", other.get("visit_score"));
                history.add(past);
            }
        }
        result.add("history", history);
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(table.entrySet());
        rows.sort((a, b) -> b.getValue()[4] - a.getValue()[4]);
        JsonArray rank = new JsonArray();
        for (Map.Entry<String, int[]> row : rows) {
            JsonObject team = new JsonObject();
            team.addProperty("rank", rank.size() + 1);
            team.addProperty("team", row.getKey());
            team.addProperty("played", row.getValue()[0]);
            team.addProperty("win", row.getValue()[1]);
            team.addProperty("draw", row.getValue()[2]);
            team.addProperty("lose", row.getValue()[3]);
            team.addProperty("points", row.getValue()[4]);
            rank.add(team);
        }
        result.add("rank", rank);
        return answer(result);
    }

    /** The match's comments, newest first. */
    private Object comments(StubServer.Request request) {
        JsonArray found = new JsonArray();
        JsonArray all = data.getAsJsonArray("matchComments");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("matchid").getAsString().equals(request.param("matchid", ""))) {
                found.add(all.get(i));
            }
        }
        return answer(found);
    }

    /** A comment, under the user's nickname when logged in. */
    private Object sendComment(StubServer.Request request) {
        JsonObject user = accounts.loggedIn(request);
        JsonObject comment = new JsonObject();
        comment.addProperty("matchid", request.param("matchid", ""));
        comment.addProperty("nickname", user == null || !user.has("nickname") ? "游客" : user.get("nickname").getAsString());
        comment.addProperty("content", request.param("content", ""));
        data.getAsJsonArray("matchComments").add(comment);
        return answer(comment);
    }

    /** The experts' plans that name the match (matchid, or hcmatchid from the plans page). */
    private Object plans(StubServer.Request request) {
        String matchId = request.param("hcmatchid", request.param("matchid", ""));
        JsonArray found = new JsonArray();
        for (JsonObject plan : cases(matchId)) {
            for (JsonElement expert : data.getAsJsonArray("experts")) {
                if (expert.getAsJsonObject().get("expertId").equals(plan.get("expertId"))) {
                    JsonObject row = new JsonObject();
                    row.add("expertName", expert.getAsJsonObject().get("expertName"));
                    row.add("rate", expert.getAsJsonObject().get("rate"));
                    row.add("title", plan.get("schemeTitle"));
                    found.add(row);
                }
            }
        }
        return answer(found);
    }
}
