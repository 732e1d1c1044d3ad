package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

/** An Article to promote in a Campaign. */
public class Article extends CategorizedItem {
  /** The modified date. */
  public @Nullable Date modifiedDate;

  /** The subtitle. */
  public @Nullable String subTitle;

  /** Create an Article instance with a valid item ID. */
  public Article(@NonNull String id) {
    super(id);
  }

  /**
   * Return an Article populated from a JSON object.
   *
   * @param json The JSON object containing article info.
   * @param id The ID for the created article.
   */
  @Nullable
  public static Article fromJSONObject(@NonNull JSONObject json, @NonNull String id) {
    Article article = new Article(id);
    article.populateFromJSON(json);
    // The value is epoch milliseconds; absent gives a null date.
    Long msSephoch = JSONUtil.getLong(json, "modifiedDate");
    article.modifiedDate = (msSephoch == null) ? null : new Date(msSephoch);
    article.subTitle = JSONUtil.getString(json, "subtitle");
    // Always returns an instance; the id is checked by parseItem, not here.
    return article;
  }

  @Override
  public String getItemType() {
    // Must match the "a" case in Item.parseItem, or serialized articles will not parse back.
    return "a";
  }

  /** Get JSON representation of the article. */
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
