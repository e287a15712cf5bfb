/*
 * Declares an empty class that cannot be subclassed and has no fields or methods.
 */
package ru.telretor.app;

public final class App_ComponentTreeDeps {
}
