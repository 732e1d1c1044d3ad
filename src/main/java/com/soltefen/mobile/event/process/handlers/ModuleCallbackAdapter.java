/*
 * A single class serves two unrelated callbacks through four untyped fields, and each field is
 * cast to a different type depending on which callback fires. For onResult the constructor must
 * receive a snapshot task, a string tag, a window element and a completion callback. For ready it
 * must receive the module-init handler, module, config and ready listener. Otherwise the casts
 * throw ClassCastException.
 */
package com.soltefen.mobile.event.process.handlers;

import com.soltefen.mobile.async.TaskExecutor.CompletionCallback;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.utils.callbacks.ResultCallback;
import com.salesforce.marketingcloud.sfmcsdk.modules.Config;
import com.salesforce.marketingcloud.sfmcsdk.modules.Module;
import com.salesforce.marketingcloud.sfmcsdk.modules.Module$initModule$1;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener;

public final class ModuleCallbackAdapter implements ResultCallback, ModuleReadyListener {
    public final Object handler;
    public final Object tag;
    public final Object window;
    public final Object asyncHandler;

    public ModuleCallbackAdapter(Object handler, Object tag, Object window, Object asyncHandler) {
        this.handler = handler;
        this.tag = tag;
        this.window = window;
        this.asyncHandler = asyncHandler;
    }

    /**
     * Forwards the result, cast to a view root, together with its final flag and exception, to the
     * task's reportFailedDraw.
     */
    @Override
    public void onResult(Object result, boolean isFinal, Exception e) {
        ((SnapshotProcessor.SnapshotTask) this.handler).reportFailedDraw((String) tag, (WindowElement) window, (CompletionCallback) asyncHandler, (ViewRootCapture.ViewRoot) result, isFinal, e);
    }

    @Override
    public void ready(ModuleInterface moduleInterface) {
        Module$initModule$1.a((Module$initModule$1) handler, (Module) tag, (Config) window, (ModuleReadyListener) asyncHandler, moduleInterface);
    }
}
