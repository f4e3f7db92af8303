/*
 * Stand-in for the framework's marker of entity classes that its enhancer has processed.
 */
package com.haulmont.cuba.core.sys;

public interface CubaEnhanced {
}
