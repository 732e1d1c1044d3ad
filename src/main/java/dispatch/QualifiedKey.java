/*
 * Key that pairs a Qualified with a flag; two keys are equal only when both parts match.
 */
package dispatch;

import com.google.firebase.components.Qualified;

public final class QualifiedKey {
    public final Qualified qualified;
    public final boolean isSet;

    public QualifiedKey(Qualified qualified, boolean isSet) {
        this.qualified = qualified;
        this.isSet = isSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof QualifiedKey) {
            QualifiedKey other = (QualifiedKey) obj;
            if (other.qualified.equals(this.qualified) && other.isSet == this.isSet) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two parts with the multiplier 1000003. Boolean hashes true as 1231 and false
        // as 1237, so keys that differ only in the flag hash differently.
        return (qualified.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(isSet).hashCode();
    }
}
