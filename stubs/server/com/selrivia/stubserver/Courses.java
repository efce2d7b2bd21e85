// Part of the stand-in server: installing courses and what the app shows of the user's progress,
// computed from the completion, time and coin rows that the app has synced.
package com.selrivia.stubserver;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;

class Courses {
    /** What one user has synced. */
    static class Progress {
        /** Component edge id to its status ("C" or "NC"). */
        final Map<String, String> status = new HashMap<>();
        /** Chapter (or component) edge id to the seconds spent on it. */
        final Map<String, Long> seconds = new HashMap<>();
        /** Component edge id to the events (such as the words) that earned a coin on it. */
        final Map<String, Set<String>> coins = new HashMap<>();
        /** The days the app was used. */
        final Set<String> visits = new HashSet<>();

        int coinCount() {
            return coins.values().stream().mapToInt(Set::size).sum();
        }
    }

    private final Catalogue catalogue;
    private final Accounts accounts;
    final Map<String, Progress> progress = new HashMap<>();

    Courses(Catalogue catalogue, Accounts accounts) {
        this.catalogue = catalogue;
        this.accounts = accounts;
    }

    void register(StubServer server) {
        server.decree("version", this::version);
        server.userDecree("courseCheck", this::courseCheck);
        server.decree("user_course_signup", req -> StubServer.success(StubServer.object()));
        server.userDecree("getCompletion", this::getCompletion);
        server.userDecree("chapterContent", this::chapterContent);
        server.userDecree("getUserCoins", this::getUserCoins);
        server.userDecree("syncData", this::syncData);
        server.userDecree("getDataByLevel", this::getDataByLevel);
        server.userDecree("getUserPerformance", this::getUserPerformance);
    }

    Progress progress(Accounts.User user) {
        return progress.computeIfAbsent(user.email, k -> new Progress());
    }

    private JsonNode version(JsonNode req) {
        ArrayNode list = StubServer.JSON.createArrayNode();
        for (JsonNode asked : req.path("param")) {
            ObjectNode course = catalogue.courses.get(asked.path("course_code").asText());
            if (course == null) continue;
            ObjectNode entry = list.addObject();
            entry.put("edgeId", course.path("cEdgeID").asText());
            entry.put("version", course.path("version").asText());
            entry.put("action", course.path("version").asInt() > asked.path("version").asInt() ? "2" : "0");
            entry.putArray("chapters");
        }
        return StubServer.success(list);
    }

    private JsonNode courseCheck(Accounts.User user, JsonNode req) {
        JsonNode param = req.path("param");
        String code = param.path("course_code").asText();
        if (!catalogue.courses.containsKey(code) || !Catalogue.PACKAGE.equals(param.path("licence_key").asText())) {
            return StubServer.failure("This course is not in your content pack.");
        }
        ObjectNode wrapper = StubServer.object();
        wrapper.put("course", catalogue.courseTree(code));
        ObjectNode retVal = StubServer.object();
        retVal.put("msg", "");
        try {
            retVal.put("courseArr", StubServer.JSON.writeValueAsString(wrapper));
        } catch (IOException e) {
            return StubServer.failure(e.toString());
        }
        return StubServer.success(retVal);
    }

    /** A chapter's details and where its zip is: chapComponent, as a JSON string. */
    private JsonNode chapterContent(Accounts.User user, JsonNode req) {
        JsonNode param = req.path("param");
        String code = param.path("course_code").asText();
        if (!catalogue.courses.containsKey(code)) return StubServer.failure("No such course.");
        for (JsonNode topic : catalogue.courseTree(code).path("topics")) {
            for (JsonNode chapter : topic.path("chapters")) {
                if (!chapter.path("scnEdgeID").asText().equals(param.path("chapter_edge_id").asText())) continue;
                ObjectNode retVal = StubServer.object();
                retVal.put("msg", "");
                retVal.put("chapComponent", chapter.toString());
                return StubServer.success(retVal);
            }
        }
        return StubServer.failure("This chapter is not in the course.");
    }

    /** 0 to 100: how many of the practices of a chapter (or an assessment) the user completed. */
    private int percent(Progress p, String code, String edgeId) {
        java.util.List<String> practices = catalogue.practices(code, edgeId);
        long done = practices.stream().filter(id -> "C".equals(p.status.get(id))).count();
        return (int) (100 * done / practices.size());
    }

    /** What the app recorded and has not uploaded before: visits, time, coins and completion. */
    private JsonNode syncData(Accounts.User user, JsonNode req) {
        Progress p = progress(user);
        JsonNode param = req.path("param");
        for (JsonNode visit : param.path("visits")) p.visits.add(visit.path("visit_date").asText());
        for (JsonNode track : param.path("tracking")) {
            long seconds = (track.path("endTime").path("longDate").asLong() - track.path("startTime").path("longDate").asLong()) / 1000;
            String chapter = track.path("scenarioID").asText();
            String edge = track.path("edgeID").asText();
            p.seconds.merge(chapter, seconds, Long::sum);
            if (!edge.equals(chapter)) p.seconds.merge(edge, seconds, Long::sum);
        }
        for (JsonNode coin : param.path("coins")) {
            p.coins.computeIfAbsent(coin.path("component_edge_id").asText(), k -> new HashSet<>()).add(coin.path("event_id").asText());
        }
        for (JsonNode component : param.path("completion")) {
            p.status.put(component.path("edge_id").asText(), component.path("status").asText());
        }
        return StubServer.success(StubServer.object());
    }

