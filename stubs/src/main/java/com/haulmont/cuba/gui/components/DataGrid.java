/*
 * Stand-in for the framework's data grid: shows a container; its actions call @Subscribe("grid.action").
 */
package com.haulmont.cuba.gui.components;

import com.haulmont.cuba.gui.model.CollectionContainer;
import com.haulmont.cuba.gui.screen.Screen;

public class DataGrid<E> {
    private final Screen screen;
    private final String id;
    private final CollectionContainer<E> container;

    public DataGrid(Screen screen, String id, CollectionContainer<E> container) {
        this.screen = screen;
        this.id = id;
        this.container = container;
    }

    public CollectionContainer<E> getContainer() {return container;}

    /**
     * The framework's grid has no such method; its actions are fetched by getAction and then
     * performed.
     */
    public void performAction(String actionId) {
        screen.fire(id + "." + actionId, new Action.ActionPerformedEvent());
    }
}
