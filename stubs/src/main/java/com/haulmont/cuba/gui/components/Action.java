/*
 * Stand-in for the framework's action: only the event that performing one raises.
 */
package com.haulmont.cuba.gui.components;

public interface Action {
    class ActionPerformedEvent {}
}
