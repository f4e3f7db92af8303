/*
 * Stand-in for the framework's entity helpers: only the equality check that the setters call.
 */
package com.haulmont.chile.core.model.utils;

import java.util.Objects;

public final class InstanceUtils {
    // Equal old and new values need no change event
    public static boolean propertyValueEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
