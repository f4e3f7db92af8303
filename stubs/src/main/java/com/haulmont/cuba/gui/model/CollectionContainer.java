/*
 * Stand-in for the framework's collection container: what a loader fills and a grid shows.
 */
package com.haulmont.cuba.gui.model;

import java.util.ArrayList;
import java.util.List;

public class CollectionContainer<E> {
    private final Class<E> entityClass;
    private final List<E> items = new ArrayList<>();

    public CollectionContainer(Class<E> entityClass) {
        this.entityClass = entityClass;
    }

    public Class<E> getEntityClass() {return entityClass;}

    public List<E> getItems() {return items;}
}
