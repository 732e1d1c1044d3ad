package app.binding;

/**
 * The string-building helpers of StringHelpers, under the names their callers use, both directly
 * and as MessageFormatter.StringHelpers.
 */
public abstract class MessageFormatter extends app.binding.StringHelpers {
    public abstract static class StringHelpers extends app.binding.StringHelpers {
    }
}
