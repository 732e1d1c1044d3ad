/*
 * Shows a dialog with the details of a redeemed reward: its name, description, formatted balance
 * expiration date, balance count and remote image. newInstance stores the reward in the arguments,
 * and getArgumentsFromBundle reads it back into a field. buildContentView fills the views from
 * that field, so it must run after the arguments are read. calculateHeight makes the dialog wrap
 * its content, and getContentView picks the layout to inflate.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.loyalty.data.RedeemedReward;

public class PurchasedRewardDetailsDialogFragment extends BaseAlertDialogFragment {

    private static final String EXTRA_PURCHASE_REWARD_DTO = "com.veldaro.consumermobile.loyalty.ui.fragment.PurchasedRewardDetailsDialogFragment.EXTRA_PURCHASE_REWARD_DTO";

    private SimpleDraweeView rewardImage;
    private TextView line1;
    private TextView line2;
    private TextView line3;
    private TextView rewardsCount;
    private RedeemedReward purchasedRewardDTO;

    public static PurchasedRewardDetailsDialogFragment newInstance(RedeemedReward purchasedRewardDTO) {

        Bundle args = new Bundle();
        // The reward goes into the bundle as given; a null reward leaves nothing for
        // buildContentView to render.
        args.putParcelable(EXTRA_PURCHASE_REWARD_DTO, purchasedRewardDTO);

        PurchasedRewardDetailsDialogFragment fragment = new PurchasedRewardDetailsDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View buildContentView(View contentView) {
        rewardImage = (SimpleDraweeView)contentView.findViewById(R.id.purchase_reward_image);
        line1 = (TextView)contentView.findViewById(R.id.purchase_reward_text_line_1);
        line2 = (TextView)contentView.findViewById(R.id.purchase_reward_text_line_2);
        line3 = (TextView)contentView.findViewById(R.id.purchase_reward_text_line_3);
        rewardsCount = (TextView)contentView.findViewById(R.id.cell_my_rewards_count);

        // The expiration text needs a Context, since the reward formats the date itself.
        String formattedExpirationDate = purchasedRewardDTO.getFormattedBalanceExpirationDate(getContext());

        line1.setText(purchasedRewardDTO.getName());
        line2.setText(purchasedRewardDTO.getDescription());
        line3.setText(formattedExpirationDate);
        // The balance is a number, so it is converted to a String; passing an int to setText would
        // be read as a string resource id.
        rewardsCount.setText(String.valueOf(purchasedRewardDTO.getBalance()));

        // Loading runs through the shared image loader with the parent activity, so the image may
        // appear after the dialog is shown.
        RemoteImageLoader.loadImage(parentActivity,rewardImage, purchasedRewardDTO.getImageUrl());

        return contentView;
    }

    @Override
    public int calculateHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        purchasedRewardDTO = args.getParcelable(EXTRA_PURCHASE_REWARD_DTO);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_purchased_reward_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog can be dismissed with the back action.
        setCancelable(true);
    }
}
