package app.inapp;

/**
 * Holds a reference to an MelvalorClient.
 */
public final class StateHolder {
    /**
     * The reference is final, so it is set once and never replaced.
     */
    public final MelvalorClient state;

    public StateHolder(final MelvalorClient state) {
        this.state = state;
    }
}
