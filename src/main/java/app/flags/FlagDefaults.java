/*
 * Default map entry for a Protocol Buffers string-to-FlagValue map: an empty string key and the
 * default FlagValue message.
 */
package app.flags;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import org.chromium.net.httpflags.FlagValue;

public abstract class FlagDefaults {

    public static final MapEntryLite<String, FlagValue> DEFAULT_ENTRY =
        MapEntryLite.newDefaultInstance(
            WireFormat.FieldType.STRING,
            "",
            WireFormat.FieldType.MESSAGE,
            FlagValue.getDefaultInstance());

}
