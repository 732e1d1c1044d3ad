/*
 * Binds a FeatureItemCell into a layout that has three display modes, checked in priority order. A
 * non-empty list of child cells shows the horizontal list. Otherwise a content DTO shows an image
 * and up to two buttons. With neither, an empty-state message and a refresh button appear. A cell
 * of another type gets an error state. Content buttons route taps through onHomeButtonClick, which
 * records analytics and then opens the button's deep link; the refresh buttons reach the grid
 * listener through FeatureItemClickListener.
 */
package com.veldaro.consumermobile.home.ui.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.HorizontalListCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.mbff.dto.ButtonComponentMDTO;
import com.veldaro.mbff.dto.DeliveredContentMDTO;

import java.util.List;
import home.listeners.FeatureItemClickListener;

public class FeatureItemCellViewHolder extends HorizontalListCellViewHolder {

    private final TextView noContentText;
    private final WrapContentDraweeView homePageFeatureImage;
    private final ConstraintLayout noContent;
    private final VeldaroButton button1;
    private final VeldaroButton button2;
    private final VeldaroButtonNew refresh;
    private final ConstraintLayout featureContentHolder;
    private final View rip;

    public FeatureItemCellViewHolder(@NonNull View itemView) {
        super(itemView);
        homePageFeatureImage = itemView.findViewById(R.id.home_page_feature_image);
        button1 = itemView.findViewById(R.id.home_cell_button_1);
        button2 = itemView.findViewById(R.id.home_cell_button_2);
        noContent = itemView.findViewById(R.id.home_page_no_content);
        noContentText = itemView.findViewById(R.id.home_page_empty_text);
        featureContentHolder = itemView.findViewById(R.id.fragment_home_large_overlay_container);
        refresh = itemView.findViewById(R.id.home_page_refresh_button);
        rip = itemView.findViewById(R.id.home_feature_cell_rip);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int cols, final GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, cols, listener);
        if (cell instanceof FeatureItemCell) {
            FeatureItemCell homeFeatureCell = (FeatureItemCell) cell;

            // Holders are recycled, so the empty state is hidden first; only the final branch
            // turns it back on.
            noContent.setVisibility(View.GONE);

            // The strip's background is tinted with the cell's color resource; when hidden, its
            // tint is left as it was.
            if (homeFeatureCell.isShowRip()) {
                rip.setVisibility(View.VISIBLE);
                rip.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, homeFeatureCell.getRipColor())));
            } else {
                rip.setVisibility(View.GONE);
            }

            // Child cells take precedence over the content DTO, so a cell with both shows only the
            // list and hides the content holder.
            if (homeFeatureCell.getCells() != null && homeFeatureCell.getCells().size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                featureContentHolder.setVisibility(View.GONE);
            } else if (homeFeatureCell.getHomePageComponentDTO() != null) {
                recyclerView.setVisibility(View.GONE);
                featureContentHolder.setVisibility(View.VISIBLE);
                homePageFeatureImage.setVisibility(View.VISIBLE);
                final DeliveredContentMDTO homePageComponentDTO = homeFeatureCell.getHomePageComponentDTO();
                // The URL comes from the DTO's image name, and the image is sized from its aspect
                // ratio.
                RemoteImageLoader.loadImageUsingAspectRatio(activity, homePageFeatureImage, ConfigEndpoints.getAnywhereImageUrl(homePageComponentDTO.getImageName()), null);

                List<ButtonComponentMDTO> buttons = homePageComponentDTO.getButtons();
                // Only the first two buttons are used: with three, the third is ignored, and with
                // one, button2 is hidden.
                if (buttons != null && buttons.size() > 0) {
                    button1.setVisibility(View.VISIBLE);
                    setUpHomePageButton(activity, buttons.get(0), button1);

                    if (buttons.size() > 1) {
                        setUpHomePageButton(activity, buttons.get(1), button2);
                        button2.setVisibility(View.VISIBLE);
                    } else {
                        button2.setVisibility(View.GONE);
                    }
                } else {
                    button1.setVisibility(View.GONE);
                    button2.setVisibility(View.GONE);
                }
            } else {
                featureContentHolder.setVisibility(View.VISIBLE);
                homePageFeatureImage.setVisibility(View.GONE);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noContent.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                // The message follows the cell's load state, a loading text during the initial
                // load or an error text after failure.
                switch (homeFeatureCell.getCellState()) {
                    case INITIAL_LOAD:
                        noContentText.setText(activity.getString(R.string.home_loading_content));
                        break;
                    case FAILURE:
                        noContentText.setText(activity.getString(R.string.home_error_loading_content));
                        break;
                }
                // Index 0 selects the empty-state refresh handler in FeatureItemClickListener.
                refresh.setOnClickListener(new FeatureItemClickListener(listener, 0));

            }
        } else {
            // TAG comes from the superclass; the fallback below shows the error message whatever
            // the cell's state.
            Loggable.log(Log.ERROR, TAG, "Common Cell not instance of FeatureItemCell");
            noContent.setVisibility(View.VISIBLE);
            noContentText.setText(activity.getString(R.string.home_error_loading_content));
            featureContentHolder.setVisibility(View.VISIBLE);
            homePageFeatureImage.setVisibility(View.GONE);
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            // Index 1 selects the handler for a cell of the wrong type.
            refresh.setOnClickListener(new FeatureItemClickListener(listener, 1));
        }
    }

    /**
     * The parameter named button1 is whichever button is passed in, so the same setup serves both
     * button slots.
     */
    private void setUpHomePageButton(Context context, @NonNull ButtonComponentMDTO buttonDto
            , VeldaroButton button1) {
        button1.setText(buttonDto.getText());
        // The button theme is derived from the DTO's hex color string.
        button1.setColorTheme(ColorThemeUtil.getButtonThemeForHex(context, buttonDto.getColor()));
        // The lambda captures this binding's context and DTO, so each bind replaces the previous
        // listener.
        button1.setOnClickListener(v -> onHomeButtonClick(context, buttonDto, v));
    }

    /**
     * Static and independent of holder state, so it needs only the context and the button DTO.
     */
    public static void onHomeButtonClick(Context context, ButtonComponentMDTO buttonComponentMDTO, View v) {
        // Analytics is sent before the null check, so a tap is recorded even when the button has
        // no action to open.
        Analytics.sendHomeScreenButtonPressed(context, buttonComponentMDTO.getAction(), buttonComponentMDTO.getText());
        if (buttonComponentMDTO.getAction() != null) {
            DeepLinkHandler.handleDeepLink(context, buttonComponentMDTO.getAction());
        }
    }

    // Handlers that FeatureItemClickListener forwards to: the refresh button of the empty state
    // and of the fallback for a cell of the wrong type both ask for a refresh.
    public static void showNoMobileContentClick(GridRecyclerViewFragment.GridViewListener listener, View view) {
        listener.onGridViewRefreshRequested();
    }

    public static void showNoMobileContentNoGridLayoutClick(GridRecyclerViewFragment.GridViewListener listener, View view) {
        listener.onGridViewRefreshRequested();
    }
}
