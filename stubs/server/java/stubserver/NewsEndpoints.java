/*
 * Part of the server stand-in (see StubServer): news lists on app.sports-api.example, from "news"
 * in data.json, newest first, ten a page (paged by the keys the app sends back, see page). A
 * competition's news (saishiid) are those about its teams; an article's hot
 * news are the others; the video lists hold the videos. Each article's url serves its page.
 * A channel of the news home (typecode, its id) that names a competition shows that
 * competition's news; a tag's typecode (a team's id) that team's news; the others show all.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class NewsEndpoints {
    private static final String HOST = "app.sports-api.example";
    private static final int PAGE_SIZE = 10;
    /** Where the first page of a video's related videos ended, by device and video. */
    private static final java.util.Map<String, String> RELATED_ENDS = new java.util.HashMap<>();

    private NewsEndpoints() {
    }

    static void install(StubServer server) {
        JsonObject data = server.data;
        server.add(HOST, "/dfsports_phone/newspool", request -> {
            String saishi = request.param("saishiid", competitionOf(data, request.param("typecode", "")));
            return page(data, request, item -> !isVideo(item) && (saishi.isEmpty() || aboutCompetition(data, item, saishi))
                    && aboutTeam(data, item, request.param("typecode", "")));
        });
        // The news home: its channels, each channel's two recommended matches, today's important
        // matches, the video channel's banner and header videos.
        server.add(HOST, "/dfsports_phone/GetSportsPhoneField", request -> list(data.getAsJsonArray("channels")));
        server.add(HOST, "/dfsports_phone/indexmatch", request -> list(recommended(data, competitionOf(data, request.param("channel", "")))));
        server.add("m.sports-api.example", "/dfsports_phone/todayimpmatchnum", request -> {
            int today = 0;
            for (JsonElement match : data.getAsJsonArray("matches")) {
                JsonObject one = match.getAsJsonObject();
                today += one.get("day").getAsInt() == 0 && "1".equals(one.get("isimp").getAsString()) ? 1 : 0;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("data", String.valueOf(today));
            return answer;
        });
        server.add(HOST, "/dfsports_phone/lunbopic", request -> list(data.getAsJsonArray("lunbo")));
        server.add(HOST, "/dfsports_phone/lunbovideo", request -> {
            JsonArray videos = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("news")) {
                if (isVideo(item.getAsJsonObject())) {
                    videos.add(withMedia(data, item.getAsJsonObject()));
                }
            }
            return list(videos);
        });
        server.add(HOST, "/dfsports_phone/detailnews", request ->
                page(data, request, item -> !isVideo(item) && !item.get("url").getAsString().equals(request.param("url", ""))));
        // Each article's page (news.example/a/<rowkey>.html) and its pictures: its variables, its
        // teams as tag links (name and team id as typecode), title, text and two pictures.
        for (JsonElement one : data.getAsJsonArray("news")) {
            JsonObject item = one.getAsJsonObject();
            java.net.URI url = java.net.URI.create(item.get("url").getAsString());
            String topic = item.get("topic").getAsString();
            StringBuilder tags = new StringBuilder();
            for (JsonObject team : teamsOf(data, item)) {
                String name = team.get("name").getAsString();
                tags.append("<a href=\"http://news.example/tag?name=").append(name)
                        .append("&typecode=").append(team.get("id").getAsString()).append("\">").append(name).append("</a>");
            }
            StringBuilder pictures = new StringBuilder();
            for (String picture : new String[]{imageOf(item), imageOf(item).replace(".png", "-2.png")}) {
                pictures.append("<img src=\"http://img.portal.example").append(picture).append("\" alt=\"").append(topic)
                        .append("\" data-width=\"320\" data-height=\"180\" gif-minisrc=\"\">");
                server.add("img.portal.example", picture, request -> ScheduleEndpoints.readImage());
            }
            server.add(url.getHost(), url.getPath(), request -> "<html><head><title>" + topic + "</title><script>"
                    + "var _isOriginal_ = \"1\";\r\nvar _yiji_ = \"tiyu\";\r\nvar _erji_ = \"" + item.get("source").getAsString()
                    + "\";\r\nvar _newstype_ = \"" + (isVideo(item) ? "video" : "news") + "\";\r\n"
                    + "</script></head><body><div class=\"article-tag clearfix\">" + tags + "</div>"
                    + "<h1 id=\"title\">" + topic + "</h1><div id=\"content\">"
                    + "<p class=\"section txt\">" + item.get("source").getAsString() + "：" + topic + "</p>"
                    + pictures + "</div></body></html>");
        }
        server.add(HOST, "/dfsports_phone/videopool", request ->
                page(data, request, item -> isVideo(item) && aboutTeam(data, item, request.param("typecode", ""))));
        server.add(HOST, "/dfsports_phone/detailvideo", request ->
                page(data, request, item -> isVideo(item) && !item.get("url").getAsString().equals(request.param("url", ""))));
    }

    /** The competition a channel (by id) is about, or "" for the others. */
    private static String competitionOf(JsonObject data, String channelId) {
        for (JsonElement one : data.getAsJsonArray("channels")) {
            JsonObject channel = one.getAsJsonObject();
            if (channel.get("id").getAsString().equals(channelId)) {
                for (JsonElement team : data.getAsJsonArray("teams")) {
                    if (team.getAsJsonObject().get("category").equals(channel.get("name"))) {
                        return channel.get("name").getAsString();
                    }
                }
            }
        }
        return "";
    }

    /** The matches of the competition (any for ""), the nearest to today first, with their teams' logos. */
    private static JsonArray recommended(JsonObject data, String saishi) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement match : data.getAsJsonArray("matches")) {
            JsonObject one = match.getAsJsonObject();
            if (saishi.isEmpty() ? "1".equals(one.get("isimp").getAsString()) : one.get("saishi").getAsString().equals(saishi)) {
                JsonObject card = one.deepCopy();
                card.add("saishi_id", one.get("saishi"));
                for (JsonElement team : data.getAsJsonArray("teams")) {
                    JsonObject t = team.getAsJsonObject();
                    if (t.get("id").equals(one.get("home_team_id"))) {
                        card.add("home_logoname", t.get("ico"));
                    } else if (t.get("id").equals(one.get("visit_team_id"))) {
                        card.add("visit_logoname", t.get("ico"));
                    }
                }
                found.add(card);
            }
        }
        found.sort(java.util.Comparator.comparingInt(match -> Math.abs(match.get("day").getAsInt())));
        JsonArray matches = new JsonArray();
        found.forEach(matches::add);
        return matches;
    }

    /**
     * A news item with its pictures (its article's first, or both where data.json gives imgsnum
     * "2") and, for a video, its stream, as the lists show them.
     */
    private static JsonObject withMedia(JsonObject data, JsonObject item) {
        JsonObject shown = item.deepCopy();
        JsonArray images = new JsonArray();
        for (String picture : new String[]{imageOf(item), imageOf(item).replace(".png", "-2.png")}) {
            JsonObject image = new JsonObject();
            image.addProperty("src", "http://img.portal.example" + picture);
            image.addProperty("imgwidth", 320);
            image.addProperty("imgheight", 180);
            images.add(image);
        }
        if (!item.has("imgsnum")) {
            images.remove(1);
            shown.addProperty("imgsnum", "1");
        }
        shown.add("miniimg", images);
        if (isVideo(item)) {
            // Its teams are its tags (name and id, each list joined by commas).
            List<String> tags = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (JsonObject team : teamsOf(data, item)) {
                tags.add("team_" + team.get("name").getAsString());
                ids.add(team.get("id").getAsString());
            }
            shown.addProperty("showtags", String.join(",", tags));
            shown.addProperty("showtagsid", String.join(",", ids));
            shown.add("lbimg", images);
            shown.addProperty("video_link", "http://media.example/v/" + item.get("rowkey").getAsString() + ".mp4");
        }
        return shown;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("data", items);
        return answer;
    }

    private static boolean isVideo(JsonObject item) {
        return "1".equals(item.get("isvideo").getAsString());
    }

    /** Whether the news is about the team, when the typecode is a team's id (a tag's). */
    private static boolean aboutTeam(JsonObject data, JsonObject item, String typecode) {
        for (JsonElement team : data.getAsJsonArray("teams")) {
            if (team.getAsJsonObject().get("id").getAsString().equals(typecode)) {
                return item.getAsJsonArray("teams").contains(team.getAsJsonObject().get("name"));
            }
        }
        return true;
    }

    /** Whether the news is about a team that plays in the competition. */
    private static boolean aboutCompetition(JsonObject data, JsonObject item, String saishi) {
        for (JsonObject team : teamsOf(data, item)) {
            if (team.get("category").getAsString().equals(saishi)) {
                return true;
            }
        }
        return false;
    }

    /** The teams (from "teams" in data.json) that the news names, in its order. */
    private static List<JsonObject> teamsOf(JsonObject data, JsonObject item) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement name : item.getAsJsonArray("teams")) {
            for (JsonElement team : data.getAsJsonArray("teams")) {
                if (team.getAsJsonObject().get("name").equals(name)) {
                    teams.add(team.getAsJsonObject());
                }
            }
        }
        return teams;
    }

    /** The path of the news item's picture on img.portal.example. */
    private static String imageOf(JsonObject item) {
        return "/img/news/" + item.get("rowkey").getAsString() + ".png";
    }

    /**
     * A page of the wanted news, newest first, by what the app sends back: a load more (pgnum 1 and
     * up) continues after its startkey (the endkey it was given), or without one is page pgnum; a
     * refresh (a negative pgnum) answers the news newer than its newkey (the newest the app holds,
     * as it was given; without one, it holds the first page). A video's related videos are first
     * asked for as a refresh: that answers their first page, and the next load more without a
     * startkey from that device for that video continues after it. A load more moves only the
     * endkey, to its oldest item's rowkey, and gives back the newkey sent (its newest's without
     * one); a refresh moves only the newkey, to its newest item's, and gives back the startkey sent
     * (its oldest's without one). An empty page gives back the keys sent.
     */
    private static JsonObject page(JsonObject data, StubServer.Request request, Predicate<JsonObject> wanted) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray news = data.getAsJsonArray("news");
        for (int i = news.size() - 1; i >= 0; i--) {
            if (wanted.test(news.get(i).getAsJsonObject())) {
                found.add(withMedia(data, news.get(i).getAsJsonObject()));
            }
        }
        int pgnum = request.intParam("pgnum", 1);
        String startkey = request.param("startkey", "");
        String newkey = request.param("newkey", "");
        boolean firstRelated = request.path.endsWith("/detailvideo") && pgnum < 0 && startkey.isEmpty() && newkey.isEmpty();
        String relatedOf = request.param("ime", "") + " " + request.param("url", "");
        if (pgnum > 0 && startkey.isEmpty() && request.path.endsWith("/detailvideo")) {
            startkey = RELATED_ENDS.getOrDefault(relatedOf, "");
        }
        int from;
        int to;
        if (pgnum > 0) {
            from = startkey.isEmpty() ? (pgnum - 1) * PAGE_SIZE : indexOf(found, startkey) + 1;
            to = from + PAGE_SIZE;
        } else if (firstRelated) {
            from = 0;
            to = PAGE_SIZE;
        } else {
            to = newkey.isEmpty() ? 0 : indexOf(found, newkey);
            from = Math.max(0, to - PAGE_SIZE);
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(to, found.size()); i++) {
            page.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        boolean keepStart = page.size() == 0 || pgnum <= 0 && !startkey.isEmpty();
        boolean keepNew = page.size() == 0 || pgnum > 0 && !newkey.isEmpty();
        answer.addProperty("endkey", keepStart ? startkey : key(page.get(page.size() - 1)));
        answer.addProperty("newkey", keepNew ? newkey : key(page.get(0)));
        if (firstRelated) {
            RELATED_ENDS.put(relatedOf, answer.get("endkey").getAsString());
        }
        return answer;
    }

    private static String key(JsonElement item) {
        return item.getAsJsonObject().get("rowkey").getAsString();
    }

    /** Where the item with this rowkey stands in the list; past its end when it is not there. */
    private static int indexOf(List<JsonObject> items, String rowkey) {
        for (int i = 0; i < items.size(); i++) {
            if (key(items.get(i)).equals(rowkey)) {
                return i;
            }
        }
        return items.size();
    }
}
