/*
 * Checks the Parent and Child mappings and the ParentEdit and ChildEdit screens against the master
 * persistence unit, using the stub screen host. parent() writes the rows, and each check reads
 * them back through a new EntityManager. The screen tests call screens(), then open(), then
 * listed() on the editor's childTable grid. Nothing is deleted between tests, so each test finds
 * its rows by id or by a child name used only once in this class.
 */
package com.company.master;

import static org.junit.Assert.*;

import com.company.master.entity.Child;
import com.company.master.entity.Parent;
import com.company.master.web.screens.child.ChildEdit;
import com.company.master.web.screens.parent.ParentEdit;
import com.haulmont.cuba.gui.ScreenBuilders;
import com.haulmont.cuba.gui.components.DataGrid;
import com.haulmont.cuba.gui.screen.Screen;
import com.haulmont.cuba.gui.screen.StandardEditor;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.Test;

@SuppressWarnings("unchecked")
public class MasterTest {
    static final EntityManagerFactory emf = Persistence.createEntityManagerFactory("master");

    /**
     * Persists the parent before its children, all in one transaction. Only each child's parent is
     * set, never the parent's child list, so a child list read later can only come from the stored
     * rows.
     */
    static Parent parent(String name, String... children) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Parent parent = new Parent();
        parent.setName(name);
        em.persist(parent);
        for (String childName : children) {
            Child child = new Child();
            child.setName(childName);
            child.setParent(parent);
            em.persist(child);
        }
        em.getTransaction().commit();
        return parent;
    }

    /**
     * Sorted so the order in which rows come back does not matter: Cleo, Ben gives Ben, Cleo.
     */
    static List<String> names(List<Child> children) {
        return children.stream().map(Child::getName).sorted().toList();
    }

    static ScreenBuilders screens() {
        return new ScreenBuilders(emf.createEntityManager(), ParentEdit.class, ChildEdit.class);
    }

    /**
     * The entity is found through an EntityManager separate from the host's. For an unknown id,
     * find gives null, and the stub host then opens an editor on a new Parent.
     */
    static StandardEditor<Parent> open(ScreenBuilders screens, String id) {
        return screens.editor(Parent.class).editEntity(emf.createEntityManager().find(Parent.class, id)).show();
    }

    static List<String> listed(Screen editor) {
        return names(((DataGrid<Child>) editor.getComponents().get("childTable")).getContainer().getItems());
    }

    @Test
    public void parentRowsHoldTheirChildren() {
        String id = parent("Anna", "Ben", "Cleo").getId();
        parent("Dora", "Eve");
        Parent loaded = emf.createEntityManager().find(Parent.class, id);
        assertEquals("Anna", loaded.getName());
        assertEquals(List.of("Ben", "Cleo"), names(loaded.getChildList()));
    }

    @Test
    public void childLoadsItsParentOnFirstRead() {
        String id = parent("Finn", "Gus").getId();
        Child child = emf.createEntityManager().createQuery("select c from master_Child c where c.name = 'Gus'", Child.class)
                .getSingleResult();
        // Checked before getParent, because that call is what loads the relation, as the next two
        // lines show.
        assertFalse(emf.getPersistenceUnitUtil().isLoaded(child, "parent"));
        assertEquals(id, child.getParent().getId());
        assertTrue(emf.getPersistenceUnitUtil().isLoaded(child, "parent"));
    }

    @Test
    public void changesOfManagedEntitiesReachTheDatabase() {
        String id = parent("Hana").getId();
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.find(Parent.class, id).setName("Ines");
        em.getTransaction().commit();
        // A fetch group of only the id leaves name unloaded, as the next line asserts. getName
        // must then fetch it again, so Ines shows that the commit took the change, which was made
        // with no persist or merge call.
        Parent partial = emf.createEntityManager().find(Parent.class, id, Map.of("eclipselink.fetch-group.attribute", "id"));
        assertFalse(partial._persistence_isAttributeFetched("name"));
        assertEquals("Ines", partial.getName());
    }

    @Test
    public void eventsOnlyForRealChanges() {
        List<String> events = new ArrayList<>();
        PropertyChangeListener listener = e -> events.add(e.getPropertyName() + ":" + e.getOldValue());
        Parent parent = new Parent();
        Child child = new Child();
        parent.addPropertyChangeListener(listener);
        child.addPropertyChangeListener(listener);
        child.setName("a");
        child.setName("a");
        child.setParent(parent);
        child.setParent(parent);
        List<Child> list = new ArrayList<>();
        parent.setChildList(list);
        list.add(child);
        parent.setChildList(list);
        child.setName("b");
        // Trace: the first setName gives name:null and the repeat gives nothing. The first
        // setParent gives parent:null and the repeat gives nothing. setChildList gives
        // childList:null, and passing the same list again gives nothing even after the child was
        // added. Finally setName("b") gives name:a.
        assertEquals(List.of("name:null", "parent:null", "childList:null", "name:a"), events);
    }

    @Test
    public void copiesDropTheOriginalsTrackingState() {
        parent("Max", "Ned");
        // The hint loads only parent, so the original carries a fetch group and a session for the
        // copy to lose.
        Child child = emf.createEntityManager().createQuery("select c from master_Child c where c.name = 'Ned'", Child.class)
                .setHint("eclipselink.fetch-group.attribute", "parent").getSingleResult();
        Child copy = (Child) child._persistence_shallow_clone();
        assertNotNull(child._persistence_getSession());
        assertNull(copy._persistence_getPropertyChangeListener());
        assertNull(copy._persistence_getFetchGroup());
        assertNull(copy._persistence_getSession());
        copy.setParent(new Parent());
        assertEquals("Max", child.getParent().getName());
        assertNull(((Parent) child.getParent()._persistence_shallow_clone())._persistence_getPropertyChangeListener());
    }

    @Test
    public void parentEditListsItsChildrenAndSavesTheName() {
        String id = parent("Olga", "Pia", "Quinn").getId();
        parent("Rosa", "Sam");
        StandardEditor<Parent> editor = open(screens(), id);
        assertEquals(List.of("Pia", "Quinn"), listed(editor));
        editor.getEditedEntity().setName("Olivia");
        editor.closeWithCommit();
        assertEquals("Olivia", emf.createEntityManager().find(Parent.class, id).getName());
    }

    @Test
    public void createActionAddsAChildOfTheEditedParent() {
        parent("Tom", "Uma");
        String id = parent("Vera").getId();
        ScreenBuilders screens = screens();
        StandardEditor<Parent> editor = open(screens, id);
        ((DataGrid<?>) editor.getComponents().get("childTable")).performAction("create");
        // Index 1 is the child editor, because the parent editor is still open at index 0; the
        // host drops a screen only when it commits.
        ChildEdit childEditor = (ChildEdit) screens.getOpenedScreens().get(1);
        assertSame(editor.getEditedEntity(), childEditor.getEditedEntity().getParent());
        childEditor.getEditedEntity().setName("Walt");
        childEditor.closeWithCommit();
        // The still-open parent editor lists Walt without a reload. A fresh host reading from the
        // database also lists only Walt, not Tom's Uma.
        assertEquals(List.of("Walt"), listed(editor));
        assertEquals(List.of("Walt"), listed(open(screens(), id)));
    }
}
