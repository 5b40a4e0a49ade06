// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: bootstrap and home (ENDPOINTS.md §1.1).
package stubserver;

import static stubserver.Req.ok;

import java.util.ArrayList;
import java.util.List;

final class HomeArea {
    private HomeArea() {}

    static void register(MallServer s) {
        // #1: guide-page images, paths the app prefixes with http://www.mall.example
        s.php("home.php", "get_lead_img", r -> {
            List<String> paths = new ArrayList<>();
            r.state.array("lead_images").forEach(e -> paths.add(e.getAsString()));
            return ok(paths);
        });
    }
}
