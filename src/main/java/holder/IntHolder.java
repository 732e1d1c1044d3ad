/*
 * Mutable holder for one int, read and written through its public field.
 */
package holder;

public final class IntHolder {
    public int value;
}
