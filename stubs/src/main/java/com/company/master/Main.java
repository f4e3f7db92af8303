/*
 * Example start, standing in for the framework's part of opening the screens as a user would.
 */
package com.company.master;

import com.company.master.entity.Child;
import com.company.master.entity.Parent;
import com.company.master.web.screens.child.ChildEdit;
import com.company.master.web.screens.parent.ParentEdit;
import com.haulmont.cuba.gui.ScreenBuilders;
import com.haulmont.cuba.gui.components.DataGrid;
import com.haulmont.cuba.gui.screen.StandardEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

@SuppressWarnings("unchecked")
public class Main {
    public static void main(String[] args) {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("master");
        ScreenBuilders screens = new ScreenBuilders(factory.createEntityManager(), ParentEdit.class, ChildEdit.class);
        List<String> ids = new ArrayList<>();
        for (String arg : args) {
            String[] names = arg.split("[:,]");
            StandardEditor<Parent> editor = screens.editor(Parent.class).newEntity().show();
            editor.getEditedEntity().setName(names[0]);
            editor.closeWithCommit();
            editor = screens.editor(Parent.class).editEntity(editor.getEditedEntity()).show();
            for (int i = 1; i < names.length; i++) {
                ((DataGrid<Child>) editor.getComponents().get("childTable")).performAction("create");
                StandardEditor<Child> childEditor = (StandardEditor<Child>) screens.getOpenedScreens().get(1);
                childEditor.getEditedEntity().setName(names[i]);
                childEditor.closeWithCommit();
            }
            editor.closeWithCommit();
            ids.add(editor.getEditedEntity().getId());
        }
        EntityManager entityManager = factory.createEntityManager();
        screens = new ScreenBuilders(entityManager, ParentEdit.class, ChildEdit.class);
        for (String id : ids) {
            StandardEditor<Parent> editor = screens.editor(Parent.class).editEntity(entityManager.find(Parent.class, id)).show();
            StringJoiner line = new StringJoiner(", ", editor.getEditedEntity().getName() + ": ", "");
            ((DataGrid<Child>) editor.getComponents().get("childTable")).getContainer().getItems()
                    .forEach(child -> line.add(child.getName()));
            System.out.println(line);
        }
        factory.close();
    }
}
