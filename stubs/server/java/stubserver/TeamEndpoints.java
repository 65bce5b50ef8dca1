/*
 * Part of the server stand-in (see StubServer): teams and following them, on api.example, and a
 * team's news, videos and matches. The catalog is "teams" in data.json (sport 足球 or 篮球, a
 * league, recommended or not); "news" and "matches" name their teams. A logged-in user's follows
 * are the user's "teams"; without a login they belong to the device ("ime"), in "deviceTeams",
 * and join the user's on the first login (syncgzteam).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamEndpoints {
    private static final String HOST = "api.example";

    private final JsonObject data;
    private final AccountEndpoints accounts;

    private TeamEndpoints(JsonObject data, AccountEndpoints accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    static void install(StubServer server, AccountEndpoints accounts) {
        TeamEndpoints teams = new TeamEndpoints(server.data, accounts);
        server.add(HOST, "/dfsports_phone/ziliao", teams::categories);
        server.add(HOST, "/dfsports_phone/teamcheck", teams::check);
        server.add(HOST, "/dfsports_phone/dingyue", teams::follow);
        server.add(HOST, "/dfsports_phone/teamMessage", teams::followed);
        server.add(HOST, "/mobile/teamMessage", teams::categories);
        server.add(HOST, "/mobile/dingyuematch", teams::matches);
        server.add(HOST, "/mobile/syncgzteam", teams::sync);
        server.add("app.sportsapi.example", "/sports_phone/teamRelateNews", teams::news);
    }

    /** The followed team ids: the user's when logged in, else the device's. */
    private JsonArray follows(StubServer.Request request) {
        JsonObject user = accounts.loggedIn(request);
        if (user != null) {
            if (!user.has("teams")) {
                user.add("teams", new JsonArray());
            }
            return user.getAsJsonArray("teams");
        }
        JsonObject devices = data.getAsJsonObject("deviceTeams");
        String device = request.param("ime", "");
        if (!devices.has(device)) {
            devices.add(device, new JsonArray());
        }
        return devices.getAsJsonArray(device);
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject team(JsonObject team, JsonArray follows) {
        JsonObject copy = new JsonObject();
        for (String field : new String[]{"id", "name", "ico"}) {
            copy.add(field, team.get(field));
        }
        copy.addProperty("isguanzhu", contains(follows, team.get("id").getAsString()) ? "1" : "0");
        return copy;
    }

    /**
     * By sport (足球, 篮球), the recommended ones (推荐_篮球, then 推荐_足球: the picker heads its
     * first recommended rows 篮球 and the later ones 足球), then by league.
     */
    private Object categories(StubServer.Request request) {
        JsonArray follows = follows(request);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (String name : new String[]{"足球", "篮球", "推荐_篮球", "推荐_足球"}) {
            groups.put(name, new JsonArray());
        }
        for (JsonElement element : data.getAsJsonArray("teams")) {
            JsonObject team = element.getAsJsonObject();
            String sport = team.get("sport").getAsString();
            List<String> names = new ArrayList<>();
            names.add(sport);
            if (team.get("recommend").getAsBoolean()) {
                names.add("推荐_" + sport);
            }
            names.add(team.get("category").getAsString());
            for (String name : names) {
                if (!groups.containsKey(name)) {
                    groups.put(name, new JsonArray());
                }
                groups.get(name).add(team(team, follows));
            }
        }
        JsonArray categories = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject category = new JsonObject();
            category.addProperty("category", group.getKey());
            category.add("teams", group.getValue());
            categories.add(category);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", categories);
        return answer;
    }

    /** Changes whenever the catalog does. */
    private Object check(StubServer.Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("data", Integer.toHexString(data.getAsJsonArray("teams").toString().hashCode()));
        return answer;
    }

    /** flag 1 follows the comma-separated teamId, flag 0 unfollows them. */
    private Object follow(StubServer.Request request) {
        JsonArray follows = follows(request);
        boolean follow = "1".equals(request.param("flag", "1"));
        for (String id : request.param("teamId", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (follow && !contains(follows, id)) {
                follows.add(id);
            } else if (!follow) {
                for (int i = follows.size() - 1; i >= 0; i--) {
                    if (follows.get(i).getAsString().equals(id)) {
                        follows.remove(i);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        return answer;
    }

    /** A first login: the device's ("ime") followed teams join the logged-in user's. */
    private Object sync(StubServer.Request request) {
        JsonObject answer = new JsonObject();
        JsonObject user = accounts.loggedIn(request);
        answer.addProperty("code", user == null ? 1 : 0);
        JsonArray device = data.getAsJsonObject("deviceTeams").getAsJsonArray(request.param("ime", ""));
        if (user != null && device != null) {
            JsonArray follows = follows(request);
            for (JsonElement id : device) {
                if (!contains(follows, id.getAsString())) {
                    follows.add(id);
                }
            }
        }
        return answer;
    }

    private Object followed(StubServer.Request request) {
        JsonArray follows = follows(request);
        JsonArray teams = new JsonArray();
        for (JsonElement id : follows) {
            for (JsonElement team : data.getAsJsonArray("teams")) {
                if (team.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    teams.add(team(team.getAsJsonObject(), follows));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", teams);
        return answer;
    }

    /** News of the comma-separated teamnames, newest first; type video gives the videos. */
    private Object news(StubServer.Request request) {
        List<String> names = java.util.Arrays.asList(request.param("teamnames", "").split(","));
        String video = "video".equals(request.param("type", "news")) ? "1" : "0";
        JsonArray found = new JsonArray();
        JsonArray news = data.getAsJsonArray("news");
        for (int i = news.size() - 1; i >= 0 && found.size() < request.intParam("number", 20); i--) {
            JsonObject item = news.get(i).getAsJsonObject();
            boolean ofTeam = false;
            for (JsonElement team : item.getAsJsonArray("teams")) {
                ofTeam |= names.contains(team.getAsString());
            }
            if (ofTeam && item.get("isvideo").getAsString().equals(video)) {
                found.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", found);
        return answer;
    }

    /** The matches of teamId, or of the followed teams without one, by start time; with a window, by day. */
    private Object matches(StubServer.Request request) {
        JsonArray teams = new JsonArray();
        if (request.params.containsKey("teamId")) {
            teams.add(request.param("teamId", ""));
        } else {
            teams = follows(request);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (contains(teams, match.get("home_team_id").getAsString()) || contains(teams, match.get("visit_team_id").getAsString())) {
                found.add(match);
            }
        }
        if (request.params.containsKey("startts")) {
            return ScheduleEndpoints.byDay(found, request);
        }
        found.sort((a, b) -> a.get("starttime").getAsString().compareTo(b.get("starttime").getAsString()));
        JsonArray answerData = new JsonArray();
        for (JsonObject match : found) {
            answerData.add(match);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", answerData);
        return answer;
    }
}
