package http.auth;

/**
 * Chains a count into a running hash, the way hashCode implementations fold in one field after
 * another.
 */
public final class HashCombiner {
    private HashCombiner() {
    }

    /**
     * 31 * hash + count, wrapping on overflow like Java's own hash codes.
     */
    public static int combine(int hash, int count) {
        return 31 * hash + count;
    }
}
