/*
 * Holds what is gathered about one plugin window: its type string, dialog flag, bounds, any raw
 * views still waiting to become trees, the tree maps keyed by view hash code, and an optional
 * synth root view. Trees arrive through putTreeMap, either directly or after the pending views are
 * converted elsewhere and then dropped with clearViews. getMergedTreeMap reads the trees once and
 * caches the result: a single tree is returned as is, and several are placed under the "z" list of
 * a screen-sized container map.
 */
package com.soltefen.mobile.event.process.plugin;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.soltefen.mobile.ContextHelper;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.Nullable2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
* Abstracted Plugin related Information that Holds needed data for 'PluginViewRegistry' to process on. can be of Any Plugin.
*/
@SuppressWarnings("unchecked")
public class PluginViewData {
   public static final String VALUE_CONTAINER = "container";
   public static final String KEY_TYPE = "a";
   public static final Logger LOG = LogFactory.getLogger(PluginViewData.class);

   public String type;

   public Collection<View> views;
   public View synthRootView;
   public Rect bounds;
   public boolean dialog;
   public boolean isLoaded;

   /**
    * will hold the treeMaps for Synth Views.
    * Map of <ViewHashCode: ViewTreeMap>.
    */
   public final Map<Integer, Map<String, Object>> treeMaps = new HashMap<>();

   /**
    * caches the resolved treeMap; if many synth views are extracted as one,
    * this holds the accumulated treeMaps merged into a single container map.
    */
   public Map<String, Object> mergedTreeMap = null;

   /**
    * Empties the collection before dropping the reference, so any other holder of the same
    * collection sees it emptied as well.
    */
   public void clearViews() {
      if (views != null) {
         views.clear();
      }
      views = null;
   }

   public Collection<Map<String, Object>> getTreeMaps() {
      return treeMaps.values();
   }

   @Nullable2
   public Rect getBounds() {
      return bounds;
   }

   /**
    * treeMaps is a HashMap, so with several entries the one returned depends on its iteration
    * order; with exactly one entry it is that entry.
    */
   public Map<String, Object> getFirstTreeMap() {
      Collection<Map<String, Object>> treeMaps = getTreeMaps();
      if (CollectionUtils.isNullOrEmpty(treeMaps)) {
         LOG.log('e', "Returning NULL, mappedPluginViewData values returned NULL or empty cannot fetch first Item!");
         return null;
      }
      return treeMaps.iterator().next();
   }

   public Collection<View> getViews() {
      return views;
   }

   public View getSynthRootView() {
      return synthRootView;
   }

   /**
    * The cache is filled on the first success and never rebuilt, so trees added by putTreeMap
    * afterwards are not reflected. With two trees, the result is a container whose "z" list holds
    * both. With none, nothing is cached, so the next call tries again.
    */
   public @Nullable2 Map<String, Object> getMergedTreeMap() {
      if (mergedTreeMap != null) {
         return mergedTreeMap;
      }
      if (treeMaps.size() == 1) {
         return mergedTreeMap = getFirstTreeMap();
      }
      else if (treeMaps.size() > 1) {
         mergedTreeMap = createContainerTreeMap();
         for (Map<String, Object> treeMap : getTreeMaps()) {
            stitchTreeMaps(mergedTreeMap, treeMap);
         }
         return mergedTreeMap;
      }

      LOG.log('e', "Error, couldn't retrieve PluginMapTree, mappedPluginViewData might be NULL or EMPTY!");
      return null;
   }

   public String getType() {
      return type;
   }

   /**
    * Width and height come from the display metrics in pixels, and x and y are 0.0f, so the
    * container spans the screen. The "z" entry must be an ArrayList because stitchTreeMaps casts
    * it to one.
    */
   public final Map<String, Object> createContainerTreeMap() {
      HashMap<String, Object> treeMap = new HashMap<>();
      DisplayMetrics metrics = DeviceFactory.getDisplayMetrics(ContextHelper.getApplicationObject());

      treeMap.put(KEY_TYPE, VALUE_CONTAINER);
      treeMap.put("x", 0.0f);
      treeMap.put("y", 0.0f);
      treeMap.put("w", metrics.widthPixels);
      treeMap.put("h", metrics.heightPixels);
      treeMap.put("z", new ArrayList<>());
      return treeMap;
   }

   /**
    * True only when there are no tree maps and no pending views, so data holding views whose trees
    * are not built yet is not empty.
    */
   public boolean isEmpty() {
      return CollectionUtils.isNullOrEmptyMap(treeMaps) && CollectionUtils.isNullOrEmpty(views);
   }

   public boolean isDialog() {
      return dialog;
   }

   public boolean isTypeUnknown() {
      return type == null;
   }

   public boolean hasTreeMap(int viewId) {
      return treeMaps.containsKey(viewId);
   }

   /**
    * Null or empty maps are dropped with a log, and an existing entry for the same viewId is
    * replaced.
    */
   public void putTreeMap(int viewId, Map<String, Object> treeMap) {
      if (CollectionUtils.isNullOrEmptyMap(treeMap)) {
         LOG.log('e', "Error, passed pluginTreeMap: %s is NULL or EMPTY!", treeMap);
         return;
      }
      treeMaps.put(viewId, treeMap);
   }

   public void setBounds(Rect bounds) {
      this.bounds = bounds;
   }

   public void setDialog(boolean dialog) {
      this.dialog = dialog;
   }

   public void setState(boolean isDialog, Rect bounds, Collection<View> views) {
      dialog = isDialog;
      this.bounds = bounds;
      this.views = views;
   }

   public void setSynthRootView(View synthRootView) {
      this.synthRootView = synthRootView;
   }

   public void setType(String type) {
      this.type = type;
   }

   /**
    * The container must carry an ArrayList under "z", as createContainerTreeMap provides. The tree
    * map is appended by reference.
    */
   public static void stitchTreeMaps(Map<String, Object> container, Map<String, Object> treeMap) {
      if (CollectionUtils.isNullOrEmptyMap(treeMap)) {
         LOG.log('e', "Cannot stitch Empty treeMap!");
         return;
      }

      if (CollectionUtils.isNullOrEmptyMap(container)) {
         LOG.log('e', "Cannot stitch on Empty container!");
         return;
      }
      ((ArrayList<Map<String, Object>>) container.get("z")).add(treeMap);
   }
}
