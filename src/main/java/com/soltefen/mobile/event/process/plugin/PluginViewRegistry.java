/*
 * Keeps an ordered list of PluginViewData and a currentType that addViewData sets from the type of
 * the last data offered. C-type data comes from createNativeViewData, which either builds trees at
 * once through PluginTreeBridge or, when the bridge reports enough views, stores the views for
 * later. resolveAllSynthRoots then builds those deferred trees through a PluginViewProvider and
 * fills in the synth root views. F-type data comes from a FlutterViewHandler.ViewRoot tree, and
 * adding it clears the list first. createSynthViewData and createFPluginDataWithSynth register the
 * data before resolving its synth root.
 */
package com.soltefen.mobile.event.process.plugin;

import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.process.handlers.FlutterViewHandler;
import com.soltefen.mobile.event.process.handlers.PluginTreeBridge;
import com.soltefen.mobile.event.process.handlers.plugins.PluginViewProvider;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.NotNull2;
import com.soltefen.mobile.utils.Nullable2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Handler that will process any PluginView that is "declared & generated" from a Plugin Creation process
 */
public class PluginViewRegistry {

    /**
     * currentType holds one of these values. It is TYPE_NONE only until the first addViewData
     * call, and after that it is always one of the other three.
     */
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_F_PLUGIN = 1;
    public static final int TYPE_C_PLUGIN = 2;
    public static final Logger LOG = LogFactory.getLogger(PluginViewRegistry.class);
    public final List<PluginViewData> viewDataList = new ArrayList<>();

    public int currentType = TYPE_NONE;

    /**
     * A null or empty plugin view list returns null before anything is built. The branch decides
     * whether trees are built now by buildNativeViewData or deferred by buildSynthViewData, which
     * keeps the views for updateViewData. Native data whose views all yield null trees is empty
     * and is not registered. Deferred data is never empty here, because it holds a copy of the
     * non-empty view list.
     */
    @Nullable2
    public PluginViewData createNativeViewData(@NotNull2 WindowElement window, @NotNull2 PluginTreeBridge pluginTreeBridge) {
        List<View> pluginViews = window.getPluginViews();
        if (CollectionUtils.isNullOrEmpty(pluginViews)) {
            LOG.log('e', "No PluginNativeViews exists in %s", window);
            return null;
        }

        PluginViewData pluginViewData;
        if (pluginTreeBridge.hasEnoughViews(pluginViews)) {
            pluginViewData = buildSynthViewData(window, pluginViews);
        }
        else {
            pluginViewData = buildNativeViewData(pluginViews, window, pluginTreeBridge);
        }

        if (pluginViewData.isEmpty()) {
            LOG.log('e', "PluginViewData empty! No View data added, returning null");
            return null;
        }

        if (addViewData(pluginViewData)) {
            return pluginViewData;
        }

        LOG.log('e', "Adding PluginViewData of type C-Plugin failed!");
        return null;
    }

    /**
     * Registration happens inside createNativeViewData, so when the synth root cannot be resolved,
     * the data stays in viewDataList although null is returned.
     */
    @Nullable2
    public PluginViewData createSynthViewData(@NotNull2 WindowElement window, @NotNull2 PluginTreeBridge pluginTreeBridge) {
        PluginViewData pluginViewData = createNativeViewData(window, pluginTreeBridge);

        if (pluginViewData == null) {
            LOG.log('e', "Failed process PluginSynthView of type C-PluginViewData");
            return null;
        }

        if (resolveSynthRoot(pluginViewData, pluginTreeBridge) == null) {
            LOG.log('e', "PluginSynthView is NULL on Process C-PluginViewData");
            return null;
        }
        return pluginViewData;
    }

    /**
     * After an F-type addition the list has one entry, so this returns that entry.
     */
    @Nullable2
    public PluginViewData getFirstViewData() {
        if (CollectionUtils.isNullOrEmpty(viewDataList)) {
            LOG.log('e', "PluginDataMap is empty! returning NULL");
            return null;
        }
        return viewDataList.get(0);
    }

