package com.soltefen.mobile.event.process.handlers.plugins;

import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.event.process.plugin.PluginViewData;
import com.soltefen.mobile.service.configuration.VersionInfo;
import com.soltefen.mobile.utils.NotNull2;
import com.soltefen.mobile.utils.Nullable2;

import java.util.Map;

public interface PluginViewProvider {

    /**
     * Version final field used for Compose UI.
     */
    String VERSION_NAME = "1.5.3";

    String VERSION_FILE = "META-INF/androidx.compose.ui_ui.version";

    VersionInfo VERSION_INFO = new VersionInfo(VERSION_NAME);

    Rect EMPTY_RECT = new Rect();

    /**
     * Returns null unless overridden, so a provider without its own tree building contributes
     * nothing. updateViewData skips null results.
     */
    default @Nullable2 Map<String, Object> buildTreeMap(boolean isDialog, View pluginView, Rect windowBounds) {
        return null;
    }

    /**
     * Queries the synth root view that stands for the abstracted plugin view.
     *
     * @param pluginViewData data about the plugin view.
     * @return the synth root view, or null if it could not be extracted.
     */
    View getSynthRootView(@NotNull2 PluginViewData pluginViewData);

    default Map<String, Object> getTreeMap(View pluginView) {
        // Builds a non-dialog tree against the shared empty rect, for callers that have no window
        // bounds.
        return buildTreeMap(false, pluginView, EMPTY_RECT);
    }

    boolean isPluginView(View view);

    boolean isSupported();
}
