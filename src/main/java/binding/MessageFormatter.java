package binding;

import app.binding.StringHelpers;

/**
 * The string-building helpers of app.binding.StringHelpers, under the name the DTOs call.
 */
public abstract class MessageFormatter extends StringHelpers {
}
