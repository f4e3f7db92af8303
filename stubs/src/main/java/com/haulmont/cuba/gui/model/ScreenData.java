/*
 * Stand-in for the framework's screen data: the loaders that the descriptor declares.
 */
package com.haulmont.cuba.gui.model;

import java.util.ArrayList;
import java.util.List;

public class ScreenData {
    private final List<CollectionLoader<?>> loaders = new ArrayList<>();

    public void registerLoader(CollectionLoader<?> loader) {
        loaders.add(loader);
    }

    public void loadAll() {
        loaders.forEach(CollectionLoader::load);
    }
}
