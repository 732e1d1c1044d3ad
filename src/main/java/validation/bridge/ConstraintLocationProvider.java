/*
 * Declares one accessor that returns a ConstraintLocation.
 */
package validation.bridge;

import org.hibernate.validator.internal.metadata.location.ConstraintLocation;

public interface ConstraintLocationProvider {
    ConstraintLocation getConstraintLocation();
}
