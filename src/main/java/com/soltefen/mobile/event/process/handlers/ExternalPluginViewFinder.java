/*
 * Event handler that scans the view tree of every attached window and registers, with that
 * window's element, the visible views the plugin bridge recognises as plugin views. process
 * returns early in three cases. It logs an error onto the event when the bridge has no engine or
 * the event is marked secure, and returns silently for trigger types in skippedEventTypes.
 * onConfigChanged pushes the node-chain switch and the plugin view limit from the
 * externalPluginSettings block into the shared PluginTreeBridge.
 */
package com.soltefen.mobile.event.process.handlers;

import android.view.View;

import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.Trigger.TriggerType;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.view.ViewTraverser;
import com.soltefen.mobile.view.ViewTraverser.VisitResult;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ExternalPluginViewFinder extends EventHandler2 implements ConfigurationListener {

    /*
     *  Configuration key that is bound to a structure that holds configurations used by this processor
     *  [
     *     externalPluginSettings:
     *     {
     *         useChainExtractor:false | true
     *         pluginViewLimitOnSnapshot: 2
     *     }
     *  ]
     */
    public static final String EXTERNAL_PLUGIN_SETTINGS_KEY = "externalPluginSettings";
    /**
     * Read with a default of true, so node chaining is switched on when the key is absent.
     */
    public static final String USE_CHAIN_EXTRACTOR_KEY = "useChainExtractor";
    /**
     * Defaults to PluginTreeBridge.DEFAULT_VIEW_LIMIT. PluginTreeBridge.setViewLimit ignores
     * values of zero or below and keeps the previous limit.
     */
    public static final String PLUGIN_VIEW_LIMIT_KEY = "pluginViewLimitOnSnapshot";

    public static final Logger LOG = LogFactory.getLogger(ExternalPluginViewFinder.class);

    // Dependencies
    public final ViewTraverser<View> viewTraverser;
    public final PluginTreeBridge pluginBridge;
    public final ViewStackManager windowRegistry;
    /**
     * Trigger types for which process returns without scanning, filled by initSkippedEventTypes
     * from the constructor.
     */
    public final Set<TriggerType> skippedEventTypes;

    public ExternalPluginViewFinder(ContextProvider contextProvider, ViewTraverser<View> viewTraverser) {
        super(contextProvider);
        this.viewTraverser = viewTraverser;
        this.pluginBridge = (PluginTreeBridge) contextProvider.getComponent(29);
        this.windowRegistry = (ViewStackManager) contextProvider.getComponent(2);
        skippedEventTypes = new HashSet<>();
        initSkippedEventTypes();
    }

    /**
     * Static accessor that the anonymous visitor in process uses to reach the bridge of the
     * enclosing finder.
     */
    public static PluginTreeBridge getPluginBridge(ExternalPluginViewFinder finder) {
        return finder.pluginBridge;
    }

    @Override
    public HandlerResult process(TriggerType type, EventInfo info, ViewSegmentTracker viewSegmentTracker) {
        // An unsupported bridge means the no-op engine, which recognises no plugin views, so a
        // scan would find nothing.
        if (!pluginBridge.isSupported()) {
            logError(info, "Error, ExternalPluginViewFinderProcessor initialized while isAvailable returns false, Processes skipped!");
            return HandlerResult.Processed;  // no further processing in this handler
        }

        if (info.isSecure()) {
            logError(info, "ExternalPluginViewFinderProcessor initialized while isFlutter returns true, Processes skipped!");
            return HandlerResult.Processed;  // no further processing in this handler
        }

        if (skippedEventTypes.contains(type)) {
            return HandlerResult.Processed;  // no further processing in this handler
        }

        // Iterates a snapshot of the window stack and skips windows that are not attached.
        for (WindowElement window : windowRegistry.getStackSnapshot()) {
            if (window.isAttached()) {
                View decorView = window.getDecorView();
                final WindowElement element = window;
                // The visitor always returns Continue, so the whole tree is walked, including the
                // children of a plugin view. The check looks only at the view's own visibility
                // flag being VISIBLE.
                viewTraverser.traverse(decorView, new ViewTraverser.ViewVisitor() {
                    @Override
                    public VisitResult visitView(View view, int depth) {
                        if (view.getVisibility() == View.VISIBLE && getPluginBridge(ExternalPluginViewFinder.this).isPluginView(view)) {
                            element.addPluginView(view);
                        }
                        return VisitResult.Continue;
                    }
                });
            }
        }
        return HandlerResult.Processed;
    }

    public final void initSkippedEventTypes() {
        skippedEventTypes.add(TriggerType.Crash);
        skippedEventTypes.add(TriggerType.Debug);
        skippedEventTypes.add(TriggerType.PayLoad);
        skippedEventTypes.add(TriggerType.Custom);
        skippedEventTypes.add(TriggerType.PageUnload);
        skippedEventTypes.add(TriggerType.AppBackground);
    }

    @Override
    public Collection<Integer> getRequiredFlags() {
        return Configuration2.DEFAULT_FLAGS;
    }

    public final void logError(EventInfo info, String message) {
        LOG.log('e', message);
        // Besides logging, the message is attached to the event under the Handler Error attribute,
        // the same key PluginTreeBridge.getMaskingRects uses.
        info.putAttribute("Handler Error", message);
    }

    /**
     * Applies the external plugin settings
     *
     * @param newConfig the new configuration
     */
    @Override
    public void onConfigChanged(Configuration2 newConfig) {
        if (!pluginBridge.isSupported()) {
            LOG.log('e', "onConfig called when ExternalPluginViewFinderProcessor initialized, but isPluginAvailable returned false.");
            return;
        }
        Configuration2 settings = newConfig.getConfiguration(EXTERNAL_PLUGIN_SETTINGS_KEY);
        // Without an externalPluginSettings block the bridge keeps its current view limit and
        // node-chain setting.
        if (settings == null) {
            return;
        }
        boolean chainExtractor = settings.getValue(USE_CHAIN_EXTRACTOR_KEY, Boolean.TRUE);
        pluginBridge.setNodeChainEnabled(chainExtractor);
        int pluginViewLimit = (Integer) settings.getValue(PLUGIN_VIEW_LIMIT_KEY, (Object) PluginTreeBridge.DEFAULT_VIEW_LIMIT);
        pluginBridge.setViewLimit(pluginViewLimit);
    }
}
