/*
 * Converts objects to and from JSON with Jackson through one static ObjectMapper. newObjectMapper
 * creates that mapper lazily, and preloadParsers calls it. toJson, fromJson and fromHttpException
 * read the field directly, so one of those two must run first. Failures are logged or swallowed
 * and come back as null.
 */
package com.melrolix.commons.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melrolix.model.UserStateDetailsDTO;
import com.melrolix.model.core.ErrorResponseDTO;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class ConvertUtils {
    /**
     * Stays null until newObjectMapper first runs, then is shared by every static method.
     */
    private static ObjectMapper objectMapper = null;
    private static String TAG = "ConvertUtils";

    public static String toJson(Object obj) {
        String rtn = null;
        try {
            rtn = objectMapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // After the error is logged, the caller receives null.
            Log.e(TAG, "error write object to string", e);
        }
        return rtn;
    }

    public static <T> T fromJson(String json, Class<T> classType) {
        T rt = null;
        try {
            rt = objectMapper.readValue(json, classType);
        } catch (Exception e) {
            Log.e(TAG, "error read object from string", e);
        }
        return rt;
    }

    public static void preloadParsers() {
        try {
            // Parsing an empty object creates the shared mapper and prepares it for
            // UserStateDetailsDTO.
            newObjectMapper().readValue("{}", UserStateDetailsDTO.class);
        } catch (IOException e) {
            Log.w("oed.std", e);
        }
    }

    public static ObjectMapper newObjectMapper() {

        // The unlocked check skips the lock once the mapper exists. The check inside the lock
        // stops two racing threads from both building one.
        if (objectMapper == null) {
            synchronized (ConvertUtils.class) {
                if (objectMapper == null) {
                    // JSON fields with no matching property are skipped instead of causing an
                    // error.
                    objectMapper = new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                }
            }
        }

        return objectMapper;
    }

    public static ErrorResponseDTO fromHttpException(HttpException e) {
        return fromHttpException(e, ErrorResponseDTO.class);
    }

    public static <T> T fromHttpException(HttpException e, Class<T> type) {
        try {
            // A null exception, a missing error body, or any parse failure all return null.
            if (e != null && e.response().errorBody() != null) {
                return objectMapper.readValue(e.response().errorBody().byteStream(), type);
            }
        } catch (Exception ex) {
        }

        return null;
    }
}
