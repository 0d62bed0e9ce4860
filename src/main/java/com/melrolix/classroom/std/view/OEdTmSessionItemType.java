/*
 * Kinds of session item, one for each source DTO in OEdTmSessionItem.
 */
package com.melrolix.classroom.std.view;

public enum OEdTmSessionItemType {
    OBJ_TEST, SBJ_TEST, PRE_RES
}
