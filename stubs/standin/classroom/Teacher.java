// Stand-in for the teacher's classroom server, the teacher's side: each command sets the server
// state that a teacher message announces and publishes that OEdMessage JSON to the RabbitMQ broker,
// on the exchange the app subscribes to (raw resource "message") with routing key <uid>_<connectionId>;
// "classmate" stands in for another student's tablet, which calls the tablets' endpoints.
package classroom;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import static classroom.Store.map;
import static classroom.Store.now;
import static classroom.Store.num;

/**
 * Commands (one line, words separated by spaces):
 * <pre>
 * class start [classId] | class end
 * test start [testId] [minutes] | test start paper [testId] [minutes] | test end | test review
 * board start [subjectiveTestId] [minutes] | board start groups [subjectiveTestId] | board end | board interacts on|off | board review on|off
 * sbj test start [subjectiveTestId] [minutes] | sbj test end
 * exam start [examId] | exam end
 * resource start [presentResourceId] | resource end | resource item [presentResourceItemId]
 * vote start [options] | vote end
 * quiz start | quiz end
 * lock | unlock
 * behavior lock | behavior unlock
 * resend
 * group start [subGroups] | group end
 * tm start | tm end
 * cast start | cast stop
 * monitor start | monitor stop
 * pick [uid]
 * state [uid]
 * classmate uid board|test
 * help
 * </pre>
 */
@SuppressWarnings("unchecked")
public class Teacher {
    public static final String HELP = String.join("\n",
            "teacher commands:",
            "  class start [classId] | class end",
            "  test start [testId] [minutes] | test start paper [testId] [minutes] | test end | test review",
            "  board start [subjectiveTestId] [minutes] | board start groups [subjectiveTestId] | board end",
            "  board interacts on|off | board review on|off",
            "  sbj test start [subjectiveTestId] [minutes] | sbj test end",
            "  exam start [examId] | exam end",
            "  resource start [presentResourceId] | resource end | resource item [presentResourceItemId]",
            "  vote start [options] | vote end",
            "  quiz start | quiz end",
            "  lock | unlock",
            "  behavior lock | behavior unlock   (the lock is learnt at the next login; the unlock is sent)",
            "  resend   (the message before the last arrives again, late: older than the last one)",
            "  group start [subGroups] | group end",
            "  tm start | tm end",
            "  cast start | cast stop",
            "  monitor start | monitor stop   (the tablets publish their screens to this server's address)",
            "  pick [uid]",
            "  state [uid]",
            "  classmate <uid> board|test   (another student's tablet: submits a board picture to his board session,",
            "                               or answers the objective test and submits it, through the tablets' endpoints)");

    private final Store s;
    private Connection connection;
    private Channel channel;
    private final String exchange;
    private final Properties mq = new Properties();

    /** Current sessions of the class the teacher runs. */
    private Long classId;
    private Long classSessionId;
    private Long testSessionId;
    private Long boardSessionId;
    /** The board session started last (still open to interactions after its end). */
    private Long lastBoardSessionId;
    /** While set, publish sends only to these students. */
    private java.util.Set<Long> only;
    private Long examSessionId;
    private Long preResSessionId;
    private Long voteSessionId;
    private Long quizSessionId;
    /** The messages published, per command: routing key -> body. */
    private final List<Map<String, byte[]>> sent = new ArrayList<>();
    private Long groupId;
    private Long tmSessionId;
    /** when set, publish sends to this student's tablet only */
    private Long onlyTo;

    public Teacher(Store store) {
        this.s = store;
        File raw = new File(System.getProperty("classroom.message", "src/main/res/raw/message"));
        if (raw.isFile()) {
            try (InputStream in = new FileInputStream(raw)) {
                mq.load(in);
            } catch (Exception e) {
                System.err.println("classroom: cannot read " + raw + ": " + e);
            }
        }
        this.exchange = mq.getProperty("message-exchange", "oed.classroom");
        this.classId = store.classes.keySet().iterator().next();
    }

