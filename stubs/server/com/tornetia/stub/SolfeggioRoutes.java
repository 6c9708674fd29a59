package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Sight-singing types and items, and their media. Tables: shichangTypes (typeid, typename,
 * bigtype, smalltype), shichangItems (the koushi of each item; media fields hold file names) and
 * shichangPlays (userId, ksid: an item a user has practised). At start every media file the
 * items name is made in s.files: a short tone for audio, a small picture for a .png.
 */
class SolfeggioRoutes {
    static final String[] MEDIA = {"wzyp", "wzmp3", "wzbzmp3", "ksbzmp3", "qzmp3"};
    static final String[] SEGMENT_MEDIA = {"ypurl", "ycmp3", "bzmp3"};

    static void register(StubServer s) {
        for (JsonElement e : s.table("shichangItems")) {
            JsonObject item = e.getAsJsonObject();
            makeMedia(s, item, MEDIA);
            for (JsonElement segment : item.getAsJsonArray("kouShiXmList")) {
                makeMedia(s, segment.getAsJsonObject(), SEGMENT_MEDIA);
            }
        }
        s.route("/api/train/getShichangType", r -> {
            Integer userId = r.userId();
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table("shichangTypes")) {
                JsonObject type = e.getAsJsonObject();
                if (!samePair(type, r)) {
                    continue;
                }
                int playCount = 0;
                for (JsonElement itemElement : s.table("shichangItems")) {
                    JsonObject item = itemElement.getAsJsonObject();
                    if (item.get("typeid").equals(type.get("typeid")) && played(s, userId, item)) {
                        playCount++;
                    }
                }
                JsonObject row = new JsonObject();
                row.add("typeid", type.get("typeid"));
                row.add("typename", type.get("typename"));
                row.addProperty("playCount", playCount);
                data.add(row);
            }
            JsonObject o = StubServer.ok();
            o.add("data", data);
            return o;
        });
        // typeid 0 (or none) lists every item of the bigtype and smalltype.
        s.route("/api/train/getShichangByTypeid", r -> {
            Integer userId = r.userId();
            String typeid = r.field("typeid");
            JsonArray data = new JsonArray();
            for (JsonElement e : s.table("shichangItems")) {
                JsonObject item = e.getAsJsonObject();
                if (!samePair(item, r) || !(typeid.isEmpty() || typeid.equals("0") || typeid.equals(item.get("typeid").getAsString()))) {
                    continue;
                }
                JsonObject koushi = withUrls(s, item, MEDIA);
                JsonObject type = s.find("shichangTypes", "typeid", item.get("typeid").getAsInt());
                koushi.add("typename", type.get("typename"));
                JsonArray segments = new JsonArray();
                for (JsonElement segment : item.getAsJsonArray("kouShiXmList")) {
                    segments.add(withUrls(s, segment.getAsJsonObject(), SEGMENT_MEDIA));
                }
                koushi.add("kouShiXmList", segments);
                JsonObject row = new JsonObject();
                row.add("koushi", koushi);
                row.addProperty("isplay", played(s, userId, item));
                data.add(row);
            }
            JsonObject o = StubServer.ok();
            o.add("data", data);
            return o;
        });
    }

    private static boolean samePair(JsonObject row, StubServer.Request r) {
        return row.get("bigtype").getAsString().equals(r.field("bigtype"))
                && row.get("smalltype").getAsString().equals(r.field("smalltype"));
    }

    static boolean played(StubServer s, Integer userId, JsonObject item) {
        for (JsonElement e : s.table("shichangPlays")) {
            JsonObject play = e.getAsJsonObject();
            if (userId != null && play.get("userId").getAsInt() == userId && play.get("ksid").equals(item.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the row whose media file names are replaced by their URLs. */
    static JsonObject withUrls(StubServer s, JsonObject row, String[] fields) {
        JsonObject copy = row.deepCopy();
        for (String field : fields) {
            String name = row.get(field).getAsString();
            copy.addProperty(field, name.isEmpty() ? "" : s.fileUrl(name));
        }
        return copy;
    }

    private static void makeMedia(StubServer s, JsonObject row, String[] fields) {
        for (String field : fields) {
            String name = row.get(field).getAsString();
            if (name.isEmpty()) {
                continue;
            }
            try {
                Files.write(new File(s.files, name).toPath(), name.endsWith(".png") ? Media.picture(0xDDDDDD) : Media.tone());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
