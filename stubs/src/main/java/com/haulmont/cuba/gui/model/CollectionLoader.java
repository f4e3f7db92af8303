/*
 * Stand-in for the framework's collection loader: runs its JPQL through JPA into its container.
 */
package com.haulmont.cuba.gui.model;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

public class CollectionLoader<E> {
    private final TypedQuery<E> query;
    private final CollectionContainer<E> container;

    public CollectionLoader(EntityManager entityManager, String query, CollectionContainer<E> container) {
        // Made once here, whereas the framework's loader queries through DataManager on each load.
        this.query = entityManager.createQuery(query, container.getEntityClass());
        this.container = container;
    }

    public void setParameter(String name, Object value) {
        query.setParameter(name, value);
    }

    public void load() {
        container.getItems().clear();
        container.getItems().addAll(query.getResultList());
    }
}
