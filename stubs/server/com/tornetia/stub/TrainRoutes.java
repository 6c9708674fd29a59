/*
 * Serves the training routes from the stub's tables. Training lists carry each caller's own
 * attempt count, and a caller without a live VIP of a training's big type gets only TRIAL of its
 * questions. Each training has a bare HTML page, handed-in answer sheets are scored here and kept
 * in "testScores", and comment lists come newest first. register writes the tone and picture media
 * before it adds any route.
 */
package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Exercises, exams and their scores, and comments. Training points ("trainPoints") hold the
 * questions of "shiti"; a test handed in is scored against their answers and kept in "testScores".
 * Media named in the seed are files made here at start and served from {@link StubServer#files}.
 */
class TrainRoutes {
    /** How many questions of a training a non-member of its big type gets. */
    static final int TRIAL = 3;

    static void register(StubServer s) throws IOException {
        writeMedia(s.files);
        s.route("/api/train/getTrainPoints", r -> {
            Integer caller = r.userId();
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("trainPoints")) {
                JsonObject point = e.getAsJsonObject();
                if (!point.get("bigtype").getAsString().equals(r.field("bigtype"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "description", "mode"}) {
                    row.add(key, point.get(key));
                }
                row.addProperty("pageimage", media(s, point.get("pageimage").getAsString()));
                // testcount is the caller's own; the last practice is anyone's.
                int count = 0;
                JsonObject last = null;
                for (JsonElement t : s.table("testScores")) {
                    JsonObject score = t.getAsJsonObject();
                    if (score.get("trainid").getAsInt() == point.get("id").getAsInt()) {
                        if (caller != null && score.get("userId").getAsInt() == caller) {
                            count++;
                        }
                        if (last == null || score.get("time").getAsLong() >= last.get("time").getAsLong()) {
                            last = score;
                        }
                    }
                }
                row.addProperty("testcount", count);
                row.addProperty("lastname", last == null ? "" : s.find("users", "userId", last.get("userId").getAsInt()).get("nickname").getAsString());
                row.addProperty("lasttime", last == null ? 0 : last.get("time").getAsLong());
                rows.add(row);
            }
            JsonObject o = StubServer.ok();
            o.add("rows", rows);
            return o;
        });
        s.route("/api/train/getTrainInfo/", r -> {
            String trainid = r.path.substring("/api/train/getTrainInfo/".length());
            JsonObject point = s.find("trainPoints", "id", trainid);
            if (point == null) {
                return StubServer.fail("没有这个练习");
            }
            Integer caller = r.userId();
            boolean member = caller != null && AccountRoutes.vipEnd(s.find("users", "userId", caller),
                    point.get("bigtype").getAsInt()) > System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject question : questions(s, trainid)) {
                if (!member && list.size() == TRIAL) {
                    break;
                }
                JsonObject shiti = question.deepCopy();
                shiti.remove("trainid");
                for (String key : new String[]{"testpic", "titlemp3", "testmp3"}) {
                    shiti.addProperty(key, media(s, question.get(key).getAsString()));
                }
                for (JsonElement option : shiti.getAsJsonArray("shitiOptions")) {
                    JsonObject o = option.getAsJsonObject();
                    if (o.get("typeid").getAsInt() != 0) {
                        o.addProperty("content", media(s, o.get("content").getAsString()));
                    }
                }
                list.add(shiti);
            }
            JsonObject o = StubServer.ok();
            o.add("shitiList", list);
            return o;
        });
        // The exercise page of a training, as the app opens it in its web view.
        s.route("/train/", r -> {
            JsonObject point = s.find("trainPoints", "id", r.path.substring("/train/".length()));
            if (point == null) {
                throw new StubServer.Status(404, "没有这个练习");
            }
            String title = point.get("title").getAsString();
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        });
        s.route("/api/train/saveTestScore", r -> {
            JsonObject user = r.user();
            String trainid = r.field("trainid");
            if (s.find("trainPoints", "id", trainid) == null) {
                return StubServer.fail("没有这个练习");
            }
            JsonElement sheet = JsonParser.parseString(r.field("testjson"));
            if (!sheet.isJsonArray()) {
                return StubServer.fail("答题卡有误");
            }
            List<JsonObject> questions = questions(s, trainid);
            // The client's isright is not trusted: each first answer to a question of this
            // training is compared with its right answer.
            Set<String> answered = new HashSet<>();
            int right = 0;
            for (JsonElement e : sheet.getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject();
                String shitiid = answer.has("shitiid") ? answer.get("shitiid").getAsString() : "";
                String option = answer.has("optionval") ? answer.get("optionval").getAsString() : "";
                for (JsonObject question : questions) {
                    if (question.get("id").getAsString().equals(shitiid) && answered.add(shitiid)
                            && question.get("answer").getAsString().equals(option)) {
                        right++;
                    }
                }
            }
            int total = questions.size();
            int score = total == 0 ? 0 : right * 100 / total;
            JsonObject record = new JsonObject();
            record.add("userId", user.get("userId"));
            record.addProperty("trainid", Integer.parseInt(trainid));
            record.addProperty("right", right);
            record.addProperty("total", total);
            record.addProperty("score", score);
            record.addProperty("time", System.currentTimeMillis());
            s.table("testScores").add(record);
            JsonObject o = StubServer.ok();
            o.addProperty("content", "共" + total + "题，答对" + right + "题，答错" + (answered.size() - right)
                    + "题，未答" + (total - answered.size()) + "题，得分" + score + "分");
            return o;
        });
        s.route("/api/talks/getTalkList", r -> {
            List<JsonObject> talks = new ArrayList<>();
            for (JsonElement e : s.table("talks")) {
                JsonObject talk = e.getAsJsonObject();
                if (talk.get("keyname").getAsString().equals(r.field("keyname"))
                        && talk.get("keyid").getAsString().equals(r.field("keyid"))) {
                    talks.add(talk);
                }
            }
            talks.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
            JsonArray rows = new JsonArray();
            for (JsonObject talk : talks) {
                JsonObject user = s.find("users", "userId", talk.get("userid").getAsInt());
                JsonObject row = new JsonObject();
                row.add("username", user.get("nickname"));
                row.add("avatar", user.get("avatarUrl"));
                row.add("contents", talk.get("contents"));
                row.add("createtime", talk.get("createtime"));
                rows.add(row);
            }
            JsonObject o = StubServer.ok();
            o.add("rows", rows);
            return o;
        });
    }

    /** The questions of a training in seed order. */
    static List<JsonObject> questions(StubServer s, String trainid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("shiti")) {
            if (e.getAsJsonObject().get("trainid").getAsString().equals(trainid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The URL of a served media file, or "" for none. */
    static String media(StubServer s, String name) {
        return name.isEmpty() ? "" : s.fileUrl(name);
    }

    /** Half a second of a 440 Hz tone as a WAV file, and a small picture. */
    static void writeMedia(File dir) throws IOException {
        int rate = 8000;
        int samples = rate / 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        Files.write(new File(dir, "tone.wav").toPath(), wav.array());
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                picture.setRGB(x, y, 0x2E7DF6);
            }
        }
        ImageIO.write(picture, "png", new File(dir, "picture.png"));
    }
}
