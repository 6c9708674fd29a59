package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The home page (banners and the two question-bank cards, from the tables banners and tikus,
 * with their pictures made at start) and the FAQ (table problems).
 */
class HomeRoutes {
    static void register(StubServer s) {
        writePictures(s, "banners");
        writePictures(s, "tikus");
        s.route("/api/appPage/index", r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.table("banners")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject banner = new JsonObject();
                banner.addProperty("imgurl", s.fileUrl(row.get("file").getAsString()));
                banner.add("title", row.get("title"));
                banner.add("tourl", row.get("tourl"));
                banners.add(banner);
            }
            JsonArray tikus = new JsonArray();
            for (JsonElement e : s.table("tikus")) {
                JsonObject tiku = new JsonObject();
                tiku.addProperty("bgurl", s.fileUrl(e.getAsJsonObject().get("file").getAsString()));
                tikus.add(tiku);
            }
            JsonObject o = StubServer.ok();
            o.add("bannerList", banners);
            o.add("tikuList", tikus);
            return o;
        });
        s.route("/api/support/problems", r -> {
            JsonObject o = StubServer.ok();
            o.add("rows", s.table("problems"));
            return o;
        });
    }

    /** A small solid-colour PNG for each row of the table. */
    private static void writePictures(StubServer s, String table) {
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            try {
                Files.write(new File(s.files, row.get("file").getAsString()).toPath(),
                        Media.picture(Integer.parseInt(row.get("color").getAsString(), 16)));
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
