// Stand-in for cn.robotpen.utils.StringUtil, from a pen vendor's SDK not served by Maven Central.
package cn.robotpen.utils;

public class StringUtil {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
