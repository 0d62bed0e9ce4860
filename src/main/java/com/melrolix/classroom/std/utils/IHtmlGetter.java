/*
 * Declares one view-refresh callback that receives an integer flag.
 */
package com.melrolix.classroom.std.utils;

public interface IHtmlGetter {
    /**
     * 刷新view
     */
    public void reflashView(int disFlag);
}
