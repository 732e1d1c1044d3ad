/*
 * Feeds a horizontal RecyclerView pager from a list of CommonCell models. It maps each model's
 * class to an integer view type, inflates the matching layout and holder for that type, and hands
 * all binding to BaseViewHolder.bindData. getItemViewType and onCreateViewHolder must stay in
 * step: the constant returned for a cell class picks the switch branch, and that branch's holder
 * then receives the same cell in onBindViewHolder. The adapter keeps the caller's list object
 * itself, so updateCells and any outside edit of that list act on the same data.
 */
package com.veldaro.consumermobile.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.ui.buywash.CarWashBundleCell;
import com.veldaro.consumermobile.carwash.ui.buywash.CarWashBundleCellViewHolder;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCell;
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardCell;
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardViewHolder;
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell;
import com.veldaro.consumermobile.home.ui.cell.OfferCardViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.PunchCardCell;
import com.veldaro.consumermobile.loyalty.ui.cell.PunchCardViewHolder;
import com.veldaro.consumermobile.order.ui.cell.PendingOrderCell;
import com.veldaro.consumermobile.order.ui.cell.PendingOrderViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.PayZCardViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.ZCardCell;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter (for Horizontal Pager):<br/>
 * Can be used as a base adapter, that will handle multiple view
 * types. creates and binds all the required ViewHolders.
 *
 */

public class BaseHorizontalRecyclerPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both as the source for LayoutInflater and as the activity passed to every bindData
     * call.
     */
    private final BaseActivity context;
    // Cells to are Model objects and once passed to the adapter the
    // creation and binding of the ViewHolder will be automagical.
    private List<CommonCell> cells;
    private RecyclerView mRecyclerView;
    /**
     * Passed unchanged to each holder's bindData and may be null; the base click handling skips
     * the callback when it is null.
     */
    private final GridRecyclerViewFragment.GridViewListener gridViewListener;

    /**
     * View-type ids for the known cell classes; 0 is left for models none of them match, as
     * getItemViewType shows.
     */
    private final int CELL_Z_CARD = 1;
    private final int CELL_PENDING_ORDER = 2;
    private final int CELL_CARWASH_BUNDLE = 3;
    private final int CELL_OFFER_CARD = 4;
    private final int CELL_NO_OFFER_CARD = 5;
    private final int CELL_PUNCH_CARD = 6;
    private final int CELL_IMAGE_BUTTON = 7;

    public BaseHorizontalRecyclerPagerAdapter(@NonNull BaseActivity context, @NonNull List<CommonCell> cells, GridRecyclerViewFragment.GridViewListener gridViewListener){
        this.context = context;
        this.cells = cells;
        this.gridViewListener = gridViewListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, and updateCells replaces a null list with a new one before
        // filling it.
        if (cells == null) return 0;
        return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching instanceof check wins, so the order only matters if one listed cell
        // class extends another.
        CommonCell cell = cells.get(position);
        if (cell instanceof CarWashBundleCell) {
            return CELL_CARWASH_BUNDLE;
        } else if (cell instanceof ZCardCell) {
            return CELL_Z_CARD;
        } else if (cell instanceof PendingOrderCell) {
            return CELL_PENDING_ORDER;
        } else if (cell instanceof OfferCardCell) {
            return CELL_OFFER_CARD;
        } else if (cell instanceof NoOfferCardCell) {
            return CELL_NO_OFFER_CARD;
        } else if (cell instanceof PunchCardCell) {
            return CELL_PUNCH_CARD;
        } else if (cell instanceof ImageButtonCell) {
            return CELL_IMAGE_BUTTON;
        }

        // Unlisted cell classes fall through to 0, which reaches the default branch of
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders that are not a BaseViewHolder are left unbound; the span count passed is always
        // 1 here.
        if(viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).bindData(context, position, cells.get(position), 1, gridViewListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;

        switch (viewType) {
            case CELL_CARWASH_BUNDLE:
                view = LayoutInflater.from(context).inflate(R.layout.cell_carwash_bundle, viewGroup, false);
                return new CarWashBundleCellViewHolder(view);
            case CELL_Z_CARD:
                view = LayoutInflater.from(context).inflate(R.layout.fragment_pay_main, viewGroup, false);
                return new PayZCardViewHolder(view);
            case CELL_PENDING_ORDER:
                view = LayoutInflater.from(context).inflate(R.layout.cell_pending_order, viewGroup, false);
                return new PendingOrderViewHolder(view);
            case CELL_OFFER_CARD:
                view = LayoutInflater.from(context).inflate(R.layout.cell_offer_card, viewGroup, false);
                // Read from the list size when the holder is created, not on bind, so a reused
                // holder keeps the value it was built with even after updateCells changes the
                // size.
                boolean isSingleOffer = cells.size() == 1;
                return new OfferCardViewHolder(view, isSingleOffer);
            case CELL_NO_OFFER_CARD:
                view = LayoutInflater.from(context).inflate(R.layout.cell_no_offer_card, viewGroup, false);
                return new NoOfferCardViewHolder(view);
            case CELL_PUNCH_CARD:
                view = LayoutInflater.from(context).inflate(R.layout.cell_punch_card, viewGroup, false);
                // Same creation-time single-item check as for offer cards.
                boolean isSinglePunchCard = cells.size() == 1;
                return new PunchCardViewHolder(view, isSinglePunchCard);
            case CELL_IMAGE_BUTTON:
                view = LayoutInflater.from(context).inflate(R.layout.cell_image_button, viewGroup, false);
                return new ImageButtonCellViewHolder(view);

            default:
                return null;
        }
    }

    public void updateCells(List<CommonCell> newCells) {

        // The list is cleared in place rather than replaced, so the list the caller gave the
        // constructor is emptied and refilled as well.
        if (cells == null) {
            cells = new ArrayList<>();
        } else {
            cells.clear();
        }
        cells.addAll(newCells);

        // A full refresh: view types are recomputed and every visible holder is rebound.
        notifyDataSetChanged();
    }


}
