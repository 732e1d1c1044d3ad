/*
 * Hosts the order confirmation screen. newIntent packs the elvetro flag, getArgumentsFromBundle
 * reads it back, and setLayoutComponents puts an OrderSuccessFragment built from it into the
 * container. A click on the got-it button ends the activity with RESULT_OK, and a click on the
 * second success line requests location permission when it is missing. OrderSuccessContract wraps
 * the launch so callers receive a Boolean.
 */
package com.veldaro.consumermobile.order.ui.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PermissionUtil;

public class OrderSuccessActivity extends BaseActivity {

    /**
     * Tag under which the success fragment is placed in the fragment manager.
     */
    private final String TAG_FRAGMENT_ORDER_SUCCESS = "com.veldaro.consumermobile.order.ui.success.OrderSuccessActivity.TAG_FRAGMENT_ORDER_SUCCESS";

    private static final String EXTRA_SHOW_ELVETRO_INSTRUCTIONS = "com.veldaro.consumermobile.order.EXTRA_SHOW_ELVETRO_INSTRUCTIONS";

    private boolean showElvetroInstructions;

    public static Intent newIntent(Context context, boolean showElvetroInstructions) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra(EXTRA_SHOW_ELVETRO_INSTRUCTIONS, showElvetroInstructions);
        return intent;
    }


    @Override
    public int getContentView() {
        return R.layout.activity_order_success;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_green;
    }

    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    @Override
    public void setLayoutComponents(Bundle savedInstanceState) {
        super.setLayoutComponents(savedInstanceState);

        // On recreation the fragment manager restores the fragment itself, so replacing again
        // would build a second fresh copy.
        if(savedInstanceState == null){
            // The one-argument newInstance sets orderReceipt to true, so the fragment hides the
            // call line and uses the green background. It reads showElvetroInstructions, which
            // must already be set by getArgumentsFromBundle.
            FragmentTransactionHelper.replace(baseActivity,
                    fragmentManager,
                    R.id.activity_order_success_container,
                    OrderSuccessFragment.newInstance(showElvetroInstructions),
                    FragmentTransactionHelper.AnimationType.FADE,
                    TAG_FRAGMENT_ORDER_SUCCESS,
                    false);
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        // The cast unboxes the raw value, so an absent extra would throw; intents built by
        // newIntent always include it.
        showElvetroInstructions = (boolean) bundle.get(EXTRA_SHOW_ELVETRO_INSTRUCTIONS);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.order_success_got_it_button){
            setResult(RESULT_OK);
            finish();
        }
        else if(view.getId() == R.id.order_success_line_2){
            // Asks only when permission is not yet granted; the outcome of the request is handled
            // outside this method.
            if(!PermissionUtil.checkLocationPermission(baseActivity)){
                PermissionUtil.requestLocationPermission(baseActivity);
            }
        }
        else{
            // Any other id falls through to BaseActivity.
            super.onClick(view);
        }
    }

    /**
     * The input is the show-elvetro flag. The output is true only for RESULT_OK, so a back press
     * or any other finish yields false. The result intent is ignored.
     */
    public static class OrderSuccessContract extends ActivityResultContract<Boolean, Boolean>{

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean showElvetroInstructions) {
            // newIntent takes a primitive boolean, so a null input throws on unboxing.
            return OrderSuccessActivity.newIntent(context, showElvetroInstructions);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == RESULT_OK;
        }
    }

}
