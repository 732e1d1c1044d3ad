package com.melvalor.android;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

/**
 * An {@link Context} object represents a browsing session of the app and the user's behaviors as they interact with it.
 */
public interface Context {
    /**
     * Tracks add-to-cart events.
     *
     * @param item The {@link LineItem} to add to the cart.
     */
    void addToCart(@NonNull LineItem item);

    /**
     * Tracks comments on a given item.
     *
     * @param item The {@link Item} that was commented on.
     */
    void comment(@NonNull Item item);

    /**
     * Tracks an item being marked as a favorite.
     *
     * @param item The {@link Item} that was marked.
     */
    void favorite(@NonNull Item item);

    /**
     * Indicates whether the context is still in an active session.
     *
     * @return True if active, else false.
     */
    boolean isActive();

    /**
     * Tracks a purchase made.
     *
     * @param cart The {@link Order} that was purchased.
     */
    void purchase(@NonNull Order cart);

    /**
     * Tracks removal of an item from the cart.
     *
     * @param item The {@link LineItem} to remove.
     */
    void removeFromCart(@NonNull LineItem item);


    /**
     * Tracks a review of an item.
     * Use {@link #review(Item item, Review review)}
     * to provide rating details.
     *
     * @param item The {@link Item} that was reviewed.
     */
    void review(@NonNull Item item);

    /**
     * Tracks a review of an item with review details.
     *
     * @param item   The {@link Item} that was reviewed.
     * @param review The {@link Review} resulting from the action.
     */
    void review(@NonNull Item item, @Nullable Review review);

    /**
     * Adds a {@link CampaignHandler} for the specified action.
     *
     * @param handler the {@link CampaignHandler} that should be assigned for the given campaignAction.
     * @param campaignAction the unique String ID of a campaign action.
     */
    void setCampaignHandler(@Nullable CampaignHandler handler, @NonNull String campaignAction);

    /**
     * Tracks sharing an item.
     *
     * @param item The {@link Item} to share.
     */
    void share(@NonNull Item item);

    /**
     * Track an arbitrary action.
     *
     * @param arbitraryAction The name of an action.
     */
    void trackAction(@NonNull String arbitraryAction);

    /**
     * Track a clickthrough via an {@link Intent}.
     *
     * @param bannerIntent Intent.
     */
    void trackClickthrough(@NonNull Intent bannerIntent);

    /**
     * Track a clickthrough on a given campaign.
     *
     * @param outsideCampaign Campaign.
     */
    void trackClickthrough(@NonNull Campaign outsideCampaign);

    /**
     * Track a clickthrough given a Map of Strings of campaign titles and paths.
     *
     * @param campaignNamesByPath Map of String Titles to paths.
     */
    void trackClickthrough(@NonNull Map<String, String> campaignNamesByPath);

    /**
     * Track a dismissal of a given campaign.
     *
     * @param campaign Campaign data.
     */
    void trackDismissal(@NonNull Campaign campaign);

    /**
     * Track the impression of a given campaign.
     *
     * @param campaign Campaign data.
     */
    void trackImpression(@NonNull Campaign campaign);

    /**
     * Tracks a view of a customer's cart.
     *
     * @param cart The {@link Order} that was viewed.
     */
    void viewCart(@NonNull Order cart);

    /**
     * Tracks a view of a {@link Category}.
     *
     * @param category The {@link Category} that was viewed.
     */
    void viewCategory(@Nullable Category category);

    /**
     * Tracks a view of a {@link Category} from a given source.
     *
     * @param category The {@link Category} that was viewed.
     * @param source   The platform area or feature
     *                 where the viewing originated from.
     */
    void viewCategory(@Nullable Category category, @Nullable String source);

    /**
     * Tracks a view of an {@link Item}.
     * <p>
     * This may be an item in a list or one presented in detail;
     * if the type of view is known, you can use
     * {@link #viewItemDetail(Item item)}.
     *
     * @param item The {@link Item} that was viewed.
     */
    void viewItem(@Nullable Item item);

    /**
     * Tracks a view of an {@link Item} from a given source.
     * <p>
     * This may be an item in a list or one presented in detail;
     * if the type of view is known, you can use
     * {@link #viewItemDetail(Item item, String source)}.
     *
     * @param item   The {@link Item} that was viewed.
     * @param source The platform area or feature
     *               where the viewing originated from.
     */
    void viewItem(@Nullable Item item, @Nullable String source);

    /**
     * Tracks a view of the detailed information on an {@link Item}.
     * If the type of view is unknown,
     * you can use {@link #viewItem(Item item)}.
     *
     * @param item The {@link Item} that was viewed.
     */
    void viewItemDetail(@Nullable Item item);

    /**
     * Tracks a view of the detailed information of an {@link Item} from a given source.
     * If the type of view is unknown,
     * you can use {@link #viewItem(Item item, String source)}.
     *
     * @param item   The {@link Item} that was viewed.
     * @param source The platform area or feature
     *               where the viewing originated from.
     */
    void viewItemDetail(@Nullable Item item, @Nullable String source);

    /**
     * Tracks a view of a given {@link Tag}.
     *
     * @param tag The {@link Tag} that was viewed.
     */
    void viewTag(@Nullable Tag tag);

    /**
     * Tracks a view of a {@link Tag} from a given source.
     *
     * @param tag    The {@link Tag} that was viewed.
     * @param source The platform area or feature
     *               where the viewing originated from.
     */
    void viewTag(@Nullable Tag tag, @Nullable String source);
}
