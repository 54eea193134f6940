package com.zaltatix.haodian.function;

/**
 * Has no members; there is nothing here to call or extend.
 */
public class FunctionPlaceholder {
}
