package com.melrolix.commons.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectUtils {

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static boolean isTrue(Boolean b) {
        return b != null && b;
    }

    /**
     * True when both are the same instance, or of the same class with every instance field
     * (inherited ones too) holding the same reference; numbers, strings, characters and booleans
     * are compared by value.
     */
    public static boolean equalsShallow(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.getClass() != b.getClass()) {
            return false;
        }
        for (Class<?> c = a.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object va = f.get(a);
                    Object vb = f.get(b);
                    if (va == vb) {
                        continue;
                    }
                    boolean valueType = va instanceof Number || va instanceof String
                            || va instanceof Character || va instanceof Boolean;
                    if (!valueType || !va.equals(vb)) {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A shallow copy through the object's own clone(); the object itself when it cannot be
     * cloned.
     */
    public static <T> T safeClone(T obj) {
        T copy = org.apache.commons.lang3.ObjectUtils.cloneIfPossible(obj);
        return copy;
    }
}
