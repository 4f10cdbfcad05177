package dateformat;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An ISO 8601 utility class.
 */
public class Iso8601Utils {
  /**
   * format() always renders in UTC, so its output always ends in 'Z' and has no milliseconds.
   */
  private static final TimeZone utcZone = TimeZone.getTimeZone("UTC");

  /**
   * Convert a {@link Date} to an ISO formatted string
   * @param date Date to convert
   * @return Date string
   */
  public static String format(Date date) {
    return formatWithZone(date, false, utcZone);
  }

  /**
   * Convert a {@link Date} to an ISO formatted string
   * @param date Date to convert
   * @param millis If milliseconds should be added to the output
   * @param tz Timezone to be used
   * @return Date string
   */
  public static String formatWithZone(Date date, boolean millis, TimeZone tz) {
    // An explicit GregorianCalendar keeps the fields Gregorian whatever the default locale is.
    Calendar cal = new GregorianCalendar(tz, Locale.US);
    cal.setTime(date);
    // estimate capacity of buffer as close as we can
    int capacity = "yyyy-MM-ddThh:mm:ss".length();
    capacity += millis ? ".sss".length() : 0;
    // This is only an estimate from the raw offset. The builder grows if a daylight-saving offset
    // needs the longer suffix.
    capacity += tz.getRawOffset() == 0 ? "Z".length() : "+hh:mm".length();
    StringBuilder formatted = new StringBuilder(capacity);
    appendPadded(formatted, cal.get(Calendar.YEAR), 4);
    formatted.append('-');
    appendPadded(formatted, cal.get(Calendar.MONTH) + 1, 2);
    formatted.append('-');
    appendPadded(formatted, cal.get(Calendar.DAY_OF_MONTH), 2);
    formatted.append('T');
    appendPadded(formatted, cal.get(Calendar.HOUR_OF_DAY), 2);
    formatted.append(':');
    appendPadded(formatted, cal.get(Calendar.MINUTE), 2);
    formatted.append(':');
    appendPadded(formatted, cal.get(Calendar.SECOND), 2);
    if (millis) {
      formatted.append('.');
      appendPadded(formatted, cal.get(Calendar.MILLISECOND), 3);
    }

    // This is the offset at this instant, daylight saving included. For example, -19800000 ms
    // gives -330 minutes, which prints as "-05:30".
    int offset = tz.getOffset(cal.getTimeInMillis());
    if (offset != 0) {
      // Integer division drops any seconds in the offset.
      int hours = Math.abs((offset / (60 * 1000)) / 60);
      int minutes = Math.abs((offset / (60 * 1000)) % 60);
      formatted.append(offset >= 0 ? '+' : '-');
      appendPadded(formatted, hours, 2);
      formatted.append(':');
      appendPadded(formatted, minutes, 2);
    } else {
      formatted.append('Z');
    }
    return formatted.toString();
  }

  /**
   * Left-pads with zeros to at least pad digits and never truncates. For example, 7 with pad 2
   * gives "07", and 12345 with pad 4 stays "12345".
   */
  private static void appendPadded(StringBuilder sb, int value, int pad) {
    String string = Integer.toString(value);
    for (int i = pad - string.length(); i > 0; i--) {
      sb.append('0');
    }
    sb.append(string);
  }
}
