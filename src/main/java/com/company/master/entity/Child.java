/*
 * Maps a row of MASTER_CHILD, holding a name and a lazily loaded many-to-one link to a Parent, as
 * an entity that both EclipseLink and CUBA track. Public setters go through the _persistence_set_*
 * methods, which check the fetch group and report the change to the persistence listener. They
 * then raise a CUBA propertyChanged event only when the value really differs. The parent link
 * lives both in the parent field and in the _persistence_parent_vh value holder, and every parent
 * accessor first copies the holder's value into the field. _persistence_get and _persistence_set
 * give raw field access by attribute name without those checks.
 */
package com.company.master.entity;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.WeavedAttributeValueHolderInterface;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedLazy;

@Entity(name = "master_Child")
@Table(name = "MASTER_CHILD")
public class Child extends StandardEntity implements PersistenceWeaved, PersistenceObject, PersistenceWeavedFetchGroups,
        PersistenceWeavedLazy, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 2285847588665003290L;

    @Column(name = "NAME")
    private String name;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARENT_ID")
    private Parent parent;

    /**
     * The old value is read through getParent, which goes through the value holder, so the
     * comparison sees the real previous parent rather than a stale field; no event fires when
     * propertyValueEquals finds old and new equal.
     */
    public void setParent(Parent parent) {
        Parent oldParent = getParent();
        this._persistence_set_parent(parent);
        Parent newParent = getParent();
        if (!InstanceUtils.propertyValueEquals(oldParent, newParent)) {
            propertyChanged("parent", oldParent, newParent);
        }
    }

    public Parent getParent() {return this._persistence_get_parent();}

    /**
     * Setting the same text twice, for example "a" then "a" again, changes nothing visible to CUBA
     * because the equality check suppresses the event.
     */
    public void setName(String name) {
        String oldName = getName();
        this._persistence_set_name(name);
        String newName = getName();
        if (!InstanceUtils.propertyValueEquals(oldName, newName)) {
            propertyChanged("name", oldName, newName);
        }
    }

    public String getName() {return this._persistence_get_name();}

    /**
     * Transient for both JPA and JAXB, so it is never mapped or serialized to XML; it stays null
     * until _persistence_initialize_parent_vh creates it.
     */
    @Transient
    @XmlTransient
    protected WeavedAttributeValueHolderInterface _persistence_parent_vh;

    /**
     * The copy would otherwise share the original's value holder, so the holder is cloned; the
     * listener, fetch group, session and primary key are cleared so the copy carries none of the
     * original's tracking state.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        if (_persistence_parent_vh != null) {
            this._persistence_parent_vh = (WeavedAttributeValueHolderInterface)_persistence_parent_vh.clone();
        }
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }

    public Object _persistence_new(PersistenceObject proxy) {
        return (new Child());
    }

    @Override
    public Object _persistence_get(String attributeName) {
        // Names are matched by reference with ==, so callers must pass the same interned strings;
        // any other name falls through to the superclass.
        if (attributeName == "parent") {
            return this.parent;
        } else if (attributeName == "name") {
            return this.name;
        }
        return super._persistence_get(attributeName);
    }
	
    @Override
    public void _persistence_set(String attributeName, Object attributeValue) {
        // Writes the field directly, with no fetch check, no change event and no holder update;
        // once a holder exists, the next _persistence_get_parent replaces this field with the
        // holder's value.
        if (attributeName == "parent") {
            this.parent = ((Parent)attributeValue);
            return;
        } else if (attributeName == "name") {
            this.name = ((String)attributeValue);
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }
	
    /**
     * Builds the holder from the current field only when none exists, and marks it as newly
     * created so _persistence_get_parent_vh knows to resync it.
     */
    protected void _persistence_initialize_parent_vh() {
        if (_persistence_parent_vh == null) {
            _persistence_parent_vh = new ValueHolder(parent);
            _persistence_parent_vh.setIsNewlyWeavedValueHolder(true);
        }
    }
	
    /**
     * When the holder is coordinated with the property or newly created, the field value is pushed
     * into the holder whenever the two references differ.
     */
    protected WeavedAttributeValueHolderInterface _persistence_get_parent_vh() {
        _persistence_initialize_parent_vh();
        if ((_persistence_parent_vh.isCoordinatedWithProperty() || _persistence_parent_vh.isNewlyWeavedValueHolder())) {
            Parent parent = this._persistence_get_parent();
            if (parent != _persistence_parent_vh.getValue()) {
                this._persistence_set_parent(parent);
            }
        }
        return _persistence_parent_vh;
    }
	
    /**
     * Installs an outside holder: if it is already instantiated, its value is copied into the
     * field through the tracking setter; otherwise the field is cleared so the next read loads
     * from the holder.
     */
    protected void _persistence_set_parent_vh(WeavedAttributeValueHolderInterface parent_vh) {
        _persistence_parent_vh = parent_vh;
        if (_persistence_parent_vh.isInstantiated()) {
            Parent parent = this._persistence_get_parent();
            Object value = _persistence_parent_vh.getValue();
            if (parent != value) {
                this._persistence_set_parent(((Parent)value));
            }
        } else {
            this.parent = null;
        }
    }
	
    /**
     * The holder is the source of truth: every read overwrites the field with getValue, which is
     * where a lazy load can occur.
     */
    protected Parent _persistence_get_parent() {
        this._persistence_checkFetched("parent");
        _persistence_initialize_parent_vh();
        this.parent = ((Parent)_persistence_parent_vh.getValue());
        return this.parent;
    }
	
    /**
     * The field is refreshed from the holder first so the change event carries the real old
     * parent, and then the field and the holder are updated together.
     */
    protected void _persistence_set_parent(Parent parent) {
        this._persistence_checkFetchedForSet("parent");
        _persistence_initialize_parent_vh();
        this.parent = ((Parent)_persistence_parent_vh.getValue());
        _persistence_propertyChange("parent", this.parent, parent);
        this.parent = parent;
        _persistence_parent_vh.setValue(parent);
    }
	
    protected String _persistence_get_name() {
        this._persistence_checkFetched("name");
        return this.name;
    }
	
    /**
     * The notification is sent before the assignment, while this.name still holds the previous
     * value.
     */
    protected void _persistence_set_name(String name) {
        this._persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", this.name, name);
        this.name = name;
    }
	
}
