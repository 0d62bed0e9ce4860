/*
 * Builds a fresh map describing the current client context for log records, reading every value
 * from AppContext: user id, user status, local app version, connection id, and the uuids of any
 * active class, board and test sessions. version_id and conn_id are always put; every other key is
 * added only when its source is present, so readers must treat those keys as optional.
 */
package com.melrolix.commons.log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.utils.VersionUtils;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.UserStateDTO;

import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;

public class BaseState {

    /**
     * Returns a raw Map whose values mix Long, status and uuid types, so callers must cast each
     * entry by key.
     */
    public static Map getState() {

        Map<String, Object> states = new HashedMap<>();

        String uid = AppContext.getUid();
        AppContext app = AppContext.getInstance();
        UserStateDTO userState = AppContext.getUserState();
        ClassSessionDTO classSessionDTO = AppContext.getClassSession();

        if (!StringUtils.isNullOrWhiteSpaces(uid)) {
            // uid is stored as a number, so a non-numeric uid string makes Long.parseLong throw
            // NumberFormatException out of getState.
            states.put("uid", Long.parseLong(uid));
        }

        if (userState != null) {
            states.put("user_state", userState.getStatus());
        }


        states.put("version_id", VersionUtils.getLocalVersion(app));
        states.put("conn_id", AppContext.getConstConnId());

        if (classSessionDTO != null) {
            states.put("class_session_id", classSessionDTO.getUuid());
        }

        BoardSessionDTO boardSessionDTO = AppContext.getBoardSession();

        if (boardSessionDTO != null) {
            states.put("board_session_id", boardSessionDTO.getUuid());
        }

        TestSessionDTO testSession = AppContext.getTestSession();

        if (testSession != null) {
            states.put("test_session_id", testSession.getUuid());
        }

        return states;
    }
}
