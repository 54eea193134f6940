package com.zaltatix.haodian.module;

/**
 * Has no members, so it holds no state or behaviour.
 */
public class ModuleMarker {
}
