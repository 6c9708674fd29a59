package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Teachers: review reports, reviewing takes, students.
 *
 * Table ksReviews, one row per take (a student's recorded answer to a shichangItems question):
 *   id                          the take's id (the app's ksReviewid)
 *   userid, username, avatar    the student, name and avatar as they were when the take was saved
 *   ksid, title                 the shichangItems row it answers and that row's title
 *   bigtype, smalltype          copied from the shichangItems row (smalltype 1 = 视唱, 2 = 模唱)
 *   createtime                  when it was saved, epoch milliseconds
 *   browsecount                 which practice of that question it is ("第N次练习")
 *   hcmp3url                    URL of the take's audio
 *   state                       0 = saved only (to share), 1 = sent for a review
 *   teacherid                   the teacher who took it for reviewing (checkDianping); absent or null while free
 *   lastuserid, lastnickname, lastavatar, lastcontent, lasttime, dpimg, score, replycount:
 *                               the review (saveTalk with keyname "review"); absent or null until reviewed
 *   notfix                      1 while the student has not seen a new review (ksReviewDetail by the student clears it)
 * A take waits for a review while state is 1 and lastuserid is null.
 * Table shichangItems (SolfeggioRoutes): the questions, shaped like KsReviewDetail.KouShiBean.
 * Table myStudents: teacherid, id (the student's user id), nickname, jointime.
 * Table talks: every saved talk (keyname, keyid, title, contents, parentid, userid, username, avatar, createtime).
 * In the seed, hcmp3url (ksReviews) may be a bare file name: the file is
 * made here at start (a short tone, a plain picture) and the fields then hold their URLs.
 */
class ReviewRoutes {
    static void register(StubServer s) {
        makeMedia(s);
        s.route("/api/ksReview/myKsReviewReport", r -> {
            int me = r.user().get("userId").getAsInt();
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            long yesterday = today - 24L * 3600 * 1000;
            int[][] counts = new int[3][3];
            for (JsonObject take : rows(s)) {
                if (!matches(take, "bigtype", r.field("bigtype")) || isNull(take, "lastuserid")
                        || take.get("lastuserid").getAsInt() != me) {
                    continue;
                }
                int kind = take.get("smalltype").getAsInt() == 2 ? 2 : 1;
                long time = take.get("lasttime").getAsLong();
                counts[kind][0] += time >= today ? 1 : 0;
                counts[kind][1] += time >= yesterday && time < today ? 1 : 0;
                counts[kind][2]++;
            }
            JsonObject o = StubServer.ok();
            o.add("shichang", report(counts[1]));
            o.add("mochange", report(counts[2]));
            return o;
        });
        s.route("/api/ksReview/noReviewList", r -> {
            r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject take : rows(s)) {
                if (matches(take, "bigtype", r.field("bigtype")) && waiting(take)) {
                    list.add(take);
                }
            }
            return page(list, r, "asc");
        });
        s.route("/api/ksReview/reviewList", r -> {
            int me = r.user().get("userId").getAsInt();
            String userid = r.field("userid");
            String isreview = r.field("isreview");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject take : rows(s)) {
                boolean mine = userid.equals("0") || userid.isEmpty()
                        ? waiting(take) || reviewedBy(take, me)
                        : take.get("userid").getAsString().equals(userid);
                boolean state = isreview.equals("1") ? waiting(take)
                        : !isreview.equals("2") || !isNull(take, "lastuserid");
                if (mine && state && matches(take, "bigtype", r.field("bigtype"))
                        && matches(take, "smalltype", r.field("smalltype"))
                        && take.get("title").getAsString().contains(r.field("title"))) {
                    list.add(take);
                }
            }
            return page(list, r, r.field("order"));
        });
        s.route("/api/ksReview/checkDianping", r -> {
            int me = r.user().get("userId").getAsInt();
            JsonObject take = s.find("ksReviews", "id", r.field("ksreviewid"));
            String refused = refusal(take, me);
            if (refused != null) {
                return StubServer.fail(refused);
            }
            take.addProperty("teacherid", me);
            return StubServer.ok();
        });
        s.route("/api/koushi/ksReviewDetail", r -> {
            int me = r.user().get("userId").getAsInt();
            JsonObject take = s.find("ksReviews", "id", r.field("id"));
            if (take == null) {
                return StubServer.fail("作品不存在");
            }
            if (take.get("userid").getAsInt() == me) {
                take.addProperty("notfix", 0);
            }
            JsonObject o = StubServer.ok();
            o.add("kouShi", SolfeggioRoutes.withUrls(s, s.find("shichangItems", "id", take.get("ksid").getAsInt()), SolfeggioRoutes.MEDIA));
            o.add("ksReview", take.deepCopy());
            return o;
        });
        s.route("/api/talks/saveTalk", r -> {
            JsonObject user = r.user();
            int me = user.get("userId").getAsInt();
            if (r.field("keyname").equals("review")) {
                JsonObject take = s.find("ksReviews", "id", r.field("keyid"));
                String refused = refusal(take, me);
                if (refused != null) {
                    return StubServer.fail(refused);
                }
                take.addProperty("teacherid", me);
                take.addProperty("lastuserid", me);
                take.add("lastnickname", user.get("nickname"));
                take.add("lastavatar", user.get("avatarUrl"));
                take.addProperty("lastcontent", r.field("contents"));
                take.addProperty("lasttime", System.currentTimeMillis());
                take.addProperty("dpimg", r.field("dpimg"));
                take.addProperty("score", Integer.parseInt(r.field("grade")));
                take.addProperty("replycount", isNull(take, "replycount") ? 1 : take.get("replycount").getAsInt() + 1);
                take.addProperty("notfix", 1);
            }
            JsonObject talk = new JsonObject();
            talk.addProperty("id", s.nextId("talks", "id"));
            for (String key : new String[]{"keyname", "keyid", "title", "contents", "parentid"}) {
                talk.addProperty(key, r.field(key));
            }
            talk.addProperty("userid", me);
            talk.add("username", user.get("nickname"));
            talk.add("avatar", user.get("avatarUrl"));
            talk.addProperty("createtime", System.currentTimeMillis());
            s.table("talks").add(talk);
            return StubServer.ok();
        });
        s.route("/api/center/myStudents", r -> {
            int me = r.user().get("userId").getAsInt();
            JsonArray students = new JsonArray();
            for (JsonElement e : s.table("myStudents")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("teacherid").getAsInt() == me) {
                    students.add(row.deepCopy());
                }
            }
            JsonObject o = StubServer.ok();
            o.add("students", students);
            return o;
        });
        s.route("/api/center/delUserTeacher", r -> {
            int me = r.user().get("userId").getAsInt();
            for (JsonElement e : s.table("myStudents")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("teacherid").getAsInt() == me && row.get("id").getAsString().equals(r.field("id"))) {
                    s.table("myStudents").remove(e);
                    return StubServer.ok();
                }
            }
            return StubServer.fail("该学生不存在");
        });
        s.route("/api/ksReview/totalNoReview", r -> {
            int me = r.user().get("userId").getAsInt();
            int total = 0;
            for (JsonObject take : rows(s)) {
                if (waiting(take) && refusal(take, me) == null) {
                    total++;
                }
            }
            JsonObject o = StubServer.ok();
            o.addProperty("total", total);
            return o;
        });
    }

    /** Why this teacher may not review the take, or null when it may. */
    private static String refusal(JsonObject take, int me) {
        if (take == null) {
            return "作品不存在";
        }
        if (!isNull(take, "teacherid") && take.get("teacherid").getAsInt() != me) {
            return "该作品已被其他老师点评";
        }
        return waiting(take) ? null : "该作品不需要点评";
    }

    private static boolean waiting(JsonObject take) {
        return take.get("state").getAsInt() == 1 && isNull(take, "lastuserid");
    }

    private static boolean reviewedBy(JsonObject take, int me) {
        return !isNull(take, "lastuserid") && take.get("lastuserid").getAsInt() == me;
    }

    private static boolean isNull(JsonObject row, String field) {
        return !row.has(field) || row.get(field).isJsonNull();
    }

    /** An empty or "0" value matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return value.isEmpty() || value.equals("0") || row.get(field).getAsString().equals(value);
    }

    private static List<JsonObject> rows(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("ksReviews")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject report(int[] counts) {
        JsonObject o = new JsonObject();
        o.addProperty("today", counts[0]);
        o.addProperty("yesterday", counts[1]);
        o.addProperty("all", counts[2]);
        return o;
    }

    /** One page of the takes by createtime; pages 0 and 1 are both the first. */
    private static JsonObject page(List<JsonObject> list, StubServer.Request r, String order) {
        Comparator<JsonObject> byTime = Comparator.comparingLong(t -> t.get("createtime").getAsLong());
        list.sort(order.equals("desc") ? byTime.reversed() : byTime);
        int rows = r.field("rows").isEmpty() ? 10 : Integer.parseInt(r.field("rows"));
        int page = r.field("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(r.field("page")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(list.size(), page * rows); i++) {
            out.add(list.get(i).deepCopy());
        }
        JsonObject o = StubServer.ok();
        o.addProperty("total", list.size());
        o.add("rows", out);
        return o;
    }

    /** Makes the seed's bare-named media files and stores their URLs instead. */
    private static void makeMedia(StubServer s) {
        try {
            for (JsonObject take : rows(s)) {
                media(s, take, "hcmp3url");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void media(StubServer s, JsonObject row, String field) throws IOException {
        if (isNull(row, field) || row.get(field).getAsString().isEmpty() || row.get(field).getAsString().contains("://")) {
            return;
        }
        String name = row.get(field).getAsString();
        File file = new File(s.files, name);
        if (!file.exists()) {
            Files.write(file.toPath(), name.endsWith(".png") ? Media.picture(0xFFFFFF) : Media.tone());
        }
        row.addProperty(field, s.fileUrl(name));
    }
}
