/*
 * Declares three private static int fields, each starting at zero.
 */
package com.fentalix.tool.constants;

public final class CounterConstants {
	private static int firstCode;

	private static int secondCode;

	private static int thirdCode;
}
