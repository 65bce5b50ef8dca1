/*
 * Part of the server stand-in (see StubServer): the ad service and the video play log. The
 * open-screen ad comes from "ads" in data.json (api.example); the report addresses it names
 * (stats.example) are kept in "adReports", the play log (applog.example) in "videoLogs" and the
 * reading statistics (page activations, clicks, time online, stats.example/h5) in "pageLogs" and
 * the push arrivals (stats.example/tracker/push) and Huawei push tokens (api.example/push) in
 * "pushLogs", in the order they arrive. No ad network is called.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AdEndpoints {
    private AdEndpoints() {
    }

    static void install(StubServer server) {
        JsonObject data = server.data;
        data.add("adReports", new JsonArray());
        data.add("videoLogs", new JsonArray());
        data.add("pageLogs", new JsonArray());
        data.add("pushLogs", new JsonArray());
        server.add("stats.example", "/tracker/push", request -> keep(data.getAsJsonArray("pushLogs"), request));
        server.add("api.example", "/push/huawei_token", request -> keep(data.getAsJsonArray("pushLogs"), request));
        for (String log : new String[]{"active", "onclick", "online"}) {
            server.add("stats.example", "/h5/" + log, request -> {
                request.params.put("log", log);
                return keep(data.getAsJsonArray("pageLogs"), request);
            });
        }
        server.add("api.example", "/ad/getad", request -> {
            JsonArray ads = new JsonArray();
            for (JsonElement ad : data.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().get("slotid").getAsString().equals(slot(request))) {
                    ads.add(ad);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", ads);
            return answer;
        });
        server.add("stats.example", "/ad/report", request -> keep(data.getAsJsonArray("adReports"), request));
        server.add("applog.example", "/applog/videoact", request -> keep(data.getAsJsonArray("videoLogs"), request));
    }

    private static Object keep(JsonArray log, StubServer.Request request) {
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            entry.addProperty(param.getKey(), param.getValue());
        }
        log.add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        return answer;
    }

    /** The slot the request asks for, from its paramjson. */
    private static String slot(StubServer.Request request) {
        try {
            return new com.google.gson.Gson().fromJson(request.param("paramjson", "{}"), JsonObject.class).get("slotid").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
