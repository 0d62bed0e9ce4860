package com.melrolix.classroom.std.view.sbjtest;

import com.google.gson.reflect.TypeToken;
import com.melrolix.commons.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the custom content of a pushed message.
 */
class SchoolCircleUtils {

    /**
     * The custom content is a JSON object; each value is returned as a string (numbers too).
     * Blank content gives an empty map.
     */
    static Map<String, String> parsePushMessageCustom(String custom) {
        if (custom == null || custom.trim().isEmpty()) {
            return new HashMap<>();
        }
        Map<String, String> map = JsonUtils.fromJson(custom, new TypeToken<Map<String, String>>() {}.getType());
        return map == null ? new HashMap<>() : map;
    }
}
