/*
 * Binds an in-store features grid cell. bindData reads an InStoreFeaturesCell and shows or hides a
 * store info block (store number, address and save-store toggle) and four feature tiles. It then
 * attaches an InStoreFeaturesClickListener to each control, each with a distinct integer code. The
 * public static dispatch methods give outside code a way into the private click handlers. Each
 * handler reports the tap to the GridViewListener passed in at bind time and identifies the
 * control by its view id. Whether the info block can appear is fixed when the holder is
 * constructed; everything else is decided again on every bind.
 */
package com.veldaro.consumermobile.home.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;
import com.veldaro.consumermobile.home.ui.view.InStoreFeatureView;

import java.util.Locale;

import home.listeners.InStoreFeaturesClickListener;

public class InStoreFeaturesCellViewHolder extends BaseViewHolder
{
    /**
     * The four feature tiles are looked up once in the constructor. Their layout ids are what the
     * click handlers pass on, so those ids are how a GridViewListener tells the tiles apart.
     */
    private final InStoreFeatureView unlockKiosk, scanAndGo, pump, carwash;

    private final TextView atStore, address, saveStore;
    private final ConstraintLayout saveStoreContainer;
    private final View greenRip;

    /**
     * Copied from the constructor's isTruckers flag and never reassigned in this class. A given
     * holder therefore always shows or always hides the save-store container, whatever the bound
     * cell says.
     */
    private boolean showInfoContainer;

    public InStoreFeaturesCellViewHolder(@NonNull View itemView, boolean isTruckers)
    {
        super(itemView);

        unlockKiosk = itemView.findViewById(R.id.cell_in_store_kiosk);
        scanAndGo = itemView.findViewById(R.id.cell_in_store_scan);
        pump = itemView.findViewById(R.id.cell_in_store_pump);
        carwash = itemView.findViewById(R.id.cell_in_store_carwash);

        showInfoContainer = isTruckers;

        atStore = itemView.findViewById(R.id.home_in_store_store_number_text);
        address = itemView.findViewById(R.id.home_in_store_address);

        saveStore = itemView.findViewById(R.id.home_in_store_favorite_text);
        saveStoreContainer = itemView.findViewById(R.id.home_in_store_info_container);

        greenRip = itemView.findViewById(R.id.in_store_title_cell_trucker_rip);
    }

    @Override
    public void bindData(BaseActivity baseActivity, int position, CommonCell cell, int size, GridViewListener gridViewListener)
    {
        super.bindData(baseActivity, position, cell, size, gridViewListener);

        // Everything below runs only for an InStoreFeaturesCell. For any other cell type these
        // views keep whatever state the previous bind left.
        if (cell instanceof InStoreFeaturesCell)
        {
            InStoreFeaturesCell inStoreFeaturesCell = (InStoreFeaturesCell) cell;

            // Every visibility is set on both branches because holders are reused across
            // positions. Setting only VISIBLE would leave a view shown or hidden from an earlier
            // cell.
            if (inStoreFeaturesCell.isShowGreenRip())
            {
                greenRip.setVisibility(View.VISIBLE);
            }
            else
            {
                greenRip.setVisibility(View.GONE);
            }

            if (showInfoContainer)
            {
                saveStoreContainer.setVisibility(View.VISIBLE);

                // The store number line is hidden entirely when the cell has none, rather than
                // formatted with an empty value. The format string comes from resources and is
                // filled using the default locale.
                if (inStoreFeaturesCell.hasStoreNumber())
                {
                    atStore.setText(String.format(Locale.getDefault(), baseActivity.getString(R.string.home_in_store_message), inStoreFeaturesCell.getStoreNumber()));
                    atStore.setVisibility(View.VISIBLE);
                }
                else
                {
                    atStore.setVisibility(View.GONE);
                }
                // Unlike the store number, the address is set without a presence check, so
                // whatever getAddress returns is shown.
                address.setText(inStoreFeaturesCell.getAddress());
                address.setVisibility(View.VISIBLE);

                saveStore.setVisibility(View.VISIBLE);

                // The label and its start-side icon are switched together, so the text and the
                // active or inactive icon always match the cell's favorite state.
                if (inStoreFeaturesCell.isFavorite())
                {
                    saveStore.setText(R.string.home_store_saved);
                    saveStore.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(baseActivity, R.drawable.icon_saved_store_active), null, null, null);
                }
                else
                {
                    saveStore.setText(R.string.home_save_store);
                    saveStore.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(baseActivity, R.drawable.icon_saved_store_inactive), null, null, null);
                }

                // Code 0 marks the save-store control. This listener is attached only while the
                // info container is shown, so holders built with showInfoContainer false never
                // attach one to this view.
                saveStore.setOnClickListener(new InStoreFeaturesClickListener(this, gridViewListener, baseActivity, inStoreFeaturesCell, position, 0));
            }
            else
            {
                saveStoreContainer.setVisibility(View.GONE);
            }

