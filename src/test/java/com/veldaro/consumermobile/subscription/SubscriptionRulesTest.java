package com.veldaro.consumermobile.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.subscription.data.Subscription;
import com.veldaro.consumermobile.subscription.data.SubscriptionList;
import com.veldaro.consumermobile.subscription.data.SubscriptionStatus;
import com.veldaro.consumermobile.subscription.data.SubscriptionType;
import com.veldaro.consumermobile.subscription.ui.view.AvailableSubsCell;
import com.veldaro.consumermobile.subscription.ui.view.AvailableSubsCellViewHolder;
import com.veldaro.mbff.dto.SubscriptionMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.OffsetDateTime;
import java.util.Arrays;

/** The subscription state rules: status, warnings, the retirement window, and the available/active lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SubscriptionRulesTest {
    private static SubscriptionMDTO dto(int id, String status) {
        SubscriptionMDTO dto = new SubscriptionMDTO();
        dto.setSubscriptionId(id);
        dto.setStatus(status);
        return dto;
    }

    @Test
    public void statusDecidesStateAndWarning() {
        Subscription fresh = new Subscription(dto(1, null));
        assertEquals(SubscriptionStatus.AVAILABLE, fresh.getStatus());
        assertTrue(fresh.isAvailable());
        assertFalse(fresh.isActive());

        Subscription cancelled = new Subscription(dto(2, "CANCEL_REQUESTED"));
        assertTrue(cancelled.isCancelled() && cancelled.isActive());
        assertFalse(cancelled.hasWarning());

        Subscription expiredCard = new Subscription(dto(3, "PAYMENT_METHOD_EXPIRED"));
        assertTrue(expiredCard.isExpired() && expiredCard.hasWarning());
        assertTrue(new Subscription(dto(4, "PAYMENT_METHOD_INVALID")).isInvalid());

        SubscriptionMDTO ending = dto(5, "ACTIVE");
        ending.setExpirationDate(OffsetDateTime.now().plusDays(3));
        assertTrue(new Subscription(ending).hasWarning());

        Subscription unknown = new Subscription(dto(6, "SOMETHING_NEW"));
        assertNull(unknown.getStatus());
        assertTrue(unknown.isActive());

        SubscriptionMDTO typed = dto(7, "ACTIVE");
        typed.setSubscriptionType("UNLIMITED");
        assertEquals(SubscriptionType.UNLIMITED, new Subscription(typed).getType());
        typed.setSubscriptionType("MONTHLY");
        assertThrows(IllegalArgumentException.class, () -> new Subscription(typed).getType());
    }

    /** A recycled row bound to a free plan shows no price, not the plan's bound before it. */
    @Test
    public void recycledRowForAFreePlanShowsNoPrice() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View row = LayoutInflater.from(context).inflate(R.layout.cell_available_subscriptionz, null);
        AvailableSubsCellViewHolder holder = new AvailableSubsCellViewHolder(row);
        SubscriptionMDTO paid = dto(1, null);
        paid.setPrice(9.99);
        holder.buildCell(context, new AvailableSubsCell(new Subscription(paid)));
        holder.buildCell(context, new AvailableSubsCell(new Subscription(dto(2, null))));
        assertEquals("", ((TextView) row.findViewById(R.id.cell_subz_cost)).getText().toString());
    }

    @Test
    public void retiredOnlyInTheLastThirtyDays() {
        SubscriptionMDTO sub = dto(1, "ACTIVE");
        assertFalse(new Subscription(sub).isRetired());
        sub.setExpirationDate(OffsetDateTime.now().plusDays(10));
        assertTrue(new Subscription(sub).isRetired());
        sub.setExpirationDate(OffsetDateTime.now().plusDays(40));
        assertFalse(new Subscription(sub).isRetired());
        sub.setExpirationDate(OffsetDateTime.now().minusDays(2));
        assertFalse(new Subscription(sub).isRetired());
    }

    @Test
    public void iconColourFallsBackToBlue() {
        Context app = RuntimeEnvironment.getApplication();
        SubscriptionMDTO sub = dto(1, null);
        sub.setIconBackgroundColor("FF0000");
        assertEquals(Color.RED, new Subscription(sub).getIconBackgroundColor(app));
        sub.setIconBackgroundColor("not a colour");
        assertEquals(ContextCompat.getColor(app, R.color.veldaro_blue), new Subscription(sub).getIconBackgroundColor(app));
    }

    @Test
    public void listMovesSubscriptionsBetweenAvailableAndActive() {
        Context app = RuntimeEnvironment.getApplication();
        SubscriptionList list = new SubscriptionList(Arrays.asList(dto(1, "AVAILABLE"), dto(2, "ACTIVE"), dto(3, null)));
        assertEquals(2, list.getAvailableSubscriptions().size());
        assertEquals(1, list.getActiveSubscriptions().size());
        assertSame(list.getAvailableSubscriptions().get(0), list.getSubscriptionById(1));
        assertNull(list.getSubscriptionById(9));

        Subscription subscribed = new Subscription(dto(1, "ACTIVE"));
        list.updateSubscription(app, subscribed);
        assertEquals(1, list.getAvailableSubscriptions().size());
        assertSame(subscribed, list.getActiveSubscriptions().get(1));
        assertSame(SubscriptionStatus.ACTIVE, PreferenceObjectWriter.getSubscriptions(app).getSubscriptionById(1).getStatus());

        list.updateSubscription(app, new Subscription(dto(2, "AVAILABLE")));
        assertEquals(2, list.getAvailableSubscriptions().size());
        assertEquals(1, list.getActiveSubscriptions().size());

        list.updateSubscription(app, new Subscription(dto(9, "ACTIVE")));
        assertNull(list.getSubscriptionById(9));
    }
}
