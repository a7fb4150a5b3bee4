/*
 * Empty final class with no members, fields or methods.
 */
package com.zalnevia.gormod.application;

public final class App_ComponentTreeDeps {
}
