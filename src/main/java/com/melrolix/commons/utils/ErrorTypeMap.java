/*
 * Turns error type strings into localized messages for the user. A static block fills a table from
 * each type string to a string resource id, then makes it read-only. getErrorMessage looks up the
 * type and resolves the id through the Context it is given. Each type string has the form
 * category/name, such as activate/codeNotFound.
 */
package com.melrolix.commons.utils;

import android.content.Context;
import android.util.ArrayMap;

import com.melrolix.classroom.std.R;

import java.util.Collections;
import java.util.Map;

import rx.functions.Action2;

public class ErrorTypeMap {
    private final static String operationNotSupported = "internal/notSupported",
            timeout = "internal/timeout",
            unknown = "internal/unknown",

            notInClassSession = "joinGroup/notInClassSession",
            groupNotOpenToJoin = "joinGroup/notOpenToJoin",

            invalidData = "general/invalidData",

            activateSchoolNotFound = "activate/schoolNotFound",
            activateSchoolNotEnabled = "activate/schoolNotEnabled",
            activateNoneCodeAvailable = "activate/noneCodeAvailable",
            activateCodeNotFound = "activate/codeNotFound",
        	activateCodeSchoolNotMatch = "activate/codeSchoolNotMatch";

    private final static Map<String, Integer> mapMessageTypeToMessageId;

    static {
        Map<String, Integer> errorTypeMap = new ArrayMap<>();
        // put returns the previous id, which is ignored, so a type added twice keeps only the last
        // id.
        Action2<String, Integer> addToMap = (t, id) -> {
            Integer integer = errorTypeMap.put(t, id);
        };

        addToMap.call(timeout, R.string.error_timeout);
        addToMap.call(unknown, R.string.error_unknown);
        addToMap.call(operationNotSupported, R.string.error_not_supported);

        addToMap.call(notInClassSession, R.string.error_join_group_not_in_classsession);
        addToMap.call(groupNotOpenToJoin, R.string.error_join_group_not_open_to_join);

        addToMap.call(invalidData, R.string.error_invalid_data);

        addToMap.call(activateSchoolNotFound, R.string.login_activate_error_school_not_found);
        addToMap.call(activateSchoolNotEnabled, R.string.login_activate_error_school_not_enabled);
        addToMap.call(activateNoneCodeAvailable, R.string.login_activate_error_none_code_available);
        addToMap.call(activateCodeNotFound, R.string.login_activate_error_code_not_found);
        addToMap.call(activateCodeSchoolNotMatch, R.string.login_activate_error_code_school_not_match);

        // The table is wrapped as read-only once it is filled, so it cannot change after class
        // loading.
        mapMessageTypeToMessageId = Collections.unmodifiableMap(errorTypeMap);
    }

    public static String getErrorMessage(Context ctx, String messageType) {
        // Returns null for a null or unknown type. For example, "internal/timeout" gives
        // ctx.getString(R.string.error_timeout), while "internal/other" gives null.
        return messageType != null && mapMessageTypeToMessageId.containsKey(messageType) ?
                ctx.getString(mapMessageTypeToMessageId.get(messageType)) : null;
    }

}
