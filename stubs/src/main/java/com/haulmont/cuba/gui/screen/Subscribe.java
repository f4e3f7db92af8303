/*
 * Stand-in for the framework's annotation of screen event handlers; "grid.action" for an action.
 */
package com.haulmont.cuba.gui.screen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    String value() default "";
}
