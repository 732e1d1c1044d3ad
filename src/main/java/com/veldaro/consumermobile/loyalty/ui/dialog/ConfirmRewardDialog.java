/*
 * Shows a cancellable confirmation dialog for redeeming one AvailableReward and reports a
 * confirmation back with that reward and its list position. newInstance packs the reward, the
 * position and the dialog id into the arguments. getArgumentsFromBundle unpacks them and builds
 * returnBundle, and buildContentView then fills the layout from the reward and wires the two click
 * handlers. Confirm dismisses the dialog and hands returnBundle to baseAlertDialogInterface, while
 * cancel only dismisses. The static entries at the bottom let outside listener code call the
 * private handlers.
 */
package com.veldaro.consumermobile.loyalty.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;

import java.util.Locale;

public class ConfirmRewardDialog extends BaseAlertDialogFragment {

    public static final String EXTRA_TIER_REWARD_DTO = "com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog.EXTRA_TIER_REWARD_DTO";
    public static final String EXTRA_POSITION = "com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog.EXTRA_POSITION";

    /**
     * Null until getArgumentsFromBundle runs, and buildContentView dereferences it without a
     * check, so the arguments must be read before the view is built.
     */
    private AvailableReward availableReward;

    /**
     * Dismisses without notifying anyone; the View parameter is unused and exists only so the
     * method fits View.OnClickListener as a method reference.
     */
    private void onCancel(View view) {
        dismiss();
    }

    /**
     * dismiss is requested before the callback, so the receiver is notified while the dialog is
     * already closing.
     */
    private void onConfirm(View view) {
        dismiss();

        // Button index 0 plus the inherited id tell the receiver which dialog confirmed; if no
        // interface is set, the confirmation is dropped silently.
        if (baseAlertDialogInterface != null) {
            baseAlertDialogInterface.dialogButtonClicked(this, 0, id, returnBundle);
        }
    }

    public static ConfirmRewardDialog newInstance(AvailableReward availableReward, int position){
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_TIER_REWARD_DTO, availableReward);
        args.putInt(EXTRA_POSITION, position);
        // ID_CONFIRM_REWARD is stored under a literal key in the base dialog's namespace, not
        // under one of this class's EXTRA_ keys.
        args.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_CONFIRM_REWARD);
        ConfirmRewardDialog fragment = new ConfirmRewardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int calculateHeight() {
        // Wrapping content lets the dialog height grow with the description text instead of using
        // a computed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        availableReward = bundle.getParcelable(EXTRA_TIER_REWARD_DTO);
        // returnBundle is rebuilt on every call, copying the reward and the position; a missing
        // position reads as 0 through Bundle.getInt's default.
        returnBundle = new Bundle();
        returnBundle.putParcelable(EXTRA_TIER_REWARD_DTO, availableReward);
        returnBundle.putInt(EXTRA_POSITION, bundle.getInt(EXTRA_POSITION));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_confirm_reward_dialog;
    }

    @Override
    public View buildContentView(View contentView) {
        TextView cancel = contentView.findViewById(R.id.confirm_reward_cancel);
        RelativeLayout confirm = contentView.findViewById(R.id.purchase_layout);
        TextView firstLineDescription = contentView.findViewById(R.id.confirm_reward_description_line_1);
        TextView secondLineDescription = contentView.findViewById(R.id.confirm_reward_description_line_2);
        WrapContentDraweeView rewardImage = contentView.findViewById(R.id.confirm_reward_image);
        TextView pointCost = contentView.findViewById(R.id.confirm_reward_points);

        cancel.setOnClickListener(this::onCancel);
        confirm.setOnClickListener(this::onConfirm);
        // The name and raw point cost go into the message with Locale.US, while the separate
        // points label below uses the default locale and comma formatting, so the same cost can
        // appear formatted two ways.
        String message = String.format(Locale.US, getContext().getString(R.string.confirm_reward_confirm_message_format),
                availableReward.getName(), availableReward.getPointCost());

        // A null description becomes an empty string, so the second line is cleared rather than
        // left holding old text.
        String secondMessage = availableReward.getDescription() != null ? availableReward.getDescription() : "";
        firstLineDescription.setText(message);
        secondLineDescription.setText(secondMessage);
        RemoteImageLoader.loadImageUsingAspectRatio(getContext(), rewardImage, availableReward.getImageUrl(), null);
        pointCost.setText(String.format(Locale.getDefault(), this.getString(R.string.get_rewards_point_text),
                NumberFormatUtil.formatNumberWithCommas(availableReward.getPointCost())));
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back button dismiss the dialog as well as the Cancel view.
        setCancelable(true);
    }

    // Click entries for the listener class in loyalty.reward.
    public static void onCancelClicked(ConfirmRewardDialog dialog, View view) { dialog.onCancel(view); }
    /**
     * Both entries delegate to the private handlers, so an external call behaves exactly like a
     * tap on the matching view.
     */
    public static void onConfirmClicked(ConfirmRewardDialog dialog, View view) { dialog.onConfirm(view); }
}
