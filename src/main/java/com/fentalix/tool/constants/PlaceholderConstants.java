/*
 * Declares an empty final class with no fields or methods.
 */
package com.fentalix.tool.constants;

public final class PlaceholderConstants {
}
