/*
 * Pairs a MessageDigest with a StateVerifier so the digest can be kept in a Glide FactoryPools
 * pool, which checks each object's recycled state through the verifier.
 */
package app.wrapper;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

public final class PooledDigest implements FactoryPools.Poolable {
    public final MessageDigest digest;
    /**
     * Each instance gets its own verifier, so each pooled digest tracks its own state.
     */
    public final StateVerifier verifier = StateVerifier.newInstance();

    public PooledDigest(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override // com.bumptech.glide.util.pool.FactoryPools.Poolable
    public final StateVerifier getVerifier() {
        return this.verifier;
    }
}
