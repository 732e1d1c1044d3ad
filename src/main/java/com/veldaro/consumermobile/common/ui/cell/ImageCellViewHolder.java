/*
 * Binds an ImageCell by handing its URL and the holder's WrapContentDraweeView to
 * RemoteImageLoader.loadImageUsingAspectRatio, which loads the remote image into that view.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

public class ImageCellViewHolder extends BaseViewHolder {
    private WrapContentDraweeView wrapContentDraweeView;

    public ImageCellViewHolder(@NonNull View itemView) {
        super(itemView);
        wrapContentDraweeView = itemView.findViewById(R.id.cell_image_drawee_view);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);

        // The cast is unchecked: a non-ImageCell bound here throws ClassCastException.
        ImageCell imageCell = (ImageCell) cell;

        // A new load starts on every bind, so a recycled holder switches to the new cell's URL
        // instead of keeping the old image.
        RemoteImageLoader.loadImageUsingAspectRatio(context, wrapContentDraweeView, imageCell.getUrl(), null);


    }

}
