/*
 * Treats null and empty collections alike in one check.
 */
package com.melrolix.commons.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
