package com.veldaro.mbff.invoker;

import jakarta.validation.ConstraintViolation;

import java.util.Set;

/**
 * Thrown before a request is built when its parameters break the constraints declared on the
 * API method.
 */
public class BeanValidationException extends ApiException {
    private final Set<ConstraintViolation> violations;

    public BeanValidationException(Set<ConstraintViolation> violations) {
        super("Parameter validation failed: " + violations);
        this.violations = violations;
    }

    public Set<ConstraintViolation> getViolations() {
        return violations;
    }
}