    /**
     * Runs one command line ("test start", "lock"...) against the server running in this JVM, or
     * else hands it to the server on 127.0.0.1 (port from classroom.port) over HTTP. Gives the reply.
     */
    public static String command(String line) throws Exception {
        ClassroomServer here = ClassroomServer.running();
        if (here != null) {
            synchronized (here.store) {
                return here.teacher.run(line);
            }
        }
        int port = Integer.getInteger(ClassroomServer.PORT_PROPERTY, 8080);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/standin/teacher").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(line.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** `teacher <command> [args]` from a shell: sends the command to the running server. */
    public static void main(String[] args) throws Exception {
        List<String> words = new ArrayList<>(Arrays.asList(args));
        if (!words.isEmpty() && words.get(0).equals("teacher")) {
            words.remove(0);
        }
        System.out.println(command(String.join(" ", words)));
    }

    /** Runs a command on this server's state; gives a one-line reply (or the help text). */
    public synchronized String run(String line) {
        List<String> w = new ArrayList<>(Arrays.asList(line.trim().split("\\s+")));
        if (!w.isEmpty() && w.get(0).equals("teacher")) {
            w.remove(0);
        }
        if (w.isEmpty() || w.get(0).isEmpty() || w.get(0).equals("help")) {
            return HELP;
        }
        String what = w.get(0);
        String verb = w.size() > 1 ? w.get(1) : "";
        Long arg = number(w, 2);
        Long arg2 = number(w, 3);
        try {
            switch (what) {
                case "class":
                    return verb.equals("start") ? classStart(arg) : verb.equals("end") ? classEnd() : HELP;
                case "test":
                    if (verb.equals("start") && w.size() > 2 && w.get(2).equals("paper")) { // answered on printed paper
                        return testStart("obj", number(w, 3), number(w, 4), true);
                    }
                    return verb.equals("start") ? testStart("obj", arg, arg2, false) : verb.equals("end") ? testEnd("obj")
                            : verb.equals("review") ? testReview() : HELP;
                case "board":
                    if (verb.equals("start") && w.size() > 2 && w.get(2).equals("groups")) {
                        return groupBoardStart(w.size() > 3 && w.get(3).matches("\\d+") ? Long.valueOf(w.get(3)) : null);
                    }
                    return verb.equals("start") ? boardStart(arg, arg2) : verb.equals("end") ? boardEnd()
                            : (verb.equals("interacts") || verb.equals("review")) && w.size() > 2
                            ? boardSwitch(verb, w.get(2).equals("on")) : HELP;
                case "sbj":
                case "subjective":
                    w.remove(0); // "sbj test start": the verb follows "test"
                    verb = w.size() > 1 ? w.get(1) : "";
                    arg = number(w, 2);
                    arg2 = number(w, 3);
                    return verb.equals("start") ? testStart("sbj", arg, arg2, false) : verb.equals("end") ? testEnd("sbj") : HELP;
                case "exam":
                    return verb.equals("start") ? examStart(arg) : verb.equals("end") ? examEnd() : HELP;
                case "resource":
                    return verb.equals("start") ? resourceStart(arg) : verb.equals("end") ? resourceEnd()
                            : verb.equals("item") ? resourceItemStart(arg) : HELP;
                case "vote":
                    return verb.equals("start") ? voteStart(arg) : verb.equals("end") ? voteEnd() : HELP;
                case "quiz":
                    return verb.equals("start") ? quizStart() : verb.equals("end") ? quizEnd() : HELP;
                case "group":
                    return verb.equals("start") ? groupStart(arg) : verb.equals("end") ? groupEnd() : HELP;
                case "tm":
                    return verb.equals("start") ? tmStart() : verb.equals("end") ? tmEnd() : HELP;
                case "cast":
                    return verb.equals("start") ? castStart() : verb.equals("stop") ? castStop() : HELP;
                case "monitor":
                    return verb.equals("start") ? monitor(true) : verb.equals("stop") ? monitor(false) : HELP;
                case "pick":
                    return pick(verb.matches("\\d+") ? Long.valueOf(verb) : null);
                case "lock":
                    return lock(true);
                case "unlock":
                    return lock(false);
                case "behavior":
                    return verb.equals("lock") ? behaviorLock(true) : verb.equals("unlock") ? behaviorLock(false) : HELP;
                case "resend":
                    return resend();
                case "state":
                    return Store.JSON.writeValueAsString(verb.isEmpty() ? s.userStates : s.userStates.get(Long.valueOf(verb)));
                case "classmate":
                    return classmate(verb.matches("\\d+") ? Long.valueOf(verb) : null, w.size() > 2 ? w.get(2) : "");
                default:
                    return "unknown command: " + line + "\n" + HELP;
            }
        } catch (Exception e) {
            return "error: " + e;
        }
    }

    /** The i-th word as a number, or null when there is none or it is not one. */
    private static Long number(List<String> w, int i) {
        return w.size() > i && w.get(i).matches("-?\\d+") ? Long.valueOf(w.get(i)) : null;
    }

    private String needClass() {
        return classSessionId == null ? "no class session: run 'class start' first" : null;
    }

    private Map<String, Object> teacherUser() {
        return s.teacherOfClass(classId);
    }

    /** Sets a field on every student of the class. */
    private void setAll(Object... kv) {
        for (Map<String, Object> u : s.studentsOfClass(classId)) {
            Map<String, Object> st = s.userStates.get(num(u.get("uid")));
            for (int i = 0; i < kv.length; i += 2) {
                st.put((String) kv[i], kv[i + 1]);
            }
        }
    }

    /** Sets the status of the students of the class; a logged-out student stays logged out and takes it at login. */
    private void statusAll(String status) {
        for (Map<String, Object> u : s.studentsOfClass(classId)) {
            Map<String, Object> st = s.userStates.get(num(u.get("uid")));
            if (!"logged_out".equals(st.get("status"))) {
                st.put("status", status);
            } else {
                s.statusWhileOut.put(num(u.get("uid")), status);
            }
        }
    }

    private String classStart(Long id) {
        if (id != null) {
            if (!s.classes.containsKey(id)) {
                return "no such class: " + id;
            }
            classId = id;
        }
        if (classSessionId != null) {
            return "class session " + classSessionId + " is already running";
        }
        Map<String, Object> c = s.classes.get(classId);
        Map<String, Object> t = teacherUser();
        classSessionId = s.newId();
        s.classSessions.put(classSessionId, map("id", classSessionId, "classId", classId, "courseId", c.get("courseId"),
                "teacherId", t == null ? null : t.get("uid"), "uuid", Store.uuid(), "startTime", now(), "endTime", null));
        setAll("classSessionId", classSessionId);
        statusAll("class_session_in_progress");
        return publish("class_session_start", "classSessionId", classSessionId, "classId", classId,
                "courseId", c.get("courseId"));
    }

    private String classEnd() {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Long ended = classSessionId;
        s.classSessions.get(ended).put("endTime", now());
        classSessionId = testSessionId = boardSessionId = examSessionId = preResSessionId = null;
        setAll("classSessionId", null, "testSessionId", null, "boardSessionId", null, "examSessionId", null,
                "preResSessionId", null, "screenLocked", false, "voteId", null, "quizId", null);
        statusAll("available");
        return publish("class_session_end", "classSessionId", ended, "classId", classId);
    }

    /** Starts an objective ("obj") or subjective ("sbj") test session; an objective one may be answered on paper. */
    private String testStart(String kind, Long testId, Long minutes, boolean inPaperMode) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Map<Long, Map<String, Object>> tests = kind.equals("obj") ? s.objectiveTests : s.subjectiveTests;
        Long id = testId != null ? testId : tests.keySet().iterator().next();
        Map<String, Object> t = tests.get(id);
        if (t == null) {
            return "no such " + (kind.equals("obj") ? "objective" : "subjective") + " test: " + id;
        }
        long duration = minutes != null ? minutes * 60000 : ((Number) t.getOrDefault("duration", 600000)).longValue();
        t.put("inPaperMode", inPaperMode);
        testSessionId = s.newId();
        s.testSessions.put(testSessionId, map("id", testSessionId, "testId", id, "classSessionId", classSessionId,
                "uuid", Store.uuid(), "duration", duration, "startTime", now(), "reviewOn", false, "reviseOn", false,
                "endTime", null));
        setAll("testSessionId", testSessionId);
        statusAll(kind + "_test_session_in_progress");
        return publish(kind + "_test_session_start", "classSessionId", classSessionId, "testSessionId", testSessionId,
                "testId", id, "remainingTestSessionDuration", duration, "inPaperMode", inPaperMode);
    }

