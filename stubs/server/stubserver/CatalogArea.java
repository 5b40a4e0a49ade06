// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: browsing the mall and the tours: the mall home, category pages, lists by class, search and
// the class levels of the categories tab (ENDPOINTS.md §1.1 #3, §1.2, §1.3 #11-12, §3.1).
// Goods classes ("classes") and tour classes ("tour_classes") have two levels: parent_id "0" is a
// first-level class; a goods or tour belongs to a second-level class by its class_id.
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogArea {
    private CatalogArea() {}

    static void register(MallServer s) {
        // #3: banners, and per first-level class its second-level classes with their goods.
        s.path("index.php/mobile/index/goods_index", r -> {
            List<Object> head = new ArrayList<>();
            for (JsonObject first : children(r.state, "classes", "0")) {
                List<Object> seconds = new ArrayList<>();
                for (JsonObject second : children(r.state, "classes", id(first))) {
                    seconds.add(map("id", id(second), "class_name", str(second, "class_name"),
                            "goods", items(r.state, "goods", List.of(id(second)))));
                }
                head.add(map("id", id(first), "class_name", str(first, "class_name"), "pic_url", str(first, "pic_url"),
                        "icon_url", str(first, "icon_url"), "class", seconds));
            }
            return ok(map("banner", r.state.list("mall_banners"), "head_class", head,
                    "size", map("width", 750, "height", 300)));
        });

        // #4: a first-level class (goods or tours) with its second-level classes, and its goods,
        // or only those of the second-level class "id" when it is sent.
        s.path("index.php/mobile/goods/categories", r -> {
            String classes = GoodsArea.find(r.state, "classes", r.param("class_id")) != null ? "classes" : "tour_classes";
            if (GoodsArea.find(r.state, classes, r.param("class_id")) == null) return fail("400", "分类不存在");
            List<JsonObject> seconds = children(r.state, classes, r.param("class_id"));
            List<String> ids = r.param("id").isEmpty() ? ids(seconds) : List.of(r.param("id"));
            return ok(map("class", seconds, "goods", items(r.state, classes.equals("classes") ? "goods" : "tours", ids)));
        });

        // #5, #6, #11, #12: goods or tours of a first-level class (one_level_*) or a second-level
        // class (goods_list), ten a page.
        s.php("goods.php", "one_level_goods", r -> ok(page(r, items(r.state, "goods", ids(children(r.state, "classes", r.param("id")))))));
        s.php("goods.php", "goods_list", r -> ok(page(r, items(r.state, "goods", List.of(r.param("id"))))));
        s.php("tour.php", "one_level_tour", r -> ok(page(r, items(r.state, "tours", ids(children(r.state, "tour_classes", r.param("id")))))));
        s.php("tour.php", "goods_list", r -> ok(page(r, items(r.state, "tours", List.of(r.param("id"))))));

        // #7, #8: goods or tours whose title holds the word, pagesize a page.
        s.php("home.php", "goods_search", r -> search(r, "goods"));
        s.php("home.php", "lvyou_search", r -> search(r, "tours"));

        // The categories tab: first-level classes, then a goods class's second level grouped by
        // tag, or a tour class's second level.
        s.php("goods.php", "one_level_class", r -> ok(names(children(r.state, "classes", "0"))));
        s.php("tour.php", "one_level_class", r -> ok(names(children(r.state, "tour_classes", "0"))));
        s.php("goods.php", "two_level_class", r -> {
            Map<String, List<Object>> byTag = new LinkedHashMap<>();
            for (JsonObject c : children(r.state, "classes", r.param("id"))) {
                byTag.computeIfAbsent(str(c, "tag_name"), k -> new ArrayList<>()).add(map("class_id", id(c),
                        "class_name", str(c, "class_name"), "class_icon", "/Public/Uploads/class/" + str(c, "icon_url")));
            }
            List<Object> tags = new ArrayList<>();
            byTag.forEach((tag, classes) -> tags.add(map("tag_name", tag, "classes", classes)));
            return ok(tags);
        });
        s.php("tour.php", "two_level_class", r -> ok(names(children(r.state, "tour_classes", r.param("id")))));
    }

    private static Object search(Req r, String list) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : r.state.list(list)) {
            if (str(o, "title").contains(r.param("title"))) found.add(o);
        }
        return ok(page(r, found));
    }

    /** Page "page" (from 1) of "pagesize" (default ten) records. */
    private static List<JsonObject> page(Req r, List<JsonObject> all) {
        int size = Math.max(1, Integer.parseInt(r.param("pagesize", "10")));
        int from = Math.min(all.size(), (Math.max(1, Integer.parseInt(r.param("page", "1"))) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The goods or tours whose class_id is one of classIds, in seed order. */
    private static List<JsonObject> items(State state, String list, List<String> classIds) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : state.list(list)) {
            if (classIds.contains(str(o, "class_id"))) found.add(o);
        }
        return found;
    }

    private static List<JsonObject> children(State state, String list, String parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : state.list(list)) {
            if (str(c, "parent_id").equals(parentId)) found.add(c);
        }
        return found;
    }

    private static List<String> ids(List<JsonObject> classes) {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : classes) ids.add(id(c));
        return ids;
    }

    /** {id, class_name} of each class. */
    private static List<Object> names(List<JsonObject> classes) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : classes) out.add(map("id", id(c), "class_name", str(c, "class_name")));
        return out;
    }

    private static String id(JsonObject o) {
        return str(o, "id");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
