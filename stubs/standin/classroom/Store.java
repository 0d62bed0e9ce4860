// Stand-in for the teacher's classroom server: its state in memory, seeded from seed.json. Every
// endpoint of ClassroomServer and every teacher command of Teacher reads or changes this state.
package classroom;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** The server's state. Objects are JSON-shaped maps whose keys are the app's DTO field names. */
@SuppressWarnings("unchecked")
public class Store {
    static final ObjectMapper JSON = new ObjectMapper();

    final String appServer;
    final String messageServer;
    final Map<String, Object> server;
    final Map<String, Object> school;
    final Map<Long, Map<String, Object>> classes = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> objectiveTests = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> subjectiveTests = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> exams = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> resources = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> presentResources = new LinkedHashMap<>();
    final Map<String, String> downloads;
    final List<Object> behaviorFlags;
    final List<Object> whiteApps;
    final Map<String, Object> studentDevices;
    /** third-party login name (e.g. "tongzhou") -> its accounts {loginName, password, uid} */
    final Map<String, List<Object>> thirdPartyAccounts;
    /** the licence server's codes of the school (all used: activation stays refused) */
    final List<Object> activateCodes;

    // what happens while the server runs
    final AtomicLong ids = new AtomicLong(90000);
    final Map<Long, Map<String, Object>> userStates = new LinkedHashMap<>();
    final Map<String, Long> cookies = new LinkedHashMap<>();
    final Map<Long, String> macs = new LinkedHashMap<>();
    /** login name (lower case) -> refused login attempts */
    final Map<String, Integer> loginFailures = new LinkedHashMap<>();
    final List<Object> events = new ArrayList<>();
    /** login tokens a third-party login gave: token -> uid (each logs in once) */
    final Map<String, Long> loginTokens = new LinkedHashMap<>();
    final List<Map<String, Object>> activateRequests = new ArrayList<>();
    final Map<Long, Map<String, Object>> classSessions = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> testSessions = new LinkedHashMap<>();
    /** test session id -> student id -> question id -> TestAnswerDTO */
    final Map<Long, Map<Long, Map<Long, Map<String, Object>>>> testAnswers = new LinkedHashMap<>();
    /** test session id -> student id -> TestSessionStudentsDTO (submitTime set once submitted) */
    final Map<Long, Map<Long, Map<String, Object>>> testStudents = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> boardSessions = new LinkedHashMap<>();
    /** board session id -> student id -> BoardContentDTO */
    final Map<Long, Map<Long, Map<String, Object>>> boardContents = new LinkedHashMap<>();
    final Map<Long, Map<Long, Map<String, Object>>> boardStudents = new LinkedHashMap<>();
    /** board content id -> BoardContentCommentDTOs; board content id -> counted views (viewer uid, time) */
    final Map<Long, List<Map<String, Object>>> boardComments = new LinkedHashMap<>();
    final Map<Long, List<Map<String, Object>>> boardViews = new LinkedHashMap<>();
    /** board content id -> who opened it when (BoardContentViewRecordDTO), apart from its counted views */
    final Map<Long, List<Map<String, Object>>> boardViewRecords = new LinkedHashMap<>();
    /** board session id -> owner id -> who gave a bravo */
    final Map<Long, Map<Long, Set<Long>>> boardBravos = new LinkedHashMap<>();
    /** BoardSessionInteractsViewRecordDTOs: who opened whose comments */
    final List<Map<String, Object>> interactsViews = new ArrayList<>();
    /** class id -> StudentGroupDTOs */
    final Map<Long, List<Map<String, Object>>> classGroups = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> examSessions = new LinkedHashMap<>();
    final Map<Long, Map<Long, Map<Long, Map<String, Object>>>> examAnswers = new LinkedHashMap<>();
    final Map<Long, Map<Long, Map<String, Object>>> examStudents = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> preResSessions = new LinkedHashMap<>();
    final Map<Long, Set<Long>> preResSubmitted = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> preResItemSessions = new LinkedHashMap<>();
    /** the students' viewing times of present-resource items (PreResSessionViews), as posted */
    final List<Object> preResSessionViews = new ArrayList<>();
    final Map<Long, Map<String, Object>> voteSessions = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> quizSessions = new LinkedHashMap<>();
    final Map<Long, Set<Long>> favouriteQuestions = new LinkedHashMap<>();
    final Map<Long, Object> uploads = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> coursePaths = new LinkedHashMap<>();
    /** pages of the printed papers of tests answered with the writing pad (TestWritingPadPaperDTO), and their games */
    final List<Map<String, Object>> writingPadPapers;
    final List<Map<String, Object>> writingPadGames;
    /** the paper service's papers (TalPaperInfoDTO) by paper id */
    final Map<Long, Map<String, Object>> paperServicePapers = new LinkedHashMap<>();
    /** answers submitted to the paper service: session id -> student id -> question index (or "paper <id>") -> answer */
    final Map<Long, Map<Long, Map<String, Map<String, Object>>>> paperAnswers = new LinkedHashMap<>();
    /** wrong book and favourite entries the student moved to the trash */
    final Set<Long> wrongBookDeleted = new HashSet<>();
    /** "session:student:synthetic question" -> id of its syn entry in the wrong book */
    final Map<String, Long> synEntryIds = new LinkedHashMap<>();
    /** student id -> question id -> the favourite's WrongBookDTO (from the favourite request's session) */
    final Map<Long, Map<Long, Map<String, Object>>> favouriteEntries = new LinkedHashMap<>();
    /** resource id -> the bytes of its file (uploads; the seed's files are made on first use) */
    final Map<Long, byte[]> files = new LinkedHashMap<>();
    /** student id -> ids of the present-resource items the student keeps as favourites */
    final Map<Long, Set<Long>> favouriteItems = new LinkedHashMap<>();
    /** StudentGroupDTO by id (group selection the teacher opened) */
    final Map<Long, Map<String, Object>> studentGroups = new LinkedHashMap<>();
    /** teaching-module sessions: id, startTime, endTime, tm, and the sessions started in it */
    final Map<Long, Map<String, Object>> tmSessions = new LinkedHashMap<>();
    /** student id -> classes joined by class code */
    final Map<Long, Set<Long>> joinedClasses = new LinkedHashMap<>();
    /** the teacher's screen broadcast (roomId, startTime, endTime), null before the first */
    Map<String, Object> screenBroadcast;
    /** students the teacher picked (uid, time) */
    final List<Object> picks = new ArrayList<>();

