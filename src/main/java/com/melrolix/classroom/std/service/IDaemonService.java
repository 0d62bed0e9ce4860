/*
 * Contract for a component that DaemonBase starts with a shared object and later stops.
 */
package com.melrolix.classroom.std.service;

public interface IDaemonService<T> {
    void start(T bgSvc);
    void stop();
}
