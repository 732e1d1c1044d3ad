/*
 * Binds a FavoriteOrderCell to a single button. Each bind restyles the button from the cell's
 * favorite id and attaches a click listener that forwards to the base class's onItemClicked with
 * the button's id. A static entry point gives an outside dispatcher the same forwarding path,
 * using the clicked view's id instead.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;

public class FavoriteOrderViewHolder extends BaseViewHolder {

    private final VeldaroButtonNew button;

    public FavoriteOrderViewHolder(@NonNull View itemView) {
        super(itemView);
        button = itemView.findViewById(R.id.cell_favorite_order_button);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int currentSectionId, GridRecyclerViewFragment.GridViewListener listener) {

        // The cast has no type check, so binding any other cell type here throws
        // ClassCastException.
        updateFavorite(baseActivity, (FavoriteOrderCell) cell);

        // The listener is replaced on every bind, so a recycled holder reports the cell and
        // position it was last bound with.
        button.setOnClickListener(view -> onItemClicked(baseActivity, cell, position, button.getId(), listener));
    }

    private void updateFavorite(Context context, FavoriteOrderCell cell){
        // A value of -1 means not favorited. Any other value, such as 0 or 42, shows the saved
        // icon and text. Both branches set the icon and the text, so a recycled view never keeps
        // the other state.
        if(cell.getOrderFavoriteId() != -1) {
            button.setIcon(ContextCompat.getDrawable(context, R.drawable.icon_store_saved));
            button.setText(context.getString(R.string.order_saved));
        } else {
            button.setText(context.getString(R.string.order_favorite_entire_order));
            button.setIcon(ContextCompat.getDrawable(context, R.drawable.icon_store_not_saved));
        }
    }

    /** For the shared cell click dispatcher (app.ui.click.CellClickListener). */
    public static void onFavoriteClicked(FavoriteOrderViewHolder holder, BaseActivity baseActivity, CommonCell cell, int position, GridRecyclerViewFragment.GridViewListener listener, View view) {
        // Uses the passed view's id rather than the button's, so the click is reported under
        // whatever view the dispatcher hands in.
        holder.onItemClicked(baseActivity, cell, position, view.getId(), listener);
    }
}
