package com.melrolix.message.commons;

/**
 * A logging sink with five severity methods, each taking one string.
 */
public interface OEdMessageLogger {
    void trace(String message);
    void info (String message);
    void warn (String message);
    void error(String message);
    void debug (String message);
}
