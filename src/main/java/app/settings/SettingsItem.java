/*
 * Lists the settings entries: legal pages, FAQ, email feedback and three social links.
 */
package app.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingsItem {
	PRIVACY,
	TERMS,
	FAQ,
	EMAIL_FEEDBACK,
	SOCIAL_TELEGRAM,
	SOCIAL_INSTAGRAM,
	SOCIAL_VK;
	
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
