/*
 * Declares one method that returns a string key for its implementer.
 */
package com.melrolix.classroom.std.interfaces;

public interface IKey
{
    String key();
}
