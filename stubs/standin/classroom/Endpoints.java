// Stand-in for the teacher's classroom server: the REST endpoints the student app calls (paths
// relative to http://<appServer>/ray/, as in the app's Retrofit interfaces), each reading or changing Store.
package classroom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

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
        exams();
        presentResources();
        votesAndQuizzes();
        srv.post("standin/teacher", r -> text(srv.teacher.run(new String(r.body, java.nio.charset.StandardCharsets.UTF_8))));
    }

    // ---------------------------------------------------------------- start, server choice, login

    private void startAndLogin() {
        srv.get("api/b/serverinfo/list", r -> List.of(s.server));
        srv.get("api/a/server/ping", r -> map("status", "OK", "serverTime", now()));
        srv.get("api/b/server/ping", r -> map("status", "OK", "serverTime", now()));
        srv.get("api/b/server/info", r -> map("currentTimestamp", now()));
        srv.get("download/" + W, r -> {
            String content = s.downloads.get(r.s(1));
            return content == null ? error(404, "no such file: " + r.s(1)) : text(content);
        });
        srv.get("api/b/userinfo/" + W + "/serverHost", r -> s.userByName(r.s(1)) == null
                ? error(404, "unknown user: " + r.s(1)) : s.server);
        ClassroomServer.Handler login = r -> {
            Map<String, Object> dto = r.json();
            String name = (String) dto.get("loginName");
            Map<String, Object> u = name == null ? null : s.userByName(name.trim());
            List<Object> roles = (List<Object>) dto.get("roles");
            if (u == null || !String.valueOf(u.get("password")).equals(dto.get("password"))) {
                s.countLoginFailure(name == null ? null : name.trim());
                return map("success", false, "user", null, "errorType", "login/usernameOrPwdError",
                        "message", "用户名或密码错误", "flago", null);
            }
            if (roles != null && !roles.isEmpty() && !roles.contains(u.get("role"))) {
                return map("success", false, "user", null, "errorType", "login/usernameOrPwdError",
                        "message", "该账号不是" + roles.get(0) + "账号", "flago", null);
            }
            Long uid = num(u.get("uid"));
            String cookie = Store.uuid();
            s.cookies.put(cookie, uid);
            if (dto.get("deviceId") != null) {
                s.macs.put(uid, String.valueOf(dto.get("deviceId")));
            }
            Map<String, Object> st = s.userStates.get(uid);
            if ("logged_out".equals(st.get("status"))) {
                st.put("status", st.get("classSessionId") != null ? "class_session_in_progress" : "available");
            }
            st.put("logoutTime", null);
            ClassroomServer.Reply reply = new ClassroomServer.Reply(200, "application/json; charset=utf-8",
                    Store.JSON.writeValueAsString(map("success", true, "user", s.myInfo(u), "errorType", null,
                            "message", null, "flago", null)));
            reply.headers.put("Set-Cookie", "JSESSIONID=" + cookie + "; Path=/");
            return reply;
        };
        srv.post("api/a/login", login);
        srv.post("api/a/login/tongzhou", login);
        srv.post("api/a/login/thirdParty/" + W + "/user", r -> map("success", false, "uid", null, "token", null,
                "error", "third-party login " + r.s(1) + " is not configured on this server"));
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
            st.put("status", "logged_out");
            st.put("connectionId", null);
            st.put("logoutTime", now());
            s.cookies.values().removeIf(uid::equals);
            return st;
        });
        srv.get("api/a/school/" + W, r -> schoolOr404(r.s(1)));
        srv.get("api/b/school/" + W, r -> schoolOr404(r.s(1)));
        srv.get("api/a/behavior/whiteAppList/school/" + W, r -> String.valueOf(s.school.get("id")).equals(r.s(1))
                ? s.whiteApps : new ArrayList<>());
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
                return log.equals("preResSessionViewsV2") ? Store.JSON.readValue(r.body, List.class) : EMPTY;
            });
        }
        srv.get("api/b/writingPad/studentdevice/" + N, r -> {
            Object dev = s.studentDevices.get(r.s(1));
            return dev != null ? dev : map("writing_pad_id", null);
        });
        // Device activation is a licence check: this server answers as a licence server that refuses.
        srv.get("api/b/activateCode/device/" + W + "/activated", r -> false);
        srv.get("api/b/activateCode/list/school/" + W, r -> new ArrayList<>());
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
            return c == null ? new ArrayList<>() : List.of(c);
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
            Object fav = r.json().get("isFavourite");
            java.util.Set<Long> mine = s.favouriteQuestions.computeIfAbsent(r.uid(), k -> new LinkedHashSet<>());
            if (Boolean.FALSE.equals(fav)) {
                mine.remove(r.p(1));
            } else {
                mine.add(r.p(1));
            }
            return EMPTY;
        });
        srv.post("api/b/objectivetest/" + N + "/favourite", r -> {
            Object fav = r.json().get("isFavourite");
            java.util.Set<Long> mine = s.favouriteQuestions.computeIfAbsent(r.uid(), k -> new LinkedHashSet<>());
            Map<String, Object> t = s.objectiveTests.get(r.p(1));
            if (t != null) {
                for (Object q : (List<Object>) t.get("questions")) {
                    Long qid = num(((Map<String, Object>) q).get("id"));
                    if (Boolean.FALSE.equals(fav)) {
                        mine.remove(qid);
                    } else {
                        mine.add(qid);
                    }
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
        srv.get("api/b/wrongbook/coursepath/" + W, r -> new ArrayList<>());
        srv.get("api/b/wrongbook/coursepath/" + N + "/" + W + "/count", r -> map("count", 0));
        srv.get("api/b/wrongbook/sessions", r -> new ArrayList<>());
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
            Map<String, Object> res = map("id", id, "name", "upload-" + id, "resourceName", "upload-" + id + ".png",
                    "suffix", "png", "fileType", "image", "filepath", "/download/res/upload-" + id + ".png",
                    "size", (long) r.body.length, "uid", r.uid(), "schoolId", s.school.get("id"));
            s.resources.put(id, res);
            s.uploads.put(id, BoardInteracts.filePart(r.body)); // the uploaded file, served back as an image
            return res;
        });
        srv.get("api/a/resource/" + N, r -> {
            Map<String, Object> res = s.resourceDTO(r.p(1));
            return res == null ? error(404, "no such resource") : res;
        });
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
        srv.get("api/b/presentresource/" + N + "/favItemOfStd/" + N, r -> new ArrayList<>());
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
        srv.post("api/b/sessionType/voteSession/join", join);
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
