/*
 * Stand-in for the framework's screen host behind ScreenBuilders: builds a controller with what its
 * descriptor declares, injects it, opens an entity's editor as "<entity name>.edit" and saves through JPA.
 */
package com.haulmont.cuba.gui;

import com.haulmont.cuba.gui.components.DataGrid;
import com.haulmont.cuba.gui.model.CollectionContainer;
import com.haulmont.cuba.gui.model.CollectionLoader;
import com.haulmont.cuba.gui.screen.Screen;
import com.haulmont.cuba.gui.screen.StandardEditor;
import com.haulmont.cuba.gui.screen.UiController;
import com.haulmont.cuba.gui.screen.UiDescriptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ScreenBuilders {
    private final EntityManager entityManager;
    private final Map<String, Class<?>> controllers = new HashMap<>();
    private final List<Screen> openedScreens = new ArrayList<>();

    public ScreenBuilders(EntityManager entityManager, Class<?>... controllers) {
        this.entityManager = entityManager;
        for (Class<?> controller : controllers) {
            this.controllers.put(controller.getAnnotation(UiController.class).value(), controller);
        }
    }

    // The screens not yet closed, in the order they were opened
    public List<Screen> getOpenedScreens() {return openedScreens;}

    public <E> EditorBuilder<E> editor(Class<E> entityClass) {
        return new EditorBuilder<>(new CollectionContainer<>(entityClass));
    }

    public <E> EditorBuilder<E> editor(DataGrid<E> grid) {
        return new EditorBuilder<>(grid.getContainer());
    }

    public class EditorBuilder<E> {
        // The asking grid's container, or a new one, which shows the entity once it is saved
        private final CollectionContainer<E> container;
        private E entity;
        private Consumer<E> initializer = entity -> {};

        EditorBuilder(CollectionContainer<E> container) {
            this.container = container;
        }

        public EditorBuilder<E> newEntity() {
            return this;
        }

        public EditorBuilder<E> editEntity(E entity) {
            this.entity = entity;
            return this;
        }

        public EditorBuilder<E> withInitializer(Consumer<E> initializer) {
            this.initializer = initializer;
            return this;
        }

        public StandardEditor<E> build() {
            try {
                Class<E> entityClass = container.getEntityClass();
                // newEntity() records nothing here, so only a null entity leads to a new one. It
                // is made with the public no-argument constructor, whereas the framework creates
                // it through its Metadata.
                E edited = entity != null ? entity : entityClass.getConstructor().newInstance();
                initializer.accept(edited);
                StandardEditor<E> editor = (StandardEditor<E>) create(controllers.get(entityClass.getAnnotation(Entity.class).name() + ".edit"));
                editor.setEntityToEdit(edited, e -> {
                    // Saves by JPA merge in the host's own transaction, whereas the framework's
                    // editor commits through its DataContext and DataManager.
                    entityManager.getTransaction().begin();
                    E saved = entityManager.merge(e);
                    entityManager.getTransaction().commit();
                    openedScreens.remove(editor);
                    // Appends even when the container already lists that entity, whereas the
                    // framework replaces the existing item.
                    container.getItems().add(saved);
                    return saved;
                });
                return editor;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public StandardEditor<E> show() {
            StandardEditor<E> editor = build();
            editor.show();
            return editor;
        }
    }

    private Screen create(Class<?> controller) throws Exception {
        Screen screen = (Screen) controller.getConstructor().newInstance();
        Map<String, Object> components = screen.getComponents();
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(controller.getResourceAsStream(controller.getAnnotation(UiDescriptor.class).value()))
                .getElementsByTagName("*");
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            String id = element.getAttribute("id");
            if (element.getTagName().equals("collection")) {
                components.put(id, new CollectionContainer<>(Class.forName(element.getAttribute("class"))));
            } else if (element.getTagName().equals("loader")) {
                String container = ((Element) element.getParentNode()).getAttribute("id");
                CollectionLoader<?> loader = new CollectionLoader<>(entityManager, element.getTextContent().trim(),
                        (CollectionContainer<?>) components.get(container));
                components.put(id, loader);
                screen.getScreenData().registerLoader(loader);
            } else if (element.getTagName().equals("dataGrid")) {
                components.put(id, new DataGrid<>(screen, id, (CollectionContainer<?>) components.get(element.getAttribute("dataContainer"))));
            }
        }
        for (Field field : controller.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class)) {
                field.setAccessible(true);
                field.set(screen, field.getType() == ScreenBuilders.class ? this : components.get(field.getName()));
            }
        }
        openedScreens.add(screen);
        return screen;
    }
}
