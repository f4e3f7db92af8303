/*
 * Stand-in for the framework's screen: holds what the host built and calls its @Subscribe methods.
 */
package com.haulmont.cuba.gui.screen;

import com.haulmont.cuba.gui.model.ScreenData;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class Screen {
    private final ScreenData screenData = new ScreenData();
    private final Map<String, Object> components = new HashMap<>();

    public static class BeforeShowEvent {}

    public ScreenData getScreenData() {return screenData;}

    // The containers, loaders and grids of the descriptor, by id
    public Map<String, Object> getComponents() {return components;}

    public void show() {
        fire("", new BeforeShowEvent());
    }

    public void fire(String id, Object event) {
        for (Method method : getClass().getMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.value().equals(id) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(this, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
