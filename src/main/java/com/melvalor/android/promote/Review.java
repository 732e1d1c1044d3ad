/*
 * Represents a user's review of an item, keyed by itemId, with an optional rating, date, title,
 * content, display name and purchase flag. The constructor takes the main fields, and content and
 * userDisplayName are assigned afterwards. fromJSONObject rejects JSON without a valid itemId, and
 * toJSONObject drops a review whose itemId is invalid, truncating title and content before writing
 * them.
 */
package com.melvalor.android.promote;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;

import org.json.JSONObject;

/**
 * Represents a review and rating left by a user on a product.
 *
 */
public class Review {

    @NonNull public String itemId;
    /**
     * The 1 to 100 range is only an annotation; no code here checks it.
     */
    @Nullable public @IntRange(from = 1, to = 100) Integer rating;
    @Nullable public Date date;
    @Nullable public String title;
    @Nullable public String content;
    @Nullable public String userDisplayName;
    @Nullable public Boolean purchased;

    /**
     * An invalid itemId is logged, not thrown, so the review is still built and is only dropped
     * later by toJSONObject.
     */
    public Review(@NonNull String itemId, @Nullable Date date, @Nullable @IntRange(from = 1, to = 100) Integer rating,
                  @Nullable String title, @Nullable Boolean purchased) {
        if (!StringUtil.isValid(itemId)) {
            Logger.log(1000, TAG, new IllegalArgumentException(), "Review created with invalid field: itemId is null or empty.");
        }
        this.itemId = itemId;
        this.date = date;
        this.rating = rating;
        this.title = title;
        this.purchased = purchased;
    }

    @Nullable
    public static Review fromJSONObject(@NonNull JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        final String itemId = JSONUtil.getString(jsonObject, "itemId");
        // Stricter than the constructor: a missing or empty itemId gives null and no Review is
        // built.
        if (!StringUtil.isValid(itemId)) {
            return null;
        }

        // The date travels as epoch milliseconds, the same value that toJSONObject writes with
        // getTime().
        final Long dateObject = JSONUtil.getLong(jsonObject, "date");
        final Date date = dateObject != null ? new Date(dateObject) : null;
        final Integer rating = JSONUtil.getInteger(jsonObject, "rating");
        final String title = JSONUtil.getString(jsonObject, "title");
        final Boolean purchased = JSONUtil.getBoolean(jsonObject, "purchased");

        // content and userDisplayName are not constructor parameters, so they are set after
        // construction.
        final Review review = new Review(itemId, date, rating, title, purchased);
        review.content = JSONUtil.getString(jsonObject, "content");
        review.userDisplayName = JSONUtil.getString(jsonObject, "userDisplayName");

        return review;
    }

    @Nullable
    public JSONObject toJSONObject() {
        // This check repeats the constructor's check because itemId is public and may have been
        // changed since.
        if (!StringUtil.isValid(itemId)) {
            Logger.log(1000, TAG, null, "Dropping Review before sending to server: itemId is null or empty.");
            return null;
        }

        final JSONObject reviewJson = new JSONObject();

        JSONUtil.put(reviewJson, "itemId", itemId);
        // A null date is skipped here, while the other fields are handed to JSONUtil.put as they
        // are.
        if (date != null) {
            JSONUtil.put(reviewJson, "date", date.getTime());
        }
        JSONUtil.put(reviewJson, "rating", rating);
        // The field name is passed to StringUtil.truncate along with the value, so the limit can
        // depend on the field.
        JSONUtil.put(reviewJson, "title", StringUtil.truncate("title", title));
        JSONUtil.put(reviewJson, "content", StringUtil.truncate("content", content));
        JSONUtil.put(reviewJson, "userDisplayName", userDisplayName);
        JSONUtil.put(reviewJson, "purchased", purchased);

        return reviewJson;
    }

    private static final String TAG = Review.class.getSimpleName();
}
