/*
 * Edits a Child in a CUBA editor screen; ParentEdit's child grid opens it for a new child.
 */
package com.company.master.web.screens.child;

import com.company.master.entity.Child;
import com.haulmont.cuba.gui.screen.EditedEntityContainer;
import com.haulmont.cuba.gui.screen.StandardEditor;
import com.haulmont.cuba.gui.screen.UiController;
import com.haulmont.cuba.gui.screen.UiDescriptor;

@UiController("master_Child.edit")
@UiDescriptor("child-edit.xml")
@EditedEntityContainer("childDc")
public class ChildEdit extends StandardEditor<Child> {
}
