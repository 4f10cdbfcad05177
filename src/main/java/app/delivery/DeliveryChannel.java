/*
 * Lists the two delivery channels, push and email, in declaration order.
 */
package app.delivery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryChannel {
	PUSH,
	EMAIL;
	
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
