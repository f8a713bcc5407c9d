/*
 * Declares an empty final class with no members.
 */
package com.fentalix.pet.state;

public final class PlaceholderConstants {
}
