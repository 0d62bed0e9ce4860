/*
 * Serializes through a single static Gson on which each of the three date classes has its own
 * DateAdapter, so every toJson and fromJson call handles dates the same way. Reading a date tries,
 * in turn, JSON null, a JSON number, an all-digit string, and then each text pattern until one
 * parses. make then builds the requested date subclass from the milliseconds.
 */
package com.melrolix.commons.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * JSON through one shared Gson. Dates (java.util.Date, java.sql.Timestamp, java.sql.Date) are
 * written as epoch milliseconds, as the server and the Jackson side (ConvertUtils) use them, and
 * read from milliseconds or from an ISO-8601 or "yyyy-MM-dd HH:mm:ss" string. Enums go by name.
 * A malformed document throws JsonSyntaxException; an empty one gives null.
 */
public class JsonUtils {

    /**
     * registerTypeAdapter binds an adapter to exactly one class, not its subclasses, so each date
     * type needs its own entry.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateAdapter<>(Date.class))
            .registerTypeAdapter(Timestamp.class, new DateAdapter<>(Timestamp.class))
            .registerTypeAdapter(java.sql.Date.class, new DateAdapter<>(java.sql.Date.class))
            .create();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJson(Object obj, Type type) {
        return gson.toJson(obj, type);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    private static class DateAdapter<D extends Date> extends TypeAdapter<D> {
        /**
         * Patterns run from most to least specific. For example, "2020-01-02T03:04:05Z" fails the
         * first pattern (no fraction), then matches the second once its Z is rewritten as +00:00,
         * and is read as UTC.
         */
        private static final String[] PATTERNS = {
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        private final Class<D> type;

        DateAdapter(Class<D> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, D value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public D read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.NUMBER) {
                return make(in.nextLong());
            }
            String s = in.nextString();
            // An all-digit string such as "20200102" is taken as milliseconds, never as a yyyyMMdd
            // date.
            if (s.matches("-?\\d+")) {
                return make(Long.parseLong(s));
            }
            for (String p : PATTERNS) {
                // A new formatter is built for each attempt because SimpleDateFormat keeps mutable
                // state and this adapter is shared.
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                // Patterns without an offset are read as device-local time.
                if (!p.endsWith("XXX")) {
                    f.setTimeZone(TimeZone.getDefault());
                }
                // Strict parsing makes a value like month 13 reject the pattern instead of rolling
                // over into the next year.
                f.setLenient(false);
                try {
                    return make(f.parse(s.endsWith("Z") && p.endsWith("XXX") ? s.substring(0, s.length() - 1) + "+00:00" : s).getTime());
                } catch (ParseException ignored) {
                }
            }
            // This is reached only when every pattern has failed.
            throw new JsonParseException("unparseable date: " + s);
        }

        private D make(long millis) {
            Object d;
            if (type == Timestamp.class) {
                d = new Timestamp(millis);
            } else if (type == java.sql.Date.class) {
                d = new java.sql.Date(millis);
            } else {
                d = new Date(millis);
            }
            // The cast holds because each branch builds exactly the class this adapter was
            // registered for.
            return type.cast(d);
        }
    }
}
