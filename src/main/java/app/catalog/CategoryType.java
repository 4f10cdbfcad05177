/*
 * Enum of catalog category kinds; each constant carries a lowercase string that getValue()
 * returns, and Kotlin's EnumEntries list is cached in entries.
 */
package app.catalog;

public enum CategoryType {
  AUTHOR("author"),
  COLLECTION("collection"),
  CATEGORY("category");

  private final String value;

  private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

  CategoryType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }
}
