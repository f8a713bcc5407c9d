/*
 * Holds two public static string keys and one private static string field.
 */
package com.fentalix.tool.constants;

public final class ChatPetKeys {

	private static String currentKey;

	public static String chatMsgSendKey = "chatmsgbean_send";

	public static String petTimeModifyKey = "pet_time_modify";
}
