/*
 * Opens the default Realm, reporting any failure as an event and returning null instead of
 * throwing.
 */
package com.melrolix.commons.log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.ExceptionUtils;

import io.realm.Realm;

public class RealmUtils {

    /**
     * Callers must check for null; the failure report carries the stack trace as text.
     */
    public static Realm getDefaultRealmInstancs() {
        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception e) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),"pad_student_get_default_realm_failed", ExceptionUtils.stackTraceToString(e));
            realm = null;
        }
        return realm;
    }
}
