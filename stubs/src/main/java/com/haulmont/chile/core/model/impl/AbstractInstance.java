/*
 * Stand-in for the framework's base of entities: tells the listeners added to one of its changes.
 */
package com.haulmont.chile.core.model.impl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInstance {
    // Made on first use, so that copies made before do not share it
    private transient List<PropertyChangeListener> propertyChangeListeners;

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (propertyChangeListeners == null) {
            propertyChangeListeners = new ArrayList<>();
        }
        propertyChangeListeners.add(listener);
    }

    public void propertyChanged(String name, Object prev, Object curr) {
        if (propertyChangeListeners != null) {
            propertyChangeListeners.forEach(listener -> listener.propertyChange(new PropertyChangeEvent(this, name, prev, curr)));
        }
    }
}
