/*
 * Turns a single Function1 type into nine different static calls, picked by caseIndex and casting
 * the argument to the type each call takes. caseIndex is fixed when the object is built, so each
 * instance acts as one function; any value outside 0 to 7 goes to JsonConfig.configureAlternate.
 * An argument of the wrong type fails at the cast with ClassCastException.
 */
package app.json2;

import androidx.sqlite.SQLiteConnection;

import app.deviceid.dao.DeviceIdDao;
import app.jsonconfig.JsonConfig;
import app.jsonprovider.JsonProvider;

import com.facebook.common.closeables.AutoCleanupDelegateKt;

import java.io.Closeable;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class SwitchFunction implements Function1 {
    public final int caseIndex;

    public SwitchFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object object) {
        // Cases 1, 2 and 4 take the same builder type, as do cases 6, 7 and the default, so only
        // caseIndex tells them apart.
        switch (caseIndex) {
            case 0:
                return AutoCleanupDelegateKt.a((Closeable) object);
            case 1:
                return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder) object);
            case 2:
                return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) object);
            case 3:
                return DeviceIdDao.queryLatest((SQLiteConnection) object);
            case 4:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) object);
            case 5:
                return JsonObject.a((Map.Entry) object);
            case 6:
                return JsonProvider.configure((JsonBuilder) object);
            case 7:
                return JsonConfig.configure((JsonBuilder) object);
            default:
                return JsonConfig.configureAlternate((JsonBuilder) object);
        }
    }
}