    public int getType() {
        return currentType;
    }

    public boolean isCPlugin() {
        return currentType == TYPE_C_PLUGIN;
    }

    public boolean isEmpty() {
        return CollectionUtils.isNullOrEmpty(viewDataList);
    }

    public boolean isFPlugin() {
        return currentType == TYPE_F_PLUGIN;
    }

    public boolean isUnknown() {
        return currentType == TYPE_INVALID;
    }

    public int size() {
        return viewDataList.size();
    }

    /**
     * Build a PluginViewData converting the PluginNative View Object into a TreeMap then into a SynthView
     *
     * @param pluginView holds a Native tree.
     * @return A PluginViewData holding the TreeMap and its SynthView, or null on failure.
     */
    @Nullable2
    public PluginViewData createCPluginData(@NotNull2 View pluginView, @NotNull2 PluginTreeBridge bridge, boolean isDialog, Rect bounds) {
        Map<String, Object> treeMap = bridge.fetchMapTreeConditionally(isDialog, pluginView, bounds);
        if (CollectionUtils.isNullOrEmptyMap(treeMap)) {
            LOG.log('e', "Failed building PluginViewData, mapTree of C-Plugin returned null or empty");
            return null;
        }

        View synthView = bridge.treeMapper.mapToPluginTree(treeMap);
        if (synthView == null) {
            LOG.log('e', "Failed building PluginViewData, C-SynthView returned null");
            return null;
        }

        PluginViewData viewData = new PluginViewData();
        // This path builds the tree and the synth view immediately and names the type itself.
        // isDialog true gives "C-Plugin_Dialog", which resolveType maps to TYPE_C_PLUGIN by its
        // prefix.
        viewData.setType("C-Plugin_" + (isDialog ? "Dialog" : "Activity"));
        viewData.putTreeMap(pluginView.hashCode(), treeMap);
        viewData.setSynthRootView(synthView);

        if (addViewData(viewData)) {
            return viewData;
        }
        LOG.log('e', "Adding %s failed!", viewData);
        return null;
    }

    /**
     * The null check comes first because isCPluginData calls startsWith on the type. F types need
     * an exact match, but C types need only the "C-Plugin_" prefix. For example, "F-Plugin_Window"
     * matches neither and gives TYPE_INVALID.
     */
    public final int resolveType(@NotNull2 PluginViewData pluginViewData) {
        if (pluginViewData.isTypeUnknown()) {
            LOG.log('e', "ERROR, pluginViewData type is not set!");
            return TYPE_INVALID;
        }

        if (isFPluginData(pluginViewData)) {
            return TYPE_F_PLUGIN;
        }
        else if (isCPluginData(pluginViewData)) {
            return TYPE_C_PLUGIN;
        }
        LOG.log('e', "ERROR, Couldn't determine the plugin type!");
        return TYPE_INVALID;
    }

    public final boolean isCPluginData(@NotNull2 PluginViewData pluginViewData) {
        return pluginViewData.getType().startsWith("C-Plugin_");
    }

    public final boolean isFPluginData(@NotNull2 PluginViewData pluginViewData) {
        // Exact match on the Activity or Dialog variant.
        return "F-Plugin_Activity".equals(pluginViewData.getType())
                || "F-Plugin_Dialog".equals(pluginViewData.getType());
    }

    @NotNull2
    public Collection<View> getViews() {
        // Builds a new list on each call, holding only entries whose synth root is set, in
        // registration order.
        Collection<View> viewCollection = new ArrayList<>();
        for (PluginViewData pData : viewDataList) {
            View synthView = pData.getSynthRootView();
            if (synthView != null) {
                viewCollection.add(synthView);
            }
        }
        return viewCollection;
    }

