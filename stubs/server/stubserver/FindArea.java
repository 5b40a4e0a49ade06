// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: find (发现): the find page, the article lists, likes and the article page (ENDPOINTS.md §1.9, §5.7).
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class FindArea {
    private FindArea() {}

    static void register(MallServer s) {
        // #37: today's date, the carousel, tourism (tid 1) and goods (tid 2) articles, the bottom ad.
        s.php("api.php", "found_index", r -> {
            LocalDate today = LocalDate.now();
            List<JsonObject> goods = new ArrayList<>();
            List<JsonObject> tourism = new ArrayList<>();
            List<JsonObject> carousel = new ArrayList<>();
            for (JsonObject t : r.state.list("tweets")) {
                JsonObject row = row(r.state, t);
                (t.get("tid").getAsString().equals("1") ? tourism : goods).add(row);
                if (t.get("carousel").getAsString().equals("1")) carousel.add(row);
            }
            return ok(map("time", map("yy", String.valueOf(today.getYear()), "mm", String.valueOf(today.getMonthValue()),
                            "dd", String.valueOf(today.getDayOfMonth())),
                    "goods", goods, "tourism", tourism, "carousel", carousel,
                    "banner", r.state.seed.getAsJsonObject("find_ad")));
        });

        // #38: every article, page by page.
        s.php("api.php", "tweet_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : r.state.list("tweets")) rows.add(row(r.state, t));
            return ok(page(r, rows));
        });

        // #39: the articles the user liked, newest like first.
        s.php("api.php", "my_tweet", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject like : r.state.list("tweet_likes")) {
                if (like.get("user_id").getAsString().equals(u.id)) {
                    rows.add(0, row(r.state, GoodsArea.find(r.state, "tweets", like.get("tweet_id").getAsString())));
                }
            }
            return ok(page(r, rows));
        });

        // #40: like, or take the like back; status "1" when the article is now liked.
        s.php("api.php", "add_tweet", r -> {
            State.User u = r.user();
            if (u == null) return fail("400", "请先登录");
            if (GoodsArea.find(r.state, "tweets", r.param("tweet_id")) == null) return fail("400", "文章不存在");
            JsonObject like = like(r.state, u.id, r.param("tweet_id"));
            if (like != null) {
                r.state.list("tweet_likes").remove(like);
                return ok(map("status", "0"));
            }
            like = new JsonObject();
            like.addProperty("user_id", u.id);
            like.addProperty("tweet_id", r.param("tweet_id"));
            r.state.list("tweet_likes").add(like);
            return ok(map("status", "1"));
        });

        // #41
        s.php("api.php", "tweet_status", r -> {
            State.User u = r.user();
            return ok(map("status", u != null && like(r.state, u.id, r.param("tweet_id")) != null ? "1" : "0"));
        });

        // The article page the app's WebView opens: .../consulting/id/{id}/pid/{user}; each view counts.
        s.path("index.php/mobile/tourism/consulting/*", r -> {
            JsonObject t = GoodsArea.find(r.state, "tweets", r.pathParam("id"));
            if (t == null) return "<html><body><p>文章不存在</p></body></html>";
            t.addProperty("click_num", String.valueOf(Integer.parseInt(t.get("click_num").getAsString()) + 1));
            return "<html><head><meta charset=\"utf-8\"><title>" + t.get("title").getAsString() + "</title></head><body><h2>"
                    + t.get("title").getAsString() + "</h2>" + t.get("content").getAsString() + "</body></html>";
        });
    }

    /** An article as the lists show it; coll_num is its number of likes. */
    private static JsonObject row(State state, JsonObject t) {
        JsonObject row = t.deepCopy();
        row.remove("content");
        int likes = 0;
        for (JsonObject like : state.list("tweet_likes")) {
            if (like.get("tweet_id").getAsString().equals(t.get("id").getAsString())) likes++;
        }
        row.addProperty("coll_num", String.valueOf(likes));
        return row;
    }

    private static JsonObject like(State state, String userId, String tweetId) {
        for (JsonObject like : state.list("tweet_likes")) {
            if (like.get("user_id").getAsString().equals(userId) && like.get("tweet_id").getAsString().equals(tweetId)) {
                return like;
            }
        }
        return null;
    }

    /** Page {@code page} (from 1) of {@code pagesize} rows (10 if not sent). */
    private static List<JsonObject> page(Req r, List<JsonObject> rows) {
        int size = Math.max(1, Integer.parseInt(r.param("pagesize", "10")));
        int from = Math.min(rows.size(), (Math.max(1, Integer.parseInt(r.param("page", "1"))) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
