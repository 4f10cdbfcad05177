/*
 * Empty final class with no members; instances carry only object identity.
 */
package app.util.collections;

public final class Token
{
}
