// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: the home tab (ENDPOINTS.md #2, §5.2) and the older mall home (§5.5); the goods and tours
// they show are those of the goods area, with their current price and stock.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeTabArea {
    private HomeTabArea() {}

    static void register(MallServer s) {
        // #2: category pages, recommended goods and tours (with flash-sale time left), the bottom ads.
        s.path("index.php/mobile", r -> {
            JsonObject home = r.state.seed.getAsJsonObject("home");
            return ok(map("cate", home.get("cate"), "tourCate", home.get("tour_cate"),
                    "recommend", banners(r.state, home, "recommend", "goods"),
                    "tourism", banners(r.state, home, "tourism", "tours"),
                    "banner", home.get("banner"), "bannerSize", home.get("banner_size"),
                    "genId", home.get("gen_id"), "zyId", home.get("zy_id")));
        });

        // The older mall home (HomeMallFragment): banners, centre ad, hot items, icons, categories
        // and flash-sale goods, whose picture and stock come from the goods.
        s.php("home.php", "mall_index", r -> {
            JsonObject mall = r.state.seed.getAsJsonObject("mall_home").deepCopy();
            for (JsonElement e : mall.getAsJsonArray("clas")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("xianshi_status").getAsString().equals("1")) {
                    JsonObject g = GoodsArea.find(r.state, "goods", c.get("class_id").getAsString());
                    if (g == null) return fail("500", "flash-sale goods missing: " + c.get("class_id"));
                    c.add("class_url", g.get("pic_url"));
                    c.add("kucun", g.get("kucun"));
                }
            }
            return ok(mall);
        });
    }

    /**
     * The home's picks of one list ("goods" or "tours") as banner items: the record's picture,
     * price and stock, and for a flash sale its window and the seconds left in "t".
     */
    private static List<Map<String, Object>> banners(State state, JsonObject home, String key, String list) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : home.getAsJsonArray(key)) {
            JsonObject pick = e.getAsJsonObject();
            JsonObject g = GoodsArea.find(state, list, pick.get("id").getAsString());
            if (g == null) continue;
            boolean flash = pick.get("xianshi_status").getAsString().equals("1");
            long over = flash ? pick.get("xianshi_over").getAsLong() : 0;
            out.add(map("id", g.get("id").getAsString(), "pic_url", g.get("pic_url").getAsString(),
                    "price_new", g.get("price_new").getAsString(), "home_tuijian", "1",
                    "xianshi_status", flash ? "1" : "0", "t", Math.max(0, over - now),
                    "xianshi_start", flash ? pick.get("xianshi_start").getAsString() : "0",
                    "xianshi_over", flash ? String.valueOf(over) : "0",
                    "kucun", g.get("kucun").getAsString()));
        }
        return out;
    }
}
