package com.veldaro.consumermobile.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.OneTimeWorkRequest;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.consumermobile.loyalty.network.RewardConfirmWorker;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.mbff.dto.AvailableRewardMDTO;
import com.veldaro.mbff.dto.LoyaltyTierStatusMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The loyalty rules: tier progress on the loyalty screen, and a reward the backend refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class LoyaltyRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static LoyaltyTierStatus status(int tierIndex, int totalPoints) {
        LoyaltyTierStatusMDTO dto = new LoyaltyTierStatusMDTO();
        dto.setCurrentTierIndex(tierIndex);
        dto.setTotalPoints(totalPoints);
        return new LoyaltyTierStatus(dto);
    }

    private static int progress(Activity a, int id) {
        return ((ProgressBar) a.findViewById(id)).getProgress();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tierProgressPerTier() throws Exception {
        AppHost.signIn();
        Activity screen = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_LOYALTY, null), 1500);
        LoyaltyInfoFragment info = (LoyaltyInfoFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoyaltyInfoFragment).findFirst().get();

        info.setLoyalty(status(0, 250));
        assertEquals(25, progress(screen, R.id.fan_progress));
        assertEquals(0, progress(screen, R.id.friend_progress));
        assertEquals("750 points to the next level", text(screen, R.id.points_left));

        info.setLoyalty(status(1, 1000));
        assertEquals(100, progress(screen, R.id.fan_progress));
        assertEquals(40, progress(screen, R.id.friend_progress));
        assertEquals("1500 points to the next level", text(screen, R.id.points_left));

        info.setLoyalty(status(2, 3000));
        assertEquals(100, progress(screen, R.id.freak_progress));
        assertEquals(View.GONE, screen.findViewById(R.id.points_left).getVisibility());

        info.setLoyalty(status(-1, -1));
        assertEquals(0, progress(screen, R.id.fan_progress));
        assertEquals("1000 points to the next level", text(screen, R.id.points_left));

        info.setLoyalty(null);
        assertEquals(View.GONE, screen.findViewById(R.id.rewards_top_area_info).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loyalty_tier_refresh_button).getVisibility());
    }

    /** An offer that has no point cost cannot be bought: the worker fails with the cell's position and no points go. */
    @Test
    public void rewardRefusedByBackendFails() throws Exception {
        AppHost.signIn();
        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        int before = LoyaltyNetworkManager.getRewards(app, token).getSpendablePoints();
        AvailableRewardMDTO offer = new AvailableRewardMDTO();
        offer.setId(2);
        offer.setName("$1 off a hoagie");
        offer.setPointCost(0);
        OneTimeWorkRequest request = RewardConfirmWorker.getOneTimeWorkRequest(app, new AvailableReward(offer), 4);
        WorkManager.getInstance(app).enqueue(request);
        AppHost.run(1500);
        WorkInfo done = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        assertEquals(WorkInfo.State.FAILED, done.getState());
        assertEquals(4, done.getOutputData().getInt(RewardConfirmWorker.EXTRA_POSITION, -1));
        assertEquals(before, (int) LoyaltyNetworkManager.getRewards(app, token).getSpendablePoints());
        assertTrue(LoyaltyNetworkManager.getRewards(app, token).getRedeemedRewards().stream().noneMatch(r -> r.getId() == 2));
    }
}
