package com.melvalor.android.promote;

import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Base item for catalog items that include categories. This only serves to group item types. */
public abstract class CategorizedItem extends Item {
  /** Categories to which the item belongs. */
  public @Nullable List<Category> categories;

  /**
   * Final, so subclasses cannot skip category parsing. The common Item fields are filled first.
   */
  @Override
  public final void populateFromJSON(JSONObject json) {
    super.populateFromJSON(json);
    // Reset so repopulating never keeps stale categories. An empty or fully invalid array leaves
    // null, not an empty list.
    this.categories = null;
    JSONArray categoryList = JSONUtil.getJSONArray(json, "categories");
    ArrayList<Category> tempList = new ArrayList<>();
    if (categoryList != null) {
      for (int i = 0; i < categoryList.length(); ++i) {
        // An entry whose type is not "c" parses to another Item subclass and is skipped.
        Item item = Item.parseItem(JSONUtil.arrayGetJSONObject(categoryList, i));
        if (item instanceof Category) tempList.add((Category) item);
      }
      if (tempList.size() > 0) this.categories = tempList;
    }
  }

  public CategorizedItem(String id) {
    super(id);
  }

  /** Convert item to JSON object. Returns null if it was not successful. */
  @Override
  public @Nullable JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    if (json == null) return null;

    if (categories != null) {
      JSONArray arr = new JSONArray();
      // Null entries and entries whose JSON is null are skipped. The key is omitted when nothing
      // remains.
      for (Category c : new ArrayList<>(categories)) {
        if (c == null) continue;
        JSONObject out = c.toJSONObject();
        if (out != null) JSONUtil.arrayPut(arr, out, true);
      }
      if (arr.length() > 0) JSONUtil.put(json, "categories", arr);
    }

    return json;
  }
}