    /**
     * @param pluginType String holding the type to filter by.
     * @return The SynthView of the PluginViewData of the stated pluginType, or null if there is none.
     */
    @Nullable2
    public View getSynthViewByType(@NotNull2 String pluginType) {
        PluginViewData pluginViewData = findViewDataByType(pluginType);
        if (pluginViewData == null) {
            return null;
        }

        View synthView = pluginViewData.getSynthRootView();
        if (synthView != null) {
            return synthView;
        }

        LOG.log('e', "No SynthView found with the stated type!");
        return null;
    }

    /**
     * Acts only while views is non-empty. Each view's tree is stored under its hash code, views
     * whose tree is null are skipped, and the views are then cleared, so a second call does
     * nothing. With the provider's default buildTreeMap, which returns null, no trees are stored
     * and the data becomes empty once its views are cleared.
     */
    public final void updateViewData(PluginViewData viewData, PluginViewProvider provider) {
        Collection<View> views = viewData.getViews();
        if (!CollectionUtils.isNullOrEmpty(views)) {
            for (View view : views) {
                Map<String, Object> tree = provider.buildTreeMap(viewData.isDialog(), view, viewData.getBounds());
                if (tree != null) {
                    viewData.putTreeMap(view.hashCode(), tree);
                }
            }
            viewData.clearViews();
        }
    }

    @Nullable2
    public PluginViewData createFPluginData(@NotNull2 WindowElement window, @NotNull2 FlutterViewHandler.ViewRoot viewRoot) {
        boolean isDialog = window.isDialog();
        int hashCode = viewRoot.viewHashCode;
        Map<String, Object> tree = viewRoot.viewTree;
        View synthView = viewRoot.getView();

        PluginViewData viewData = new PluginViewData();
        // putTreeMap ignores a null or empty tree, and views is never set here, so such a ViewRoot
        // leaves the data empty and nothing is registered.
        viewData.putTreeMap(hashCode, tree);

        if (viewData.isEmpty()) {
            LOG.log('e', "PluginViewData empty! No ViewData added, returning null");
            return null;
        }

        if (synthView != null) {
            viewData.setSynthRootView(synthView);
        }
        viewData.setDialog(isDialog);
        viewData.setBounds(window.getBounds());
        viewData.setType(window.getPluginType());
        if (addViewData(viewData)) {
            return viewData;
        }
        LOG.log('e', "Adding PluginViewData of type F-Plugin failed!");
        return null;
    }

    @Nullable2
    public PluginViewData createFPluginDataWithSynth(@NotNull2 WindowElement window, @NotNull2 FlutterViewHandler.ViewRoot viewRoot, @NotNull2 FlutterViewHandler flutterViewHandler) {
        PluginViewData viewData = createFPluginData(window, viewRoot);
        if (viewData == null) {
            LOG.log('e', "Failed process PluginSynthView of type F-PluginViewData");
            return null;
        }

        // A synth view taken from the ViewRoot is kept. Only when it is missing is the handler
        // asked, as a PluginViewProvider, to extract one. The data is already registered if this
        // step fails.
        View synthView = viewData.getSynthRootView();
        if (synthView == null) {
            synthView = resolveSynthRoot(viewData, flutterViewHandler);
        }

        if (synthView == null) {
            LOG.log('e', "PluginSynthView is NULL on Process F-PluginViewData");
            return null;
        }
        return viewData;
    }

    /**
     * currentType is overwritten before the check, so rejected data leaves it at TYPE_INVALID. For
     * example, if the list holds two C entries and "F-Plugin_Activity" data arrives, the list is
     * cleared and ends with one entry. A later C entry is appended after it.
     */
    public final boolean addViewData(@NotNull2 PluginViewData viewData) {
        currentType = resolveType(viewData);
        if (currentType == TYPE_INVALID) {
            return false;
        }

        // an F-Plugin replaces any previously registered view data
        if (currentType == TYPE_F_PLUGIN && !viewDataList.isEmpty()) {
            viewDataList.clear();
        }
        viewDataList.add(viewData);
        return true;
    }

