/*
 * Stores objects as JSON strings in the Tray preference store it extends, and reads them back as a
 * given class or generic type. One ObjectMapper built in the constructor serves all reads and
 * writes. Errors are logged and swallowed, and store version changes are only logged.
 */
package com.melrolix.commons.utils;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import net.grandcentrix.tray.AppPreferences;

import org.apache.commons.lang3.tuple.MutablePair;

public class SharedPreferenceUtils extends AppPreferences {
  private static final String TAG = "SharedPreferenceUtils";
  private ObjectMapper mapper;
  public SharedPreferenceUtils(Context context) {
    super(context);
    SimpleModule module = new SimpleModule().addSerializer(MutablePair.class,
        new MutablePairSerializer());
    mapper = new ObjectMapper();
    // Fields in stored JSON that the target type lacks are ignored rather than failing the read.
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    mapper.registerModule(module);
  }
  public <T> void putJson(String key, T obj) {
    try {
      // A null object removes the key, so a later getJson finds nothing and returns null.
      if (obj == null)
        remove(key);
      else {
        String value = mapper.writeValueAsString(obj);
        put(key, value);
      }
    } catch (Exception e) {
      // The exception is logged and dropped, so a value that fails to serialize leaves any earlier
      // value for the key in place.
      Log.e(TAG, "error writing value for: " + key + ". " + ExceptionUtils.stackTraceToString(e));
      e.printStackTrace();
    }
  }

  public <T> T getJson(String key, Class<T> valueType) {
    T obj = null;
    try {
      // The null default separates a missing key from a stored one; missing keys and parse
      // failures both return null.
      if (getString(key, null) != null) {
        String value = getString(key, "");
        obj = mapper.readValue(value, valueType);
      }
    } catch (Exception e) {
      Log.e(TAG, "Error read value for: " + key + ". " + ExceptionUtils.stackTraceToString(e));
    }
    return obj;
  }

  public <T> T getJson(String key, TypeReference valueTypeRef) {
    Object obj = null;
    try {
      if (getString(key, null) != null) {
        String value = getString(key, "");
        obj = mapper.readValue(value, valueTypeRef);
      }
    } catch (Exception e) {
      Log.e(TAG, "Error read value for: " + key + ". " + ExceptionUtils.stackTraceToString(e));
    }
    // The unchecked cast means a wrong T surfaces as a ClassCastException where the caller uses
    // the result.
    return (T) obj;
  }

  @Override
  protected void onUpgrade(int oldVersion, int newVersion) {
    Log.e(TAG, String.format("invalid version detected! oldVersion: %d, new version is %d", oldVersion, newVersion));
  }

  @Override
  protected void onDowngrade(int oldVersion, int newVersion) {
    Log.e(TAG, String.format("invalid version detected! oldVersion: %d, new version is %d", oldVersion, newVersion));
  }
}