    public Store(File seedFile, String appServer, String messageServer) throws Exception {
        Map<String, Object> seed = JSON.readValue(seedFile, Map.class);
        this.appServer = appServer;
        this.messageServer = messageServer;
        server = new LinkedHashMap<>((Map<String, Object>) seed.get("server"));
        server.put("appServer", appServer);
        server.put("messageServer", messageServer);
        server.putIfAbsent("appServer2", null);
        server.putIfAbsent("messageServer2", null);
        school = (Map<String, Object>) seed.get("school");
        index(seed, "classes", classes, "id");
        index(seed, "users", users, "uid");
        index(seed, "objectiveTests", objectiveTests, "id");
        index(seed, "subjectiveTests", subjectiveTests, "id");
        index(seed, "exams", exams, "id");
        index(seed, "resources", resources, "id");
        index(seed, "presentResources", presentResources, "id");
        index(seed, "coursePaths", coursePaths, "id");
        index(seed, "paperServicePapers", paperServicePapers, "paper_id");
        writingPadPapers = (List<Map<String, Object>>) seed.getOrDefault("writingPadPapers", new ArrayList<>());
        writingPadGames = (List<Map<String, Object>>) seed.getOrDefault("writingPadGames", new ArrayList<>());
        downloads = (Map<String, String>) seed.get("downloads");
        behaviorFlags = (List<Object>) seed.get("behaviorFlags");
        whiteApps = (List<Object>) seed.get("whiteApps");
        studentDevices = (Map<String, Object>) seed.get("studentDevices");
        thirdPartyAccounts = seed.get("thirdPartyAccounts") == null ? new LinkedHashMap<>()
                : (Map<String, List<Object>>) seed.get("thirdPartyAccounts");
        activateCodes = (List<Object>) seed.getOrDefault("activateCodes", new ArrayList<>());
        for (Long uid : users.keySet()) {
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("id", uid);
            st.put("uid", uid);
            st.put("connectionId", null);
            st.put("status", "logged_out");
            st.put("subStatus", null);
            st.put("screenLocked", false);
            st.put("behaviorLocked", false);
            for (String k : Arrays.asList("groupId", "classSessionId", "preResItemSessionId", "preResSessionId",
                    "boardSessionId", "tmSessionId", "testSessionId", "examSessionId", "voteId", "quizId",
                    "lastHeartbeatTime", "logoutTime")) {
                st.put(k, null);
            }
            userStates.put(uid, st);
        }
    }