    private String testEnd(String kind) {
        if (testSessionId == null) {
            return "no " + (kind.equals("obj") ? "objective" : "subjective") + " test session running";
        }
        s.testSessions.get(testSessionId).put("endTime", now());
        Long ended = testSessionId;
        statusAll("class_session_in_progress");
        setAll("testSessionId", null);
        testSessionId = null;
        return publish(kind + "_test_session_end", "classSessionId", classSessionId, "testSessionId", ended);
    }

    private String testReview() {
        if (testSessionId == null) {
            return "no objective test session running";
        }
        s.testSessions.get(testSessionId).put("reviewOn", true);
        statusAll("obj_test_session_review");
        publish("test_session_review_on", "classSessionId", classSessionId, "testSessionId", testSessionId); // the answers' review opens
        return publish("obj_test_session_review", "classSessionId", classSessionId, "testSessionId", testSessionId,
                "autoSubmitObjTest", false);
    }

    private String boardStart(Long sbjTestId, Long minutes) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Long id = sbjTestId != null ? sbjTestId : s.subjectiveTests.keySet().iterator().next();
        Map<String, Object> t = s.subjectiveTests.get(id);
        if (t == null) {
            return "no such subjective test: " + id;
        }
        long duration = minutes != null ? minutes * 60000 : ((Number) t.getOrDefault("duration", 600000)).longValue();
        Long tsId = s.newId();
        s.testSessions.put(tsId, map("id", tsId, "testId", id, "classSessionId", classSessionId, "uuid", Store.uuid(),
                "duration", duration, "startTime", now(), "reviewOn", false, "reviseOn", false, "endTime", null));
        boardSessionId = lastBoardSessionId = s.newId();
        s.boardSessions.put(boardSessionId, map("id", boardSessionId, "testId", id, "testSessionId", tsId,
                "parentId", null, "groupId", null, "subGroupIdx", null, "uuid", Store.uuid(), "baseBoardContent", null,
                "contentBody", null, "reviewOn", false, "interactsOn", false, "endTime", null));
        s.boardStudents.put(boardSessionId, new LinkedHashMap<>());
        for (Map<String, Object> u : s.studentsOfClass(classId)) {
            s.boardStudent(boardSessionId, num(u.get("uid")));
        }
        setAll("boardSessionId", boardSessionId, "testSessionId", tsId);
        statusAll("board_session_in_progress");
        return publish("board_session_start", "classSessionId", classSessionId, "boardSessionId", boardSessionId,
                "testSessionId", tsId, "testId", id, "remainingBoardSessionDuration", duration,
                "autoSubmitBoardContent", false);
    }

    private String boardEnd() {
        if (boardSessionId == null) {
            return "no board session running";
        }
        Map<String, Object> b = s.boardSessions.get(boardSessionId);
        b.put("endTime", now());
        Long ended = boardSessionId;
        statusAll("board_session_ended");
        boardSessionId = null;
        StringBuilder groupsEnded = new StringBuilder();
        for (Map<String, Object> child : s.boardSessions.values()) { // a group board: each group's session ends too
            if (ended.equals(num(child.get("parentId")))) {
                child.put("endTime", now());
                only = new java.util.HashSet<>(s.boardStudents.get(num(child.get("id"))).keySet());
                try {
                    groupsEnded.append("; ").append(publish("board_session_end", "classSessionId", classSessionId,
                            "boardSessionId", child.get("id"), "testSessionId", b.get("testSessionId"), "autoSubmitBoardContent", true));
                } finally {
                    only = null;
                }
            }
        }
        if (groupsEnded.length() > 0) {
            return "group boards ended" + groupsEnded;
        }
        return publish("board_session_end", "classSessionId", classSessionId, "boardSessionId", ended,
                "testSessionId", b.get("testSessionId"), "autoSubmitBoardContent", true);
    }

    /**
     * A board per group: the class's students in two groups (made once, the first half and the rest), one
     * board session for each group under one parent session; each student gets the session of his group.
     */
    private String groupBoardStart(Long sbjTestId) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        List<Map<String, Object>> students = s.studentsOfClass(classId);
        List<Map<String, Object>> groups = s.classGroups.computeIfAbsent(classId, k -> new ArrayList<>());
        if (groups.isEmpty()) {
            List<Object> subGroups = new ArrayList<>();
            List<Object> infos = new ArrayList<>();
            int half = (students.size() + 1) / 2;
            for (int g = 0; g < 2; g++) {
                List<Object> members = new ArrayList<>();
                for (int i = g == 0 ? 0 : half; i < (g == 0 ? half : students.size()); i++) {
                    members.add(map("studentId", num(students.get(i).get("uid")), "subGroupIdx", g, "role", members.isEmpty() ? 1 : 0));
                }
                subGroups.add(members);
                infos.add(map("subGroupIdx", g, "subName", "Group " + (g + 1)));
            }
            groups.add(map("id", s.newId(), "lastUpdateTime", now(), "subGroups", subGroups, "subGroupInfo", infos));
        }
        Map<String, Object> group = groups.get(0);
        only = new java.util.HashSet<>();
        String started;
        try {
            started = boardStart(sbjTestId, null); // the parent session: no student answers on it
        } finally {
            only = null;
        }
        if (!started.startsWith("board_session_start")) {
            return started;
        }
        Long parent = boardSessionId;
        Map<String, Object> parentSession = s.boardSessions.get(parent);
        parentSession.put("groupId", group.get("id"));
        s.boardStudents.get(parent).clear();
        StringBuilder out = new StringBuilder("group boards: parentBoardSessionId=" + parent);
        List<Object> subGroups = (List<Object>) group.get("subGroups");
        for (int g = 0; g < subGroups.size(); g++) {
            Long child = s.newId();
            Map<String, Object> bs = new LinkedHashMap<>(parentSession);
            bs.put("id", child);
            bs.put("parentId", parent);
            bs.put("subGroupIdx", g);
            bs.put("baseBoardContent", "{\"widgets\":[]}"); // the teacher's (blank) board each group starts from
            bs.put("uuid", Store.uuid());
            s.boardSessions.put(child, bs);
            s.boardStudents.put(child, new LinkedHashMap<>());
            only = new java.util.HashSet<>();
            for (Object m : (List<Object>) subGroups.get(g)) {
                Long uid = num(((Map<String, Object>) m).get("studentId"));
                s.boardStudent(child, uid);
                s.userStates.get(uid).put("boardSessionId", child);
                only.add(uid);
            }
            try {
                out.append(" group").append(g + 1).append("BoardSessionId=").append(child).append(' ')
                        .append(publish("board_session_start", "classSessionId", classSessionId, "boardSessionId", child,
                                "testSessionId", bs.get("testSessionId"), "testId", bs.get("testId"),
                                "remainingBoardSessionDuration", 600000L, "autoSubmitBoardContent", false));
            } finally {
                only = null;
            }
        }
        return out.toString();
    }

    /** Interactions (classmates' boards) or the analysis of the last board session, on or off. */
    private String boardSwitch(String what, boolean on) {
        if (lastBoardSessionId == null) {
            return "no board session started";
        }
        boolean interacts = what.equals("interacts");
        for (Map<String, Object> b : s.boardSessions.values()) { // the session and its groups' sessions
            if (lastBoardSessionId.equals(num(b.get("id"))) || lastBoardSessionId.equals(num(b.get("parentId")))) {
                b.put(interacts ? "interactsOn" : "reviewOn", on);
            }
        }
        return publish("board_session_" + what + (on ? "_on" : "_off"), "classSessionId", classSessionId,
                "boardSessionId", lastBoardSessionId);
    }

    private String examStart(Long examId) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Long id = examId != null ? examId : s.exams.keySet().iterator().next();
        if (!s.exams.containsKey(id)) {
            return "no such exam: " + id;
        }
        examSessionId = s.newId();
        s.examSessions.put(examSessionId, map("id", examSessionId, "examId", id, "classId", classId,
                "startTime", now(), "endTime", null));
        s.examStudents.put(examSessionId, new LinkedHashMap<>());
        for (Map<String, Object> u : s.studentsOfClass(classId)) {
            s.examStudent(examSessionId, num(u.get("uid")));
        }
        setAll("examSessionId", examSessionId);
        statusAll("exam_session_in_progress");
        return publish("exam_session_start", "classSessionId", classSessionId, "examSessionId", examSessionId);
    }

    private String examEnd() {
        if (examSessionId == null) {
            return "no exam session running";
        }
        s.examSessions.get(examSessionId).put("endTime", now());
        Long ended = examSessionId;
        statusAll("exam_session_ended");
        examSessionId = null;
        return publish("exam_session_end", "classSessionId", classSessionId, "examSessionId", ended);
    }

    private String resourceStart(Long presentResourceId) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Long id = presentResourceId != null ? presentResourceId : s.presentResources.keySet().iterator().next();
        if (!s.presentResources.containsKey(id)) {
            return "no such present resource: " + id;
        }
        preResSessionId = s.newId();
        s.preResSessions.put(preResSessionId, map("id", preResSessionId, "preResId", id, "excludePreResItemIds", ""));
        setAll("preResSessionId", preResSessionId);
        statusAll("pre_res_session_in_progress");
        return publish("pre_res_session_start", "classSessionId", classSessionId, "preResSessionId", preResSessionId);
    }

    /** Pushes one item of a present resource (the first item of the first one by default). */
    private String resourceItemStart(Long itemId) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Long id = itemId != null ? itemId
                : num(((Map<String, Object>) ((List<Object>) s.presentResources.values().iterator().next().get("items")).get(0)).get("id"));
        if (s.presentResourceOfItem(id) == null) {
            return "no such present resource item: " + id;
        }
        Long sessionId = s.newId();
        s.preResItemSessions.put(sessionId, map("id", sessionId, "preResItemId", id, "classSessionId", classSessionId));
        setAll("preResItemSessionId", sessionId);
        statusAll("pre_res_item_session_in_progress");
        return publish("pre_res_item_session_start", "classSessionId", classSessionId, "preResItemSessionId", sessionId);
    }

    private String resourceEnd() {
        if (preResSessionId == null) {
            return "no resource session running";
        }
        Long ended = preResSessionId;
        preResSessionId = null;
        setAll("preResSessionId", null);
        statusAll("class_session_in_progress");
        return publish("pre_res_session_end", "classSessionId", classSessionId, "preResSessionId", ended);
    }

    private String voteStart(Long options) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        voteSessionId = s.newId();
        s.voteSessions.put(voteSessionId, map("id", voteSessionId, "selectedStudentId", null, "startTime", now(),
                "endTime", null, "voteOption", options != null ? options.intValue() : 4, "data", new ArrayList<>(),
                "classSessionId", classSessionId, "newVersion", true));
        setAll("voteId", voteSessionId, "subStatus", "session_in_progress_vote");
        return publish("start_vote_session_new", "classSessionId", classSessionId, "sessionTypeSessionId", voteSessionId);
    }

    private String voteEnd() {
        if (voteSessionId == null) {
            return "no vote running";
        }
        Map<String, Object> v = s.voteSessions.get(voteSessionId);
        v.put("endTime", now());
        Long ended = voteSessionId;
        voteSessionId = null;
        setAll("voteId", null, "subStatus", null);
        return publish("end_vote_session_new", "classSessionId", classSessionId, "sessionTypeSessionId", ended)
                + " (" + ((List<Object>) v.get("data")).size() + " votes)";
    }

    private String quizStart() {
        String no = needClass();
        if (no != null) {
            return no;
        }
        quizSessionId = s.newId();
        s.quizSessions.put(quizSessionId, map("id", quizSessionId, "selectedStudentId", null, "startTime", now(),
                "endTime", null, "classSessionId", classSessionId));
        setAll("quizId", quizSessionId, "subStatus", "session_in_progress_quiz");
        return publish("start_quiz_session_new", "classSessionId", classSessionId, "sessionTypeSessionId", quizSessionId);
    }

    private String quizEnd() {
        if (quizSessionId == null) {
            return "no quiz running";
        }
        Map<String, Object> q = s.quizSessions.get(quizSessionId);
        q.put("endTime", now());
        Long ended = quizSessionId;
        quizSessionId = null;
        setAll("quizId", null, "subStatus", "session_of_quiz_ended");
        return publish("end_quiz_session_new", "classSessionId", classSessionId, "sessionTypeSessionId", ended)
                + " (first: " + q.get("selectedStudentId") + ")";
    }

    private String groupStart(Long subGroups) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        int n = subGroups != null ? subGroups.intValue() : 2;
        List<Object> groups = new ArrayList<>();
        List<Object> info = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            groups.add(new ArrayList<>());
            info.add(map("subGroupIdx", i, "subName", ""));
        }
        groupId = s.newId();
        s.studentGroups.put(groupId, map("id", groupId, "lastUpdateTime", now(), "subGroups", groups,
                "subGroupInfo", info, "classSessionId", classSessionId, "endTime", null));
        setAll("groupId", groupId);
        return publish("start_group_select", "classSessionId", classSessionId, "groupId", groupId);
    }

    private String groupEnd() {
        if (groupId == null) {
            return "no group selection running";
        }
        Long ended = groupId;
        s.studentGroups.get(ended).put("endTime", now());
        groupId = null;
        setAll("groupId", null);
        return publish("end_group_select", "classSessionId", classSessionId, "groupId", ended);
    }

    /** A teaching module of the first objective test and the first present resource, each started in the session. */
    private String tmStart() {
        String no = needClass();
        if (no != null) {
            return no;
        }
        Long testId = s.objectiveTests.keySet().iterator().next();
        Long preResId = s.presentResources.keySet().iterator().next();
        Long tsId = s.newId();
        s.testSessions.put(tsId, map("id", tsId, "testId", testId, "classSessionId", classSessionId, "uuid", Store.uuid(),
                "duration", s.objectiveTests.get(testId).getOrDefault("duration", 600000), "startTime", now(),
                "reviewOn", false, "reviseOn", false, "endTime", null));
        Long prsId = s.newId();
        s.preResSessions.put(prsId, map("id", prsId, "preResId", preResId, "excludePreResItemIds", ""));
        Map<String, Object> test = new LinkedHashMap<>(s.testDTO(testId));
        test.put("sort", 1);
        Map<String, Object> preRes = new LinkedHashMap<>(s.presentResource(preResId));
        preRes.put("sort", 2);
        tmSessionId = s.newId();
        s.tmSessions.put(tmSessionId, map("id", tmSessionId, "startTime", now(), "endTime", null,
                "tm", map("id", s.newId(), "name", "Unit 1 module", "note", "Answer the test, then read the material.",
                        "sort", 1, "objectiveTests", List.of(test), "subjectiveTests", new ArrayList<>(),
                        "presentResources", List.of(preRes)),
                "listObjTestSession", List.of(s.testSessions.get(tsId)), "listSbjTestSession", new ArrayList<>(),
                "listBoardSession", new ArrayList<>(), "listPreResSession", List.of(s.preResSessions.get(prsId))));
        setAll("tmSessionId", tmSessionId);
        statusAll("tm_session_in_progress");
        return publish("tm_session_start", "classSessionId", classSessionId, "tmSessionId", tmSessionId);
    }

    private String tmEnd() {
        if (tmSessionId == null) {
            return "no teaching-module session running";
        }
        Long ended = tmSessionId;
        s.tmSessions.get(ended).put("endTime", now());
        tmSessionId = null;
        statusAll("tm_session_ended");
        return publish("tm_session_end", "classSessionId", classSessionId, "tmSessionId", ended,
                "autoSubmitOnTmSessionEnd", false);
    }

    /** The teacher's screen is broadcast from this server's address (GET /ping answers while it runs). */
    private String castStart() {
        String no = needClass();
        if (no != null) {
            return no;
        }
        String roomId = "room-" + s.newId();
        s.screenBroadcast = map("roomId", roomId, "startTime", now(), "endTime", null);
        String[] hostPort = s.appServer.split(":");
        String videoConfig;
        try {
            videoConfig = Store.JSON.writeValueAsString(map("pps", "", "sps", "", "type", "webrtc", "roomId", roomId));
        } catch (Exception e) {
            return "error: " + e;
        }
        return publish("screen_broadcast_start", "classSessionId", classSessionId, "screenBroadcastIp", hostPort[0],
                "screenBroadcastPort", hostPort.length > 1 ? Integer.valueOf(hostPort[1]) : 80, "videoConfig", videoConfig);
    }

    private String castStop() {
        if (s.screenBroadcast == null || s.screenBroadcast.get("endTime") != null) {
            return "no screen broadcast running";
        }
        s.screenBroadcast.put("endTime", now());
        return publish("screen_broadcast_stop", "classSessionId", classSessionId);
    }

    /** The teacher watches the students' screens: each tablet publishes its own screen to this server's address. */
    private String monitor(boolean start) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        if (!start) {
            return publish("screen_monitor_stop", "classSessionId", classSessionId);
        }
        String[] hostPort = s.appServer.split(":");
        return publish("screen_monitor_start", "classSessionId", classSessionId, "screenMonitorIp", hostPort[0],
                "screenMonitorPort", hostPort.length > 1 ? Integer.valueOf(hostPort[1]) : 80);
    }

    /** Picks a student (the first logged-in one of the class when no uid is given); only that tablet is told. */
    private String pick(Long uid) {
        String no = needClass();
        if (no != null) {
            return no;
        }
        if (uid == null) {
            for (String key : s.routingKeys(classId)) {
                uid = Long.valueOf(key.substring(0, key.indexOf('_')));
                break;
            }
        }
        if (uid == null) {
            return "no student logged in";
        }
        s.picks.add(map("uid", uid, "time", now(), "classSessionId", classSessionId));
        onlyTo = uid;
        try {
            return publish("pick_student_chosen", "classSessionId", classSessionId);
        } finally {
            onlyTo = null;
        }
    }

    /**
     * Another student of the class does on his tablet what the class is doing, through the endpoints a tablet
     * calls (served in-process: this command already holds the state): "board" uploads a picture of his board and
     * submits it to his board session; "test" answers each question of the objective test (the seed's answer)
     * and submits the test.
     */
    private String classmate(Long uid, String what) throws Exception {
        Map<String, Object> u = uid == null ? null : s.user(uid);
        if (u == null || !"student".equals(u.get("role"))) {
            return "no such student: " + uid;
        }
        Map<String, Object> st = s.userStates.get(uid);
        ClassroomServer srv = ClassroomServer.running();
        if (what.equals("board")) {
            Long bsId = num(st.get("boardSessionId"));
            if (bsId == null) {
                return "no board session for " + uid + ": run 'board start' first";
            }
            Map<String, Object> res = srv.request("POST", "api/a/ceditor/uploadresource?trimFiles=true&uid=" + uid, boardPicture());
            String body = Store.JSON.writeValueAsString(map("resources", List.of(map("id", res.get("id"),
                    "resourceUUID", res.get("md5"), "board", true, "fileType", res.get("fileType"), "suffix", res.get("suffix"),
                    "createTime", now()))));
            Map<String, Object> content = srv.request("POST", "api/a/boardcontent/submitm", Store.JSON.writeValueAsBytes(
                    map("boardSessionId", bsId, "studentId", uid, "contentBody", body, "duration", 60000, "fullDuration", 60000)));
            return "classmate " + u.get("name") + " submitted a board: boardSessionId=" + bsId + " boardContentId=" + content.get("id");
        }
        if (what.equals("test")) {
            Long tsId = num(st.get("testSessionId"));
            Map<String, Object> test = tsId == null ? null : s.objectiveTests.get(num(s.testSessions.get(tsId).get("testId")));
            if (test == null) {
                return "no objective test session for " + uid + ": run 'test start' first";
            }
            List<Object> questions = (List<Object>) test.get("questions");
            for (Object q : questions) {
                srv.request("POST", "api/b/testsession/submitTestAnswer", Store.JSON.writeValueAsBytes(map("testSessionId", tsId,
                        "questionId", ((Map<String, Object>) q).get("id"), "studentId", uid,
                        "answer", ((Map<String, Object>) q).get("answer"), "hesitate", false, "revised", false, "timeSpent", 10000)));
            }
            srv.request("POST", "api/a/testsession/" + tsId + "/submitWithDuration/" + uid + "/time/60000/full/60000", new byte[0]);
            return "classmate " + u.get("name") + " answered " + questions.size() + " questions and submitted: testSessionId=" + tsId
                    + " submitOrder=" + s.submitOrder(tsId, uid);
        }
        return HELP;
    }

    /** A board picture as a tablet uploads it: a right triangle drawn with the pen on a white board (PNG). */
    private static byte[] boardPicture() throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(640, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 640, 400);
        g.setColor(new java.awt.Color(0x1E3A8A));
        g.setStroke(new java.awt.BasicStroke(8, java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_ROUND));
        g.drawPolygon(new int[]{160, 160, 480}, new int[]{80, 320, 320}, 3);
        g.drawRect(160, 280, 40, 40);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private String lock(boolean on) {
        setAll("screenLocked", on);
        return publish(on ? "screen_lock" : "screen_unlock", "classSessionId", classSessionId, "classId", classId);
    }

    /**
     * The school's behaviour lock keeps the students' tablets to the school's allowed apps. No message announces
     * the lock (a tablet learns it from its user state at login); the unlock is sent as behavior_unlock.
     */
    private String behaviorLock(boolean on) {
        setAll("behaviorLocked", on);
        return on ? "behavior lock set" : publish("behavior_unlock", "classSessionId", classSessionId, "classId", classId);
    }

    /** Delivers the message before the last one again, unchanged, as a late copy from the network would arrive. */
    private String resend() {
        if (sent.size() < 2) {
            return "nothing to resend";
        }
        Map<String, byte[]> late = sent.get(sent.size() - 2);
        try {
            Channel ch = channel();
            for (Map.Entry<String, byte[]> e : late.entrySet()) {
                ch.basicPublish(exchange, e.getKey(), new AMQP.BasicProperties.Builder().contentType("application/json").build(), e.getValue());
            }
            return "resent to " + late.size() + " tablet(s)";
        } catch (Exception e) {
            return "not resent (" + e + ")";
        }
    }

    /** Publishes one OEdMessage per logged-in student of the class; gives a one-line report. */
    private String publish(String type, Object... fields) {
        Map<String, Object> t = teacherUser();
        List<String> keys = s.routingKeys(classId);
        keys.removeIf(k -> only != null && !only.contains(Long.valueOf(k.substring(0, k.indexOf('_')))));
        StringBuilder out = new StringBuilder(type);
        try {
            Channel ch = channel();
            Map<String, byte[]> batch = new LinkedHashMap<>();
            sent.add(batch);
            int count = keys.size();
            for (String key : keys) {
                if (onlyTo != null && !key.startsWith(onlyTo + "_")) {
                    count--;
                    continue;
                }
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("type", type);
                msg.put("timestamp", now());
                msg.put("teacherId", t == null ? null : t.get("uid"));
                msg.put("studentId", Long.valueOf(key.substring(0, key.indexOf('_'))));
                for (int i = 0; i < fields.length; i += 2) {
                    msg.put((String) fields[i], fields[i + 1]);
                }
                byte[] body = Store.JSON.writeValueAsBytes(msg);
                batch.put(key, body);
                ch.basicPublish(exchange, key, new AMQP.BasicProperties.Builder().contentType("application/json").build(), body);
            }
            out.append(": sent to ").append(count).append(" tablet(s)");
        } catch (Exception e) {
            out.append(": state set, but not sent (").append(e).append(")");
        }
        for (int i = 0; i < fields.length; i += 2) {
            out.append(' ').append(fields[i]).append('=').append(fields[i + 1]);
        }
        return out.toString();
    }

    private Channel channel() throws Exception {
        if (channel == null || !channel.isOpen()) {
            ConnectionFactory f = new ConnectionFactory();
            f.setHost(System.getProperty("classroom.mqHost", "127.0.0.1"));
            f.setPort(Integer.parseInt(mq.getProperty("message-port", "5672")));
            f.setUsername(mq.getProperty("message-username", "guest"));
            f.setPassword(mq.getProperty("message-password", "guest"));
            f.setConnectionTimeout(3000);
            connection = f.newConnection();
            channel = connection.createChannel();
            channel.exchangeDeclare(exchange, "direct", true);
        }
        return channel;
    }

    void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception ignored) {
        }
    }
}
