package com.veldaro.consumermobile.more;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PackageUtil;

import java.util.Locale;

public class MoreVersionCellViewHolder extends BaseViewHolder {
    private final TextView versionText;

    public MoreVersionCellViewHolder(@NonNull View itemView) {
        super(itemView);

        versionText = itemView.findViewById(R.id.more_version_text);
    }

    @Override
    public void bindData(
        BaseActivity parentActivity,
        int position,
        CommonCell item,
        int spanCount,
        GridRecyclerViewFragment.GridViewListener listener
    ) {
        super.bindData(parentActivity, position, item, spanCount, listener);

        // If the item is not a MoreVersionCell, versionText is not updated, so a recycled holder
        // keeps whatever text it showed before.
        if(item instanceof MoreVersionCell) {
            // The resource string is used as a format pattern with the version number as its only
            // argument. Locale.getDefault() decides locale-specific formatting of that argument.
            versionText.setText(String.format(
                Locale.getDefault(),
                parentActivity.getString(R.string.more_version_copyright),
                PackageUtil.getVersionNumber(parentActivity)
            ));
        }
        else {
            Loggable.log(Log.ERROR, TAG, "Wrong view sent to more version view holder");
        }
    }
}
