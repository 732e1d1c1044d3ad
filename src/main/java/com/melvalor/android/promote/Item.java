package com.melvalor.android.promote;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** An Item to promote in a Campaign. This only serves to group item types. */
public abstract class Item {
  /** The unique identifier of the Item. */
  public @NonNull String id;

  /** The name of the item. */
  public @Nullable String name;

  /** The description of the item. */
  public @Nullable String description;

  /** The URL of the item. */
  public @Nullable String url;

  /** The URL of the item image. */
  public @Nullable String imageUrl;

  /** The expiration date of the item. */
  public @Nullable Date expiration;

  /** The item’s location. */
  public @Nullable Location location;

  /** The item’s average rating. */
  public @Nullable Double rating;

  /** The number of item reviews, greater than or equal to 0. */
  public @IntRange(from = 0) @Nullable Integer numRatings;

  /** Tags associated with the item. */
  public @Nullable List<Tag> tags;

  /**
   * Promotion state of the item.
   *
   * <p>Possible values: Prioritized, Excluded
   */
  public @Nullable String promotionState;

  /** When this item was published. */
  public @Nullable Date published;

  /** Logs an error if the id is null or empty. */
  public Item(String id) {
    // An invalid id is only logged; it is still stored, and toJSONObject later drops the item.
    if (!StringUtil.isValid(id))
      Logger.log(
          1000,
          "Item",
          new IllegalArgumentException(),
          getClass().getSimpleName(),
          " is invalid: id is null or empty. Set id to a valid value to fix.");
    this.id = id;
  }

  public abstract String getItemType();

  /**
   * Parses JSON into an item instance we are expecting to accept.
   *
   * @param json Json representation of item.
   */
  @Nullable
  public static Item parseItem(JSONObject json) {
    // Returns null, with a log, for null json, a missing or empty "_id", and a missing or unknown
    // "type".
    if (json == null) {
      Logger.log(2000, "Item", null, "from JSON, json null");
      return null;
    }
    String id = JSONUtil.getString(json, "_id");
    if (!StringUtil.isValid(id)) {
      Logger.log(2000, "Item", null, "from JSON, missing or empty id");
      return null;
    }
    String type = JSONUtil.getString(json, "type");
    if (type != null) {
      // These codes must match each subclass's getItemType, so items round-trip through
      // toJSONObject.
      switch (type) {
        case "a":
          return Article.fromJSONObject(json, id);
        case "b":
          return Blog.fromJSONObject(json, id);
        case "c":
          return Category.fromJSONObject(json, id);
        case "p":
          return Product.fromJSONObject(json, id);
        case "t":
          return Tag.fromJSONObject(json, id);
      }
    }
    // Also reached when "type" is absent, in which case the logged type is null.
    Logger.log(2000, "Item", null, "from JSON, invalid item type ", type);
    return null;
  }

  /**
   * Parses JSON into an item instance we are expecting to accept.
   *
   * @param serialized String representation of the item.
   */
  @Nullable
  public static Item fromJSONString(@NonNull String serialized) {
    // If this yields null, parseItem logs and returns null.
    JSONObject json = JSONUtil.jsonObjectFromString(serialized);
    return parseItem(json);
  }

  /** Populates the common item fields from JSON. */
  public void populateFromJSON(JSONObject json) {
    this.name = JSONUtil.getString(json, "name");
    this.description = JSONUtil.getString(json, "description");
    this.url = JSONUtil.getString(json, "url");
    this.imageUrl = JSONUtil.getString(json, "imageUrl");
    this.location = Location.fromJSONObject(JSONUtil.getJSONObject(json, "location"));
    this.rating = JSONUtil.getDouble(json, "rating");
    this.numRatings = JSONUtil.getInteger(json, "numRatings");
    Long time = JSONUtil.getLong(json, "published");
    this.published = (time == null) ? null : new Date(time);
    time = JSONUtil.getLong(json, "expiration");
    this.expiration = (time == null) ? null : new Date(time);

    // Only the two documented states are accepted. Any other value, or none, leaves the current
    // promotionState untouched.
    String state = JSONUtil.getString(json, "promotionState");
    if (state != null && (state.equals("Prioritized") || state.equals("Excluded")))
      this.promotionState = state;

    // Reset so repopulating never keeps stale tags. An empty or fully invalid array leaves null.
    this.tags = null;
    JSONArray tagsList = JSONUtil.getJSONArray(json, "tags");
    ArrayList<Tag> tempList = new ArrayList<>();
    if (tagsList != null) {
      for (int i = 0; i < tagsList.length(); ++i) {
        // An entry whose type is not "t" parses to another Item subclass and is skipped.
        Item item = Item.parseItem(JSONUtil.arrayGetJSONObject(tagsList, i));
        if (item instanceof Tag) tempList.add((Tag) item);
      }
      if (tempList.size() > 0) this.tags = tempList;
    }
  }

  /** Convert item to JSON object. Returns null if it was not successful. */
  public @Nullable JSONObject toJSONObject() {
    // An invalid id drops the whole item. Subclass and LineItem serialization then return null as
    // well.
    if (!StringUtil.isValid(id)) {
      Logger.log(
          1000,
          "Item",
          null,
          "Dropping ",
          getClass().getSimpleName(),
          " before sending to server: id is null or empty.");
      return null;
    }
    JSONObject json = new JSONObject();
    JSONUtil.put(json, "type", getItemType());
    JSONUtil.put(json, "_id", id);
    JSONUtil.put(json, "name", StringUtil.truncate("name", name));
    JSONUtil.put(json, "description", StringUtil.truncate("description", description));
    JSONUtil.put(json, "url", url);
    JSONUtil.put(json, "imageUrl", imageUrl);
    // Dates are written as epoch milliseconds, matching what populateFromJSON reads back.
    if (published != null) JSONUtil.put(json, "published", published.getTime());
    if (expiration != null) JSONUtil.put(json, "expiration", expiration.getTime());
    if (location != null) JSONUtil.put(json, "location", location.toJSONObject());
    JSONUtil.put(json, "rating", rating);
    JSONUtil.put(json, "numRatings", numRatings);
    if (tags != null) {
      JSONArray arr = new JSONArray();
      for (Tag t : new ArrayList<>(tags)) {
        if (t == null) continue;
        JSONObject out = t.toJSONObject();
        if (out != null) JSONUtil.arrayPut(arr, out, true);
      }
      if (arr.length() > 0) JSONUtil.put(json, "tags", arr);
    }
    // Checked again on output because the public field can be set to any string.
    if (promotionState != null
        && (promotionState.equals("Excluded") || promotionState.equals("Prioritized")))
      JSONUtil.put(json, "promotionState", promotionState);

    return json;
  }
}
