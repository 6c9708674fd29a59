package com.tornetia.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The home page (banners and the two question-bank cards, from the tables banners and tikus,
 * with their pictures made at start) and the FAQ (table problems).
 */
class HomeRoutes {
    static void register(StubServer s) {
        Media.writePictures(s, "banners");
        Media.writePictures(s, "tikus");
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
}
