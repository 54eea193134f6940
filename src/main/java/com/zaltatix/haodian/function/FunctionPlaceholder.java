/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.zaltatix.haodian.function;

public class FunctionPlaceholder {
}
