package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Oral exams: questions, takes, review requests and the student's reviews.
 * The questions are the rows of shichangItems (SolfeggioRoutes), the takes the rows of ksReviews
 * (fields listed in ReviewRoutes). A take sent for a review (saved with state 1, or applied for
 * later) costs the student one of the user's points; with none left it is refused.
 */
class OralRoutes {
    static void register(StubServer s) {
        // The free trial of a level: its items of the small type, shaped as getShichangByTypeid gives them.
        s.route("/api/train/getShichangByTest", r -> {
            Integer userId = r.userId();
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table("shichangItems")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("bigtype").getAsString().equals(r.field("bigtype"))
                        || !item.get("smalltype").getAsString().equals(r.field("smalltype"))) {
                    continue;
                }
                JsonObject koushi = SolfeggioRoutes.withUrls(s, item, SolfeggioRoutes.MEDIA);
                JsonArray segments = new JsonArray();
                for (JsonElement segment : item.getAsJsonArray("kouShiXmList")) {
                    segments.add(SolfeggioRoutes.withUrls(s, segment.getAsJsonObject(), SolfeggioRoutes.SEGMENT_MEDIA));
                }
                koushi.add("kouShiXmList", segments);
                JsonObject row = new JsonObject();
                row.add("koushi", koushi);
                row.addProperty("isplay", SolfeggioRoutes.played(s, userId, item));
                data.add(row);
            }
            JsonObject o = StubServer.ok();
            o.add("data", data);
            return o;
        });
        s.route("/api/train/saveUserKoushiPlay", r -> {
            int me = r.user().get("userId").getAsInt();
            JsonObject item = s.find("shichangItems", "id", r.field("ksid"));
            if (item == null) {
                return StubServer.fail("试题不存在");
            }
            if (!SolfeggioRoutes.played(s, me, item)) {
                JsonObject play = new JsonObject();
                play.addProperty("userId", me);
                play.add("ksid", item.get("id"));
                s.table("shichangPlays").add(play);
            }
            return StubServer.ok();
        });
        s.route("/api/koushi/answerSave", r -> {
            JsonObject user = r.user();
            JsonObject item = s.find("shichangItems", "id", r.field("ksid"));
            if (item == null) {
                return StubServer.fail("试题不存在");
            }
            boolean review = r.field("state").equals("1");
            if (review && !spend(user)) {
                return StubServer.fail("点评次数不足");
            }
            JsonObject take = new JsonObject();
            take.addProperty("id", s.nextId("ksReviews", "id"));
            take.add("userid", user.get("userId"));
            take.add("username", user.get("nickname"));
            take.add("avatar", user.get("avatarUrl"));
            take.add("ksid", item.get("id"));
            for (String key : new String[]{"title", "bigtype", "smalltype"}) {
                take.add(key, item.get(key));
            }
            take.addProperty("createtime", System.currentTimeMillis());
            take.addProperty("browsecount", takes(s, user, item.get("id").getAsString()).size() + 1);
            take.addProperty("hcmp3url", r.field("hcmp3url"));
            take.addProperty("state", review ? 1 : 0);
            s.table("ksReviews").add(take);
            JsonObject o = StubServer.ok();
            o.add("ksReviewid", take.get("id"));
            return o;
        });
        s.route("/api/ksReview/applyReview", r -> {
            JsonObject user = r.user();
            JsonObject take = mine(s, user, r.field("reviewid"));
            if (take == null) {
                return StubServer.fail("作品不存在");
            }
            if (take.get("state").getAsInt() == 1) {
                return StubServer.fail("已申请点评");
            }
            if (!spend(user)) {
                return StubServer.fail("点评次数不足");
            }
            take.addProperty("state", 1);
            return StubServer.ok();
        });
        s.route("/api/ksReview/deleteMyKsReview", r -> {
            JsonObject take = mine(s, r.user(), r.field("ksReviewid"));
            if (take == null) {
                return StubServer.fail("作品不存在");
            }
            s.table("ksReviews").remove(take);
            return StubServer.ok();
        });
        // Every take of one question by the caller, the newest first, with the count and average of their reviews.
        s.route("/api/ksReview/myReviewDetail", r -> {
            JsonObject user = r.user();
            JsonObject item = s.find("shichangItems", "id", r.field("ksid"));
            if (item == null) {
                return StubServer.fail("试题不存在");
            }
            List<JsonObject> takes = takes(s, user, r.field("ksid"));
            takes.sort(Comparator.comparingLong((JsonObject t) -> t.get("createtime").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            int reviews = 0;
            int score = 0;
            for (JsonObject take : takes) {
                list.add(take.deepCopy());
                if (take.has("lastuserid") && !take.get("lastuserid").isJsonNull()) {
                    reviews++;
                    score += take.get("score").getAsInt();
                }
            }
            JsonObject dianping = new JsonObject();
            dianping.addProperty("score", score);
            dianping.addProperty("average", reviews == 0 ? "0" : String.format(Locale.ROOT, "%.1f", score / (double) reviews));
            dianping.addProperty("dpcs", reviews);
            JsonObject o = StubServer.ok();
            o.add("dianping", dianping);
            o.add("kouShi", SolfeggioRoutes.withUrls(s, item, SolfeggioRoutes.MEDIA));
            o.add("ksReviewList", list);
            return o;
        });
        // Per big type of the caller's takes, how many have a review the caller has not seen.
        s.route("/api/ksReview/myTotalNoFix", r -> {
            int me = r.user().get("userId").getAsInt();
            Map<Integer, Integer> totals = new TreeMap<>();
            for (JsonElement e : s.table("ksReviews")) {
                JsonObject take = e.getAsJsonObject();
                if (take.get("userid").getAsInt() == me) {
                    boolean unseen = take.has("notfix") && take.get("notfix").getAsInt() == 1;
                    totals.merge(take.get("bigtype").getAsInt(), unseen ? 1 : 0, Integer::sum);
                }
            }
            JsonArray typeNoFix = new JsonArray();
            for (Map.Entry<Integer, Integer> total : totals.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("bigtype", total.getKey());
                row.addProperty("total", total.getValue());
                typeNoFix.add(row);
            }
            JsonObject o = StubServer.ok();
            o.add("typeNoFix", typeNoFix);
            return o;
        });
    }

    /** Takes one of the user's points; false when none is left. */
    private static boolean spend(JsonObject user) {
        int points = user.get("points").getAsInt();
        if (points <= 0) {
            return false;
        }
        user.addProperty("points", points - 1);
        return true;
    }

    /** The take with this id when it is the user's, or null. */
    private static JsonObject mine(StubServer s, JsonObject user, String id) {
        JsonObject take = s.find("ksReviews", "id", id);
        return take != null && take.get("userid").equals(user.get("userId")) ? take : null;
    }

    private static List<JsonObject> takes(StubServer s, JsonObject user, String ksid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("ksReviews")) {
            JsonObject take = e.getAsJsonObject();
            if (take.get("userid").equals(user.get("userId")) && take.get("ksid").getAsString().equals(ksid)) {
                list.add(take);
            }
        }
        return list;
    }
}
