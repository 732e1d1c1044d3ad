package com.veldaro.mbff.dto;

import java.util.Map;
import java.util.Objects;

/**
 * Abstract class for oneOf,anyOf schemas defined in OpenAPI spec
 *
 */
public abstract class AbstractOpenApiSchema {

    // store the actual instance of the schema/object
    private Object instance;

    // is nullable
    private Boolean isNullable;

    // schema type (e.g. oneOf, anyOf)
    private final String schemaType;

    /**
     * isNullable may be null. isNullable() then reports FALSE, but equals and hashCode still
     * compare the raw value.
     */
    public AbstractOpenApiSchema(String schemaType, Boolean isNullable) {
        this.schemaType = schemaType;
        this.isNullable = isNullable;
    }

    /**
     * Get the list of oneOf/anyOf composed schemas allowed to be stored in this object
     *
     * @return a map of schema names to their classes
     */
    public abstract Map<String, Class<?>> getSchemas();

    /**
     * Get the actual instance
     *
     * @return an instance of OpenAPI model
     */
    public Object getActualInstance() {
        // Returns the outermost stored value, which can itself be another AbstractOpenApiSchema.
        // Use getActualInstanceRecursively() to reach the innermost value.
        return instance;
    }

    /**
     * Get the actual instance, unwrapping nested AbstractOpenApiSchema instances.
     * Returns null if not set.
     *
     * @return an instance of OpenAPI model
     */
    public Object getActualInstanceRecursively() {
        return getActualInstanceRecursively(this);
    }

    /**
     * Get the schema type (e.g. anyOf, oneOf)
     *
     * @return the schema type
     */
    public String getSchemaType() {
        return schemaType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared, so wrappers of two different subclasses holding the same
        // instance are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractOpenApiSchema schema = (AbstractOpenApiSchema) o;
        return Objects.equals(instance, schema.instance) &&
            Objects.equals(isNullable, schema.isNullable) &&
            Objects.equals(schemaType, schema.schemaType);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Because the raw isNullable is used, null and FALSE
        // can hash and compare apart.
        return Objects.hash(instance, isNullable, schemaType);
    }

    /**
     * Returns true if it's nullable
     *
     * @return true if it's nullable
     */
    public Boolean isNullable() {
        // Null maps to FALSE, so callers never receive null from this method.
        if (Boolean.TRUE.equals(isNullable)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * Stores any object, including null or another wrapper, without consulting getSchemas().
     */
    public void setActualInstance(Object instance) {
        this.instance = instance;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder()
                .append("class ").append(getClass()).append(" {\n")
                .append("    instance: ").append(toIndentedString(instance)).append("\n")
                .append("    isNullable: ").append(toIndentedString(isNullable)).append("\n")
                .append("    schemaType: ").append(toIndentedString(schemaType)).append("\n")
                .append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Example: "a\nb" becomes "a\n    b", so nested multi-line output lines up under its
        // label.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Get the actual instance recursively.
     *
     * @param schema an instance of AbstractOpenApiSchema
     * @return an Object which is the actual instance
     */
    private Object getActualInstanceRecursively(AbstractOpenApiSchema schema) {
        // Example: A holding B holding "x" yields "x", and A holding B holding null yields null.
        // The chain must not loop back on itself, because the recursion has no depth limit.
        if (schema.getActualInstance() == null) {
            return null;
        } else if (schema.getActualInstance() instanceof AbstractOpenApiSchema) {
            return getActualInstanceRecursively((AbstractOpenApiSchema) schema.getActualInstance());
        } else {
            return schema.getActualInstance();
        }
    }

}
