/*
 * Completes a module feature task from the service reply whose type matches callType: 0 is
 * availability, 1 is status-only, 2 is install response and 3 is install intent. Each override
 * checks callType first and otherwise hands the reply to the superclass method.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

// callType picks the one callback that completes the task; the others fall back to zaa
public final class ModuleResponseCallback extends zaa {
    public final int callType;
    /**
     * Completes at most once, because every path uses the try variant.
     */
    public final TaskCompletionSource source;

    public ModuleResponseCallback(zay zayVar, TaskCompletionSource taskCompletionSource, int i) {
        this.callType = i;
        this.source = taskCompletionSource;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void zab(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        switch (this.callType) {
            case 0:
                // The task result is the availability response, or an ApiException when the status
                // failed.
                TaskUtil.trySetResultOrApiException(status, moduleAvailabilityResponse, this.source);
                return;
            default:
                super.zab(status, moduleAvailabilityResponse);
                return;
        }
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void zac(Status status, ModuleInstallResponse moduleInstallResponse) {
        switch (this.callType) {
            case 2:
                // The task result is the ModuleInstallResponse itself.
                TaskUtil.trySetResultOrApiException(status, moduleInstallResponse, this.source);
                return;
            default:
                super.zac(status, moduleInstallResponse);
                return;
        }
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void zad(Status status, ModuleInstallIntentResponse moduleInstallIntentResponse) {
        switch (this.callType) {
            case 3:
                // The task result is the intent response.
                TaskUtil.trySetResultOrApiException(status, moduleInstallIntentResponse, this.source);
                return;
            default:
                super.zad(status, moduleInstallIntentResponse);
                return;
        }
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void zae(Status status) {
        switch (this.callType) {
            case 1:
                // This reply carries only a status, so the task succeeds with null.
                TaskUtil.trySetResultOrApiException(status, null, this.source);
                return;
            default:
                super.zae(status);
                return;
        }
    }
}
