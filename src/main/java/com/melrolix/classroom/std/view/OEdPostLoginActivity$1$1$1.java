/*
 * Holds the query parameters for the test-session request. These are the current user's id, taken
 * from AppContext's user state when the map is built, and the enclosing task's class session id,
 * autoboxed from long.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.AppContext;

import java.util.HashMap;

class OEdPostLoginActivity$1$1$1 extends HashMap<String, Object> {
    final OEdPostLoginActivity$1$1 this$2;

    OEdPostLoginActivity$1$1$1(OEdPostLoginActivity$1$1 oEdPostLoginActivity$1$1) {
        super();
        this.this$2 = oEdPostLoginActivity$1$1;
        put("userId", AppContext.getUserState().getUid());
        put("classSessionId", this.this$2.val$classSessionId);
    }
}
