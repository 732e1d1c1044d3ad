/*
 * Adapts many single-argument static helpers to one Kotlin Function1 type. Each instance stores an
 * integer fixed at construction, and invoke uses it to pick one helper, casts the argument to that
 * helper's parameter type and returns the helper's result unchanged. Instances share no state, and
 * the kind never changes, so one instance always routes to the same helper. A caller must pair a
 * kind with an argument of the matching type, or the cast throws ClassCastException before any
 * helper runs.
 */
package adapters;

import app.di.CachedNetworkModule;
import app.di.NetworkModule;

import android.animation.Animator;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.animation.AnimatorKt;
import androidx.room.RoomRawQuery;
import androidx.room.TransactorKt;
import androidx.room.TriggerBasedInvalidationTracker;
import androidx.savedstate.serialization.SavedStateConfig_androidKt;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.model.SystemIdInfoDao_Impl;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpecDao_Impl;
import androidx.work.impl.utils.PreferenceUtils;

import com.facebook.fresco.vito.core.FrescoDrawableInterface;
import com.facebook.fresco.vito.core.impl.DebugDataProviderKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

/** @noinspection unchecked*/
public final class DispatchFunction implements Function1 {
    // Selects which function this instance applies
    public final int kind;

    /**
     * The kind is not range-checked here; any value outside 0 to 28, including negatives, is
     * accepted and later routes to the default branch.
     */
    public DispatchFunction(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object obj) {
        // Routing is a plain switch on kind: kind 10, for example, casts the argument to Map.Entry
        // and hands it to Data.a, while kind 29 or -1 falls through to the default case and is
        // treated as a drawable.
        switch (this.kind) {
            case 0:
                return CardDataUtils.byteToHex((Byte) obj);
            case 1: {
                // Kinds 1 and 2 both take a JsonBuilder but pass it to different modules, so
                // swapping them changes which module's configureJsonBuilder runs.
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                return NetworkModule.configureJsonBuilder(jsonBuilder);
            }
            case 2: {
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                return CachedNetworkModule.configureJsonBuilder(jsonBuilder);
            }
            case 3: {
                Void oneTimeWorkRequest = (Void) obj;
                return ((ProcessCameraProvider.Companion) null).b(oneTimeWorkRequest);
            }
            case 4: {
                // Kinds 4 and 5 take the same Animator argument and differ only in the helper
                // called.
                Animator animator = (Animator) obj;
                return AnimatorKt.b(animator);
            }
            case 5: {
                Animator animator = (Animator) obj;
                return AnimatorKt.a(animator);
            }
            case 6: {
                // Kinds 6 through 8 each take a SQLiteStatement; the result is whatever the chosen
                // helper returns, boxed as Object.
                SQLiteStatement statement = (SQLiteStatement) obj;
                return RoomRawQuery.a(statement);
            }
            case 7: {
                SQLiteStatement statement = (SQLiteStatement) obj;
                return TransactorKt.a(statement);
            }
            case 8: {
                SQLiteStatement statement = (SQLiteStatement) obj;
                return TriggerBasedInvalidationTracker.c(statement);
            }
            case 9: {
                List<?> list = (List) obj;
                return SavedStateConfig_androidKt.a(list);
            }
            case 10: {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
                return Data.a(entry);
            }
            case 11: {
                ConstraintController<?> constraintController = (ConstraintController<?>) obj;
                return WorkConstraintsTracker.a(constraintController);
            }
            case 12: {
                // Kinds 12 through 23 all take a SQLiteConnection, and 14 through 23 all target
                // WorkSpecDao_Impl, so the kind number is the only thing that tells those ten
                // helpers apart.
                SQLiteConnection connection = (SQLiteConnection) obj;
                return SystemIdInfoDao_Impl.c(connection);
            }
            case 13: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkProgressDao_Impl.c(connection);
            }
            case 14: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.x(connection);
            }
            case 15: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.c(connection);
            }
            case 16: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.H(connection);
            }
            case 17: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.E(connection);
            }
            case 18: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.a(connection);
            }
            case 19: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.z(connection);
            }
            case 20: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.l(connection);
            }
            case 21: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.B(connection);
            }
            case 22: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.i(connection);
            }
            case 23: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return WorkSpecDao_Impl.v(connection);
            }
            case 24: {
                // Kind 24 expects a boxed Long; an Integer argument fails this cast.
                Long value = (Long) obj;
                return PreferenceUtils.a(value);
            }
            case 25: {
                // Kinds 25 through 28 and the default all take a FrescoDrawableInterface, and each
                // calls a different DebugDataProviderKt helper.
                FrescoDrawableInterface drawable = (FrescoDrawableInterface) obj;
                return DebugDataProviderKt.a(drawable);
            }
            case 26: {
                FrescoDrawableInterface drawable = (FrescoDrawableInterface) obj;
                return DebugDataProviderKt.b(drawable);
            }
            case 27: {
                FrescoDrawableInterface drawable = (FrescoDrawableInterface) obj;
                return DebugDataProviderKt.c(drawable);
            }
            case 28: {
                FrescoDrawableInterface drawable = (FrescoDrawableInterface) obj;
                return DebugDataProviderKt.d(drawable);
            }
            default: {
                // The default covers every kind not listed above, so a new kind needs its own case
                // before this one, or it is misrouted here.
                FrescoDrawableInterface drawable = (FrescoDrawableInterface) obj;
                return DebugDataProviderKt.e(drawable);
            }
        }
    }
}
