/*
 * Gson deserializer for Date. A numeric value is read as epoch milliseconds; a value that does not
 * parse as a number falls back to Gson's default Date parsing.
 */
package com.melrolix.classroom.std.utils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializerUtils implements JsonDeserializer<Date> {
  @Override
  public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    json.getAsJsonPrimitive();
    Date date = null;
    try {
      // A number such as 1500000000000 becomes that millisecond timestamp. A non-numeric string
      // throws NumberFormatException here and goes to the fallback.
      Long millions = json.getAsJsonPrimitive().getAsLong();
      date = new Date(millions);
    } catch (NumberFormatException e) {
      date = new Gson().fromJson(json, Date.class);
    }
    return date;
  }
}