    private static void index(Map<String, Object> seed, String key, Map<Long, Map<String, Object>> into, String idKey) {
        for (Object o : (List<Object>) seed.get(key)) {
            Map<String, Object> m = (Map<String, Object>) o;
            into.put(((Number) m.get(idKey)).longValue(), m);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Long num(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        String s = o.toString().trim();
        return s.isEmpty() || s.equals("null") ? null : Long.valueOf(s);
    }

    long newId() {
        return ids.incrementAndGet();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---- users and login

    Map<String, Object> userByName(String username) {
        for (Map<String, Object> u : users.values()) {
            if (String.valueOf(u.get("username")).equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    /** The uid of the account with this login name, or null. */
    public Long uidOf(String username) {
        Map<String, Object> u = userByName(username);
        return u == null ? null : num(u.get("uid"));
    }

    /** How many logins with this login name the server refused. */
    public synchronized int loginFailures(String username) {
        return loginFailures.getOrDefault(username.toLowerCase(), 0);
    }

    synchronized void countLoginFailure(String username) {
        loginFailures.merge(String.valueOf(username).toLowerCase(), 1, Integer::sum);
    }

    /** The status the class's sessions gave a student while the tablet was logged out, by uid. */
    final Map<Long, String> statusWhileOut = new LinkedHashMap<>();

    /** The status a logged-out student takes at login: where the class is now, or available out of class. */
    String loginStatus(Long uid) {
        return userStates.get(uid).get("classSessionId") == null ? "available"
                : statusWhileOut.getOrDefault(uid, "class_session_in_progress");
    }

    /** What a completed login of this student leaves on the server: logged in, with the tablet's connection id. */
    public synchronized void loggedIn(Long uid, String connectionId) {
        Map<String, Object> st = userStates.get(uid);
        if ("logged_out".equals(st.get("status"))) {
            st.put("status", loginStatus(uid));
        }
        st.put("logoutTime", null);
        st.put("connectionId", connectionId);
        st.put("lastHeartbeatTime", now());
    }

    /** Changes what the server holds for a student without telling the tablet, as a message lost on the way leaves it. */
    public synchronized void putUserState(Long uid, String key, Object value) {
        userStates.get(uid).put(key, value);
    }

    /** Puts a file under download/ (a released version's .version, .feature or .apk.sha1 text). */
    public synchronized void putDownload(String name, String content) {
        downloads.put(name, content);
    }

    /** Sets a behaviour flag (BehaviorFlagDTO{name, value}) the server gives the tablets; adds it if new. */
    public synchronized void setBehaviorFlag(String name, int value) {
        for (Object o : behaviorFlags) {
            Map<String, Object> f = (Map<String, Object>) o;
            if (name.equals(f.get("name"))) {
                f.put("value", value);
                return;
            }
        }
        behaviorFlags.add(map("name", name, "value", value));
    }

    /** The events the tablets reported (EventDTO maps: uid, time, type, message) of this type, in arrival order. */
    public synchronized List<Map<String, Object>> events(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : events) {
            if (o instanceof Map && type.equals(((Map<String, Object>) o).get("type"))) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    /** The uid of the third party's account with this login name and password, or null. */
    Long thirdPartyUid(String party, String loginName, String password) {
        for (Object o : thirdPartyAccounts.getOrDefault(party, new ArrayList<>())) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (String.valueOf(a.get("loginName")).equals(loginName) && String.valueOf(a.get("password")).equals(password)) {
                return num(a.get("uid"));
            }
        }
        return null;
    }

    /** The uid of any third party's account with this login name and password, or null. */
    Long thirdPartyUid(String loginName, String password) {
        for (String party : thirdPartyAccounts.keySet()) {
            Long uid = thirdPartyUid(party, loginName, password);
            if (uid != null) {
                return uid;
            }
        }
        return null;
    }

    /** The password an account logs in with now. */
    public String passwordOf(Long uid) {
        Map<String, Object> u = users.get(uid);
        return u == null ? null : String.valueOf(u.get("password"));
    }

    Map<String, Object> user(Long uid) {
        return uid == null ? null : users.get(uid);
    }

    /** MyInfo, also read as SchoolClassUserDTO / UserInfoDTO (uid, name, pinyin, classId, isManager). */
    Map<String, Object> myInfo(Map<String, Object> u) {
        return map("uid", u.get("uid"), "avatar", null, "idNo", u.get("idNo"), "username", u.get("username"),
                "schoolUsername", u.getOrDefault("schoolUsername", u.get("username")), "name", u.get("name"), "gender", u.get("gender"),
                "email", null, "mobile", null, "roles", List.of(u.get("role")), "schoolId", school.get("id"),
                "smsOpen", null, "profile", null, "pinyin", u.get("pinyin"), "classId", u.get("classId"),
                "isManager", "teacher".equals(u.get("role")) ? 1 : 0);
    }

    Map<String, Object> state(Long uid) {
        Map<String, Object> st = userStates.get(uid);
        if (st != null) {
            st.put("serverTime", now());
        }
        return st;
    }

    List<Map<String, Object>> studentsOfClass(Long classId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            if ("student".equals(u.get("role")) && (classId.equals(num(u.get("classId")))
                    || joinedClasses.getOrDefault(num(u.get("uid")), Set.of()).contains(classId))) {
                r.add(u);
            }
        }
        return r;
    }

    Map<String, Object> teacherOfClass(Long classId) {
        for (Map<String, Object> u : users.values()) {
            if ("teacher".equals(u.get("role")) && classId.equals(num(u.get("classId")))) {
                return u;
            }
        }
        return null;
    }

    /** FlSchoolClassDTO */
    Map<String, Object> classInfo(Long classId) {
        Map<String, Object> c = classes.get(classId);
        if (c == null) {
            return null;
        }
        Map<String, Object> t = teacherOfClass(classId);
        List<Object> teachers = new ArrayList<>();
        if (t != null) {
            teachers.add(map("uid", t.get("uid"), "name", t.get("name"), "classId", classId, "courseId", c.get("courseId")));
        }
        return map("id", classId, "className", c.get("className"), "schoolId", c.get("schoolId"),
                "levelName", c.get("levelName"), "gradeName", c.get("gradeName"), "classCode", c.get("classCode"),
                "courseTeachClassList", teachers, "studentCount", studentsOfClass(classId).size(),
                "teacherCount", teachers.size(), "manager", false, "used", 1, "orderno", 1);
    }

    Map<String, Object> schoolDTO() {
        return map("id", school.get("id"), "schoolName", school.get("schoolName"), "schoolType", school.get("schoolType"),
                "activateEnabled", school.get("activateEnabled"), "activateCodeAutoAssign", school.get("activateCodeAutoAssign"));
    }

    // ---- objective tests

    /** QuestionDTO with the fields the app reads. */
    static Map<String, Object> question(Map<String, Object> q, int sort) {
        Map<String, Object> r = new LinkedHashMap<>(q);
        r.putIfAbsent("answer", "");
        r.putIfAbsent("point", 0);
        r.put("point2", ((Number) r.get("point")).floatValue());
        r.putIfAbsent("sort", (long) sort);
        r.putIfAbsent("manualSort", sort);
        r.putIfAbsent("details", map("choices", new ArrayList<>()));
        r.putAll((Map<String, Object>) r.get("details")); // Jackson readers take choices etc. as top-level properties
        if ("synthetic".equals(r.get("type"))) { // the app takes any non-null list as a synthetic parent
            List<Object> children = new ArrayList<>();
            for (Object c : (List<Object>) r.getOrDefault("childQuestions", new ArrayList<>())) {
                children.add(question((Map<String, Object>) c, children.size() + 1));
            }
            r.put("childQuestions", children);
        }
        r.putIfAbsent("isFavourite", false);
        return r;
    }

    /** TestDTO */
    Map<String, Object> testDTO(Long testId) {
        Map<String, Object> t = objectiveTests.get(testId);
        if (t == null) {
            return null;
        }
        List<Object> qs = new ArrayList<>();
        int i = 0;
        for (Object q : (List<Object>) t.get("questions")) {
            qs.add(question((Map<String, Object>) q, ++i));
        }
        return map("id", testId, "name", t.get("name"), "courseId", t.get("courseId"), "type", t.get("type"),
                "questions", qs, "isTemp", false, "isEmpty", qs.isEmpty(), "inPaperMode", t.getOrDefault("inPaperMode", false),
                "imageUrls", new ArrayList<>(), "origId", testId, "extraInfo", null);
    }

    Map<String, Object> questionOfTest(Long testId, Long qid) {
        Map<String, Object> t = objectiveTests.get(testId);
        if (t != null) {
            for (Object q : (List<Object>) t.get("questions")) {
                if (qid.equals(num(((Map<String, Object>) q).get("id")))) {
                    return (Map<String, Object>) q;
                }
                for (Object c : (List<Object>) ((Map<String, Object>) q).getOrDefault("childQuestions", List.of())) {
                    if (qid.equals(num(((Map<String, Object>) c).get("id")))) {
                        return (Map<String, Object>) c;
                    }
                }
            }
        }
        for (Map<String, Object> e : exams.values()) {
            for (Object p : (List<Object>) e.get("parts")) {
                for (Object q : (List<Object>) ((Map<String, Object>) p).get("questions")) {
                    if (qid.equals(num(((Map<String, Object>) q).get("id")))) {
                        return (Map<String, Object>) q;
                    }
                }
            }
        }
        return null;
    }

    /** Marks an answer: choice answers as sets of indices, fill-in blank by blank, QA left to the teacher (null). */
    static Boolean isCorrect(Map<String, Object> q, String answer) {
        if (q == null || answer == null) {
            return null;
        }
        String type = String.valueOf(q.get("type"));
        String right = String.valueOf(q.get("answer"));
        switch (type) {
            case "singlechoice":
            case "yesorno":
            case "multichoice":
                return new TreeSet<>(Arrays.asList(answer.replace(" ", "").split(",")))
                        .equals(new TreeSet<>(Arrays.asList(right.replace(" ", "").split(","))));
            case "fill":
                try {
                    List<List<String>> given = (List<List<String>>) JSON.readValue(answer, Map.class).get("answer");
                    List<List<String>> want = (List<List<String>>) JSON.readValue(right, Map.class).get("answer");
                    if (given == null || given.size() != want.size()) {
                        return false;
                    }
                    for (int i = 0; i < want.size(); i++) {
                        String g = given.get(i) == null || given.get(i).isEmpty() ? "" : given.get(i).get(0).trim();
                        if (!want.get(i).contains(g)) {
                            return false;
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            default:
                return null;
        }
    }

    /** A fill-in answer marked blank by blank ("1,0": first right, second wrong); null for other types. */
    static String blankDetails(Map<String, Object> q, String answer) {
        if (q == null || answer == null || !"fill".equals(q.get("type"))) {
            return null;
        }
        try {
            List<List<String>> given = (List<List<String>>) JSON.readValue(answer, Map.class).get("answer");
            List<List<String>> want = (List<List<String>>) JSON.readValue(String.valueOf(q.get("answer")), Map.class).get("answer");
            List<String> marks = new ArrayList<>();
            for (int i = 0; i < want.size(); i++) {
                String g = given == null || given.size() <= i || given.get(i) == null || given.get(i).isEmpty() ? "" : given.get(i).get(0).trim();
                marks.add(want.get(i).contains(g) ? "1" : "0");
            }
            return String.join(",", marks);
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores (or replaces) a student's answer of a test session; gives the TestAnswerDTO. */
    Map<String, Object> storeTestAnswer(Long sessionId, Long studentId, Long qid, String answer, Object hesitate, Object timeSpent, Object revised) {
        Map<String, Object> ts = testSessions.get(sessionId);
        Map<String, Object> q = ts == null ? null : questionOfTest(num(ts.get("testId")), qid);
        Boolean correct = isCorrect(q, answer);
        int point = q == null || !Boolean.TRUE.equals(correct) ? 0 : ((Number) q.get("point")).intValue();
        Map<Long, Map<String, Object>> mine = testAnswers.computeIfAbsent(sessionId, k -> new LinkedHashMap<>())
                .computeIfAbsent(studentId, k -> new LinkedHashMap<>());
        Map<String, Object> old = mine.get(qid);
        Map<String, Object> a = map("id", old != null ? old.get("id") : newId(), "testSessionId", sessionId, "questionId", qid,
                "studentId", studentId, "answer", answer, "correct", correct, "correctDetails", blankDetails(q, answer), "point", point,
                "point2", (float) point, "hesitate", Boolean.TRUE.equals(hesitate), "submitTime", now(),
                "timeSpent", timeSpent, "reviseStatus", Boolean.TRUE.equals(revised));
        mine.put(qid, a);
        return a;
    }

    List<Object> answersOf(Long sessionId, Long studentId) {
        Map<Long, Map<Long, Map<String, Object>>> bySession = testAnswers.get(sessionId);
        if (bySession == null || bySession.get(studentId) == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(bySession.get(studentId).values());
    }

    Map<String, Object> testStudent(Long sessionId, Long studentId) {
        return testStudents.computeIfAbsent(sessionId, k -> new LinkedHashMap<>()).computeIfAbsent(studentId,
                k -> map("id", newId(), "testSessionId", sessionId, "studentId", studentId, "submitTime", null));
    }

    /** Marks the test submitted; gives the student's submit order (1 = first). */
    int submitTest(Long sessionId, Long studentId, Long duration, boolean revise) {
        Map<String, Object> s = testStudent(sessionId, studentId);
        if (s.get("submitTime") == null || revise) {
            s.put("submitTime", now());
            s.put("duration", duration);
        }
        Map<String, Object> st = userStates.get(studentId);
        if (st != null && sessionId.equals(num(st.get("testSessionId")))) {
            st.put("status", revise ? "obj_test_session_revised" : "obj_test_session_submitted");
        }
        return submitOrder(sessionId, studentId);
    }

    int submitOrder(Long sessionId, Long studentId) {
        Map<String, Object> mine = testStudent(sessionId, studentId);
        if (mine.get("submitTime") == null) {
            return 0;
        }
        int order = 1;
        long t = num(mine.get("submitTime"));
        for (Map<String, Object> s : testStudents.get(sessionId).values()) {
            if (s != mine && s.get("submitTime") != null && num(s.get("submitTime")) < t) {
                order++;
            }
        }
        return order;
    }

    float totalPoint(Long sessionId, Long studentId) {
        float total = 0;
        for (Object a : answersOf(sessionId, studentId)) {
            total += ((Number) ((Map<String, Object>) a).get("point")).floatValue();
        }
        return total;
    }

    /** Students that took part: those with answers or a submit, else the class's students. */
    List<Long> participants(Long sessionId) {
        Set<Long> r = new java.util.LinkedHashSet<>();
        if (testAnswers.get(sessionId) != null) {
            r.addAll(testAnswers.get(sessionId).keySet());
        }
        if (testStudents.get(sessionId) != null) {
            r.addAll(testStudents.get(sessionId).keySet());
        }
        return new ArrayList<>(r);
    }

    /** TestSessionStatByQuesDTO */
    Map<String, Object> statByQuestion(Long sessionId, Map<String, Object> q) {
        Long qid = num(q.get("id"));
        int total = 0, rightNotHesitate = 0, rightHesitate = 0, wrong = 0;
        Map<String, List<Long>> choiceAnswers = new LinkedHashMap<>();
        List<Long> people = participants(sessionId);
        for (Long sid : people) {
            Map<Long, Map<String, Object>> mine = testAnswers.getOrDefault(sessionId, Map.of()).get(sid);
            Map<String, Object> a = mine == null ? null : mine.get(qid);
            if (a == null || a.get("answer") == null || a.get("answer").toString().isEmpty()) {
                continue;
            }
            total++;
            boolean hes = Boolean.TRUE.equals(a.get("hesitate"));
            if (Boolean.TRUE.equals(a.get("correct"))) {
                if (hes) {
                    rightHesitate++;
                } else {
                    rightNotHesitate++;
                }
            } else if (Boolean.FALSE.equals(a.get("correct"))) {
                wrong++;
            }
            String type = String.valueOf(q.get("type"));
            if (type.endsWith("choice") || type.equals("yesorno")) {
                for (String c : a.get("answer").toString().split(",")) {
                    choiceAnswers.computeIfAbsent(c.trim(), k -> new ArrayList<>()).add(sid);
                }
            }
        }
        return map("questionId", qid, "countAnsweredTotal", total, "countAnsweredCorrectNotHesitate", rightNotHesitate,
                "countAnsweredCorrectAndHesitate", rightHesitate, "countAnsweredWrong", wrong,
                "stdAttendedCount", people.size(), "choiceAnswers", choiceAnswers, "question", null,
                "errorProne", total > 0 && wrong * 2 > total ? errorProne(sessionId, q, people) : null);
    }

    /**
     * The error-prone part of a question most got wrong: for choice and yes/no questions the wrong answer given
     * most often ("0,2"), for fill-in the blanks (0-based) that more than half of the wrong answers missed.
     */
    String errorProne(Long sessionId, Map<String, Object> q, List<Long> people) {
        Map<String, Integer> wrongAnswers = new LinkedHashMap<>();
        for (Long sid : people) {
            Map<String, Object> a = testAnswers.getOrDefault(sessionId, Map.of()).getOrDefault(sid, Map.of()).get(num(q.get("id")));
            if (a != null && Boolean.FALSE.equals(a.get("correct"))) {
                wrongAnswers.merge(String.valueOf(a.get("answer")), 1, Integer::sum);
            }
        }
        if (!"fill".equals(q.get("type"))) {
            return wrongAnswers.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        }
        try {
            List<List<String>> want = (List<List<String>>) JSON.readValue(String.valueOf(q.get("answer")), Map.class).get("answer");
            List<String> blanks = new ArrayList<>();
            for (int i = 0; i < want.size(); i++) {
                int missed = 0, n = 0;
                for (Map.Entry<String, Integer> e : wrongAnswers.entrySet()) {
                    List<List<String>> given = (List<List<String>>) JSON.readValue(e.getKey(), Map.class).get("answer");
                    String g = given == null || given.size() <= i || given.get(i) == null || given.get(i).isEmpty() ? "" : given.get(i).get(0).trim();
                    n += e.getValue();
                    missed += want.get(i).contains(g) ? 0 : e.getValue();
                }
                if (missed * 2 > n) {
                    blanks.add(String.valueOf(i));
                }
            }
            return blanks.isEmpty() ? null : String.join(",", blanks);
        } catch (Exception e) {
            return null;
        }
    }

    /** TestSessionStatByUserDTO2 */
    Map<String, Object> statByUser(Long sessionId, Long studentId) {
        Map<String, Object> ts = testSessions.get(sessionId);
        Map<String, Object> t = ts == null ? null : objectiveTests.get(num(ts.get("testId")));
        int total = t == null ? 0 : ((List<Object>) t.get("questions")).size();
        int answered = 0, rightNotHesitate = 0, rightHesitate = 0, wrong = 0;
        for (Object o : answersOf(sessionId, studentId)) {
            Map<String, Object> a = (Map<String, Object>) o;
            if (a.get("answer") == null || a.get("answer").toString().isEmpty()) {
                continue;
            }
            answered++;
            if (Boolean.TRUE.equals(a.get("correct"))) {
                if (Boolean.TRUE.equals(a.get("hesitate"))) {
                    rightHesitate++;
                } else {
                    rightNotHesitate++;
                }
            } else if (Boolean.FALSE.equals(a.get("correct"))) {
                wrong++;
            }
        }
        return map("studentId", studentId, "quesCountTotal", total, "quesCountAnswered", answered,
                "quesCountAnsweredCorrectNotHesitate", rightNotHesitate, "quesCountAnsweredCorrectAndHesitate", rightHesitate,
                "quesCountAnsweredWrong", wrong, "quesCountAnsweredRightWrong", 0,
                "pointTotalStd", totalPoint(sessionId, studentId), "rank", rank(sessionId, studentId),
                "reviseStatus", false);
    }

    int rank(Long sessionId, Long studentId) {
        float mine = totalPoint(sessionId, studentId);
        int r = 1;
        for (Long other : participants(sessionId)) {
            if (!other.equals(studentId) && totalPoint(sessionId, other) > mine) {
                r++;
            }
        }
        return r;
    }

    /** TestSessionStatForReviewDTO */
    Map<String, Object> statForReview(Long sessionId, Long userId) {
        Map<String, Object> ts = testSessions.get(sessionId);
        if (ts == null) {
            return null;
        }
        Map<String, Object> test = testDTO(num(ts.get("testId")));
        Map<Long, Map<String, Object>> mine = testAnswers.getOrDefault(sessionId, Map.of()).getOrDefault(userId, Map.of());
        List<Object> reviews = new ArrayList<>();
        for (Object o : (List<Object>) test.get("questions")) {
            Map<String, Object> q = (Map<String, Object>) o;
            reviews.add(map("question", q, "answer", mine.get(num(q.get("id"))), "quesStat", statByQuestion(sessionId, q)));
            for (Object c : (List<Object>) q.getOrDefault("childQuestions", List.of())) {
                Map<String, Object> child = (Map<String, Object>) c;
                reviews.add(map("question", child, "answer", mine.get(num(child.get("id"))), "quesStat", statByQuestion(sessionId, child)));
            }
        }
        Map<String, Object> cs = classSessions.get(num(ts.get("classSessionId")));
        return map("userId", userId, "testSessionId", sessionId, "test", test, "quesReviewDTOList", reviews,
                "classInfo", cs == null ? null : classInfo(num(cs.get("classId"))));
    }

    /** TestSessionStatDTO */
    Map<String, Object> statOfTimeAndRank(Long sessionId, Long userId) {
        Map<String, Object> ts = testSessions.get(sessionId);
        if (ts == null) {
            return null;
        }
        Map<String, Object> test = testDTO(num(ts.get("testId")));
        List<Long> people = participants(sessionId);
        List<Object> rows = new ArrayList<>();
        List<Long> quesIds = new ArrayList<>();
        for (Object o : (List<Object>) test.get("questions")) {
            quesIds.add(num(((Map<String, Object>) o).get("id")));
        }
        for (Long sid : people) {
            Map<String, Object> u = users.get(sid);
            Map<Long, Integer> pts = new LinkedHashMap<>();
            Map<Long, Float> pts2 = new LinkedHashMap<>();
            int right = 0;
            for (Object o : answersOf(sessionId, sid)) {
                Map<String, Object> a = (Map<String, Object>) o;
                pts.put(num(a.get("questionId")), ((Number) a.get("point")).intValue());
                pts2.put(num(a.get("questionId")), ((Number) a.get("point")).floatValue());
                if (Boolean.TRUE.equals(a.get("correct"))) {
                    right++;
                }
            }
            float total = totalPoint(sessionId, sid);
            rows.add(map("stdId", String.valueOf(sid), "stdName", u == null ? "" : u.get("name"),
                    "stdRank", rank(sessionId, sid), "totalPoint", (int) total, "totalPoint2", total,
                    "correctRate", quesIds.isEmpty() ? 0 : right * 100 / quesIds.size(),
                    "quesPointMap", pts, "quesPointMap2", pts2));
        }
        rows.sort((a, b) -> Integer.compare((Integer) ((Map<String, Object>) a).get("stdRank"), (Integer) ((Map<String, Object>) b).get("stdRank")));
        List<Object> lines = new ArrayList<>();
        Map<Long, Map<String, Object>> mine = testAnswers.getOrDefault(sessionId, Map.of()).getOrDefault(userId, Map.of());
        int seq = 0;
        for (Long qid : quesIds) {
            long sum = 0;
            int n = 0;
            for (Long sid : people) {
                Map<String, Object> a = testAnswers.getOrDefault(sessionId, Map.of()).getOrDefault(sid, Map.of()).get(qid);
                if (a != null && a.get("timeSpent") != null && num(a.get("timeSpent")) >= 0) {
                    sum += num(a.get("timeSpent"));
                    n++;
                }
            }
            Map<String, Object> a = mine.get(qid);
            lines.add(map("sequence", ++seq, "groupId", qid, "avgTimeInMilli", n == 0 ? 0L : sum / n,
                    "myTimeInMilli", a == null ? 0L : num(a.get("timeSpent")),
                    "isCorrect", a == null ? null : a.get("correct"), "isHesitate", a == null ? null : a.get("hesitate")));
        }
        return map("testName", test.get("name"),
                "statByTime", map("sessionId", String.valueOf(sessionId), "userId", String.valueOf(userId), "lines", lines),
                "statOfRank", map("sessionId", String.valueOf(sessionId), "rows", rows, "sortedQuesGroupId", quesIds,
                        "sortedQuesId", quesIds));
    }

    // ---- subjective tests and boards

    Map<String, Object> sbjTestDTO(Long testId) {
        Map<String, Object> t = subjectiveTests.get(testId);
        if (t == null) {
            return null;
        }
        Map<String, Object> q = new LinkedHashMap<>((Map<String, Object>) t.get("question"));
        q.putIfAbsent("answerDetails", "");
        q.putIfAbsent("point", 0);
        q.putIfAbsent("resources", new ArrayList<>());
        q.putIfAbsent("favourite", false);
        return map("id", testId, "name", t.get("name"), "courseId", t.get("courseId"), "type", t.get("type"),
                "questions", new ArrayList<>(), "isTemp", false, "isEmpty", false, "inPaperMode", false,
                "imageUrls", new ArrayList<>(), "origId", testId, "question", q);
    }

    Map<String, Object> boardStudent(Long boardSessionId, Long studentId) {
        return boardStudents.computeIfAbsent(boardSessionId, k -> new LinkedHashMap<>()).computeIfAbsent(studentId,
                k -> map("id", newId(), "boardSessionId", boardSessionId, "studentId", studentId, "rank", null,
                        "boardViewTimeByTeacher", null, "lastInteractsUpdateTime", null, "submitted", false, "forceSubmit", false));
    }

    // ---- exams

    /** ExamWholeDetailsDTO */
    Map<String, Object> examWhole(Long examId) {
        Map<String, Object> e = exams.get(examId);
        if (e == null) {
            return null;
        }
        List<Object> parts = new ArrayList<>();
        long sort = 0;
        for (Object p : (List<Object>) e.get("parts")) {
            Map<String, Object> part = (Map<String, Object>) p;
            List<Object> details = new ArrayList<>();
            for (Object q : (List<Object>) part.get("questions")) {
                sort++;
                details.add(map("question", question((Map<String, Object>) q, (int) sort), "relatedOutlines", new ArrayList<>(), "sort", sort));
            }
            parts.add(map("part", map("name", part.get("name"), "sort", part.get("sort")), "questionDetails", details));
        }
        return map("examWithTags", map("exam", map("id", examId, "name", e.get("name"), "duration", e.get("duration"))),
                "examPartDetails", parts, "relatedSections", new ArrayList<>());
    }

    Map<String, Object> storeExamAnswer(Long sessionId, Long studentId, Long qid, String answer, Object hesitate, Object timeSpent) {
        Map<String, Object> q = questionOfTest(-1L, qid);
        Boolean correct = isCorrect(q, answer);
        int point = q == null || !Boolean.TRUE.equals(correct) ? 0 : ((Number) q.get("point")).intValue();
        Map<Long, Map<String, Object>> mine = examAnswers.computeIfAbsent(sessionId, k -> new LinkedHashMap<>())
                .computeIfAbsent(studentId, k -> new LinkedHashMap<>());
        Map<String, Object> old = mine.get(qid);
        Map<String, Object> a = map("id", old != null ? old.get("id") : newId(), "examSessionId", sessionId, "questionId", qid,
                "studentId", studentId, "answer", answer, "correct", correct, "correctDetails", null, "point", point,
                "point2", (float) point, "hesitate", Boolean.TRUE.equals(hesitate), "submitTime", now(),
                "timeSpent", timeSpent, "reviseStatus", false);
        mine.put(qid, a);
        return a;
    }

    Map<String, Object> examStudent(Long sessionId, Long studentId) {
        return examStudents.computeIfAbsent(sessionId, k -> new LinkedHashMap<>())
                .computeIfAbsent(studentId, k -> map("studentId", studentId, "submitTime", null, "online", false));
    }

    // ---- wrong book and favourites

    /** The course path of a test: the first of its course. */
    Long coursePathOf(Long testId) {
        Map<String, Object> t = objectiveTests.get(testId);
        for (Map<String, Object> cp : coursePaths.values()) {
            if (t != null && num(t.get("courseId")).equals(num(cp.get("courseId")))) {
                return num(cp.get("id"));
            }
        }
        return null;
    }

    Map<String, Object> wrongBookEntry(Object id, Long sessionId, Long testId, Long qid, Object time, Long uid) {
        return map("id", id, "type", "obj", "coursepathId", coursePathOf(testId), "sessionId", sessionId, "testId", testId,
                "questionId", qid, "preResId", null, "preResItemId", null, "createTime", time,
                "favourite", favouriteQuestions.getOrDefault(uid, set()).contains(qid));
    }

    /** Keeps a question favourite (and its entry in the favourites) or drops it. */
    void favourite(Long uid, Long qid, Long sessionId, Long testId, boolean on) {
        Map<Long, Map<String, Object>> entries = favouriteEntries.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        if (on) {
            favouriteQuestions.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>()).add(qid);
            entries.putIfAbsent(qid, map("id", newId(), "sessionId", sessionId, "testId", testId, "createTime", now()));
        } else {
            favouriteQuestions.getOrDefault(uid, new HashSet<>()).remove(qid);
            entries.remove(qid);
        }
    }

    /**
     * WrongBookDTOs, newest first: the wrong book holds the student's answers that don't match the key, of
     * sessions the student submitted or that ended (practice excluded), a wrong sub-question as a syn_item under
     * its synthetic question's syn entry; the favourites hold favourite questions.
     * coursePathId -1 is the trash (deleted entries of any course path).
     */
    List<Map<String, Object>> wrongBook(Long uid, boolean fav, boolean deleted, Long coursePathId) {
        return wrongBook(uid, fav, deleted, coursePathId, false);
    }

    /** The synthetic question of a sub-question of a test, or null. */
    Long parentOf(Long testId, Long qid) {
        Map<String, Object> t = objectiveTests.get(testId);
        for (Object q : t == null ? List.of() : (List<Object>) t.get("questions")) {
            for (Object c : (List<Object>) ((Map<String, Object>) q).getOrDefault("childQuestions", List.of())) {
                if (qid.equals(num(((Map<String, Object>) c).get("id")))) {
                    return num(((Map<String, Object>) q).get("id"));
                }
            }
        }
        return null;
    }

    /** Top-level entries, or (children) the syn_item entries under syn entries. */
    List<Map<String, Object>> wrongBook(Long uid, boolean fav, boolean deleted, Long coursePathId, boolean children) {
        List<Map<String, Object>> all = new ArrayList<>();
        if (fav) {
            for (Map.Entry<Long, Map<String, Object>> e : favouriteEntries.getOrDefault(uid, Map.of()).entrySet()) {
                Map<String, Object> f = e.getValue();
                all.add(wrongBookEntry(f.get("id"), num(f.get("sessionId")), num(f.get("testId")), e.getKey(), f.get("createTime"), uid));
            }
        } else {
            for (Map.Entry<Long, Map<Long, Map<Long, Map<String, Object>>>> e : testAnswers.entrySet()) {
                Map<String, Object> ts = testSessions.get(e.getKey());
                Map<String, Object> me = testStudents.getOrDefault(e.getKey(), Map.of()).get(uid);
                boolean done = ts != null && (ts.get("endTime") != null || (me != null && me.get("submitTime") != null));
                if (!done || Boolean.TRUE.equals(ts.get("practice")) || !objectiveTests.containsKey(num(ts.get("testId")))) {
                    continue;
                }
                for (Map<String, Object> a : e.getValue().getOrDefault(uid, Map.of()).values()) {
                    if (Boolean.FALSE.equals(a.get("correct"))) {
                        Long testId = num(ts.get("testId"));
                        Map<String, Object> w = wrongBookEntry(a.get("id"), e.getKey(), testId, num(a.get("questionId")), a.get("submitTime"), uid);
                        Long parent = parentOf(testId, num(a.get("questionId")));
                        if (parent != null) { // a wrong sub-question: a syn_item under its synthetic question's syn entry
                            Long pid = synEntryIds.computeIfAbsent(e.getKey() + ":" + uid + ":" + parent, k -> newId());
                            if (all.stream().noneMatch(x -> pid.equals(num(x.get("id"))))) {
                                Map<String, Object> syn = wrongBookEntry(pid, e.getKey(), testId, parent, a.get("submitTime"), uid);
                                syn.put("type", "syn");
                                all.add(syn);
                            }
                            w.put("type", "syn_item");
                            w.put("parentId", pid);
                        }
                        all.add(w);
                    }
                }
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : all) {
            if ((w.get("parentId") != null) != children) {
                continue;
            }
            boolean isDeleted = wrongBookDeleted.contains(num(w.get("id")));
            if (coursePathId != null && coursePathId == -1 ? isDeleted
                    : isDeleted == deleted && (coursePathId == null || coursePathId.equals(num(w.get("coursepathId"))))) {
                out.add(w);
            }
        }
        out.sort((a, b) -> Long.compare(num(b.get("createTime")), num(a.get("createTime"))));
        return out;
    }

    /** A practice of the student's wrong book and/or favourite questions: a new test session of them (PracticeRequestDTO). */
    Map<String, Object> practice(Long uid, Map<String, Object> req) {
        Long cp = num(req.get("coursepathId"));
        Long from = num(req.get("startTime"));
        Long to = num(req.get("endTime"));
        List<Map<String, Object>> entries = new ArrayList<>();
        for (boolean fav : new boolean[]{false, true}) {
            if (Boolean.TRUE.equals(req.get(fav ? "fromFavourite" : "fromWrongBook"))) {
                entries.addAll(wrongBook(uid, fav, false, cp));
            }
        }
        entries.removeIf(w -> (from != null && num(w.get("createTime")) < from) || (to != null && num(w.get("createTime")) > to));
        entries.sort((a, b) -> Long.compare(num(a.get("createTime")), num(b.get("createTime"))));
        Map<Long, Map<String, Object>> questions = new LinkedHashMap<>();
        for (Map<String, Object> w : entries) {
            questions.putIfAbsent(num(w.get("questionId")), questionOfTest(num(w.get("testId")), num(w.get("questionId"))));
        }
        List<Object> picked = new ArrayList<>(questions.values());
        if (!Boolean.TRUE.equals(req.get("sequential"))) {
            java.util.Collections.shuffle(picked);
        }
        int count = req.get("count") == null ? picked.size() : num(req.get("count")).intValue();
        picked = new ArrayList<>(picked.subList(0, Math.min(count, picked.size())));
        if (picked.isEmpty()) {
            return null;
        }
        Long testId = newId();
        Map<String, Object> cpMap = coursePaths.get(cp);
        objectiveTests.put(testId, map("id", testId, "name", "Practice", "courseId", cpMap == null ? null : cpMap.get("courseId"),
                "type", "objective", "duration", 0, "questions", picked));
        Long sessionId = newId();
        testSessions.put(sessionId, map("id", sessionId, "testId", testId, "classSessionId", null, "uuid", uuid(),
                "duration", 0L, "startTime", now(), "reviewOn", true, "reviseOn", false, "endTime", null, "practice", true));
        return testSessions.get(sessionId);
    }

    // ---- present resources

    /** PresentResourceDTO with each item's ResourceDTO */
    Map<String, Object> presentResource(Long id) {
        Map<String, Object> p = presentResources.get(id);
        if (p == null) {
            return null;
        }
        List<Object> items = new ArrayList<>();
        for (Object o : (List<Object>) p.get("items")) {
            Map<String, Object> it = (Map<String, Object>) o;
            Map<String, Object> res = resourceDTO(num(it.get("resourceId")));
            items.add(map("id", it.get("id"), "resourceId", id, "flResourceId", it.get("resourceId"),
                    "resourceName", res == null ? null : res.get("resourceName"), "webUrl", null, "flResource", res,
                    "sort", it.get("sort"), "isExternal", false, "hash", null, "isFavourite", false));
        }
        return map("id", id, "name", p.get("name"), "sort", p.get("sort"), "items", items);
    }

    /** The present resource an item belongs to, or null. */
    Long presentResourceOfItem(Long itemId) {
        for (Map<String, Object> p : presentResources.values()) {
            for (Object o : (List<Object>) p.get("items")) {
                if (itemId.equals(num(((Map<String, Object>) o).get("id")))) {
                    return num(p.get("id"));
                }
            }
        }
        return null;
    }

    /** One item of a present resource as PresentResourceItemDTO, or null. */
    Map<String, Object> presentResourceItem(Long itemId) {
        Long presentResourceId = presentResourceOfItem(itemId);
        if (presentResourceId == null) {
            return null;
        }
        for (Object o : (List<Object>) presentResource(presentResourceId).get("items")) {
            if (itemId.equals(num(((Map<String, Object>) o).get("id")))) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }

    void setFavouriteItem(Long uid, Long itemId, boolean favourite) {
        Set<Long> fav = favouriteItems.computeIfAbsent(uid, k -> new TreeSet<>());
        if (favourite) {
            fav.add(itemId);
        } else {
            fav.remove(itemId);
        }
    }

    /** A student's favourite items of a present resource: FavouriteResourceDTO list. */
    List<Object> favouriteItems(Long presentResourceId, Long uid) {
        List<Object> out = new ArrayList<>();
        for (Long itemId : favouriteItems.getOrDefault(uid, Set.of())) {
            if (presentResourceId.equals(presentResourceOfItem(itemId))) {
                out.add(map("resourceItemId", itemId, "presentResourceId", presentResourceId, "studentId", uid));
            }
        }
        return out;
    }

    /** Whether a student keeps an item as a favourite. */
    public boolean isFavouriteItem(Long uid, Long itemId) {
        return favouriteItems.getOrDefault(uid, Set.of()).contains(itemId);
    }

    /**
     * The bytes of a resource's file: an upload as sent; for a seeded resource, an image is drawn
     * (PNG, or GIF for a gif), any other file holds the resource's name, padded to its size.
     */
    byte[] file(Long id) {
        Map<String, Object> r = resources.get(id);
        if (r == null) {
            return null;
        }
        return files.computeIfAbsent(id, k -> {
            String suffix = String.valueOf(r.get("suffix")).toLowerCase();
            if ("image".equals(r.get("fileType")) || "gif".equals(suffix)) {
                return image(id, "gif".equals(suffix) ? "gif" : "png", 64, 48);
            }
            Long duration = num(r.get("duration")); // a sound or a clip: a media file of that length (ms)
            if (duration != null) {
                return "mp4".equals(suffix) ? host.MediaLength.mp4Of(duration.intValue()) : host.MediaLength.mp3Of(duration.intValue());
            }
            byte[] name = String.valueOf(r.get("resourceName")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            Long size = num(r.get("size"));
            return Arrays.copyOf(name, Math.max(name.length, size == null ? 0 : size.intValue()));
        });
    }

    /** A student's answer (TestAnswerDTO) to a question of a test session, or null. */
    public synchronized Map<String, Object> testAnswer(Long sessionId, Long uid, Long questionId) {
        return testAnswers.getOrDefault(sessionId, Map.of()).getOrDefault(uid, Map.of()).get(questionId);
    }

    /** The answers a student submitted to the paper service in a test session, by question index. */
    public synchronized Map<String, Map<String, Object>> paperAnswers(Long sessionId, Long uid) {
        return paperAnswers.getOrDefault(sessionId, Map.of()).getOrDefault(uid, Map.of());
    }

    static String md5(byte[] content) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(content)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The id of the resource whose file has this md5 (its uuid), or null. */
    Long resourceOfMd5(String md5) {
        for (Map<String, Object> r : resources.values()) {
            if (md5.equalsIgnoreCase(String.valueOf(r.get("md5")))) {
                return num(r.get("id"));
            }
        }
        return null;
    }

    /** The resource (ResourceDTO) of a file name, the last one uploaded under it, or null. */
    public synchronized Map<String, Object> resourceNamed(String resourceName) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : resources.values()) {
            if (resourceName.equals(r.get("resourceName"))) {
                found = r;
            }
        }
        return found;
    }

    /** The bytes the server serves for a resource's file, or null. */
    public synchronized byte[] fileOf(Long id) {
        return file(id);
    }

    String contentType(Long id) {
        String suffix = String.valueOf(resources.get(id).get("suffix")).toLowerCase();
        String type = java.net.URLConnection.guessContentTypeFromName("f." + suffix);
        return type != null ? type : "application/octet-stream";
    }

    /** A small PNG thumbnail: the picture scaled down, or (a file that is no picture) drawn in the resource's own colour. */
    byte[] thumbnail(Long id) {
        if (!resources.containsKey(id)) {
            return null;
        }
        try {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file(id)));
            if (picture != null) {
                int w = Math.min(160, picture.getWidth());
                int h = Math.max(1, picture.getHeight() * w / picture.getWidth());
                java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
                small.createGraphics().drawImage(picture.getScaledInstance(w, h, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(small, "png", out);
                return out.toByteArray();
            }
        } catch (java.io.IOException e) {
            // no picture: drawn below
        }
        return image(id, "png", 32, 24);
    }

    private static byte[] image(Long id, String format, int w, int h) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = (int) (id * 0x9E3779B1L) & 0xFFFFFF;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    img.setRGB(x, y, (x + y) % 8 == 0 ? 0xFFFFFF : rgb);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The viewing times of a resource session's items that the students' tablets posted. */
    public synchronized List<Map<String, Object>> preResSessionViews(Long sessionId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : preResSessionViews) {
            if (sessionId.equals(num(((Map<String, Object>) o).get("preResSessionId")))) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    /** The students that submitted a resource session (opened one of its items). */
    public Set<Long> preResSubmittedBy(Long sessionId) {
        return preResSubmitted.getOrDefault(sessionId, Set.of());
    }

    /** A vote session (its "data" holds the students' answers), or null. */
    public Map<String, Object> voteSession(Long id) {
        return voteSessions.get(id);
    }

    /** A quiz session (selectedStudentId: the first student to answer), or null. */
    public Map<String, Object> quizSession(Long id) {
        return quizSessions.get(id);
    }

    Map<String, Object> resourceDTO(Long id) {
        Map<String, Object> r = resources.get(id);
        if (r == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>(r);
        m.putIfAbsent("uid", teacherOfClass(classes.keySet().iterator().next()).get("uid"));
        m.putIfAbsent("schoolId", school.get("id"));
        m.putIfAbsent("transfilePath", null);
        return m;
    }

    // ---- who a teacher message goes to

    /** Logged-in students of a class: routing keys uid_connectionId. */
    List<String> routingKeys(Long classId) {
        List<String> keys = new ArrayList<>();
        for (Map<String, Object> u : studentsOfClass(classId)) {
            Map<String, Object> st = userStates.get(num(u.get("uid")));
            if (st.get("connectionId") != null && !"logged_out".equals(st.get("status"))) {
                keys.add(st.get("uid") + "_" + st.get("connectionId"));
            }
        }
        return keys;
    }

    static Set<Long> set(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    static String uuid() {
        return UUID.randomUUID().toString();
    }
}
