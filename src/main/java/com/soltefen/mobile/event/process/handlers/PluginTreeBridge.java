/*
 * Wraps an external plugin engine behind the PluginViewProvider interface and adds a view limit
 * and detection of the plugin library version. The NO_OP_ENGINE sentinel stands for having no
 * engine, and isSupported compares against it by identity. Every no-op query returns null or
 * false, so an unsupported bridge yields no trees, views or masking rects. loadPluginVersion
 * caches the detected version string in preferences per app version code and passes the comparison
 * result to the engine through applyVersion.
 */
package com.soltefen.mobile.event.process.handlers;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.event.process.handlers.plugins.PluginViewProvider;
import com.soltefen.mobile.event.process.plugin.PluginViewData;
import com.soltefen.mobile.event.touch.TouchEvent;
import com.soltefen.mobile.external.plugins.ExternalAndroidEngine;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.service.configuration.VersionInfo;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.utils.Nullable;
import com.soltefen.mobile.utils.PreferencesStore;
import com.soltefen.mobile.utils.ResourceReader;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class PluginTreeBridge implements PluginViewProvider {

    /**
     * Starting value of viewLimit and the default that ExternalPluginViewFinder reads from
     * configuration.
     */
    public static final int DEFAULT_VIEW_LIMIT = 4;
    public static final Logger LOG = LogFactory.getLogger(PluginTreeBridge.class);

    public final ExternalAndroidEngine engine;
    public final DeviceFactory deviceFactory;

    public int viewLimit;

    /**
     * Builds a bridge on the no-op engine, for which isSupported returns false.
     */
    public static PluginTreeBridge create(DeviceFactory deviceFactory) {
        return new PluginTreeBridge(NO_OP_ENGINE, deviceFactory);
    }

    public PluginTreeBridge(ExternalAndroidEngine engine, DeviceFactory deviceFactory) {
        this.engine = engine;
        this.deviceFactory = deviceFactory;
        viewLimit = DEFAULT_VIEW_LIMIT;
    }

    @Override
    public boolean isSupported() {
        return engine != NO_OP_ENGINE;
    }

    public void applyVersion(@Nullable Boolean versionIsAtLeast2003) {
        engine.setVersion(versionIsAtLeast2003);
    }

    public void setViewLimit(int viewLimit) {
        // Non-positive limits are ignored, so setViewLimit(0) leaves the limit at its previous
        // value, for example 4.
        if (viewLimit > 0) {
            this.viewLimit = viewLimit;
        }
    }

    public int getViewLimit() {
        return viewLimit;
    }

    public void setNodeChainEnabled(boolean enabled) {
        engine.shouldUseNodeChain(enabled);
    }

    @Override
    public boolean isPluginView(View view) {
        return engine.isPluginContainerView(view);
    }

    public boolean isPluginContainer(View root) {
        return isSupported() && engine.isPluginContainerView(root);
    }

    @Nullable
    public Map<String, Object> fetchMapTree(View target) {
        return engine.fetchMapTree(target);
    }

    @Nullable
    public Map<String, Object> fetchDialogMapTree(Point rootViewGlobalLoc, View rootView) {
        return engine.fetchDialogMapTree(rootViewGlobalLoc, rootView);
    }

    @Nullable
    public View fetchPluginTreeView(View container) {
        return engine.fetchPluginTreeView(container);
    }

    @Nullable
    public View fetchDialogPluginTreeView(Point rootViewGlobalLoc, View rootView) {
        return engine.fetchDialogPluginTreeView(rootViewGlobalLoc, rootView);
    }

    public View getPluginContainerViewOrNull(View root) {
        return engine.getPluginContainerViewOrNull(root);
    }

    @Nullable
    @Override
    public View getSynthRootView(PluginViewData pluginData) {
        Map<String, Object> synthTree = pluginData.getMergedTreeMap();
        return engine.mapToPluginTree(synthTree);
    }

    public View mapToPluginTree(Map<String, Object> tree) {
        return engine.mapToPluginTree(tree);
    }

    /**
     * True once the collection reaches the limit: with the default of 4, three views give false
     * and four give true.
     */
    public boolean hasEnoughViews(@NotNull Collection<View> children) {
        return children.size() >= viewLimit;
    }

    public List<Rect> getMaskingRects(TouchEvent touchEvent) {
        if (!isSupported()) {
            // The error is recorded on the touch event only when one was passed, and callers get
            // null either way.
            if (touchEvent != null) {
                touchEvent.putAttribute("Handler Error", "External platform plugin engine was not set");
            }
            return null;
        }
        long start = System.currentTimeMillis();
        List<Rect> maskingRects = engine.getOnlyGlaMaskingRect();
        // The elapsed time is logged only when the engine returned rects, and a null result is
        // passed on as null.
        if (maskingRects != null) {
            LOG.log('d', "Handler successfully retrieved rects. Time: %d ms", System.currentTimeMillis() - start);
            return maskingRects;
        }
        return null;
    }

    public String loadPluginVersion(Context context) {
        PreferencesStore dataManager = new PreferencesStore(context);
        int lastAndroidVer = deviceFactory.create().getAppVersionCode();
        // A stored value of 0 means no version code has been saved yet.
        int savedAndroidVer = dataManager.preferences.getInt("ver_code_saved_key", 0);

        String pluginVersion;
        // The resource is re-read on first run or after the app version code changes. The string
        // that was read and the new code are stored together, so a later call with the same code
        // reuses the cached string.
        if (savedAndroidVer <= 0 || lastAndroidVer != savedAndroidVer) {
            pluginVersion = new ResourceReader(context).readResource("META-INF/androidx.compose.ui_ui.version");
            dataManager.put("ver_code_saved_key", lastAndroidVer);
            dataManager.put("gblx_c_plugin_ver_str_key", pluginVersion);
        } else {
            // If no string was cached this is null, and isVersionAtLeast then returns null.
            pluginVersion = dataManager.preferences.getString("gblx_c_plugin_ver_str_key", null);
        }
        Boolean isVersionAtLeast2003 = isVersionAtLeast(pluginVersion);
        applyVersion(isVersionAtLeast2003);
        return pluginVersion;
    }

    /**
     * Returns a three-state result: null when the string cannot be parsed, otherwise whether it is
     * at or above PluginViewProvider.VERSION_INFO.
     */
    public Boolean isVersionAtLeast(String sdkVersion) {
        VersionInfo info = parseVersion(sdkVersion);
        if (info == null) {
            return null;
        }
        boolean isHigherOrEqual = info.compareTo(PluginViewProvider.VERSION_INFO) >= 0;
        return isHigherOrEqual;
    }

    public final VersionInfo parseVersion(String sdkVersion) {
        try {
            return new VersionInfo(sdkVersion);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public Map<String, Object> buildTreeMap(boolean isDialog, View pluginContainer_ifNonNull, Rect pluginContainerLocation) {
        return fetchMapTreeConditionally(isDialog, pluginContainer_ifNonNull, pluginContainerLocation);
    }

    @Nullable
    public Map<String, Object> fetchMapTreeConditionally(boolean isDialog, View pluginContainer_ifNonNull, Rect location) {
        // Dialog trees are fetched relative to a global location, and other trees are fetched from
        // the container alone.
        if (isDialog) {
            return fetchDialogMapTree2(pluginContainer_ifNonNull, location);
        }
        return engine.fetchMapTree(pluginContainer_ifNonNull);
    }

    public Map<String, Object> fetchDialogMapTree2(View pluginContainer_ifNonNull, Rect location) {
        // A missing location falls back to EMPTY_RECT, and only the rectangle's top-left corner is
        // passed to the engine as the global point.
        Rect safeLocation = location != null ? location : EMPTY_RECT;
        Point globalLocation = new Point(safeLocation.left, safeLocation.top);
        return engine.fetchDialogMapTree(globalLocation, pluginContainer_ifNonNull);
    }

    // Engine used while no external plugin engine is set
    public static ExternalAndroidEngine NO_OP_ENGINE = new ExternalAndroidEngine() {

        @Override
        public Map<String, Object> fetchDialogMapTree(Point rootViewGlobalLoc, View refChild) {
            return null;
        }

        @Override
        public View fetchDialogPluginTreeView(Point rootViewGlobalLoc, View rootView) {
            return null;
        }

        @Override
        public Map<String, Object> fetchMapTree(View view) {
            return null;
        }

        @Override
        public View fetchPluginTreeView(View container) {
            return null;
        }

        @Override
        public List<Rect> getOnlyGlaMaskingRect() {
            return null;
        }

        @Override
        public View getPluginContainerViewOrNull(View view) {
            return null;
        }

        @Override
        public boolean isPluginContainerView(View view) {
            return false;
        }

        @Override
        public View mapToPluginTree(Map<String, Object> tree) {
            return null;
        }

        // The no-op engine ignores the version flag and the node-chain switch, so applyVersion and
        // setNodeChainEnabled have no effect on an unsupported bridge.
        @Override
        public void setVersion(Boolean isVersionAtLeast2003) {
        }

        @Override
        public void shouldUseNodeChain(boolean b) {
        }
    };
}
