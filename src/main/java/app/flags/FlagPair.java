/*
 * Mutable holder of a flag name and its value string.
 */
package app.flags;

public final class FlagPair {

    public String name;

    public String value;

}
