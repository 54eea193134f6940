/*
 * Empty class with no members, state or behaviour.
 */
package com.zaltatix.haodian.module;

public class ModuleMarker {
}
