/*
 * Part of the server stand-in (see StubServer): news lists on app.sports-api.example, from "news"
 * in data.json, newest first, ten a page (pgnum from 1; a refresh asks a negative page, and gets
 * nothing newer). A competition's news (saishiid) are those about its teams; an article's hot
 * news are the others; the video lists hold the videos. Each article's url serves its page.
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

    private NewsEndpoints() {
    }

    static void install(StubServer server) {
        JsonObject data = server.data;
        server.add(HOST, "/dfsports_phone/newspool", request -> {
            String saishi = request.param("saishiid", "");
            return page(data, request, item -> !isVideo(item) && (saishi.isEmpty() || aboutCompetition(data, item, saishi)));
        });
        server.add(HOST, "/dfsports_phone/detailnews", request ->
                page(data, request, item -> !isVideo(item) && !item.get("url").getAsString().equals(request.param("url", ""))));
        // Each article's page (news.example/a/<rowkey>.html) and its picture.
        for (JsonElement one : data.getAsJsonArray("news")) {
            JsonObject item = one.getAsJsonObject();
            java.net.URI url = java.net.URI.create(item.get("url").getAsString());
            String image = "/img/news/" + item.get("rowkey").getAsString() + ".png";
            server.add(url.getHost(), url.getPath(), request -> "<html><head><title>" + item.get("topic").getAsString()
                    + "</title></head><body><h1 id=\"title\">" + item.get("topic").getAsString() + "</h1><div id=\"content\">"
                    + "<p class=\"section txt\">" + item.get("source").getAsString() + "：" + item.get("topic").getAsString() + "</p>"
                    + "<img src=\"http://img.portal.example" + image + "\" alt=\"" + item.get("topic").getAsString()
                    + "\" data-width=\"320\" data-height=\"180\" gif-minisrc=\"\"></div></body></html>");
            server.add("img.portal.example", image, request -> ScheduleEndpoints.readImage());
        }
        server.add(HOST, "/dfsports_phone/videopool", request -> page(data, request, NewsEndpoints::isVideo));
        server.add(HOST, "/dfsports_phone/detailvideo", request ->
                page(data, request, item -> isVideo(item) && !item.get("url").getAsString().equals(request.param("url", ""))));
    }

    private static boolean isVideo(JsonObject item) {
        return "1".equals(item.get("isvideo").getAsString());
    }

    /** Whether the news is about a team that plays in the competition. */
    private static boolean aboutCompetition(JsonObject data, JsonObject item, String saishi) {
        for (JsonElement name : item.getAsJsonArray("teams")) {
            for (JsonElement team : data.getAsJsonArray("teams")) {
                JsonObject one = team.getAsJsonObject();
                if (one.get("name").equals(name) && one.get("category").getAsString().equals(saishi)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject page(JsonObject data, StubServer.Request request, Predicate<JsonObject> wanted) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray news = data.getAsJsonArray("news");
        for (int i = news.size() - 1; i >= 0; i--) {
            if (wanted.test(news.get(i).getAsJsonObject())) {
                found.add(news.get(i).getAsJsonObject());
            }
        }
        int pgnum = request.intParam("pgnum", 1);
        JsonArray page = new JsonArray();
        for (int i = (pgnum - 1) * PAGE_SIZE; pgnum > 0 && i < found.size() && page.size() < PAGE_SIZE; i++) {
            page.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", page);
        answer.addProperty("endkey", "");
        answer.addProperty("newkey", "");
        return answer;
    }
}
