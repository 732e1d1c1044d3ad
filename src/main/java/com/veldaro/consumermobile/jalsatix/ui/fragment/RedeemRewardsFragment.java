/*
 * Lists redeemable offers as checkable rows and tracks which ones the user selects. Offers arrive
 * as a parcelable list in the arguments; onCreateView builds one row per offer, tags it with the
 * offer id and rechecks rows whose ids are in rewardsChecks. toggleReward flips a row and keeps
 * rewardsChecks in step, and getCheckedRewards reads the selection back from the rows' checked
 * state and tags.
 */
package com.veldaro.consumermobile.jalsatix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.CheckableImageTextItemLayout;
import com.veldaro.mbff.dto.RedeemableOfferMDTO;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RedeemRewardsFragment extends BaseFragment {
    private static final String EXTRA_REDEEMABLE_OFFERS = "com.veldaro.consumermobile.jalsatix.ui.fragment.RedeemRewardsFragment.EXTRA_REDEEMABLE_OFFERS";

    /**
     * rewardsHolder - holds offers customer can redeem
     * rewardsChecks - keeps track of the offer ids of the selected rewards
     */
    private LinearLayoutCompat rewardsHolder;
    /**
     * Lives on the fragment rather than the view, so selections outlast a view recreation and are
     * reapplied in onCreateView.
     */
    private List<Integer> rewardsChecks = new ArrayList<>();

    /**
     * rewards - received in the arguments bundle and used for populating the rewardsHolder
     */
    private List<RedeemableOfferMDTO> rewards;

    public RedeemRewardsFragment() {
    }

    /**
     * The offers are passed as an ArrayList because the bundle stores parcelable lists in that
     * form.
     */
    public static RedeemRewardsFragment newInstance(@NonNull ArrayList<RedeemableOfferMDTO> redeemableMdtos) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_REDEEMABLE_OFFERS, redeemableMdtos);

        RedeemRewardsFragment fragment = new RedeemRewardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);

        // Read here before onCreateView iterates the list directly.
        rewards = args.getParcelableArrayList(EXTRA_REDEEMABLE_OFFERS);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(parentActivity).inflate(R.layout.fragment_veldaro_go_rewards, container, false);

        rewardsHolder = view.findViewById(R.id.rewards_container);

        for (RedeemableOfferMDTO rewardObject : rewards) {
            CheckableImageTextItemLayout rewardView = new CheckableImageTextItemLayout(parentActivity,
                    rewardObject.getOfferName(), rewardObject.getImageName());
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // Each row gets the component spacing as its top margin, which also leaves a gap above
            // the first row.
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.component_spacing), 0, 0);
            rewardView.setLayoutParams(layoutParams);

            // The row and the offer are captured per loop pass, so each listener toggles its own
            // offer.
            rewardView.setOnClickListener(v -> toggleReward(this, rewardView, rewardObject, v));

            // Tag the individual rewards, used by getCheckedRewards to collect the selected rewards
            rewardView.setTag(rewardObject.getOfferId());

            // Restore previously selected rewards
            if (rewardsChecks.contains(rewardObject.getOfferId())) {
                rewardView.setChecked(true);
            }

            rewardsHolder.addView(rewardView);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, checked rows are also marked selected; unchecked rows
        // are left as they are.
        for(int i = 0; i < rewardsHolder.getChildCount(); i++) {
            View child = rewardsHolder.getChildAt(i);
            if(child instanceof CheckableImageTextItemLayout){
                CheckableImageTextItemLayout itemLayout = (CheckableImageTextItemLayout) child;
                if (itemLayout.getChecked()) {
                    itemLayout.setSelected(true);
                }
            }
        }
    }

    /**
     * Walks the rows in display order and returns the offer id tags of the checked ones; e.g. rows
     * for offers 7, 9 and 12 with the first and last checked give [7, 12]. Children that are not
     * rows are skipped, and tags are cast back to Integer to match the ids set in onCreateView.
     */
    public List<Integer> getCheckedRewards() {
        List<Integer> checkedRewards = new ArrayList<>();

        for(int i = 0; i < rewardsHolder.getChildCount(); i++) {
            View child = rewardsHolder.getChildAt(i);
            if(child instanceof CheckableImageTextItemLayout) {
                CheckableImageTextItemLayout itemLayout = (CheckableImageTextItemLayout) child;
                if (itemLayout.getChecked()) {
                    checkedRewards.add((Integer) itemLayout.getTag());
                }
            }
        }

        return checkedRewards;
    }

    @Override
    public int getTitle() {
        return R.string.available_rewards_title;
    }


    @Override
    public String getAnalyticsName() {
        return "JalsaTixRewards";
    }

    /**
     * Toggles first and then reads the new state, so the id list matches what the user now sees.
     * ActionClickListener calls this for the reward views too.
     */
    public static void toggleReward(RedeemRewardsFragment fragment, CheckableImageTextItemLayout rewardView, RedeemableOfferMDTO rewardObject, View view) {
        rewardView.setChecked(!rewardView.getChecked());
        if (rewardView.getChecked()) {
            fragment.rewardsChecks.add(rewardObject.getOfferId());
        } else {
            fragment.rewardsChecks.remove(rewardObject.getOfferId());
        }
    }
}
