/*
 * Stand-in for the framework's base entity, in the form EclipseLink's weaver gives a woven root:
 * the tracking fields and helpers that Parent and Child call, and raw access to its own id.
 */
package com.haulmont.cuba.core.entity;

import com.haulmont.chile.core.model.impl.AbstractInstance;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.eclipse.persistence.descriptors.changetracking.ChangeTracker;
import org.eclipse.persistence.internal.jpa.EntityManagerImpl;
import org.eclipse.persistence.queries.FetchGroup;
import org.eclipse.persistence.queries.FetchGroupTracker;
import org.eclipse.persistence.sessions.Session;

/**
 * Besides its id, the framework's StandardEntity maps version, creation, update and soft-delete
 * fields, none of which this stub has.
 */
@MappedSuperclass
public abstract class StandardEntity extends AbstractInstance implements Cloneable, ChangeTracker, FetchGroupTracker {
    // Text, not UUID: EclipseLink would serialize a UUID, and a mutable mapping turns change tracking off
    @Id
    @Column(name = "ID", length = 36)
    protected String id = UUID.randomUUID().toString();

    protected transient PropertyChangeListener _persistence_listener;
    protected transient FetchGroup _persistence_fetchGroup;
    protected transient boolean _persistence_shouldRefreshFetchGroup;
    protected transient Session _persistence_session;
    protected transient Object _persistence_primaryKey;

    public String getId() {return id;}

    // The copy goes through _persistence_post_clone, so it drops the original's tracking state
    public Object _persistence_shallow_clone() {
        try {
            return ((StandardEntity) super.clone())._persistence_post_clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object _persistence_post_clone() {return this;}

    public Object _persistence_get(String attributeName) {
        return attributeName == "id" ? this.id : null;
    }

    public void _persistence_set(String attributeName, Object attributeValue) {
        if (attributeName == "id") {
            this.id = ((String) attributeValue);
        }
    }

    public PropertyChangeListener _persistence_getPropertyChangeListener() {return _persistence_listener;}

    public void _persistence_setPropertyChangeListener(PropertyChangeListener listener) {this._persistence_listener = listener;}

    public void _persistence_propertyChange(String name, Object oldValue, Object newValue) {
        if (_persistence_listener != null && oldValue != newValue) {
            _persistence_listener.propertyChange(new PropertyChangeEvent(this, name, oldValue, newValue));
        }
    }

    public FetchGroup _persistence_getFetchGroup() {return _persistence_fetchGroup;}

    public void _persistence_setFetchGroup(FetchGroup group) {this._persistence_fetchGroup = group;}

    public boolean _persistence_shouldRefreshFetchGroup() {return _persistence_shouldRefreshFetchGroup;}

    public void _persistence_setShouldRefreshFetchGroup(boolean shouldRefresh) {this._persistence_shouldRefreshFetchGroup = shouldRefresh;}

    public void _persistence_resetFetchGroup() {}

    public Session _persistence_getSession() {return _persistence_session;}

    public void _persistence_setSession(Session session) {this._persistence_session = session;}

    public boolean _persistence_isAttributeFetched(String attribute) {
        return _persistence_fetchGroup == null || _persistence_fetchGroup.containsAttributeInternal(attribute);
    }

    public void _persistence_checkFetched(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttribute(this, attribute);
        }
    }

    public void _persistence_checkFetchedForSet(String attribute) {
        if (!_persistence_isAttributeFetched(attribute)) {
            EntityManagerImpl.processUnfetchedAttributeForSet(this, attribute);
        }
    }
}
