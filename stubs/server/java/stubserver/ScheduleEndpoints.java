/*
 * Part of the server stand-in (see StubServer): the schedule on api.example. The matches in
 * data.json are dated by "day", counted from the day the server starts, and "time"; the server
 * writes their "starttime" and "title" from those, so the schedule always has a this week. A
 * window of days runs from the day of startts to the day of endts, both whole. The calendar
 * counts the matches of each day of a month; the lottery list shows the matches with their odds
 * ("odds" in data.json: win, draw, loss) that start inside its window's exact times.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ScheduleEndpoints {
    private static final String HOST = "api.example";
    private static final DateTimeFormatter START_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY_TITLE = DateTimeFormatter.ofPattern("MM月dd日 EEEE", Locale.CHINA);

    private ScheduleEndpoints() {
    }

    static void install(StubServer server) {
        LocalDate today = LocalDate.now();
        for (JsonElement element : server.data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            String time = match.get("time").getAsString();
            match.addProperty("starttime", today.plusDays(match.get("day").getAsInt()) + " " + time);
            match.addProperty("title", time + " " + match.get("saishi").getAsString() + " "
                    + match.get("home_team").getAsString() + "VS" + match.get("visit_team").getAsString());
        }
        server.add(HOST, "/mobile/matchba", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("matches")) {
                JsonObject match = element.getAsJsonObject();
                String saishi = request.param("saishiid", "null");
                if ((!"1".equals(request.param("isimp", "")) || "1".equals(match.get("isimp").getAsString()))
                        && ("null".equals(saishi) || match.get("saishi").getAsString().equals(saishi))) {
                    found.add(match);
                }
            }
            return byDay(found, request);
        });
        server.add(HOST, "/mobile/livesinfo", request -> competitions(server.data));
        // The competitions' images (MatchListAdapter's image host points here): one placeholder.
        for (JsonElement element : server.data.getAsJsonArray("matches")) {
            server.add("img.portal.example", "/img/saishi/" + element.getAsJsonObject().get("saishi").getAsString() + ".png",
                    request -> readImage());
        }
        server.add(HOST, "/mobile/matchcalendar", request -> calendar(server.data.getAsJsonArray("matches"), request));
        server.add(HOST, "/mobile/jingcai", request -> byDay(within(lottery(server.data, request.param("type", "")), request), request));
    }

    /**
     * The lottery view of the matches of a type (its dataType): state 1 not started, 2 live, 3
     * over; the win, draw and loss odds; how many experts' plans name the match.
     */
    private static List<JsonObject> lottery(JsonObject data, String type) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if (!match.get("dataType").getAsString().equals(type)) {
                continue;
            }
            JsonObject event = new JsonObject();
            event.add("eastmatchid", match.get("matchid"));
            event.add("saishi", match.get("saishi"));
            event.add("starttime", match.get("starttime"));
            event.add("date", match.get("starttime"));
            event.addProperty("status", String.valueOf(Integer.parseInt(match.get("ismatched").getAsString()) + 2));
            event.add("homeTeam", match.get("home_team"));
            event.add("visitTeam", match.get("visit_team"));
            event.add("homeScore", match.get("home_score"));
            event.add("visitScore", match.get("visit_score"));
            JsonArray odds = match.getAsJsonArray("odds");
            event.add("hvdh", odds.get(0));
            event.add("hvdd", odds.get(1));
            event.add("hvdv", odds.get(2));
            int plans = 0;
            for (JsonElement plan : data.getAsJsonArray("cases")) {
                plans += plan.getAsJsonObject().getAsJsonArray("matchIds").contains(match.get("matchid")) ? 1 : 0;
            }
            event.addProperty("count", plans);
            events.add(event);
        }
        return events;
    }

    /**
     * The competitions of the matches, by sport (足球, 篮球), each with its matches today; a
     * competition's id and code are its name, its image is served under /img/saishi/.
     */
    private static JsonObject competitions(JsonObject data) {
        java.util.Map<String, java.util.Map<String, int[]>> sports = new java.util.LinkedHashMap<>();
        String today = LocalDate.now().toString();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            String sport = "zuqiu".equals(match.get("dataType").getAsString()) ? "足球" : "篮球";
            int[] live = sports.computeIfAbsent(sport, k -> new java.util.LinkedHashMap<>())
                    .computeIfAbsent(match.get("saishi").getAsString(), k -> new int[1]);
            live[0] += match.get("starttime").getAsString().startsWith(today) ? 1 : 0;
        }
        JsonArray groups = new JsonArray();
        for (java.util.Map.Entry<String, java.util.Map<String, int[]>> sport : sports.entrySet()) {
            JsonArray message = new JsonArray();
            for (java.util.Map.Entry<String, int[]> saishi : sport.getValue().entrySet()) {
                JsonObject competition = new JsonObject();
                competition.addProperty("id", saishi.getKey());
                competition.addProperty("code", saishi.getKey());
                competition.addProperty("name", saishi.getKey());
                competition.addProperty("imgurl", "/img/saishi/" + saishi.getKey() + ".png");
                competition.addProperty("liveNum", saishi.getValue()[0]);
                message.add(competition);
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", sport.getKey());
            group.add("message", message);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", groups);
        return answer;
    }

    static byte[] readImage() {
        try {
            return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/saishi.png"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each day of the month (month=201703) with its number of matches. */
    private static JsonObject calendar(JsonArray matches, StubServer.Request request) {
        String month = request.param("month", "");
        LocalDate first = LocalDate.of(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)), 1);
        JsonArray days = new JsonArray();
        for (LocalDate date = first; date.getMonth() == first.getMonth(); date = date.plusDays(1)) {
            int num = 0;
            for (JsonElement match : matches) {
                num += match.getAsJsonObject().get("starttime").getAsString().startsWith(date.toString()) ? 1 : 0;
            }
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.addProperty("num", num);
            days.add(day);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", days);
        return answer;
    }

    /** The matches that start from startts on and before endts: windows that meet share no match. */
    private static List<JsonObject> within(List<JsonObject> matches, StubServer.Request request) {
        long from = Long.parseLong(request.param("startts", "0"));
        long to = Long.parseLong(request.param("endts", "0"));
        List<JsonObject> inside = new ArrayList<>();
        for (JsonObject match : matches) {
            long start = java.time.LocalDateTime.parse(match.get("starttime").getAsString(), START_TIME)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            if (start >= from && start < to) {
                inside.add(match);
            }
        }
        return inside;
    }

    private static LocalDate day(String millis) {
        return Instant.ofEpochMilli(Long.parseLong(millis)).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The matches inside the request's window, by start time, grouped by day: {date, events}. */
    static JsonObject byDay(List<JsonObject> matches, StubServer.Request request) {
        LocalDate from = day(request.param("startts", "0"));
        LocalDate to = day(request.param("endts", "0"));
        List<JsonObject> inside = new ArrayList<>();
        for (JsonObject match : matches) {
            LocalDate date = LocalDate.parse(match.get("starttime").getAsString().substring(0, 10));
            if (!date.isBefore(from) && !date.isAfter(to)) {
                inside.add(match);
            }
        }
        inside.sort((a, b) -> a.get("starttime").getAsString().compareTo(b.get("starttime").getAsString()));
        JsonArray days = new JsonArray();
        JsonObject current = null;
        for (JsonObject match : inside) {
            String date = LocalDate.parse(match.get("starttime").getAsString().substring(0, 10)).format(DAY_TITLE);
            if (current == null || !current.get("date").getAsString().equals(date)) {
                current = new JsonObject();
                current.addProperty("date", date);
                current.add("events", new JsonArray());
                days.add(current);
            }
            current.getAsJsonArray("events").add(match);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", days);
        return answer;
    }
}
