/*
 * Part of the server stand-in (see StubServer): the comments on news items, from "newsComments" in
 * data.json, on app.sports-api.example. A comment belongs to a news key (aid); a reply also names
 * the comment it answers (reviewto). Lists are newest first, a page after the endkey (the last
 * rowkey of the page before; "" or "0" from the start), with how many there are in all (totalrev).
 * Posting needs a login, and a reply counts on its comment (rev).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class CommentEndpoints {
    private static final String HOST = "app.sports-api.example";
    private static final int PAGE_SIZE = 20;

    private final JsonArray comments;
    private final AccountEndpoints accounts;

    private CommentEndpoints(JsonArray comments, AccountEndpoints accounts) {
        this.comments = comments;
        this.accounts = accounts;
    }

    static void install(StubServer server, AccountEndpoints accounts) {
        CommentEndpoints endpoints = new CommentEndpoints(server.data.getAsJsonArray("newsComments"), accounts);
        server.add(HOST, "/dfsports_phone/newscomment", request -> endpoints.page(request, ""));
        server.add(HOST, "/dfsports_phone/newsreply", request -> endpoints.page(request, request.param("rowkey", "")));
        server.add(HOST, "/dfsports_phone/sendnewscomment", request -> endpoints.post(request, ""));
        server.add(HOST, "/dfsports_phone/sendnewsreply", request -> endpoints.post(request, request.param("rowkey", "")));
    }

    /** A page of the news item's comments (reviewTo "") or of a comment's replies. */
    private JsonObject page(StubServer.Request request, String reviewTo) {
        String endKey = request.param("endkey", "");
        int limit = request.intParam("limit", PAGE_SIZE);
        boolean started = endKey.isEmpty() || "0".equals(endKey);
        JsonArray page = new JsonArray();
        int total = 0;
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (!comment.get("aid").getAsString().equals(request.param("aid", ""))
                    || !reviewTo.equals(comment.has("reviewto") ? comment.get("reviewto").getAsString() : "")) {
                continue;
            }
            total++;
            if (started && page.size() < limit) {
                page.add(comment);
            }
            started |= comment.get("rowkey").getAsString().equals(endKey);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("keystat", 0);
        answer.addProperty("totalrev", total);
        answer.add("data", page);
        answer.addProperty("endkey", page.size() == 0 ? endKey : page.get(page.size() - 1).getAsJsonObject().get("rowkey").getAsString());
        return answer;
    }

    private JsonObject post(StubServer.Request request, String reviewTo) {
        JsonObject user = accounts.loggedIn(request);
        JsonObject answer = new JsonObject();
        String content = request.param("content", "").trim();
        if (user == null || content.isEmpty()) {
            answer.addProperty("code", user == null ? 401 : 400);
            answer.addProperty("msg", user == null ? "请先登录" : "评论内容为空");
            return answer;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("aid", request.param("aid", ""));
        comment.addProperty("rowkey", "c" + (comments.size() + 1));
        comment.addProperty("username", user.get("nickname").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        comment.addProperty("rev", 0);
        comment.addProperty("ding", 0);
        if (!reviewTo.isEmpty()) {
            comment.addProperty("reviewto", reviewTo);
            for (JsonElement one : comments) {
                JsonObject parent = one.getAsJsonObject();
                if (parent.get("rowkey").getAsString().equals(reviewTo)) {
                    parent.addProperty("rev", parent.get("rev").getAsInt() + 1);
                }
            }
        }
        comments.add(comment);
        answer.addProperty("code", 200);
        answer.add("comment", comment);
        return answer;
    }
}