            if (inStoreFeaturesCell.showCarwash())
            {
                carwash.setVisibility(View.VISIBLE);
            }
            else
            {
                carwash.setVisibility(View.GONE);
            }

            if (inStoreFeaturesCell.showKiosk())
            {
                unlockKiosk.setVisibility(View.VISIBLE);
            }
            else
            {
                unlockKiosk.setVisibility(View.GONE);
            }

            // The scan-and-go tile follows showJalsaTix rather than a flag named after the tile.
            if (inStoreFeaturesCell.showJalsaTix())
            {
                scanAndGo.setVisibility(View.VISIBLE);
            }
            else
            {
                scanAndGo.setVisibility(View.GONE);
            }

            if (inStoreFeaturesCell.showPump())
            {
                pump.setVisibility(View.VISIBLE);
            }
            else
            {
                pump.setVisibility(View.GONE);
            }

            // Listeners are attached to all four tiles even when a tile is hidden. The codes are 1
            // to 4, in the order kiosk, scan-and-go, pump, carwash. Cell and position are captured
            // at each bind, so a reused holder replaces the old listeners here.
            unlockKiosk.setOnClickListener(new InStoreFeaturesClickListener(this, gridViewListener, baseActivity, inStoreFeaturesCell, position, 1));
            scanAndGo.setOnClickListener(new InStoreFeaturesClickListener(this, gridViewListener, baseActivity, inStoreFeaturesCell, position, 2));
            pump.setOnClickListener(new InStoreFeaturesClickListener(this, gridViewListener, baseActivity, inStoreFeaturesCell, position, 3));
            carwash.setOnClickListener(new InStoreFeaturesClickListener(this, gridViewListener, baseActivity, inStoreFeaturesCell, position, 4));
        }
    }

    /**
     * A static entry point that forwards to the holder's private save-store handler. Each dispatch
     * method below follows the same pattern for its own tile.
     */
    public static void dispatchSaveStoreClick(InStoreFeaturesCellViewHolder holder, GridViewListener gridViewListener, BaseActivity baseActivity, InStoreFeaturesCell reference, int position, View view)
    {
        holder.onSaveStoreClick(gridViewListener, baseActivity, reference, position, view);
    }

    private void onSaveStoreClick(GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell inStoreFeaturesCell, int position, View itemView)
    {
        // The event is identified by the save-store TextView's view id rather than by the listener
        // code, so the receiver must compare against that id. The cell and position are passed
        // through unchanged.
        gridViewListener.onGridViewItemSelected(baseActivity, inStoreFeaturesCell, position, saveStore.getId());
    }

    public static void dispatchUnlockKioskClick(InStoreFeaturesCellViewHolder holder, GridViewListener gridViewListener, BaseActivity baseActivity, InStoreFeaturesCell reference, int position, View view)
    {
        holder.onUnlockKioskClick(gridViewListener, baseActivity, reference, position, view);
    }

    private void onUnlockKioskClick(GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell inStoreFeaturesCell, int position, View itemView)
    {
        // Same forwarding as the save-store handler, but it reports the kiosk tile's view id.
        gridViewListener.onGridViewItemSelected(baseActivity, inStoreFeaturesCell, position, unlockKiosk.getId());
    }

    public static void dispatchScanAndGoClick(InStoreFeaturesCellViewHolder holder, GridViewListener gridViewListener, BaseActivity baseActivity, InStoreFeaturesCell reference, int position, View view)
    {
        holder.onScanAndGoClick(gridViewListener, baseActivity, reference, position, view);
    }

    private void onScanAndGoClick(GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell inStoreFeaturesCell, int position, View itemView)
    {
        gridViewListener.onGridViewItemSelected(baseActivity, inStoreFeaturesCell, position, scanAndGo.getId());
    }

    public static void dispatchPumpClick(InStoreFeaturesCellViewHolder holder, GridViewListener gridViewListener, BaseActivity baseActivity, InStoreFeaturesCell reference, int position, View view)
    {
        holder.onPumpClick(gridViewListener, baseActivity, reference, position, view);
    }

    private void onPumpClick(GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell inStoreFeaturesCell, int position, View itemView)
    {
        gridViewListener.onGridViewItemSelected(baseActivity, inStoreFeaturesCell, position, pump.getId());
    }

    public static void dispatchCarwashClick(InStoreFeaturesCellViewHolder holder, GridViewListener gridViewListener, BaseActivity baseActivity, InStoreFeaturesCell reference, int position, View view)
    {
        holder.onCarwashClick(gridViewListener, baseActivity, reference, position, view);
    }

    private void onCarwashClick(GridViewListener gridViewListener, BaseActivity baseActivity, CommonCell inStoreFeaturesCell, int position, View itemView)
    {
        gridViewListener.onGridViewItemSelected(baseActivity, inStoreFeaturesCell, position, carwash.getId());
    }
}
