/*
 * Stand-in for the framework's annotation naming a screen's XML descriptor, beside its controller.
 */
package com.haulmont.cuba.gui.screen;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface UiDescriptor {
    String value();
}
