package android.databinding;

/**
 * Helpers called from the bindings' executeBindings (normally generated with them).
 */
public class DynamicUtil {

    /**
     * The int value, or 0 for null (a binding expression on a null object gives its default).
     */
    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : boxed;
    }
}
