/*
 * Part of the server stand-in (see StubServer): the message center on accounts.example. System
 * messages are "notices" in data.json; feedback notices are the "feedback" sent while the user was
 * logged in (its accid) and the replies kept with it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageEndpoints {
    private static final String HOST = "accounts.example";

    private final JsonObject data;
    private final AccountEndpoints accounts;

    private MessageEndpoints(JsonObject data, AccountEndpoints accounts) {
        this.data = data;
        this.accounts = accounts;
    }

    static void install(StubServer server, AccountEndpoints accounts) {
        MessageEndpoints messages = new MessageEndpoints(server.data, accounts);
        server.add(HOST, "/u/message/index", messages::overview);
        server.add(HOST, "/u/message/system", messages::system);
        server.add(HOST, "/u/message/feedback", messages::feedback);
    }

    private static JsonObject answer(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", payload);
        return answer;
    }

    /** The notices newer than end_time, newest first. */
    private List<JsonObject> notices(long after) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("notices")) {
            if (element.getAsJsonObject().get("begin_time").getAsLong() > after) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("begin_time").getAsLong(), a.get("begin_time").getAsLong()));
        return found;
    }

    /** The logged-in user's feedback, newest first; none without a login. */
    private List<JsonObject> feedbackOf(StubServer.Request request) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject user = accounts.loggedIn(request);
        if (user != null) {
            for (JsonElement element : data.getAsJsonArray("feedback")) {
                if (element.getAsJsonObject().get("accid").getAsString().equals(user.get("accid").getAsString())) {
                    found.add(0, element.getAsJsonObject());
                }
            }
        }
        return found;
    }

    /** The newest notice and the newest answered feedback. */
    private Object overview(StubServer.Request request) {
        JsonObject result = new JsonObject();
        List<JsonObject> notices = notices(0);
        if (!notices.isEmpty()) {
            result.add("notice", notices.get(0));
        }
        for (JsonObject feedback : feedbackOf(request)) {
            if (feedback.has("reply")) {
                JsonObject reply = new JsonObject();
                reply.add("id", feedback.get("id"));
                reply.add("content", feedback.get("reply"));
                reply.add("create_time", feedback.get("create_time"));
                result.add("feedback", reply);
                break;
            }
        }
        return answer(result);
    }

    private Object system(StubServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject notice : notices(Long.parseLong(request.param("end_time", "0")))) {
            list.add(notice);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return answer(result);
    }

    private Object feedback(StubServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject feedback : feedbackOf(request)) {
            list.add(feedback);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return answer(result);
    }
}
