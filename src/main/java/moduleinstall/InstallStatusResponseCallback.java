/*
 * Handles the service's install response by storing any non-null response in a shared
 * AtomicReference, completing the task from the status, and then deciding whether the status
 * listener stays registered. To unregister, it passes the client a key built from the same
 * listener and the "InstallStatusListener" tag.
 */
package moduleinstall;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class InstallStatusResponseCallback extends zaa {
    public final zay client;
    public final AtomicReference responseReference;
    public final TaskCompletionSource source;
    public final InstallStatusListener listener;

    public InstallStatusResponseCallback(zay zayVar, AtomicReference atomicReference, TaskCompletionSource taskCompletionSource, InstallStatusListener installStatusListener) {
        this.responseReference = atomicReference;
        this.source = taskCompletionSource;
        this.listener = installStatusListener;
        this.client = zayVar;
    }

    @Override // com.google.android.gms.common.moduleinstall.internal.zaa
    public final void zac(Status status, ModuleInstallResponse moduleInstallResponse) {
        // A null response leaves any value stored earlier in place.
        if (moduleInstallResponse != null) {
            this.responseReference.set(moduleInstallResponse);
        }
        TaskUtil.trySetResultOrApiException(status, null, this.source);
        // keep the listener registered only while a successful install is still in progress
        if (status.isSuccess() && (moduleInstallResponse == null || !moduleInstallResponse.zaa())) {
            return;
        }
        // This is reached on a failed status, or on success when the response is non-null and its
        // zaa() is true; a successful status with a null response returns early and keeps the
        // listener.
        this.client.doUnregisterEventListener(ListenerHolders.createListenerKey(this.listener, "InstallStatusListener"), 27306);
    }
}
