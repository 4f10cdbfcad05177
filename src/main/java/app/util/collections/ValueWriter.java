/*
 * Declares writes for a char, a long and two kinds of String.
 */
package app.util.collections;

public interface ValueWriter
{
    void writeChar(char value);
    void writeString(String value);
    void writeLong(long number);
    void writeText(String s);
}
