/*
 * Part of the server stand-in (see StubServer): the account calls on accounts.example (SMS codes,
 * login by code or password, binding a phone, password reset, nickname and avatar, daily sign-in
 * and points), the server time on api.example, the update check on static.example and feedback
 * (app.sports-api.example, kept in "feedback"). Users come
 * from data.json. An SMS gateway would deliver the codes: here each code is kept in "smsCodes", by
 * phone, and written to the log, target/server/sms.log.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Random;

final class AccountEndpoints {
    private static final String HOST = "accounts.example";
    private static final int PAGE = 10;
    private static final int[] SIGN_REWARDS = {5, 5, 10, 10, 15, 15, 20};

    private final JsonObject data;
    private final Random random = new Random();

    private AccountEndpoints(JsonObject data) {
        this.data = data;
        data.add("smsCodes", new JsonObject());
    }

    static AccountEndpoints install(StubServer server) {
        AccountEndpoints accounts = new AccountEndpoints(server.data);
        server.add("api.example", "/serverts/getserverts", accounts::serverTime);
        server.add("static.example", "/data/log_app/log_android.js", request -> server.data.get("appVersions"));
        server.add(HOST, "/u/code/send/", accounts::sendCode);
        server.add(HOST, "/u/code/check/", accounts::checkCode);
        server.add(HOST, "/u/login/by_code/", accounts::loginByCode);
        server.add(HOST, "/u/login/index/", accounts::loginByPassword);
        server.add(HOST, "/u/login/bind_phone/", accounts::loginByCode);
        server.add(HOST, "/u/password/change", accounts::changePassword);
        server.add(HOST, "/u/info/update", accounts::updateNickname);
        server.add(HOST, "/u/info/headpic", accounts::uploadHeadPic);
        server.add(HOST, "/u/sign/info", accounts::signInfo);
        server.add(HOST, "/u/sign/do", accounts::sign);
        server.add(HOST, "/u/sign/detail", accounts::signDetail);
        server.add("app.sports-api.example", "/dfsports_phone/userfeedback", accounts::feedback);
        return accounts;
    }

    private static JsonObject result(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private Object serverTime(StubServer.Request request) {
        JsonObject answer = new JsonObject();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        answer.addProperty("ts", ts);
        answer.addProperty("number", ts.length());
        return answer;
    }

    private JsonObject user(String field, String value) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonElement own = user.getAsJsonObject().get(field);
            if (own != null && own.getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user whose accid and token the request carries, or null. */
    JsonObject loggedIn(StubServer.Request request) {
        JsonObject user = user("accid", request.param("accid", "-"));
        return user != null && user.get("token").getAsString().equals(request.param("token", "-")) ? user : null;
    }

    private Object sendCode(StubServer.Request request) {
        String phone = request.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return result(1, "手机号码不合法");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        data.getAsJsonObject("smsCodes").addProperty(phone, code);
        try {
            Files.write(new File("target/server/sms.log").toPath(), (phone + " " + code + "\n").getBytes(),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (java.io.IOException e) {
            return result(1, "短信发送失败");
        }
        return result(0, "验证码已发送");
    }

    private boolean codeMatches(StubServer.Request request, String field) {
        JsonElement sent = data.getAsJsonObject("smsCodes").get(request.param("phone", ""));
        return sent != null && sent.getAsString().equals(request.param(field, "-"));
    }

    private Object checkCode(StubServer.Request request) {
        return codeMatches(request, "code") ? result(0, "") : result(1, "验证码有误");
    }

    /** By SMS code (and so a phone binding): a phone without an account gets a new one. */
    private Object loginByCode(StubServer.Request request) {
        if (!codeMatches(request, "code")) {
            return result(1, "验证码有误");
        }
        String phone = request.param("phone", "");
        JsonObject user = user("phone", phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("accid", String.valueOf(10001 + data.getAsJsonArray("users").size()));
            user.addProperty("token", Long.toHexString(random.nextLong()));
            user.addProperty("phone", phone);
            user.addProperty("score", 0);
            user.addProperty("signDays", 0);
            user.addProperty("lastSign", "");
            user.add("follows", new JsonArray());
            user.add("points", new JsonArray());
            data.getAsJsonArray("users").add(user);
        }
        data.getAsJsonObject("smsCodes").remove(phone);
        return loginAnswer(user);
    }

    private Object loginByPassword(StubServer.Request request) {
        JsonObject user = user("phone", request.param("phone", "-"));
        if (user == null || !user.has("password")
                || !user.get("password").getAsString().equals(request.param("password", "-"))) {
            return result(2, "手机号或密码错误");
        }
        return loginAnswer(user);
    }

    private static Object loginAnswer(JsonObject user) {
        JsonObject account = new JsonObject();
        for (String field : new String[]{"accid", "token", "phone", "nickname", "headpic"}) {
            if (user.has(field)) {
                account.add(field, user.get(field));
            }
        }
        JsonObject answer = result(0, "登录成功");
        answer.add("data", account);
        return answer;
    }

    private Object changePassword(StubServer.Request request) {
        JsonObject user = user("phone", request.param("phone", "-"));
        if (user == null || !codeMatches(request, "vcode")) {
            return result(1, "验证码有误");
        }
        user.addProperty("password", request.param("password_new", ""));
        data.getAsJsonObject("smsCodes").remove(request.param("phone", ""));
        return result(0, "");
    }

    private Object updateNickname(StubServer.Request request) {
        JsonObject user = loggedIn(request);
        if (user == null) {
            return result(401, "请先登录");
        }
        user.addProperty("nickname", request.param("nickname_new", ""));
        JsonObject answer = result(0, "");
        JsonObject account = new JsonObject();
        account.add("nickname", user.get("nickname"));
        answer.add("data", account);
        return answer;
    }

    /** Keeps the image under target/server/headpic, where its address points. */
    private Object uploadHeadPic(StubServer.Request request) {
        JsonObject user = loggedIn(request);
        byte[] image = request.files.get("headpic");
        if (user == null || image == null || image.length == 0) {
            return result(user == null ? 401 : 1, user == null ? "请先登录" : "图片为空");
        }
        String name = user.get("accid").getAsString() + "-" + System.currentTimeMillis() + ".jpeg";
        try {
            File folder = new File("target/server/headpic");
            folder.mkdirs();
            Files.write(new File(folder, name).toPath(), image);
        } catch (Exception e) {
            return result(1, "上传失败");
        }
        user.addProperty("headpic", "http://img.portal.example/headpic/" + name);
        JsonObject answer = result(0, "");
        JsonObject account = new JsonObject();
        account.add("headpic", user.get("headpic"));
        answer.add("data", account);
        return answer;
    }

    private static boolean signedToday(JsonObject user) {
        return user.get("lastSign").getAsString().equals(LocalDate.now().toString());
    }

    /** Days signed in the current run of seven; yesterday or today keeps the run going. */
    private static int runDays(JsonObject user) {
        String last = user.get("lastSign").getAsString();
        boolean running = last.equals(LocalDate.now().toString()) || last.equals(LocalDate.now().minusDays(1).toString());
        return running ? user.get("signDays").getAsInt() : 0;
    }

    private Object signInfo(StubServer.Request request) {
        JsonObject user = loggedIn(request);
        if (user == null) {
            return result(401, "请先登录");
        }
        int days = runDays(user);
        JsonArray week = new JsonArray();
        for (int day = 0; day < SIGN_REWARDS.length; day++) {
            JsonObject info = new JsonObject();
            info.addProperty("day", (day + 1) + "天");
            info.addProperty("score", "+" + SIGN_REWARDS[day]);
            info.addProperty("is_signed", day < (days - 1) % 7 + 1 && days > 0 ? 1 : 0);
            week.add(info);
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("sign_days", days);
        sign.addProperty("is_signed", signedToday(user) ? 1 : 0);
        sign.add("sign_info", week);
        JsonObject info = new JsonObject();
        info.addProperty("user_score", user.get("score").getAsString());
        info.add("sign", sign);
        info.add("per", data.getAsJsonObject("tasks").get("per"));
        info.add("once", data.getAsJsonObject("tasks").get("once"));
        JsonObject answer = result(0, "");
        answer.add("data", info);
        return answer;
    }

    private Object sign(StubServer.Request request) {
        JsonObject user = loggedIn(request);
        if (user == null) {
            return result(401, "请先登录");
        }
        if (signedToday(user)) {
            return result(1, "今天已经签到过了");
        }
        int days = runDays(user) + 1;
        int reward = SIGN_REWARDS[(days - 1) % 7];
        user.addProperty("signDays", days);
        user.addProperty("lastSign", LocalDate.now().toString());
        user.addProperty("score", user.get("score").getAsInt() + reward);
        JsonObject point = new JsonObject();
        point.addProperty("title", "签到");
        point.addProperty("score", "+" + reward);
        point.addProperty("time", LocalDate.now().toString());
        user.getAsJsonArray("points").add(point);
        return result(0, "签到成功");
    }

    /** Newest first, ten a page from page 1. */
    private Object signDetail(StubServer.Request request) {
        JsonObject user = loggedIn(request);
        if (user == null) {
            return result(401, "请先登录");
        }
        JsonArray points = user.getAsJsonArray("points");
        JsonArray page = new JsonArray();
        int start = (request.intParam("page", 1) - 1) * PAGE;
        for (int i = start; i < start + PAGE && i < points.size(); i++) {
            page.add(points.get(points.size() - 1 - i));
        }
        JsonObject list = new JsonObject();
        list.add("list", page);
        JsonObject answer = result(0, "");
        answer.add("data", list);
        return answer;
    }

    /** Keeps the feedback; data 1 tells the app it arrived. */
    private Object feedback(StubServer.Request request) {
        if (request.param("content", "").isEmpty()) {
            return result(1, "内容为空");
        }
        if (!data.has("feedback")) {
            data.add("feedback", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "f" + (data.getAsJsonArray("feedback").size() + 1));
        entry.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        entry.addProperty("userId", request.param("userId", ""));
        entry.addProperty("accid", request.param("accid", ""));
        entry.addProperty("content", request.param("content", ""));
        entry.addProperty("phone", request.param("phone", ""));
        data.getAsJsonArray("feedback").add(entry);
        JsonObject answer = new JsonObject();
        answer.addProperty("data", 1);
        return answer;
    }
}
