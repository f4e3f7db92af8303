/*
 * Stand-in for the framework's annotation naming the data container of an editor's entity.
 */
package com.haulmont.cuba.gui.screen;

public @interface EditedEntityContainer {
    String value();
}