    /** The coins a component offers and those the user earned on it. */
    private JsonNode getUserCoins(Accounts.User user, JsonNode req) {
        String edge = req.path("param").path("edge_id").asText();
        ObjectNode retVal = StubServer.object();
        retVal.put("total_coins_avail", String.valueOf(catalogue.coinsOffered(edge)));
        retVal.put("total_earned_coins", String.valueOf(progress(user).coins.getOrDefault(edge, new HashSet<>()).size()));
        retVal.putArray("coins_detail");
        return StubServer.success(retVal);
    }

    private String courseStatus(Progress p, String code) {
        int done = 0;
        Map<String, String> components = catalogue.components(code);
        for (String edge : components.keySet()) done += percent(p, code, edge) == 100 ? 1 : 0;
        boolean started = components.keySet().stream().anyMatch(e -> p.seconds.containsKey(e)
                || catalogue.practices(code, e).stream().anyMatch(p.status::containsKey));
        return done == components.size() && done > 0 ? "c" : started ? "nc" : "na";
    }

    private JsonNode getCompletion(Accounts.User user, JsonNode req) {
        String code = req.path("param").path("course_code").asText();
        ObjectNode course = catalogue.courses.get(code);
        if (course == null) return StubServer.failure("No such course.");
        ObjectNode retVal = StubServer.object();
        retVal.put("status", courseStatus(progress(user), code));
        ArrayNode topics = retVal.putArray("topic_arr");
        for (JsonNode topic : course.path("topics")) {
            ArrayNode chapters = topics.addObject().putArray("chapter_arr");
            for (JsonNode chapter : topic.path("chapters")) chapters.add(chapter.path("scnEdgeID").asText());
        }
        return StubServer.success(retVal);
    }

    private JsonNode getDataByLevel(Accounts.User user, JsonNode req) {
        Progress p = progress(user);
        String levelText = req.path("param").path("level_arr").path("level_text").asText();
        int chapters = 0, completed = 0, started = 0;
        long seconds = 0;
        int[] skillTotal = new int[5], skillDone = new int[5];
        long[] skillSeconds = new long[5];
        for (ObjectNode course : catalogue.courses.values()) {
            if (!levelText.equalsIgnoreCase("Level " + course.path("level").asText())) continue;
            String code = course.path("course_code").asText();
            for (Map.Entry<String, String> component : catalogue.components(code).entrySet()) {
                int skill = Integer.parseInt(component.getValue());
                int percent = percent(p, code, component.getKey());
                boolean done = percent == 100;
                long time = p.seconds.getOrDefault(component.getKey(), 0L);
                chapters++;
                completed += done ? 1 : 0;
                started += !done && (time > 0 || percent > 0) ? 1 : 0;
                seconds += time;
                skillTotal[skill]++;
                skillDone[skill] += done ? 1 : 0;
                skillSeconds[skill] += time;
            }
        }
        ObjectNode retVal = StubServer.object();
        retVal.put("level_text", levelText);
        retVal.put("ttl_chapter", chapters);
        retVal.put("ttl_completed_chapter", completed);
        retVal.put("ttl_not_completed_chapter", started);
        retVal.put("ttl_time_sp", seconds);
        retVal.put("ttl_earned_coins", p.coinCount());
        ArrayNode skills = retVal.putArray("skill_arr");
        for (int skill = 1; skill <= 4; skill++) {
            ObjectNode entry = skills.addObject();
            entry.put("skill_id", skill);
            entry.put("skill_per", skillTotal[skill] == 0 ? 0 : 100 * skillDone[skill] / skillTotal[skill]);
            entry.put("skill_time", skillSeconds[skill] / 60);
        }
        ObjectNode reply = StubServer.object();
        reply.put("retCode", "success");
        reply.put("retVal", retVal);
        return reply;
    }

    private JsonNode getUserPerformance(Accounts.User user, JsonNode req) {
        Progress p = progress(user);
        String code = req.path("param").path("course_code").asText();
        ObjectNode course = catalogue.courses.get(code);
        if (course == null) return StubServer.failure("No such course.");
        ObjectNode retVal = StubServer.object();
        ArrayNode topics = retVal.putArray("topic_Array");
        long total = 0;
        int sum = 0, count = 0;
        for (JsonNode topic : course.path("topics")) {
            ArrayNode chapters = topics.addObject().putArray("chapter_Array");
            for (JsonNode chapter : topic.path("chapters")) {
                String id = chapter.path("scnEdgeID").asText();
                int percent = percent(p, code, id);
                long seconds = p.seconds.getOrDefault(id, 0L);
                ObjectNode entry = chapters.addObject();
                entry.put("chapterEdgeId", id);
                entry.put("chapter_percentage", percent);
                entry.put("chapter_time", seconds);
                total += seconds;
                sum += percent;
                count++;
            }
        }
        int average = count == 0 ? 0 : sum / count;
        retVal.put("total_coins", p.coinCount());
        retVal.put("total_time", total);
        retVal.put("badgeNo", average > 80 ? 4 : average > 50 ? 3 : average > 30 ? 2 : 1);
        return StubServer.success(retVal);
    }
}