    /**
     * A root that is already set is returned without asking the provider. A newly extracted root
     * is stored on the data, so later calls reuse it.
     */
    public final View resolveSynthRoot(@NotNull2 PluginViewData viewData, @NotNull2 PluginViewProvider pluginViewProvider) {
        if (viewData.getSynthRootView() != null) {
            return viewData.getSynthRootView();
        }

        View synthView = pluginViewProvider.getSynthRootView(viewData);
        if (synthView == null) {
            LOG.log('e', "Extracting SynthRootView from %s returned NULL!", viewData);
            return null;
        }
        viewData.setSynthRootView(synthView);
        return synthView;
    }

    /**
     * Returns the live list, so changes made by callers affect the registry.
     */
    public List<PluginViewData> getViewDataList() {
        return viewDataList;
    }

    /**
     * viewId is matched against the keys given to putTreeMap, which in this class are view hash
     * codes.
     */
    public @Nullable2 PluginViewData findViewDataByViewId(int viewId) {
        for (PluginViewData pluginViewData : viewDataList) {
            if(pluginViewData.hasTreeMap(viewId)) {
                return pluginViewData;
            }
        }
        return null;
    }

    public @Nullable2 PluginViewData findViewDataByType(@NotNull2 String pluginType) {
        // Exact, case-sensitive match; the first entry in registration order wins.
        for (PluginViewData data : viewDataList) {
            if (pluginType.equals(data.getType())) {
                return data;
            }
        }

        LOG.log('e', "No PluginViewData found with the stated type!");
        return null;
    }

    @NotNull2
    public Collection<PluginViewData> resolveAllSynthRoots(@NotNull2 PluginViewProvider pluginViewProvider) {
        Collection<PluginViewData> vCollection = new ArrayList<>();

        // Entries with an unknown type are skipped. For the rest, deferred trees are built before
        // the synth root is resolved, so the provider receives data that already holds them.
        // Entries without a synth root stay in viewDataList but are left out of the result.
        for (PluginViewData viewData : viewDataList) {
            if (viewData.isTypeUnknown()) {
                LOG.log('e', "PluginViewData: %s is skipped type is UNKNOWN", viewData);
                continue;
            }

            updateViewData(viewData, pluginViewProvider);
            View synthView = resolveSynthRoot(viewData, pluginViewProvider);
            if (synthView == null) {
                LOG.log('e', "PluginViewData is skipped, Null returned getting SynthView");
                continue;
            }
            vCollection.add(viewData);
        }
        return vCollection;
    }

    public final PluginViewData buildNativeViewData(List<View> pluginViews, WindowElement window, PluginTreeBridge pluginTreeBridge) {
        PluginViewData viewData = new PluginViewData();
        boolean isDialog = window.isDialog();
        Rect boundaries = window.getBounds();

        // Null views are skipped and null trees are not stored, so the result can hold fewer trees
        // than views, or none.
        for (View v : pluginViews) {
            if (v == null) {
                continue;
            }

            Map<String, Object> treeMap = pluginTreeBridge.fetchMapTreeConditionally(isDialog, v, boundaries);
            if (treeMap != null) {
                viewData.putTreeMap(v.hashCode(), treeMap);
            }
        }

        viewData.setDialog(isDialog);
        viewData.setBounds(boundaries);
        viewData.setType(window.getPluginType());
        return viewData;
    }

    public final PluginViewData buildSynthViewData(WindowElement window, List<View> pluginViews) {
        PluginViewData viewData = new PluginViewData();
        boolean isDialog = window.isDialog();
        Rect boundaries = window.getBounds();

        viewData.setDialog(isDialog);
        viewData.setBounds(boundaries);
        // Stores a copy of the window's view list without building trees. updateViewData builds them
        // later and empties that copy.
        viewData.setState(isDialog, boundaries, new ArrayList<>(pluginViews));
        viewData.setType(window.getPluginType());
        return viewData;
    }
}
