/*
 * Part of the server stand-in (see StubServer): the Discover tab's calls on api.example. Experts,
 * lottery cases, users and who follows whom come from data.json; following changes them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FindingsEndpoints {
    private static final String HOST = "api.example";
    private static final int RECOMMEND_PAGE = 8;
    private static final int PAGE = 10;

    private final JsonObject data;
    private final AccountEndpoints accounts;

    private FindingsEndpoints(JsonObject data, AccountEndpoints accounts) {
        this.accounts = accounts;
        this.data = data;
    }

    static void install(StubServer server, AccountEndpoints accounts) {
        FindingsEndpoints findings = new FindingsEndpoints(server.data, accounts);
        server.add(HOST, "/expert/recommend", findings::recommend);
        server.add(HOST, "/expert/cases", findings::cases);
        server.add(HOST, "/expert/list", findings::classified);
        server.add(HOST, "/expert/attend", findings::attended);
        server.add(HOST, "/expert/focus", findings::focus);
        server.add(HOST, "/expert/myattend", findings::myAttended);
    }

    private List<JsonObject> experts() {
        List<JsonObject> experts = new ArrayList<>();
        for (JsonElement expert : data.getAsJsonArray("experts")) {
            experts.add(expert.getAsJsonObject());
        }
        return experts;
    }

    private JsonObject expert(String expertId) {
        for (JsonObject expert : experts()) {
            if (expert.get("expertId").getAsString().equals(expertId)) {
                return expert;
            }
        }
        return null;
    }

    private JsonObject user(String accid) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("accid").getAsString().equals(accid)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's followed expert ids, or null when accid and token do not match a user. */
    private JsonArray follows(StubServer.Request request) {
        JsonObject user = accounts.loggedIn(request);
        return user == null ? null : user.getAsJsonArray("follows");
    }

    private boolean followedBy(String accid, String expertId) {
        JsonObject user = user(accid);
        return user != null && contains(user.getAsJsonArray("follows"), expertId);
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        int start = Math.max(0, Math.min(from, all.size()));
        return all.subList(start, Math.min(all.size(), start + size));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    /** Experts marked recommend, RECOMMEND_PAGE at a time from the cursor (an index; empty: 0). */
    private Object recommend(StubServer.Request request) {
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject expert : experts()) {
            if (expert.get("recommend").getAsBoolean()) {
                recommended.add(expert);
            }
        }
        int from = request.intParam("cursor", 0);
        List<JsonObject> page = page(recommended, from, RECOMMEND_PAGE);
        JsonObject answer = new JsonObject();
        answer.add("data", array(page));
        answer.addProperty("cursor", String.valueOf(Math.min(recommended.size(), from + page.size())));
        return answer;
    }

    /** Newest first; type "" or "all": every case, "free": the free ones, else that plan type. */
    private Object cases(StubServer.Request request) {
        String type = request.param("type", "all");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("cases")) {
            JsonObject lotteryCase = element.getAsJsonObject();
            boolean match = type.equals("all")
                    || (type.equals("free") ? lotteryCase.get("isfree").getAsInt() == 1
                    : lotteryCase.get("plantype").getAsString().equals(type));
            if (match) {
                JsonObject withExpert = lotteryCase.deepCopy();
                withExpert.add("expert", expert(lotteryCase.get("expertId").getAsString()));
                matching.add(withExpert);
            }
        }
        matching.sort(Comparator.comparing((JsonObject c) -> c.get("publishTime").getAsString()).reversed());
        List<JsonObject> page = page(matching, (request.intParam("page", 1) - 1) * PAGE, PAGE);
        JsonObject answer = new JsonObject();
        answer.add("data", array(page));
        answer.addProperty("endkey", page.isEmpty() ? "" : page.get(page.size() - 1).get("schemeId").getAsString());
        return answer;
    }

    /** Experts of one sport (type), highest hit rate first for sort=mingzhonglv, with isCare for accid. */
    private Object classified(StubServer.Request request) {
        String type = request.param("type", "");
        String accid = request.param("accid", "");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject expert : experts()) {
            if (expert.get("type").getAsString().equals(type)) {
                JsonObject row = expert.deepCopy();
                row.addProperty("isCare", followedBy(accid, expert.get("expertId").getAsString()) ? "1" : "0");
                matching.add(row);
            }
        }
        if ("mingzhonglv".equals(request.param("sort", ""))) {
            matching.sort(Comparator.comparingInt((JsonObject e) -> Integer.parseInt(e.get("rate").getAsString().replace("%", ""))).reversed());
        }
        JsonObject answer = new JsonObject();
        answer.add("data", array(page(matching, (request.intParam("page", 1) - 1) * PAGE, PAGE)));
        return answer;
    }

    private Object attended(StubServer.Request request) {
        JsonArray follows = follows(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", follows == null ? 1 : 0);
        answer.add("data", follows == null ? new JsonArray() : follows);
        return answer;
    }

    /** status 1 follows the expert, 0 unfollows; answers the follow state after the call. */
    private Object focus(StubServer.Request request) {
        JsonArray follows = follows(request);
        String expertId = request.param("expertId", "");
        JsonObject answer = new JsonObject();
        if (follows == null || expert(expertId) == null) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", follows == null ? "not logged in" : "no such expert");
            return answer;
        }
        boolean follow = request.intParam("status", 1) == 1;
        if (follow && !contains(follows, expertId)) {
            follows.add(expertId);
        } else if (!follow) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (follows.get(i).getAsString().equals(expertId)) {
                    follows.remove(i);
                }
            }
        }
        answer.addProperty("code", 0);
        answer.addProperty("status", contains(follows, expertId) ? 1 : 0);
        return answer;
    }

    /** The experts the user follows, PAGE at a time from the cursor (an index; empty: 0). */
    private Object myAttended(StubServer.Request request) {
        JsonArray follows = follows(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", follows == null ? 1 : 0);
        List<JsonObject> followed = new ArrayList<>();
        for (JsonElement id : follows == null ? new JsonArray() : follows) {
            followed.add(expert(id.getAsString()));
        }
        int from = request.intParam("cursor", 0);
        answer.addProperty("cursor", String.valueOf(Math.min(followed.size(), from + PAGE)));
        answer.add("data", array(page(followed, from, PAGE)));
        return answer;
    }
}
