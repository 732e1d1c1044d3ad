/*
 * Records or clears one user attribute in the client's pending attributes on the main thread. A
 * disabled client returns before any trimming. A valid name with a null value is stored as
 * JSONObject.NULL, and a non-null value is truncated using its name before storing. An invalid
 * name changes nothing and is only logged, together with its value.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import org.json.JSONObject;

/**
 * Sets a pending attribute. Ignores if disabled. Trims name and value, validates name, and
 * truncates value.
 */
public final class SetAttributeRunnable extends SafetyUtil.SafeRunnable {
    public final MelvalorClient owner;
    public final String name;
    public final String value;  // null to clear a value

    public SetAttributeRunnable(MelvalorClient owner, String name, String value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
    }

    @Override // SafeRunnable
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        MelvalorClient client = owner;
        if (client.isDisabled()) {
            return;
        }

        String name = StringUtil.trimString("name", this.name);
        String value = StringUtil.trimString("value", this.value);

        if (MelvalorClient.isValidAttributeName(client, name)) {
            if (value == null) {
                // Storing JSONObject.NULL keeps the key present, so a clear stays a distinct entry
                // rather than looking like an attribute that was never set.
                JSONUtil.put(client.pendingAttributes, name, JSONObject.NULL);
                Logger.log(3000, MelvalorClient.getTagForActions(), null, "Clearing attribute ", name);
            } else {
                // The name is passed to truncate along with the value, so the limit can depend on
                // the attribute.
                String truncatedValue = StringUtil.truncate(name, value);
                JSONUtil.put(client.pendingAttributes, name, truncatedValue);
                Logger.log(3000, MelvalorClient.getTagForIdentity(), null,
                    "Setting attribute ", name, " to the value ", truncatedValue);
            }
        } else {
            Logger.log(1000, MelvalorClient.getTagForScreens(), null, "Ignoring invalid attribute: ", name, " ", value);
        }
    }
}
