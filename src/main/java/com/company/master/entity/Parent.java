/*
 * Maps a row of MASTER_PARENT with a name and the list of Child entities whose parent link points
 * to it. Public setters go through the _persistence_set_* methods, which check the fetch group and
 * notify the persistence listener. They then fire a CUBA propertyChanged event when the value
 * differs. Unlike Child, there is no value holder, so getters just return the fields after the
 * fetch check.
 */
package com.company.master.entity;

import com.haulmont.chile.core.model.utils.InstanceUtils;
import com.haulmont.cuba.core.entity.StandardEntity;
import com.haulmont.cuba.core.sys.CubaEnhanced;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

@Entity(name = "master_Parent")
@Table(name = "MASTER_PARENT")
public class Parent extends StandardEntity implements PersistenceWeaved, PersistenceObject,
        PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking, CubaEnhanced {
    private static final long serialVersionUID = 5447145677555119509L;

    @Column(name = "NAME")
    private String name;

    /**
     * Because of mappedBy, the foreign key PARENT_ID belongs to Child, and editing this list alone
     * does not change it; each Child's parent must be set.
     */
    @OneToMany(mappedBy = "parent")
    private List<Child> childList;

    /**
     * Passing back the same list instance gives old and new as one reference, so no event fires
     * even if its contents were changed in place.
     */
    public void setChildList(List<Child> childList) {
        List oldChildList = getChildList();
        this._persistence_set_childList(childList);
        List newChildList = getChildList();
        if (!InstanceUtils.propertyValueEquals(oldChildList, newChildList)) {
            propertyChanged("childList", oldChildList, newChildList);
        }
    }

    public List<Child> getChildList() {return this._persistence_get_childList();}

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
     * Only the tracking state needs resetting here, because there is no value holder to duplicate.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        this._persistence_listener = null;
        this._persistence_fetchGroup = null;
        this._persistence_session = null;
        this._persistence_primaryKey = null;
        return this;
    }
	
    /**
     * Returns a fresh, empty Parent; the proxy argument is not used.
     */
    public Object _persistence_new(PersistenceObject proxy) {
        return (new Parent());
    }
    
    @Override
    public Object _persistence_get(String attributeName) {
        // Attribute names are compared by reference with ==, so they must be the interned
        // literals; unknown names are handled by the superclass.
        if (attributeName == "name") {
            return this.name;
        } else if (attributeName == "childList") {
            return this.childList;
        }
        return super._persistence_get(attributeName);
    }
	
    @Override
    public void _persistence_set(String attributeName, Object attributeValue) {
        // Assigns the field directly, bypassing the fetch check and change notification.
        if (attributeName == "name") {
            this.name = ((String)attributeValue);
            return;
        } else if (attributeName == "childList") {
            this.childList = ((List)attributeValue);
            return;
        }
        super._persistence_set(attributeName, attributeValue);
    }
	
    protected String _persistence_get_name() {
        this._persistence_checkFetched("name");
        return this.name;
    }
	
    protected void _persistence_set_name(String name) {
        this._persistence_checkFetchedForSet("name");
        _persistence_propertyChange("name", this.name, name);
        this.name = name;
    }
	
    /**
     * Returns the field as is, possibly null, after the fetch check; the child rows are not
     * queried here.
     */
    protected List _persistence_get_childList() {
        this._persistence_checkFetched("childList");
        return this.childList;
    }
	
    /**
     * The listener is notified before the assignment, so it receives the previous list as the old
     * value.
     */
    protected void _persistence_set_childList(List childList) {
        this._persistence_checkFetchedForSet("childList");
        _persistence_propertyChange("childList", this.childList, childList);
        this.childList = childList;
    }
	
}
