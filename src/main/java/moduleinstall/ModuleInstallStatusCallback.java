/*
 * Receives install status updates from the service and gives each one to the ListenerHolder, which
 * delivers it to the registered listener through an InstallStatusNotifier.
 */
package moduleinstall;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.moduleinstall.internal.zag;

public final class ModuleInstallStatusCallback extends zag {
    public final ListenerHolder holder;

    public ModuleInstallStatusCallback(ListenerHolder listenerHolder) {
        this.holder = listenerHolder;
    }

    @Override
    public final void zab(ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.holder.notifyListener(new InstallStatusNotifier(this, moduleInstallStatusUpdate));
    }
}
