/*
 * Part of the server stand-in (see StubServer): the ad service. The open-screen ad comes from
 * "ads" in data.json (api.example); the report addresses it names (stats.example) are kept in
 * "adReports", in the order they arrive. No ad network is called.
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
        server.add("stats.example", "/ad/report", request -> {
            JsonObject report = new JsonObject();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                report.addProperty(param.getKey(), param.getValue());
            }
            data.getAsJsonArray("adReports").add(report);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            return answer;
        });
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
