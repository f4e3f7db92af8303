/*
 * Stand-in for the framework's editor screen: the entity it edits and the host's way to save it.
 */
package com.haulmont.cuba.gui.screen;

import java.util.function.UnaryOperator;

public abstract class StandardEditor<E> extends Screen {
    private E editedEntity;
    private UnaryOperator<E> commit;

    public E getEditedEntity() {return editedEntity;}

    public void setEntityToEdit(E entity, UnaryOperator<E> commit) {
        this.editedEntity = entity;
        this.commit = commit;
    }

    // From then on the editor holds the saved instance
    public void closeWithCommit() {
        editedEntity = commit.apply(editedEntity);
    }
}
