/*
 * Part of the server stand-in (see StubServer): the plan account on api.example. The logged-in
 * user's ingots ("yuanbao"), their history and orders are kept with the user in data.json, ten a
 * page, newest first, and so are the coupons (state 0 usable, 1 used, 2 expired); the recharge
 * amounts are "rechargeAmounts". Nothing here takes a payment.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HongcaiEndpoints {
    private static final String HOST = "api.example";
    private static final int PAGE_SIZE = 10;

    private HongcaiEndpoints() {
    }

    static void install(StubServer server, AccountEndpoints accounts) {
        server.add(HOST, "/hongcai/yuanbao", request -> {
            JsonObject user = accounts.loggedIn(request);
            if (user == null) {
                return refused();
            }
            JsonObject data = new JsonObject();
            data.add("yuanbao", user.get("yuanbao"));
            data.add("list", page(user.getAsJsonArray("goldHistory"), request.intParam("page", 0)));
            return answer(data);
        });
        server.add(HOST, "/hongcai/ingots", request -> {
            JsonObject user = accounts.loggedIn(request);
            if (user == null) {
                return refused();
            }
            JsonObject data = new JsonObject();
            data.add("yuanbao", user.get("yuanbao"));
            return answer(data);
        });
        server.add(HOST, "/hongcai/orders", request -> {
            JsonObject user = accounts.loggedIn(request);
            // A visitor has bought nothing.
            return answer(user == null ? new JsonArray() : page(user.getAsJsonArray("orders"), request.intParam("page", 0)));
        });
        server.add(HOST, "/hongcai/recharge", request -> answer(server.data.get("rechargeAmounts")));
        server.add(HOST, "/hongcai/coupons", request -> {
            JsonObject user = accounts.loggedIn(request);
            if (user == null) {
                return refused();
            }
            JsonArray list = new JsonArray();
            for (JsonElement coupon : user.getAsJsonArray("coupons")) {
                if (coupon.getAsJsonObject().get("state").getAsString().equals(request.param("type", "0"))) {
                    list.add(coupon);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return answer(data);
        });
    }

    /** The page (from 0) of the entries, newest (last kept) first. */
    private static JsonArray page(JsonArray entries, int page) {
        JsonArray found = new JsonArray();
        if (entries == null) {
            return found;
        }
        for (int i = entries.size() - 1 - page * PAGE_SIZE; i >= 0 && found.size() < PAGE_SIZE; i--) {
            found.add(entries.get(i));
        }
        return found;
    }

    private static JsonObject answer(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject refused() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "请先登录");
        return answer;
    }
}
