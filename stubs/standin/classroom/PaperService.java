// Stand-in for the paper service the writing pad talks to (the app's TalwebHttp, at the setting
// writing_pad_paper_service_host): the printed papers' answer areas from the seed, and the cut answer
// images the tablet submits, kept in Store. Its paths start at the host root ("/api/..."), which the
// server reads as "api/...".
package classroom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static classroom.ClassroomServer.error;
import static classroom.Store.map;
import static classroom.Store.now;
import static classroom.Store.num;

@SuppressWarnings("unchecked")
class PaperService {
    private final ClassroomServer srv;
    private final Store s;

    PaperService(ClassroomServer srv) {
        this.srv = srv;
        this.s = srv.store;
    }

    void register() {
        // TalPaperInfoDTO: the paper's width and, per question, its index, page, type and answer area
        // ("left,top,right,bottom" in paper pixels); nothing in the app tells the two paths apart
        for (String path : new String[]{"api/paper", "api/paper/all"}) {
            srv.get(path, r -> {
                Map<String, Object> p = s.paperServicePapers.get(r.q("paper_id"));
                return p == null ? error(404, "no such paper: " + r.query.get("paper_id"))
                        : map("paper_id", p.get("paper_id"), "width", p.get("width"), "questions", p.get("questions"));
            });
        }
        // UploadBase64ToTalDTO in, UploadCuttedStrResultDTO out: one question's cut answer (submit) or a
        // whole sheet (submitall), kept per session and student
        srv.post("api/submit", r -> submit(r.json(), false));
        srv.post("api/submitall", r -> submit(r.json(), true));
        // the cloud log service's credentials: that service is not rebuilt here, so the call is
        // refused (the app logs that it has no credentials and goes on)
        srv.get("api/v1/aliyun/sts/get", r -> error(403, "no log-service credentials here"));
    }

    private Object submit(Map<String, Object> dto, boolean wholeSheet) {
        Map<String, Object> paper = s.paperServicePapers.get(num(dto.get("paper_id")));
        if (paper == null) {
            return error(404, "no such paper: " + dto.get("paper_id"));
        }
        Long sessionId = num(dto.get("session_id"));
        Long studentId = num(dto.get("student_id"));
        Object data = dto.get("data");
        if (sessionId == null || studentId == null || data == null || String.valueOf(data).isEmpty()) {
            return error(400, "session_id, student_id and data are needed");
        }
        String key = wholeSheet ? "paper " + paper.get("paper_id") : String.valueOf(dto.get("qidx"));
        if (!wholeSheet && questionAt(paper, num(dto.get("qidx"))) == null) {
            return error(400, "no question " + dto.get("qidx") + " on paper " + paper.get("paper_id"));
        }
        Map<String, Map<String, Object>> held = s.paperAnswers.computeIfAbsent(sessionId, k -> new TreeMap<>())
                .computeIfAbsent(studentId, k -> new TreeMap<>());
        held.put(key, map("paper_id", paper.get("paper_id"), "qidx", dto.get("qidx"), "question_id", dto.get("question_id"),
                "student_name", dto.get("student_name"), "data", data, "time", now()));
        return map("code", 0, "msg", held.size() + " answers held");
    }

    private static Map<String, Object> questionAt(Map<String, Object> paper, Long qidx) {
        for (Object q : (List<Object>) paper.getOrDefault("questions", new ArrayList<>())) {
            if (qidx != null && qidx.equals(num(((Map<String, Object>) q).get("qidx")))) {
                return (Map<String, Object>) q;
            }
        }
        return null;
    }
}
