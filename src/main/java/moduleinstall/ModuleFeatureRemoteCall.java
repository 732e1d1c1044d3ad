/*
 * Runs one module feature request against the connected service, pairing each callType with a
 * service method and a result callback that completes the supplied task.
 */
package moduleinstall;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.moduleinstall.internal.zaf;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.common.moduleinstall.internal.zaz;
import com.google.android.gms.tasks.TaskCompletionSource;

// callType selects which service call is made for the feature request
public final class ModuleFeatureRemoteCall implements RemoteCall {
    public final int callType;
    public final zay client;
    public final ApiFeatureRequest request;

    public ModuleFeatureRemoteCall(zay zayVar, ApiFeatureRequest apiFeatureRequest, int i) {
        this.callType = i;
        this.client = zayVar;
        this.request = apiFeatureRequest;
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        int i = this.callType;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        zaz zazVar = (zaz) obj;
        switch (i) {
            // Cases 0 and 1 make the same zaf call and differ only in the callback variant: case 0
            // completes on the status-only reply and case 1 on the install response.
            case 0:
                ((zaf) zazVar.getService()).zaf(new ModuleResponseCallback(this.client, taskCompletionSource, 1), this.request, null);
                return;
            case 1:
                ((zaf) zazVar.getService()).zaf(new ModuleResponseCallback(this.client, taskCompletionSource, 2), this.request, null);
                return;
            case 2:
                ((zaf) zazVar.getService()).zag(new ModuleResponseCallback(this.client, taskCompletionSource, 3), this.request);
                return;
            // Case 3 completes through a plain status callback with a null result; any other
            // value, such as 4, calls zae and completes on the availability response.
            case 3:
                ((zaf) zazVar.getService()).zah(new VoidStatusCallback(this.client, taskCompletionSource), this.request);
                return;
            default:
                ((zaf) zazVar.getService()).zae(new ModuleResponseCallback(this.client, taskCompletionSource, 0), this.request);
                return;
        }
    }
}
