package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

/** A Blog to promote in a Campaign. */
public class Blog extends CategorizedItem {
  /** The modified date. */
  public @Nullable Date modifiedDate;

  /** The subtitle. */
  public @Nullable String subTitle;

  /** Create a Blog instance with a valid item ID. */
  public Blog(@NonNull String id) {
    super(id);
  }

  /**
   * Return a Blog populated from a JSON object.
   *
   * @param json The JSON object containing blog info.
   * @param id The ID for the created blog.
   */
  @Nullable
  public static Blog fromJSONObject(@NonNull JSONObject json, @NonNull String id) {
    Blog blog = new Blog(id);
    blog.populateFromJSON(json);
    Long msSephoch = JSONUtil.getLong(json, "modifiedDate");
    // The value is epoch milliseconds; absent gives a null date.
    blog.modifiedDate = (msSephoch == null) ? null : new Date(msSephoch);
    blog.subTitle = JSONUtil.getString(json, "subtitle");
    // Always returns an instance; the id is checked by parseItem, not here.
    return blog;
  }

  @Override
  public String getItemType() {
    // Must match the "b" case in Item.parseItem, or serialized blogs will not parse back.
    return "b";
  }

  /** Get JSON representation of the blog. */
  @Override
  public @Nullable JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    if (json == null) return null;

    JSONUtil.put(json, "modifiedDate", (modifiedDate == null) ? null : modifiedDate.getTime());
    // Written under the key "subtitle"; "subTitle" is only the label passed to truncate.
    JSONUtil.put(json, "subtitle", StringUtil.truncate("subTitle", subTitle));

    return json;
  }
}
