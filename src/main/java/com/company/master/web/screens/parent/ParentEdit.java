/*
 * Edits a Parent in a CUBA editor screen whose child grid is filled by the childDl loader. Before
 * the screen shows, that loader gets the edited entity as its "parent" parameter and all of the
 * screen's data is loaded. The grid's create action opens a Child editor with the new child's
 * parent already set to this entity.
 */
package com.company.master.web.screens.parent;

import com.company.master.entity.Child;
import com.company.master.entity.Parent;
import com.haulmont.cuba.gui.ScreenBuilders;
import com.haulmont.cuba.gui.components.Action;
import com.haulmont.cuba.gui.components.DataGrid;
import com.haulmont.cuba.gui.model.CollectionLoader;
import com.haulmont.cuba.gui.screen.EditedEntityContainer;
import com.haulmont.cuba.gui.screen.Screen;
import com.haulmont.cuba.gui.screen.StandardEditor;
import com.haulmont.cuba.gui.screen.Subscribe;
import com.haulmont.cuba.gui.screen.UiController;
import com.haulmont.cuba.gui.screen.UiDescriptor;

import javax.inject.Inject;

@UiController("master_Parent.edit")
@UiDescriptor("parent-edit.xml")
@EditedEntityContainer("parentDc")
public class ParentEdit extends StandardEditor<Parent> {
    @Inject
    private CollectionLoader<Child> childDl;
    @Inject
    private ScreenBuilders screenBuilders;
    @Inject
    private DataGrid<Child> childTable;

    @Subscribe
    public void onBeforeShow(Screen.BeforeShowEvent event) {
        // The parameter must be set before loadAll, because loadAll also runs childDl and the
        // loader needs the value at that moment.
        childDl.setParameter("parent", getEditedEntity());
        getScreenData().loadAll();
    }

    @Subscribe("childTable.create")
    public void onChildTableCreate(Action.ActionPerformedEvent event) {
        // New children are linked to the parent being edited
        screenBuilders.editor(childTable)
                    .newEntity()
                    .withInitializer(e -> e.setParent(getEditedEntity()))
                    .build()
                    .show();
    }

}
