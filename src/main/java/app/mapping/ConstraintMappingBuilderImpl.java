/*
 * Lets a Hibernate Validator constraint mapping contributor create mappings: each
 * addConstraintMapping call makes a new DefaultConstraintMapping with the shared JavaBeanHelper
 * and records it in the set supplied at construction.
 */
package app.mapping;

import java.util.HashSet;
import java.util.Set;

import org.hibernate.validator.cfg.ConstraintMapping;
import org.hibernate.validator.internal.cfg.context.DefaultConstraintMapping;
import org.hibernate.validator.internal.properties.javabean.JavaBeanHelper;
import org.hibernate.validator.spi.cfg.ConstraintMappingContributor;

public final class ConstraintMappingBuilderImpl implements ConstraintMappingContributor.ConstraintMappingBuilder {
    public final JavaBeanHelper beanHelper;
    public final Set mappings;

    public ConstraintMappingBuilderImpl(JavaBeanHelper beanHelper, HashSet mappings) {
        this.beanHelper = beanHelper;
        this.mappings = mappings;
    }

    @Override // org.hibernate.validator.spi.cfg.ConstraintMappingContributor.ConstraintMappingBuilder
    public final ConstraintMapping addConstraintMapping() {
        DefaultConstraintMapping defaultConstraintMapping = new DefaultConstraintMapping(this.beanHelper);
        // The set is the caller's own object, not a copy, so the caller sees each new mapping; the
        // same instance is returned for the contributor to configure.
        this.mappings.add(defaultConstraintMapping);
        return defaultConstraintMapping;
    }
}
