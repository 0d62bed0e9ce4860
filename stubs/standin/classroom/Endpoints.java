// Stand-in for the teacher's classroom server: the REST endpoints the student app calls (paths
// relative to http://<appServer>/ray/, as in the app's Retrofit interfaces), each reading or changing Store.
package classroom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static classroom.ClassroomServer.EMPTY;
import static classroom.ClassroomServer.error;
import static classroom.ClassroomServer.text;
import static classroom.Store.map;
import static classroom.Store.now;
import static classroom.Store.num;

@SuppressWarnings("unchecked")
class Endpoints {
    private final ClassroomServer srv;
    private final Store s;

    Endpoints(ClassroomServer srv) {
        this.srv = srv;
        this.s = srv.store;
    }

    private static final String N = "(-?\\d+)";
    private static final String W = "([^/]+)";

    void register() {
        startAndLogin();
        classAndUsers();
        objectiveTests();
        boards();
        new BoardInteracts(srv).register();
        new PaperService(srv).register();
        exams();
        presentResources();
        votesAndQuizzes();
        groupsTmAndCasting();
        srv.post("standin/teacher", r -> text(srv.teacher.run(new String(r.body, java.nio.charset.StandardCharsets.UTF_8))));
    }

    // ---------------------------------------------------------------- start, server choice, login

