package com.melrolix.classroom.std.view;

/** ObjectiveTestTest's login and server steps, for tests of other packages. */
public class ObjectiveTestAccess {
    public static void stateLoaded() throws Exception {
        ObjectiveTestTest.stateLoaded();
    }

    public static long started(String reply, String key) {
        return ObjectiveTestTest.started(reply, key);
    }

    public static String get(String path) throws Exception {
        return ObjectiveTestTest.get(path);
    }
}
