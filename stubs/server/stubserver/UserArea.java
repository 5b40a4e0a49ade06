// Server stand-in for the app's API hosts, used by the tests and the README; not the real server.
// Area: login and the user (ENDPOINTS.md §7).
package stubserver;

import static stubserver.Req.fail;
import static stubserver.Req.map;
import static stubserver.Req.ok;

final class UserArea {
    private UserArea() {}

    static void register(MallServer s) {
        // Proposed in ENDPOINTS.md §7: POST api2/api.php?action=login, form mobile + password.
        s.php("api.php", "login", r -> {
            String account = r.param("mobile", r.param("account"));
            String password = r.param("password");
            if (account.isEmpty() || password.isEmpty()) return fail("400", "请输入账号和密码");
            State.User u = r.state.userByMobile(account);
            if (u == null || !password.equals(u.password)) return fail("400", "账号或密码错误");
            r.state.lastLoginId = u.id;
            return ok(map("id", u.id, "mobile", u.mobile, "grade_name", u.grade_name,
                    "integral", u.integral, "headImg", u.headImg));
        });
    }
}
