/*
 * Fixed integer keys for seven names, from 0 for _all up to 6 for user, each one distinct.
 */
package com.melrolix.classroom.std;

public class BR {
    public static final int _all = 0;
    public static final int avatarRes = 1;
    public static final int classInfo = 2;
    public static final int fullImgRes = 3;
    public static final int gender = 4;
    public static final int name = 5;
    public static final int user = 6;
}
