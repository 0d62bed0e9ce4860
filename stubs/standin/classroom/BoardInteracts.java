// Stand-in for the teacher's classroom server: the endpoints of the classmates' boards (views, bravos,
// comments, who viewed what, the board-ended statistics), each reading or changing Store's board state.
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
class BoardInteracts {
    private static final String N = "(-?\\d+)";

    private final ClassroomServer srv;
    private final Store s;

    BoardInteracts(ClassroomServer srv) {
        this.srv = srv;
        this.s = srv.store;
    }

    /** UserInfoDTO: roles is one role name. */
    private Map<String, Object> userInfo(Long uid) {
        Map<String, Object> u = s.user(uid);
        return u == null ? map("uid", uid, "name", null, "pinyin", null, "roles", null)
                : map("uid", uid, "name", u.get("name"), "pinyin", u.get("pinyin"), "roles", u.get("role"));
    }

    private Map<String, Object> content(Long bsId, Long ownerId) {
        return s.boardContents.getOrDefault(bsId, Map.of()).get(ownerId);
    }

    private Map<String, Object> contentById(Long id) {
        for (Map<Long, Map<String, Object>> bySession : s.boardContents.values()) {
            for (Map<String, Object> c : bySession.values()) {
                if (id != null && id.equals(num(c.get("id")))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Marks the owner's board as changed, so the interacts polling gives it again. */
    private void touch(Long bsId, Long ownerId) {
        s.boardStudent(bsId, ownerId).put("lastInteractsUpdateTime", now());
    }

    private static Map<String, Object> pair(Object left, Object right) {
        return map("left", left, "right", right);
    }

    /** BoardContentInteractsMDTO of one owner's board, with the requester's own view records. */
    Map<String, Object> interactsOf(Long bsId, Long ownerId, Long requester) {
        Map<String, Object> c = content(bsId, ownerId);
        List<Object> contents = new ArrayList<>();
        List<Object> comments = new ArrayList<>();
        List<Object> views = new ArrayList<>();
        List<Object> bravos = new ArrayList<>();
        List<Object> mine = new ArrayList<>();
        if (c != null) {
            contents.add(c);
            Long cid = num(c.get("id"));
            for (Map<String, Object> cm : s.boardComments.getOrDefault(cid, List.of())) {
                comments.add(pair(userInfo(num(cm.get("userId"))), cm));
            }
            for (Map<String, Object> v : s.boardViews.getOrDefault(cid, List.of())) {
                views.add(pair(userInfo(num(v.get("viewerUid"))), map()));
            }
            for (Map<String, Object> v : s.boardViewRecords.getOrDefault(cid, List.of())) {
                if (requester != null && requester.equals(num(v.get("viewerUid")))) {
                    mine.add(v);
                }
            }
        }
        for (Long uid : s.boardBravos.getOrDefault(bsId, Map.of()).getOrDefault(ownerId, Set.of())) {
            bravos.add(pair(userInfo(uid), map("userId", uid)));
        }
        Map<String, Object> lastView = null;
        for (Map<String, Object> v : s.interactsViews) {
            if (bsId.equals(num(v.get("boardSessionId"))) && ownerId.equals(num(v.get("ownerUid")))
                    && requester != null && requester.equals(num(v.get("viewerUid")))) {
                lastView = v;
            }
        }
        return map("owner", userInfo(ownerId), "student", s.boardStudent(bsId, ownerId), "contentList", contents,
                "commentsList", comments, "viewsList", views, "bravosList", bravos, "ratingsList", new ArrayList<>(),
                "flagsList", new ArrayList<>(), "lastInteractsViewRecordForRequester", lastView,
                "listBoardContentViewRecordForRequester", mine);
    }

    /** A view of a board: counted (viewm) or recorded for the viewer (viewBy). */
    private Map<String, Object> viewRecord(Map<String, Object> c, Long viewer, boolean counted) {
        Long cid = num(c.get("id"));
        Map<String, Object> v = map("id", s.newId(), "boardSessionId", c.get("boardSessionId"), "boardContentId", cid,
                "ownerUid", c.get("studentId"), "viewerUid", viewer, "createTime", now());
        (counted ? s.boardViews : s.boardViewRecords).computeIfAbsent(cid, k -> new ArrayList<>()).add(v);
        touch(num(c.get("boardSessionId")), num(c.get("studentId")));
        return v;
    }

    private int count(Long bsId, java.util.function.BiPredicate<Long, Long> ownerAndOther, String kind) {
        int n = 0;
        for (Map<String, Object> c : s.boardContents.getOrDefault(bsId, Map.of()).values()) {
            Long owner = num(c.get("studentId"));
            if (kind.equals("views")) {
                for (Map<String, Object> v : s.boardViews.getOrDefault(num(c.get("id")), List.of())) {
                    n += ownerAndOther.test(owner, num(v.get("viewerUid"))) ? 1 : 0;
                }
            } else {
                for (Map<String, Object> cm : s.boardComments.getOrDefault(num(c.get("id")), List.of())) {
                    n += ownerAndOther.test(owner, num(cm.get("userId"))) ? 1 : 0;
                }
            }
        }
        if (kind.equals("bravos")) {
            n = 0;
            for (Map.Entry<Long, Set<Long>> e : s.boardBravos.getOrDefault(bsId, Map.of()).entrySet()) {
                for (Long uid : e.getValue()) {
                    n += ownerAndOther.test(e.getKey(), uid) ? 1 : 0;
                }
            }
        }
        return n;
    }

    private Object image(Long resourceId) {
        byte[] bytes = s.files.get(resourceId);
        if (bytes == null) {
            return error(404, "no image for resource " + resourceId);
        }
        ClassroomServer.Reply reply = new ClassroomServer.Reply(200, "image/jpeg", "");
        reply.bytes = bytes;
        return reply;
    }

    /** The board image of a board content: the resource its body marks as the board. */
    private Object boardImage(Long contentId) throws java.io.IOException {
        Map<String, Object> c = contentById(contentId);
        Object body = c == null ? null : c.get("contentBody");
        if (body instanceof String && !((String) body).isEmpty()) {
            Object resources = Store.JSON.readValue((String) body, Map.class).get("resources");
            for (Object o : resources instanceof List ? (List<Object>) resources : List.of()) {
                if (Boolean.TRUE.equals(((Map<String, Object>) o).get("board"))) {
                    return image(num(((Map<String, Object>) o).get("id")));
                }
            }
        }
        return error(404, "no board image for board content " + contentId);
    }

    void register() {
        srv.get("resource/board/" + N + "/(content|thumbnail)", r -> boardImage(r.p(1)));
        srv.get("resource/uuid/([0-9a-f]+)(/.*)?", r -> {
            for (Map<String, Object> res : s.resources.values()) {
                if (r.s(1).equals(res.get("md5"))) {
                    return image(num(res.get("id")));
                }
            }
            return error(404, "no resource with md5 " + r.s(1));
        });
        srv.get("api/b/boardsession/" + N + "/students", r -> s.boardSessions.containsKey(r.p(1))
                ? new ArrayList<>(s.boardStudents.getOrDefault(r.p(1), Map.of()).values())
                : error(404, "no such board session"));
        srv.get("api/b/classroom/" + N + "/groups", r -> new ArrayList<>(s.classGroups.getOrDefault(r.p(1), List.of())));
        srv.get("api/b/boardsession/interactsmSince", r -> {
            Long bsId = r.q("boardSessionId");
            Map<String, Object> bs = s.boardSessions.get(bsId);
            if (bs == null) {
                return error(404, "no such board session");
            }
            Long since = r.q("lastInteractsQueryTime");
            long queryTime = now();
            List<Object> users = new ArrayList<>();
            List<Object> interacts = new ArrayList<>();
            for (Map<String, Object> st : s.boardStudents.getOrDefault(bsId, Map.of()).values()) {
                Long owner = num(st.get("studentId"));
                users.add(userInfo(owner));
                Long changed = num(st.get("lastInteractsUpdateTime"));
                if (since == null || (changed != null && changed >= since)) {
                    interacts.add(interactsOf(bsId, owner, r.q("includeInteractsViewRecordForUser")));
                }
            }
            return map("boardSession", bs, "users", users, "interacts", interacts, "lastInteractsQueryTime", queryTime);
        });
        srv.get("api/a/boardsession/interactofuserm", r -> {
            Long bsId = r.q("boardSessionId");
            Long uid = r.q("userId");
            Map<String, Object> bs = s.boardSessions.get(bsId);
            if (bs == null || s.user(uid) == null) {
                return error(404, "no such board session or user");
            }
            Long requester = r.q("includeBoardContentViewRecordForUser") != null ? r.q("includeBoardContentViewRecordForUser") : r.uid();
            List<Object> viewed = new ArrayList<>();
            List<Object> bravoed = new ArrayList<>();
            List<Object> commented = new ArrayList<>();
            for (Map<String, Object> c : s.boardContents.getOrDefault(bsId, Map.of()).values()) {
                Long owner = num(c.get("studentId"));
                Long cid = num(c.get("id"));
                if (s.boardViews.getOrDefault(cid, List.of()).stream().anyMatch(v -> uid.equals(num(v.get("viewerUid"))))) {
                    viewed.add(interactsOf(bsId, owner, requester));
                }
                if (s.boardBravos.getOrDefault(bsId, Map.of()).getOrDefault(owner, Set.of()).contains(uid)) {
                    bravoed.add(interactsOf(bsId, owner, requester));
                }
                if (s.boardComments.getOrDefault(cid, List.of()).stream().anyMatch(cm -> uid.equals(num(cm.get("userId"))))) {
                    commented.add(interactsOf(bsId, owner, requester));
                }
            }
            return map("user", userInfo(uid), "boardSession", bs, "test", s.sbjTestDTO(num(bs.get("testId"))),
                    "board", interactsOf(bsId, uid, requester), "viewList", viewed, "bravoList", bravoed,
                    "commentList", commented);
        });
        srv.post("api/a/boardcontent/bravom", r -> {
            Long bsId = r.q("boardSessionId");
            Map<String, Object> bs = s.boardSessions.get(bsId);
            if (bs == null || content(bsId, r.q("ownerId")) == null) {
                return error(404, "no such board");
            }
            if (!Boolean.TRUE.equals(bs.get("interactsOn"))) {
                return error(403, "interactions are off");
            }
            s.boardBravos.computeIfAbsent(bsId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(r.q("ownerId"), k -> new LinkedHashSet<>()).add(r.q("userId"));
            touch(bsId, r.q("ownerId"));
            return EMPTY;
        });
        srv.post("api/a/boardcontent/comment", r -> {
            Map<String, Object> dto = r.json();
            Map<String, Object> c = contentById(num(dto.get("boardContentId")));
            if (c == null) {
                return error(404, "no such board content");
            }
            Map<String, Object> cm = map("id", s.newId(), "userId", num(dto.get("userId")) != null ? num(dto.get("userId")) : r.uid(),
                    "boardContentId", c.get("id"), "comment", dto.get("comment"), "commentBody", dto.get("commentBody"),
                    "imgResId", dto.get("imgResId"), "imgResUuid", dto.get("imgResUuid"), "createTime", now());
            s.boardComments.computeIfAbsent(num(c.get("id")), k -> new ArrayList<>()).add(cm);
            touch(num(c.get("boardSessionId")), num(c.get("studentId")));
            return cm;
        });
        srv.post("api/a/boardcontent/delcomment", r -> {
            for (Map.Entry<Long, List<Map<String, Object>>> e : s.boardComments.entrySet()) {
                for (Map<String, Object> cm : e.getValue()) {
                    if (r.q("id") != null && r.q("id").equals(num(cm.get("id")))) {
                        if (!r.uid().equals(num(cm.get("userId")))) {
                            return error(403, "not your comment");
                        }
                        e.getValue().remove(cm);
                        Map<String, Object> c = contentById(e.getKey());
                        touch(num(c.get("boardSessionId")), num(c.get("studentId")));
                        return EMPTY;
                    }
                }
            }
            return error(404, "no such comment");
        });
        srv.post("api/a/boardcontent/" + N + "/viewBy/" + N, r -> {
            Map<String, Object> c = contentById(r.p(1));
            return c == null ? error(404, "no such board content") : viewRecord(c, r.p(2), false);
        });
        srv.post("api/a/boardcontent/viewm", r -> {
            Map<String, Object> c = contentById(r.q("boardContentId"));
            if (c == null) {
                return error(404, "no such board content");
            }
            viewRecord(c, r.q("userId"), true);
            return c;
        });
        srv.get("api/a/boardcontent/ofBoardSession/" + N + "/student/" + N + "/viewBy/" + N, r -> {
            Map<String, Object> c = content(r.p(1), r.p(2));
            Map<String, Object> last = null;
            for (Map<String, Object> v : c == null ? List.<Map<String, Object>>of() : s.boardViewRecords.getOrDefault(num(c.get("id")), List.of())) {
                if (r.p(3).equals(num(v.get("viewerUid")))) {
                    last = v;
                }
            }
            return last == null ? EMPTY : last;
        });
        srv.post("api/a/boardsession/" + N + "/student/" + N + "/viewBy/" + N, r -> {
            if (!s.boardSessions.containsKey(r.p(1))) {
                return error(404, "no such board session");
            }
            Map<String, Object> v = map("id", s.newId(), "boardSessionId", r.p(1), "ownerUid", r.p(2),
                    "viewerUid", r.p(3), "createTime", now());
            s.interactsViews.add(v);
            return v;
        });
        srv.get("api/a/boardsession/" + N + "/student/" + N + "/latestViewBy/" + N, r -> {
            Map<String, Object> last = null;
            for (Map<String, Object> v : s.interactsViews) {
                if (r.p(1).equals(num(v.get("boardSessionId"))) && r.p(2).equals(num(v.get("ownerUid")))
                        && r.p(3).equals(num(v.get("viewerUid")))) {
                    last = v;
                }
            }
            return last == null ? EMPTY : last;
        });
        srv.get("api/a/boardsession/statofuser", r -> {
            Long bsId = r.q("boardSessionId");
            Long uid = r.q("userId");
            if (!s.boardSessions.containsKey(bsId)) {
                return error(404, "no such board session");
            }
            return map("boardViewedCount", count(bsId, (owner, other) -> owner.equals(uid), "views"),
                    "boardBravoedCount", count(bsId, (owner, other) -> owner.equals(uid), "bravos"),
                    "boardCommentedCount", count(bsId, (owner, other) -> owner.equals(uid), "comments"),
                    "bravoCount", count(bsId, (owner, other) -> other.equals(uid), "bravos"),
                    "commentCount", count(bsId, (owner, other) -> other.equals(uid), "comments"));
        });
        srv.get("api/a/boardcontent/submitorder", r -> {
            Map<String, Object> mine = content(r.q("sessionId"), r.q("uid"));
            if (mine == null) {
                return error(404, "not submitted");
            }
            int order = 0;
            for (Map<String, Object> c : s.boardContents.get(r.q("sessionId")).values()) {
                order += num(c.get("submitTime")) <= num(mine.get("submitTime")) ? 1 : 0;
            }
            return text(String.valueOf(order));
        });
        srv.post("api/a/resource/upload", r -> {
            long id = s.newId();
            Map<String, Object> res = map("id", id, "name", "upload-" + id, "resourceName", "upload-" + id + ".jpg",
                    "suffix", "jpg", "fileType", "image", "filepath", "/download/res/upload-" + id + ".jpg",
                    "size", (long) r.body.length, "uid", r.uid(), "schoolId", s.school.get("id"), "md5", Store.uuid().replace("-", ""));
            s.resources.put(id, res);
            Object[] part = Endpoints.filePart(r.body);
            s.uploads.put(id, r.body.length);
            s.files.put(id, part != null ? (byte[]) part[1] : r.body);
            return res;
        });
    }
}
