/*
 * Finishes a reward purchase once the confirm work completes. On failure it dismisses the progress
 * dialog and shows an error dialog for the status code. On success it parses the purchased reward
 * from the work output and deducts its cost from the stored loyalty points. It then adds the
 * reward to the activity's purchased list, persists both, refreshes the rewards fragment and shows
 * a purchase dialog whose listener receives the old balance and the new status.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import android.util.Log;

import androidx.work.WorkInfo;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.consumermobile.loyalty.data.RedeemedReward;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.mbff.dto.RedeemedRewardMDTO;

import java.time.OffsetDateTime;
import java.util.ArrayList;

public final class RewardPurchaseWorkObserver implements BaseActivity.UniqueWorkTagObserver
{
    public final RewardsAndOffersActivity activity;

    public RewardPurchaseWorkObserver(final RewardsAndOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkFailed(final int statusCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
        // The progress dialog is dismissed before the error dialog is shown under this worker's
        // tag.
        activity.hideProgressDialog();
        final BaseAlertDialogFragment errorDialogForStatusCode = DialogHelper.getBaseErrorDialogForStatusCode(RewardsAndOffersActivity.getBaseActivityForTabs(activity), statusCode, serverResponse, activity.getString(R.string.error_reward_text));
        FragmentTransactionHelper.showDialogFragment(RewardsAndOffersActivity.getFragmentManagerForTabs(activity), errorDialogForStatusCode, "ConfirmRewardWorkerError");
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        final String rewardJson = workInfo.getOutputData().getString("com.veldaro.consumermobile.workers.ConfirmRewardWorker.EXTRA_REWARD_DTO");
        try {
            final AvailableReward availableReward = GsonSingleton.fromJson(rewardJson, AvailableReward.class);
            // A null parse result counts as a cost of 0, so the balance is saved unchanged before
            // the early return below.
            int pointCost;
            if (availableReward != null) {
                pointCost = availableReward.getPointCost();
            }
            else {
                pointCost = 0;
            }
            final LoyaltyTierStatus loyalty = PreferenceObjectWriter.getLoyalty(RewardsAndOffersActivity.getBaseActivityForWallet(activity));
            // pointsBefore holds the balance before deduction and is passed to the dialog callback together
            // with the updated status.
            final int pointsBefore = loyalty.getAvailablePoints();
            // Example: with 1500 available points and a 400 point reward, 1100 is stored, while
            // pointsBefore stays 1500.
            loyalty.setAvailablePoints(pointsBefore - pointCost);
            PreferenceObjectWriter.putLoyalty(RewardsAndOffersActivity.getBaseActivityForDialogs(activity), loyalty);
            // Without a reward there is nothing to add to the purchased list. Only the progress
            // dialog is dismissed, and no success dialog appears.
            if (availableReward == null) {
                activity.hideProgressDialog();
                return;
            }
            final RedeemedRewardMDTO redeemedRewardMDTO = new RedeemedRewardMDTO();
            redeemedRewardMDTO.setCount(1);
            redeemedRewardMDTO.setDescription(availableReward.getDescription());
            // A reward added here expires 60 days from now, at the device's current time zone
            // offset.
            redeemedRewardMDTO.setExpirationDate(OffsetDateTime.now().plusDays(60L));
            redeemedRewardMDTO.setName(availableReward.getName());
            redeemedRewardMDTO.setImage(availableReward.getImageUrl());
            redeemedRewardMDTO.setPointCost(availableReward.getPointCost());
            redeemedRewardMDTO.setId(availableReward.getId());
            // The purchased list is copied into a new ArrayList so it can be extended before being
            // handed to updateRedeemedRewards.
            final ArrayList<RedeemedReward> list = new ArrayList<RedeemedReward>(RewardsAndOffersActivity.getRewardDTO(activity).getPurchasedRewards());
            // bump the balance of an already purchased reward, otherwise add it as a new one
            boolean found = false;
            for (final RedeemedReward redeemedReward : list) {
                if (redeemedReward != null && redeemedReward.getId() == redeemedRewardMDTO.getId()) {
                    redeemedReward.incrementBalance();
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.add(new RedeemedReward(redeemedRewardMDTO));
            }
            // The DTO is updated first, so the persisted rewards, the fragment refresh and the
            // final dialog all see the new purchase.
            RewardsAndOffersActivity.getRewardDTO(activity).updateRedeemedRewards(list);
            PreferenceObjectWriter.putRewards(RewardsAndOffersActivity.getBaseActivityForLoyalty(activity), RewardsAndOffersActivity.getRewardDTO(activity));
            // The fragment gets the available rewards, the activity's current points and the
            // updated purchased list in one call.
            RewardsAndOffersActivity.getRewardsFragment(activity).updateRewards(RewardsAndOffersActivity.getRewardDTO(activity).getAvailableRewards(), RewardsAndOffersActivity.getCurrentPointsForActivity(activity), RewardsAndOffersActivity.getRewardDTO(activity).getPurchasedRewards());
            activity.hideProgressDialog(activity.getString(R.string.rewards), activity.getString(R.string.rewards_purchased), new RewardPointsCountdownListener(this, pointsBefore, loyalty));
        }
        catch (JsonSyntaxException ex) {
            // Malformed JSON is only logged as an error. Points, rewards and dialogs are left
            // untouched on this path.
            Loggable.log(Log.ERROR, RewardsAndOffersActivity.getActivityTag(activity), "Json Malformed when returned from ConfirmRewards");
        }
    }
}
