package converters

/** Named in ContentDatabase's @TypeConverters; the list columns go through di.providers.StringListConverter. */
class ListConverter