    private void startAndLogin() {
        srv.get("api/b/serverinfo/list", r -> List.of(s.server));
        srv.get("api/a/server/ping", r -> map("status", "OK", "serverTime", now()));
        srv.get("api/b/server/ping", r -> map("status", "OK", "serverTime", now()));
        srv.get("api/b/server/info", r -> map("currentTimestamp", now()));
        srv.get("", r -> text("classroom stand-in")); // the network check's websites and server address
        srv.get("download/" + W, r -> {
            String content = s.downloads.get(r.s(1));
            return content == null ? error(404, "no such file: " + r.s(1)) : text(content);
        });
        srv.get("api/b/userinfo/" + W + "/serverHost", r -> s.userByName(r.s(1)) == null
                && (!r.s(1).matches("\\d+") || s.user(num(r.s(1))) == null)
                ? error(404, "unknown user: " + r.s(1)) : s.server);
        ClassroomServer.Handler login = r -> {
            Map<String, Object> dto = r.json();
            String name = (String) dto.get("loginName");
            if (name != null && s.loginTokens.containsKey(String.valueOf(dto.get("password")))) {
                return tokenLogin(dto);
            }
            Map<String, Object> u = name == null ? null : s.userByName(name.trim());
            if (u == null && name != null && name.trim().matches("\\d+")) {
                u = s.user(Long.valueOf(name.trim())); // the uid a new account is given logs in too
            }
            List<Object> roles = (List<Object>) dto.get("roles");
            Long district = name == null ? null : s.thirdPartyUid(name.trim(), String.valueOf(dto.get("password")));
            if (u == null && district != null) {
                // a third-party (district) account logs in with its own password too
                return loggedIn(s.user(district), dto);
            }
            if (u == null || !String.valueOf(u.get("password")).equals(dto.get("password"))) {
                s.countLoginFailure(name == null ? null : name.trim());
                return map("success", false, "user", null, "errorType", "login/usernameOrPwdError",
                        "message", "用户名或密码错误", "flago", null);
            }
            if (roles != null && !roles.isEmpty() && !roles.contains(u.get("role"))) {
                return map("success", false, "user", null, "errorType", "login/usernameOrPwdError",
                        "message", "该账号不是" + roles.get(0) + "账号", "flago", null);
            }
            if (Boolean.TRUE.equals(u.get("mustChangePassword"))) {
                // the school's account system asks for a new password first, on its own page
                return map("success", false, "user", null, "errorType", "login/talForceChangePwd",
                        "message", "请先修改密码", "flago", "http://" + s.appServer + "/ray/standin/changepwd?uid=" + u.get("uid"));
            }
            return loggedIn(u, dto);
        };
        srv.post("api/a/login", login);
        srv.get("standin/changepwd", r -> s.user(r.q("uid")) == null ? error(404, "unknown user")
                : new ClassroomServer.Reply(200, "text/html; charset=utf-8", "<html><body><form method=\"post\">"
                        + "<input type=\"hidden\" name=\"uid\" value=\"" + r.q("uid") + "\"/>"
                        + "<input type=\"password\" name=\"password\"/><input type=\"submit\"/></form></body></html>"));
        srv.post("standin/changepwd", r -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String kv : new String(r.body, java.nio.charset.StandardCharsets.UTF_8).split("&")) {
                String[] p = kv.split("=", 2);
                form.put(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
            }
            Map<String, Object> u = s.user(num(form.get("uid")));
            if (u == null || form.getOrDefault("password", "").length() < 6) {
                return error(400, "a password of six characters or more is needed");
            }
            u.put("password", form.get("password"));
            u.put("mustChangePassword", false);
            return text("password changed");
        });
        srv.post("api/a/login/tongzhou", r -> tokenLogin(r.json()));
        srv.post("api/a/login/thirdParty/" + W + "/user", r -> {
            Map<String, Object> dto = r.json();
            Long uid = s.thirdPartyUid(r.s(1), String.valueOf(dto.get("loginName")), String.valueOf(dto.get("password")));
            if (uid == null) {
                return map("success", false, "uid", null, "token", null, "error", "用户名或密码错误");
            }
            String token = Store.uuid();
            s.loginTokens.put(token, uid);
            return map("success", true, "uid", uid, "token", token, "error", null);
        });
        srv.post("api/a/userstate/connectionid", r -> {
            Map<String, Object> st = s.state(r.q("uid"));
            if (st == null) {
                return error(404, "unknown user");
            }
            st.put("connectionId", r.query.get("connectionId"));
            st.put("lastHeartbeatTime", now());
            return st;
        });
        srv.get("api/a/userstate", r -> {
            Map<String, Object> st = s.state(r.q("uid"));
            return st == null ? error(404, "unknown user") : st;
        });
        srv.get("api/a/userstate/details", r -> {
            Long uid = r.q("uid");
            Map<String, Object> st = s.state(uid);
            return st == null ? error(404, "unknown user") : details(uid, st);
        });
        srv.post("api/b/userstate/reportonline", r -> {
            Map<String, Object> st = s.state(r.q("uid"));
            if (st == null) {
                return error(404, "unknown user");
            }
            st.put("lastHeartbeatTime", now());
            return st;
        });
        srv.post("api/b/userstate/reportonline/withMac", r -> {
            if (s.user(r.q("uid")) == null) {
                return error(404, "unknown user");
            }
            s.macs.put(r.q("uid"), r.query.get("mac"));
            return EMPTY;
        });
        srv.post("api/a/userstate/logout", r -> {
            Long uid = r.q("uid") != null ? r.q("uid") : r.uid();
            Map<String, Object> st = s.state(uid);
            if (st == null) {
                return error(404, "unknown user");
            }
            if (!"logged_out".equals(st.get("status"))) {
                s.statusWhileOut.put(uid, String.valueOf(st.get("status")));
            }
            st.put("status", "logged_out");
            st.put("connectionId", null);
            st.put("logoutTime", now());
            s.cookies.values().removeIf(uid::equals);
            return st;
        });
        srv.get("api/a/school/" + W, r -> schoolOr404(r.s(1)));
        srv.get("api/b/school/" + W, r -> schoolOr404(r.s(1)));
        srv.get("api/a/behavior/whiteAppList/school/" + W, r -> {
            // List<SchoolAppWhiteListDTO{appName}>
            List<Object> apps = new ArrayList<>();
            if (String.valueOf(s.school.get("id")).equals(r.s(1))) {
                for (Object app : s.whiteApps) {
                    apps.add(map("appName", app));
                }
            }
            return apps;
        });
        srv.get("api/b/behaviorFlag", r -> s.behaviorFlags);
        srv.post("api/b/support/batchEvent", r -> {
            Object events = r.json().get("events");
            if (events instanceof List) {
                s.events.addAll((List<Object>) events);
            }
            return EMPTY;
        });
        for (String log : new String[]{"preResSessionViewsV2", "analysisViews", "segments", "socials"}) {
            srv.post("api/b/log/" + log, r -> {
                s.events.add(map("type", log, "body", new String(r.body, java.nio.charset.StandardCharsets.UTF_8)));
                if (log.equals("preResSessionViewsV2")) {
                    List<Object> views = Store.JSON.readValue(r.body, List.class);
                    s.preResSessionViews.addAll(views);
                    return views;
                }
                return EMPTY;
            });
        }
        srv.get("api/b/writingPad/studentdevice/" + N, r -> {
            Object dev = s.studentDevices.get(r.s(1));
            return dev != null ? dev : map("writing_pad_id", null);
        });
        // Device activation is a licence check: this server answers as a licence server that refuses.
        srv.get("api/b/activateCode/device/" + W + "/activated", r -> false);
        srv.get("api/b/activateCode/list/school/" + W, r -> {
            List<Object> out = new ArrayList<>();
            for (Object c : s.activateCodes) {
                if (r.s(1).equals(String.valueOf(((Map<String, Object>) c).get("schoolId")))) {
                    out.add(c);
                }
            }
            return out;
        });
        srv.post("api/b/activateCode/activate/school/" + W + "/device/" + W + "/user/" + W, r -> {
            s.activateRequests.add(map("schoolId", r.s(1), "deviceId", r.s(2), "userId", r.s(3), "time", now()));
            return map("success", false, "activateCode", null,
                    "message", "学校 " + r.s(1) + " 没有可自动分配的激活码");
        });
        srv.post("api/b/activateCode/activate/school/" + W + "/code/" + W + "/device/" + W + "/user/" + W, r -> {
            s.activateRequests.add(map("schoolId", r.s(1), "code", r.s(2), "deviceId", r.s(3), "userId", r.s(4), "time", now()));
            return map("success", false, "activateCode", null, "message", "激活码 " + r.s(2) + " 无效");
        });
    }

    /** A third-party login: the token the third party gave (api/a/login/thirdParty/...) logs its uid in, once. */
    private Object tokenLogin(Map<String, Object> dto) throws Exception {
        Long uid = num(dto.get("loginName"));
        Long tokenUid = s.loginTokens.remove(String.valueOf(dto.get("password")));
        if (uid == null || !uid.equals(tokenUid) || s.user(uid) == null) {
            return map("success", false, "user", null, "errorType", "login/usernameOrPwdError",
                    "message", "登录令牌无效", "flago", null);
        }
        return loggedIn(s.user(uid), dto);
    }

    /** A successful login of this user: a session cookie, the device, the state back from logged out. */
    private ClassroomServer.Reply loggedIn(Map<String, Object> u, Map<String, Object> dto) throws Exception {
        Long uid = num(u.get("uid"));
        String cookie = Store.uuid();
        s.cookies.put(cookie, uid);
        if (dto.get("deviceId") != null) {
            s.macs.put(uid, String.valueOf(dto.get("deviceId")));
        }
        Map<String, Object> st = s.userStates.get(uid);
        if ("logged_out".equals(st.get("status"))) {
            st.put("status", s.loginStatus(uid));
        }
        st.put("logoutTime", null);
        ClassroomServer.Reply reply = new ClassroomServer.Reply(200, "application/json; charset=utf-8",
                Store.JSON.writeValueAsString(map("success", true, "user", s.myInfo(u), "errorType", null,
                        "message", null, "flago", null)));
        reply.headers.put("Set-Cookie", "JSESSIONID=" + cookie + "; Path=/");
        return reply;
    }

    private Object schoolOr404(String id) {
        return String.valueOf(s.school.get("id")).equals(id) ? s.schoolDTO() : error(404, "no such school: " + id);
    }

    /** UserStateDetailsDTO of a user, from the state's session ids. */
    private Map<String, Object> details(Long uid, Map<String, Object> st) {
        Map<String, Object> d = map("userState", st, "classSessionDetails", null, "preResSessionDetails", null,
                "testSessionDetails", null, "testSessionDetailsList", new ArrayList<>(), "boardSessionDetails", null);
        Map<String, Object> cs = s.classSessions.get(num(st.get("classSessionId")));
        if (cs != null) {
            d.put("classSessionDetails", map("classSession", cs, "classInfo", s.classInfo(num(cs.get("classId"))),
                    "students", new ArrayList<>()));
        }
        Long tsId = num(st.get("testSessionId"));
        if (tsId != null && s.testSessions.containsKey(tsId)) {
            Map<String, Object> tsd = testSessionDetails(tsId, uid);
            d.put("testSessionDetails", tsd);
            ((List<Object>) d.get("testSessionDetailsList")).add(tsd);
        }
        Long bsId = num(st.get("boardSessionId"));
        if (bsId != null && s.boardSessions.containsKey(bsId)) {
            d.put("boardSessionDetails", map("session", s.boardSessions.get(bsId), "student", s.boardStudent(bsId, uid),
                    "students", new ArrayList<>(s.boardStudents.get(bsId).values())));
        }
        Long prId = num(st.get("preResSessionId"));
        if (prId != null && s.preResSessions.containsKey(prId)) {
            Map<String, Object> prs = s.preResSessions.get(prId);
            d.put("preResSessionDetails", map("resSession", prs, "res", s.presentResource(num(prs.get("preResId"))),
                    "students", new ArrayList<>()));
        }
        return d;
    }

    /** TestSessionDetailsDTO: the session, its test (objective or subjective) and this user's answers. */
    private Map<String, Object> testSessionDetails(Long sessionId, Long uid) {
        Map<String, Object> ts = s.testSessions.get(sessionId);
        Long testId = num(ts.get("testId"));
        List<Object> students = new ArrayList<>(s.testStudents.getOrDefault(sessionId, Map.of()).values());
        List<Object> boards = new ArrayList<>();
        for (Map<String, Object> b : s.boardSessions.values()) {
            if (sessionId.equals(num(b.get("testSessionId")))) {
                boards.add(b);
            }
        }
        return map("testSession", ts, "test", s.objectiveTests.containsKey(testId) ? s.testDTO(testId) : null,
                "sbjTest", s.subjectiveTests.containsKey(testId) ? s.sbjTestDTO(testId) : null,
                "students", students, "answers", s.answersOf(sessionId, uid), "boardSessions", boards);
    }

    // ---------------------------------------------------------------- class, users

    private void classAndUsers() {
        srv.get("api/a/classroom/mylist", r -> {
            Map<String, Object> u = s.user(r.uid());
            if (u == null) {
                return error(401, "not logged in");
            }
            Map<String, Object> c = s.classInfo(num(u.get("classId")));
            List<Object> out = new ArrayList<>();
            if (c != null) {
                out.add(c);
            }
            for (Long joined : s.joinedClasses.getOrDefault(r.uid(), Set.of())) {
                out.add(s.classInfo(joined));
            }
            return out;
        });
        srv.get("api/a/classroom/joinbycode/" + W, r -> {
            Map<String, Object> u = s.user(r.uid());
            if (u == null) {
                return error(401, "not logged in");
            }
            for (Map<String, Object> c : s.classes.values()) {
                if (r.s(1).equalsIgnoreCase(String.valueOf(c.get("classCode")))) {
                    Long id = num(c.get("id"));
                    if (id.equals(num(u.get("classId"))) || s.joinedClasses.getOrDefault(r.uid(), Set.of()).contains(id)) {
                        return map("joined", false, "classId", id, "message", "已在班级中");
                    }
                    s.joinedClasses.computeIfAbsent(r.uid(), k -> new LinkedHashSet<>()).add(id);
                    return map("joined", true, "classId", id, "message", null);
                }
            }
            return map("joined", false, "classId", null, "message", "班级码不存在");
        });
        srv.get("api/a/classroom/" + N + "/teachers", r -> {
            Map<String, Object> t = s.teacherOfClass(r.p(1));
            return t == null ? new ArrayList<>() : List.of(s.myInfo(t));
        });
        srv.get("api/a/classroom/" + N + "/students", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : s.studentsOfClass(r.p(1))) {
                Map<String, Object> one = s.myInfo(u);
                one.put("roles", u.get("role")); // SchoolClassStudentDTO: roles is one role name
                out.add(one);
            }
            return out;
        });
        srv.get("api/b/userinfo/" + N, r -> {
            Map<String, Object> u = s.user(r.p(1));
            return u == null ? error(404, "unknown user: " + r.s(1)) : s.myInfo(u);
        });
        srv.post("api/a/userinfo/" + N + "/password", r -> {
            Map<String, Object> u = s.user(r.p(1));
            if (u == null) {
                return error(404, "unknown user: " + r.s(1));
            }
            Map<String, Object> dto = r.json();
            Object newPassword = dto.get("newPassword");
            if (!String.valueOf(u.get("password")).equals(dto.get("oldPassword"))) {
                return map("success", false, "message", "原密码错误");
            }
            if (newPassword == null || newPassword.toString().isEmpty()) {
                return map("success", false, "message", "新密码不能为空");
            }
            u.put("password", newPassword.toString());
            return map("success", true, "message", null);
        });
        srv.get("api/a/userinfo/" + N + "/classes", r -> {
            Map<String, Object> u = s.user(r.p(1));
            if (u == null) {
                return error(404, "unknown user: " + r.s(1));
            }
            List<Object> out = new ArrayList<>();
            if (s.classInfo(num(u.get("classId"))) != null) {
                out.add(s.classInfo(num(u.get("classId"))));
            }
            for (Long joined : s.joinedClasses.getOrDefault(r.p(1), Set.of())) {
                out.add(s.classInfo(joined));
            }
            return out;
        });
        // the invitation code a student gives to join (UserProfileDTO): made once per student, then kept
        srv.post("api/b/wechat/generateCode", r -> {
            Map<String, Object> u = s.user(num(r.json().get("id")));
            if (u == null) {
                return error(404, "unknown user");
            }
            // six base-36 digits: from 36^5 up to, not including, 36^6
            u.computeIfAbsent("invitationCode", k -> Long.toString(Math.floorMod(java.util.UUID.randomUUID()
                    .getLeastSignificantBits(), 2176782336L - 60466176L) + 60466176L, 36).toUpperCase());
            return map("invitationCode", u.get("invitationCode"));
        });
        // the register dialog: a new student account, or the student's own profile changed (SignupResponseDTO)
        srv.post("api/a/login/signup", r -> {
            Map<String, Object> f = r.json();
            Object userName = f.get("userName");
            if (userName != null && s.userByName(userName.toString()) != null) {
                return map("success", false, "message", "用户名已存在", "user", null);
            }
            Long uid = s.newId();
            Map<String, Object> u = map("uid", uid, "username", userName != null ? userName : "s" + uid,
                    "password", f.get("password"), "name", f.get("name"), "pinyin", null, "gender", f.get("gender"),
                    "role", "student", "classId", null, "idNo", f.get("idNo"), "schoolUsername", f.get("schoolUserName"));
            for (Object code : (List<Object>) f.getOrDefault("classCodes", List.of())) {
                for (Map<String, Object> c : s.classes.values()) {
                    if (String.valueOf(c.get("classCode")).equalsIgnoreCase(String.valueOf(code))) {
                        if (u.get("classId") == null) {
                            u.put("classId", c.get("id"));
                        }
                    }
                }
            }
            s.users.put(uid, u);
            Map<String, Object> st = new LinkedHashMap<>(s.userStates.values().iterator().next());
            st.replaceAll((k, v) -> v instanceof Boolean ? false : null);
            st.put("id", uid);
            st.put("uid", uid);
            st.put("status", "logged_out");
            s.userStates.put(uid, st);
            return map("success", true, "message", null, "user", s.myInfo(u));
        });
        srv.post("api/a/login/updatesignup", r -> {
            Map<String, Object> u = s.user(r.q("uid"));
            if (u == null) {
                return error(404, "unknown user");
            }
            Map<String, Object> f = r.json();
            Object password = f.get("password");
            boolean newPassword = password != null && !password.toString().isEmpty();
            if (newPassword && !String.valueOf(u.get("password")).equals(r.query.get("oldPassword"))) {
                return map("success", false, "message", "原密码错误", "user", null);
            }
            Object userName = f.get("userName");
            Map<String, Object> other = userName == null ? null : s.userByName(userName.toString());
            if (other != null && other != u) {
                return map("success", false, "message", "用户名已存在", "user", null);
            }
            if (userName != null) {
                u.put("username", userName);
            }
            if (newPassword) {
                u.put("password", password.toString());
            }
            for (String k : new String[]{"name", "gender", "idNo"}) {
                if (f.get(k) != null) {
                    u.put(k, f.get(k));
                }
            }
            u.put("schoolUsername", f.get("schoolUserName"));
            return map("success", true, "message", null, "user", s.myInfo(u));
        });
        srv.get("api/a/classsession/" + N, r -> {
            Map<String, Object> cs = s.classSessions.get(r.p(1));
            return cs == null ? error(404, "no such class session") : cs;
        });
        srv.get("api/a/classsession/testsessions", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ts : s.testSessions.values()) {
                if (r.q("classSessionId") != null && r.q("classSessionId").equals(num(ts.get("classSessionId")))) {
                    out.add(ts);
                }
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- objective tests

    private Object testSessionOr404(Long id) {
        Map<String, Object> ts = s.testSessions.get(id);
        return ts == null ? error(404, "no such test session: " + id) : ts;
    }

    private void objectiveTests() {
        srv.get("api/a/testsession/details", r -> {
            Long id = r.q("sessionId");
            return s.testSessions.containsKey(id) ? testSessionDetails(id, r.uid()) : error(404, "no such test session: " + id);
        });
        srv.get("api/a/testsession/" + N, r -> testSessionOr404(r.p(1)));
        ClassroomServer.Handler submitAnswer = r -> {
            Map<String, Object> a = r.json();
            Long sid = num(a.get("testSessionId"));
            if (!s.testSessions.containsKey(sid)) {
                return error(404, "no such test session: " + sid);
            }
            Long studentId = num(a.get("studentId")) != null ? num(a.get("studentId")) : r.uid();
            s.storeTestAnswer(sid, studentId, num(a.get("questionId")), (String) a.get("answer"), a.get("hesitate"),
                    a.get("timeSpent"), a.get("revised"));
            return EMPTY;
        };
        srv.post("api/b/testsession/submitTestAnswer", submitAnswer);
        srv.post("api/a/testsession/" + N + "/submit/" + N, r -> {
            if (!s.testSessions.containsKey(r.p(1))) {
                return error(404, "no such test session");
            }
            s.submitTest(r.p(1), r.p(2), null, false);
            return s.testSessions.get(r.p(1));
        });
        srv.post("api/a/testsession/" + N + "/submitWithDuration/" + N + "/time/" + N + "/full/" + N, r -> {
            if (!s.testSessions.containsKey(r.p(1))) {
                return error(404, "no such test session");
            }
            s.submitTest(r.p(1), r.p(2), r.p(3), false);
            return s.testSessions.get(r.p(1));
        });
        srv.post("api/a/testsession/" + N + "/reviseTestWithDuration/" + N + "/time/" + N + "/full/" + N, r -> {
            if (!s.testSessions.containsKey(r.p(1))) {
                return error(404, "no such test session");
            }
            s.submitTest(r.p(1), r.p(2), r.p(3), true);
            return s.testSessions.get(r.p(1));
        });
        srv.post("api/a/testsession/" + N + "/submitOrder/" + N, r -> s.submitOrder(r.p(1), r.p(2)));
        srv.get("api/a/testanswer/submitorder", r -> text(String.valueOf(s.submitOrder(r.q("testSessionId"), r.q("userId")))));
        srv.post("api/b/testsession/" + N + "/student/" + N + "/reportonline", r -> {
            if (!s.testSessions.containsKey(r.p(1))) {
                return error(404, "no such test session");
            }
            Map<String, Object> st = s.testStudent(r.p(1), r.p(2));
            st.put("lastOnlineTime", now());
            return st;
        });
        srv.get("api/b/test/" + N + "/questionType", r -> {
            Map<String, Object> t = s.testDTO(r.p(1));
            return t == null ? error(404, "no such test") : map("extraInfo", t.get("extraInfo"));
        });
        srv.get("api/b/objectivetest/" + N + "/favQuesForStd/" + N, r -> {
            List<Object> out = new ArrayList<>();
            Map<String, Object> t = s.objectiveTests.get(r.p(1));
            if (t != null) {
                for (Object q : (List<Object>) t.get("questions")) {
                    Long qid = num(((Map<String, Object>) q).get("id"));
                    if (s.favouriteQuestions.getOrDefault(r.p(2), Store.set()).contains(qid)) {
                        out.add(map("questionId", qid));
                    }
                }
            }
            Map<String, Object> sbj = s.subjectiveTests.get(r.p(1)); // a subjective test: its one question
            Long sbjQid = sbj == null ? null : num(((Map<String, Object>) sbj.get("question")).get("id"));
            if (sbjQid != null && s.favouriteQuestions.getOrDefault(r.p(2), Store.set()).contains(sbjQid)) {
                out.add(map("questionId", sbjQid));
            }
            return out;
        });
        srv.post("api/b/objectivequestion/" + N + "/favourite", r -> {
            Map<String, Object> f = r.json();
            s.favourite(r.uid(), r.p(1), num(f.get("sessionId")), num(f.get("testId")), !Boolean.FALSE.equals(f.get("isFavourite")));
            return EMPTY;
        });
        srv.post("api/b/objectivetest/" + N + "/favourite", r -> {
            Map<String, Object> f = r.json();
            Map<String, Object> t = s.objectiveTests.get(r.p(1));
            if (t != null) {
                for (Object q : (List<Object>) t.get("questions")) {
                    s.favourite(r.uid(), num(((Map<String, Object>) q).get("id")), num(f.get("sessionId")), r.p(1),
                            !Boolean.FALSE.equals(f.get("isFavourite")));
                }
            }
            return EMPTY;
        });
        srv.get("api/b/testsession/statforreview", r -> {
            Map<String, Object> st = s.statForReview(r.q("sessionId"), r.q("userId"));
            return st == null ? error(404, "no such test session") : st;
        });
        srv.get("api/a/testsession/statoftimeandrank", r -> {
            Map<String, Object> st = s.statOfTimeAndRank(r.q("sessionId"), r.q("userId"));
            return st == null ? error(404, "no such test session") : st;
        });
        srv.get("api/a/testsession/statbyuser2", r -> s.testSessions.containsKey(r.q("sessionId"))
                ? s.statByUser(r.q("sessionId"), r.q("userId")) : error(404, "no such test session"));
        srv.get("api/a/testsession/historys", r -> {
            List<Object> sessions = new ArrayList<>();
            for (Map<String, Object> ts : s.testSessions.values()) {
                if (!s.answersOf(num(ts.get("id")), r.q("userId")).isEmpty()) {
                    Map<String, Object> t = s.testDTO(num(ts.get("testId")));
                    sessions.add(map("testSession", ts, "testName", t == null ? null : t.get("name"),
                            "stat", s.statByUser(num(ts.get("id")), r.q("userId"))));
                }
            }
            return map("testSessions", sessions);
        });
        srv.get("api/b/wrongbook/coursepath/" + W, r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> mine = s.wrongBook(r.uid(), Boolean.parseBoolean(r.s(1)), false, null);
            for (Map<String, Object> cp : s.coursePaths.values()) {
                if (mine.stream().anyMatch(w -> num(cp.get("id")).equals(num(w.get("coursepathId"))))) {
                    out.add(map("id", cp.get("id"), "name", cp.get("name")));
                }
            }
            return out;
        });
        srv.get("api/b/wrongbook/coursepath/" + N + "/" + W + "/count", r -> map("id", r.p(1),
                "count", s.wrongBook(r.uid(), Boolean.parseBoolean(r.s(2)), false, r.p(1)).size()));
        srv.get("api/b/wrongbook/sessions", r -> {
            List<Map<String, Object>> all = s.wrongBook(r.uid(), Boolean.parseBoolean(r.query.get("isFav")),
                    Boolean.parseBoolean(r.query.get("isDeleted")), r.q("coursePathId"));
            int from = Math.min(all.size(), r.q("startIndex") == null ? 0 : r.q("startIndex").intValue());
            int count = r.q("count") == null ? all.size() : r.q("count").intValue();
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
        });
        // children of a syn entry: its wrong sub-questions
        srv.get("api/b/wrongbook/subsessionsByFav/" + N + "/" + W, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : s.wrongBook(r.uid(), Boolean.parseBoolean(r.s(2)), false, null, true)) {
                if (r.p(1).equals(num(w.get("parentId")))) {
                    out.add(w);
                }
            }
            return out;
        });
        srv.delete("api/b/wrongbook/" + N, r -> s.wrongBookDeleted.add(r.p(1)) ? 1 : 0);
        srv.get("api/b/wrongbook/revert/" + N, r -> s.wrongBookDeleted.remove(r.p(1)) ? 1 : 0);
        for (String what : new String[]{"paperImage", "paperGame"}) {
            srv.get("api/b/writingPad/" + what + "/" + N, r -> {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> p : what.equals("paperImage") ? s.writingPadPapers : s.writingPadGames) {
                    if (r.p(1).equals(num(p.get("testId")))) {
                        out.add(p);
                    }
                }
                return out;
            });
        }
        srv.post("api/b/wrongbook/practice", r -> {
            Map<String, Object> ts = s.practice(r.uid(), r.json());
            return ts == null ? new ClassroomServer.Reply(200, "application/json; charset=utf-8", "null") : ts;
        });
    }

    // ---------------------------------------------------------------- subjective tests, boards

    private void boards() {
        srv.get("api/a/subjectivetest/" + N, r -> {
            Map<String, Object> t = s.sbjTestDTO(r.p(1));
            return t == null ? error(404, "no such subjective test") : t;
        });
        srv.get("api/b/subjectivetest/" + N, r -> {
            Map<String, Object> t = s.sbjTestDTO(r.p(1));
            return t == null ? error(404, "no such subjective test") : t;
        });
        srv.get("api/a/boardsession/" + N, r -> {
            Map<String, Object> b = s.boardSessions.get(r.p(1));
            return b == null ? error(404, "no such board session") : b;
        });
        srv.get("api/a/boardsession/" + N + "/subGroupSessions", r -> {
            List<Object> out = new ArrayList<>(); // the groups' sessions under a parent session
            for (Map<String, Object> b : s.boardSessions.values()) {
                if (r.p(1).equals(num(b.get("parentId")))) {
                    out.add(b);
                }
            }
            return out;
        });
        srv.get("api/a/boardsession/detailsforstudentm", r -> {
            Map<String, Object> b = s.boardSessions.get(r.q("sessionId"));
            if (b == null) {
                return error(404, "no such board session");
            }
            Long uid = r.q("uid") != null ? r.q("uid") : r.uid();
            Long tsId = num(b.get("testSessionId"));
            Map<String, Object> content = s.boardContents.getOrDefault(num(b.get("id")), Map.of()).get(uid);
            return map("session", b, "content", content, "subjectiveTestSession", s.testSessions.get(tsId),
                    "subjectiveTest", s.sbjTestDTO(num(b.get("testId"))));
        });
        srv.post("api/b/boardsession/" + N + "/student/" + N + "/reportonline", r -> {
            if (!s.boardSessions.containsKey(r.p(1))) {
                return error(404, "no such board session");
            }
            Map<String, Object> st = s.boardStudent(r.p(1), r.p(2));
            st.put("lastInteractsUpdateTime", now());
            return st;
        });
        srv.post("api/a/boardsession/stdStates", r -> {
            List<Object> out = new ArrayList<>();
            Map<Long, Map<String, Object>> st = s.boardStudents.getOrDefault(r.q("sessionId"), Map.of());
            Object ids = r.json().get("userIds");
            if (ids instanceof List) {
                for (Object id : (List<Object>) ids) {
                    Map<String, Object> one = st.get(num(id));
                    out.add(map("studentId", num(id), "submitted", one != null && Boolean.TRUE.equals(one.get("submitted"))));
                }
            }
            return out;
        });
        srv.post("api/a/boardcontent/submitm", r -> {
            Map<String, Object> b = r.json();
            Long bsId = num(b.get("boardSessionId"));
            if (!s.boardSessions.containsKey(bsId)) {
                return error(404, "no such board session");
            }
            Long uid = num(b.get("studentId")) != null ? num(b.get("studentId")) : r.uid();
            Map<String, Object> content = map("id", s.newId(), "boardSessionId", bsId, "studentId", uid,
                    "boardContent", null, "boardContentThumbnail", null, "contentBody", b.get("contentBody"),
                    "submitTime", now(), "contentTrimInfo", null, "contentUuid", Store.uuid());
            s.boardContents.computeIfAbsent(bsId, k -> new LinkedHashMap<>()).put(uid, content);
            s.boardStudent(bsId, uid).put("submitted", true);
            Map<String, Object> st = s.userStates.get(uid);
            if (st != null && bsId.equals(num(st.get("boardSessionId")))) {
                st.put("status", "board_session_content_submitted");
            }
            return content;
        });
        srv.get("api/a/boardcontent/" + N, r -> {
            for (Map<Long, Map<String, Object>> bySession : s.boardContents.values()) {
                for (Map<String, Object> c : bySession.values()) {
                    if (r.p(1).equals(num(c.get("id")))) {
                        return c;
                    }
                }
            }
            return error(404, "no such board content");
        });
        srv.post("api/a/ceditor/uploadresource", r -> {
            long id = s.newId();
            // a multipart form's file part gives the file's name and bytes; a plain body is an image
            Object[] part = filePart(r.body);
            String fileName = part != null ? (String) part[0] : "upload-" + id + ".png";
            byte[] content = part != null ? (byte[]) part[1] : r.body;
            String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "";
            Map<String, Object> res = map("id", id, "name", "upload-" + id, "resourceName", fileName,
                    "suffix", suffix, "fileType", fileType(suffix), "filepath", "/download/res/upload-" + id + "." + suffix,
                    "size", (long) content.length, "uid", r.uid(), "schoolId", s.school.get("id"),
                    "md5", Store.md5(content));
            s.resources.put(id, res);
            s.uploads.put(id, content.length);
            s.files.put(id, content);
            return res;
        });
        srv.get("api/a/resource/" + N, r -> {
            Map<String, Object> res = s.resourceDTO(r.p(1));
            return res == null ? error(404, "no such resource") : res;
        });
    }

    /** The file part of a multipart/form-data body: {file name, bytes}, or null when the body is no such form. */
    static Object[] filePart(byte[] body) {
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return null;
        }
        String boundary = text.substring(0, eol);
        for (int at = 0; (at = text.indexOf(boundary + "\r\n", at)) >= 0; ) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"")
                    .matcher(text.substring(at, Math.max(at, headersEnd)));
            int end = text.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || end < 0) {
                return null;
            }
            if (name.find()) {
                return new Object[]{name.group(1), java.util.Arrays.copyOfRange(body, headersEnd + 4, end)};
            }
            at = end + 2;
        }
        return null;
    }

    private static String fileType(String suffix) {
        switch (suffix) {
            case "png": case "jpg": case "jpeg": case "gif": case "bmp": case "webp":
                return "image";
            case "m4a": case "mp3": case "wav": case "aac": case "amr": case "ogg":
                return "audio";
            case "mp4": case "3gp": case "avi": case "mov": case "mkv": case "flv": case "swf":
                return "video";
            default:
                return "document";
        }
    }

    // ---------------------------------------------------------------- exams

    private void exams() {
        srv.get("api/b/examSession/" + N, r -> {
            Map<String, Object> e = s.examSessions.get(r.p(1));
            return e == null ? error(404, "no such exam session") : e;
        });
        srv.get("api/b/examSession/" + N + "/students", r -> {
            if (!s.examSessions.containsKey(r.p(1))) {
                return error(404, "no such exam session");
            }
            // not yet submitted: submitTime 0 (the app ranks only times after the year 2000)
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> st : s.examStudents.getOrDefault(r.p(1), Map.of()).values()) {
                Map<String, Object> one = new LinkedHashMap<>(st);
                one.putIfAbsent("submitTime", 0L);
                one.replace("submitTime", null, 0L);
                out.add(one);
            }
            return out;
        });
        srv.get("api/b/examSession/" + N + "/stdAnswers/" + N, r ->
                new ArrayList<>(s.examAnswers.getOrDefault(r.p(1), Map.of()).getOrDefault(r.p(2), Map.of()).values()));
        srv.post("api/b/examSession/" + N + "/examAnswer", r -> {
            Map<String, Object> a = r.json();
            if (!s.examSessions.containsKey(r.p(1))) {
                return error(404, "no such exam session");
            }
            return s.storeExamAnswer(r.p(1), r.uid(), num(a.get("questionId")), (String) a.get("answer"),
                    a.get("hesitate"), a.get("timeSpent"));
        });
        srv.post("api/b/examSession/" + N + "/reportOnline", r -> {
            if (!s.examSessions.containsKey(r.p(1))) {
                return error(404, "no such exam session");
            }
            Long last = null;
            for (String uid : r.queryAll.getOrDefault("uids", List.of())) {
                s.examStudent(r.p(1), last = num(uid)).put("online", true);
            }
            return map("examSessionId", r.p(1), "studentId", last); // the app reads an ExamAnswerDTO body
        });
        srv.post("api/b/examSession/" + N + "/submitWithDuration/" + N + "/time/" + N + "/full/" + N, r -> {
            Map<String, Object> es = s.examSessions.get(r.p(1));
            if (es == null) {
                return error(404, "no such exam session");
            }
            Map<String, Object> mine = s.examStudent(r.p(1), r.p(2));
            if (mine.get("submitTime") == null) {
                mine.put("submitTime", now());
                mine.put("duration", r.p(3));
            }
            long rank = 1;
            for (Map<String, Object> other : s.examStudents.get(r.p(1)).values()) {
                if (other != mine && other.get("submitTime") != null && num(other.get("submitTime")) < num(mine.get("submitTime"))) {
                    rank++;
                }
            }
            Map<String, Object> st = s.userStates.get(r.p(2));
            if (st != null && r.p(1).equals(num(st.get("examSessionId")))) {
                st.put("status", "exam_session_submitted");
            }
            return map("examSession", es, "rank", rank);
        });
        srv.get("api/b/exam/" + N + "/whole", r -> {
            Map<String, Object> w = s.examWhole(r.p(1));
            return w == null ? error(404, "no such exam") : w;
        });
        srv.get("api/b/exam/" + N + "/details", r -> {
            Map<String, Object> w = s.examWhole(r.p(1));
            return w == null ? error(404, "no such exam") : w;
        });
    }

    // ---------------------------------------------------------------- present resources

    private void presentResources() {
        srv.get("api/a/preressession/" + N, r -> {
            Map<String, Object> p = s.preResSessions.get(r.p(1));
            return p == null ? error(404, "no such resource session") : p;
        });
        srv.get("api/a/presentresource/" + N, r -> {
            Map<String, Object> p = s.presentResource(r.p(1));
            return p == null ? error(404, "no such present resource") : p;
        });
        srv.post("api/a/preressession/" + N + "/submit/" + N, r -> {
            if (!s.preResSessions.containsKey(r.p(1))) {
                return error(404, "no such resource session");
            }
            s.preResSubmitted.computeIfAbsent(r.p(1), k -> new LinkedHashSet<>()).add(r.p(2));
            return map("preResSessionId", r.p(1), "studentId", r.p(2), "submitTime", now());
        });
        srv.post("api/b/preressession/" + N + "/student/" + N + "/reportonline", r -> s.preResSessions.containsKey(r.p(1))
                ? map("preResSessionId", r.p(1), "studentId", r.p(2), "lastOnlineTime", now())
                : error(404, "no such resource session"));
        srv.get("api/b/presentresource/" + N + "/favItemOfStd/" + N, r -> s.favouriteItems(r.p(1), r.p(2)));
        srv.post("api/b/presentresourceitem/" + N + "/favourite", r -> {
            Map<String, Object> b = r.json();
            Long presentResourceId = num(b.get("resourceId"));
            if (s.presentResourceOfItem(r.p(1)) == null || !s.presentResourceOfItem(r.p(1)).equals(presentResourceId)) {
                return error(404, "no such present resource item");
            }
            s.setFavouriteItem(r.uid(), r.p(1), Boolean.TRUE.equals(b.get("isFavourite")));
            return EMPTY;
        });
        srv.post("api/b/presentresource/" + N + "/favourite/" + W, r -> {
            Map<String, Object> p = s.presentResources.get(r.p(1));
            if (p == null) {
                return error(404, "no such present resource");
            }
            Object excluded = r.json().get("excludedResourceItemIds");
            for (Object o : (List<Object>) p.get("items")) {
                Long itemId = num(((Map<String, Object>) o).get("id"));
                if (!(excluded instanceof List) || !((List<Object>) excluded).stream().map(Store::num).anyMatch(itemId::equals)) {
                    s.setFavouriteItem(r.uid(), itemId, Boolean.parseBoolean(r.s(2)));
                }
            }
            return EMPTY;
        });
        srv.get("api/a/preresitemsession/" + N, r -> {
            Map<String, Object> p = s.preResItemSessions.get(r.p(1));
            return p == null ? error(404, "no such resource item session") : p;
        });
        srv.post("api/b/preresitemsession/" + N + "/student/" + N + "/reportonline", r -> s.preResItemSessions.containsKey(r.p(1))
                ? map("preResItemSessionId", r.p(1), "studentId", r.p(2), "lastOnlineTime", now())
                : error(404, "no such resource item session"));
        srv.get("api/a/presentresourceitem/" + N, r -> {
            Map<String, Object> item = s.presentResourceItem(r.p(1));
            return item == null ? error(404, "no such present resource item") : item;
        });
        // one favourite of the student (FavouriteResourceDTO), JSON null when the item is no favourite
        srv.get("api/b/presentresourceitem/" + N + "/favItemOfStd/" + N, r -> s.isFavouriteItem(r.p(2), r.p(1))
                ? map("resourceItemId", r.p(1), "presentResourceId", s.presentResourceOfItem(r.p(1)), "studentId", r.p(2))
                : new ClassroomServer.Reply(200, "application/json; charset=utf-8", "null"));
        // the files of resources: the file itself (at any resolution) and its thumbnail
        srv.get("resource/view/img_src/" + N + "(/[^/]+)?", r -> {
            byte[] f = s.file(r.p(1));
            return f == null ? error(404, "no such resource") : ClassroomServer.bytes(s.contentType(r.p(1)), f);
        });
        // the same by the file's uuid (its md5): .../src, .../<resolution>, .../img_thumb
        srv.get("resource/uuid/" + W + "/img_thumb", r -> {
            Long id = s.resourceOfMd5(r.s(1));
            return id == null ? error(404, "no such resource") : ClassroomServer.bytes("image/png", s.thumbnail(id));
        });
        srv.get("resource/uuid/" + W + "/" + W, r -> {
            Long id = s.resourceOfMd5(r.s(1));
            return id == null ? error(404, "no such resource") : ClassroomServer.bytes(s.contentType(id), s.file(id));
        });
        srv.get("resource/view/img_thumb/" + N, r -> {
            byte[] f = s.thumbnail(r.p(1));
            return f == null ? error(404, "no such resource") : ClassroomServer.bytes("image/png", f);
        });
    }

    // ---------------------------------------------------------------- groups, teaching modules, casting

    private void groupsTmAndCasting() {
        srv.get("api/b/studentGroup/" + N, r -> {
            Map<String, Object> g = s.studentGroups.get(r.p(1));
            return g == null ? error(404, "no such group") : g;
        });
        srv.post("api/b/studentGroup/" + N + "/joinSubGroup/" + N, r -> {
            Map<String, Object> g = s.studentGroups.get(r.p(1));
            if (g == null) {
                return error(404, "no such group");
            }
            List<List<Object>> groups = (List<List<Object>>) g.get("subGroups");
            int idx = r.p(2).intValue();
            if (g.get("endTime") != null || idx < 0 || idx >= groups.size()) {
                return error(400, g.get("endTime") != null ? "group selection has ended" : "no such sub group: " + idx);
            }
            Long uid = r.uid();
            for (List<Object> one : groups) {
                one.removeIf(o -> uid.equals(num(((Map<String, Object>) o).get("studentId"))));
            }
            Map<String, Object> member = map("studentId", uid, "subGroupIdx", idx, "role", 0);
            groups.get(idx).add(member);
            g.put("lastUpdateTime", now());
            return member;
        });
        srv.get("api/a/tmsession/" + N + "/details", r -> {
            Map<String, Object> t = s.tmSessions.get(r.p(1));
            return t == null ? error(404, "no such teaching-module session") : map("tmSession", t, "tm", t.get("tm"),
                    "listObjTestSession", t.get("listObjTestSession"), "listSbjTestSession", t.get("listSbjTestSession"),
                    "listBoardSession", t.get("listBoardSession"), "listPreResSession", t.get("listPreResSession"));
        });
        srv.post("api/b/tmsession/" + N + "/student/" + N + "/reportonline", r -> {
            Map<String, Object> t = s.tmSessions.get(r.p(1));
            if (t == null) {
                return error(404, "no such teaching-module session");
            }
            ((Map<Long, Object>) t.computeIfAbsent("online", k -> new LinkedHashMap<>())).put(r.p(2), now());
            return map("tmSessionId", r.p(1), "studentId", r.p(2), "lastOnlineTime", now());
        });
        srv.get("api/a/tmsession/" + N + "/stat/std/" + N, r -> {
            Map<String, Object> t = s.tmSessions.get(r.p(1));
            if (t == null) {
                return error(404, "no such teaching-module session");
            }
            List<Object> items = new ArrayList<>();
            float sum = 0;
            for (Object o : (List<Object>) t.get("listObjTestSession")) {
                Long tsId = num(((Map<String, Object>) o).get("id"));
                Map<String, Object> test = s.objectiveTests.get(num(((Map<String, Object>) o).get("testId")));
                int questions = ((List<Object>) test.get("questions")).size();
                boolean submitted = s.testStudent(tsId, r.p(2)).get("submitTime") != null;
                float rate = submitted ? 1f : questions == 0 ? 0f : (float) s.answersOf(tsId, r.p(2)).size() / questions;
                sum += rate;
                items.add(map("type", "OBJ_TEST", "sessionId", tsId, "finishRate", rate, "submitted", submitted));
            }
            for (Object o : (List<Object>) t.get("listPreResSession")) {
                Long prsId = num(((Map<String, Object>) o).get("id"));
                boolean submitted = s.preResSubmitted.getOrDefault(prsId, Set.of()).contains(r.p(2));
                sum += submitted ? 1f : 0f;
                items.add(map("type", "PRE_RES", "sessionId", prsId, "finishRate", submitted ? 1f : 0f, "submitted", submitted));
            }
            return map("sessionSubmitted", false, "listItemStat", items, "overallFinishPer", items.isEmpty() ? 0f : sum / items.size());
        });
        // the teacher's broadcast host (this server stands in for it): answers while a broadcast runs
        srv.get("ping", r -> s.screenBroadcast != null && s.screenBroadcast.get("endTime") == null
                ? text("pong") : error(404, "no screen broadcast"));
        srv.get("app/Scalable-Broadcast.html", r -> s.screenBroadcast != null && s.screenBroadcast.get("endTime") == null
                ? new ClassroomServer.Reply(200, "text/html; charset=utf-8", "<html><body>room "
                        + s.screenBroadcast.get("roomId") + "</body></html>") : error(404, "no screen broadcast"));
    }

    // ---------------------------------------------------------------- votes and quizzes

    private void votesAndQuizzes() {
        srv.get("api/b/sessionType/voteSession/detail/" + N, r -> {
            Map<String, Object> v = s.voteSessions.get(r.p(1));
            return v == null ? error(404, "no such vote") : v;
        });
        ClassroomServer.Handler join = r -> {
            Map<String, Object> j = r.json();
            Map<String, Object> v = s.voteSessions.get(num(j.get("voteSessionId")));
            if (v == null) {
                return error(404, "no such vote");
            }
            if (v.get("endTime") != null) {
                return error(400, "the vote has ended");
            }
            Long uid = num(j.get("voteSessionStudentId")) != null ? num(j.get("voteSessionStudentId")) : r.uid();
            List<Object> data = (List<Object>) v.get("data");
            data.removeIf(o -> uid.equals(num(((Map<String, Object>) o).get("voteSessionStudentId"))));
            data.add(map("id", s.newId(), "voteSessionId", v.get("id"), "voteSessionStudentId", uid,
                    "voteSessionStudentAnswer", j.get("voteSessionStudentAnswer")));
            return map("id", v.get("id"), "selectedStudentId", v.get("selectedStudentId"), "startTime", v.get("startTime"));
        };
        srv.post("api/b/sessionType/voteSession/join", r -> {
            // a vote the teacher started as a new-style session is joined through v2 only
            Map<String, Object> v = s.voteSessions.get(num(r.json().get("voteSessionId")));
            return v != null && Boolean.TRUE.equals(v.get("newVersion")) ? error(400, "a new vote: join through v2") : join.handle(r);
        });
        srv.post("api/b/sessionType/voteSession/join/v2", join);
        srv.get("api/b/sessionType/quizSession/" + N, r -> {
            Map<String, Object> q = s.quizSessions.get(r.p(1));
            return q == null ? error(404, "no such quiz") : q;
        });
        ClassroomServer.Handler answerQuiz = r -> {
            Map<String, Object> q = s.quizSessions.get(r.p(2));
            if (q == null) {
                return error(404, "no such quiz");
            }
            if (q.get("selectedStudentId") == null && q.get("endTime") == null) {
                q.put("selectedStudentId", r.p(1));
                q.put("answerTime", now());
            }
            return q;
        };
        srv.post("api/b/sessionType/quizSession/" + N + "/join/" + N, answerQuiz);
        srv.post("api/b/sessionType/quizSession/" + N + "/join/" + N + "/v2", answerQuiz);
    }
}
