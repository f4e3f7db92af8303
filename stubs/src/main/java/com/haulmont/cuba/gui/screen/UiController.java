/*
 * Stand-in for the framework's annotation giving a screen controller its id.
 */
package com.haulmont.cuba.gui.screen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UiController {
    String value();
}
