/*
 * Screen with an optional top image, an optional icon and a bottom sheet whose content subclasses
 * build. newInstance writes the image, colour and icon options into the argument Bundle,
 * getArgumentsFromBundle reads them back into fields, and onCreateView uses those fields to size
 * the image from the screen width or, without an image, to expand the sheet to full height.
 * Subclasses fill the sheet through buildBottomSheet, and the public helpers later resize the
 * sheet or add to the message area, which needs the view to exist first.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;

public class ImageWithBottomSheetFragment extends BaseFragment {

   public static final String EXTRA_RESOURCE_ID = "com.veldaro.consumermobile.common.fragment.ImageWithBottomSheetFragment.URI";
   public static final String EXTRA_SHOW_ICON = "com.veldaro.consumermobile.common.fragment.ImageWithBottomSheetFragment.EXTRA_SHOW_ICON";
   public static final String EXTRA_COLOR_RESOURCE_ID = "com.veldaro.consumermobile.common.fragment.ImageWithBottomSheetFragment.COLOR";

   private ImageView imageView;
   private ImageView iconImageView;
   private ScrollView bottomSheetScrollView;
   private ConstraintLayout bottomSheetParent;
   private ConstraintLayout messageContainer;

   private RelativeLayout bottomSheetContainer;  // where the bottom sheet content is built into

   /**
    * -1 means no image in both newInstance and onCreateView, so -1 itself cannot be passed as a
    * real resource.
    */
   private int resourceId = -1;
   private boolean showIcon = false;
   /**
    * Same -1 convention for the colour resource.
    */
   private int colorResourceId = -1;

   // Hook for subclasses to build their bottom sheet content into the given container
   public void buildBottomSheet(LayoutInflater inflater, RelativeLayout container) {}

   @Override
   public String getAnalyticsName() {
      return "UnknownRegistrationFragment";
   }

   @Override
   public void getArgumentsFromBundle(Bundle bundle) {
      super.getArgumentsFromBundle(bundle);

      // Keys are only present when a value was given, so a missing key keeps the -1 default;
      // getBoolean yields false when the icon flag is absent.
      if (bundle.containsKey(EXTRA_RESOURCE_ID)) {
         resourceId = bundle.getInt(EXTRA_RESOURCE_ID);
      }

      if (bundle.containsKey(EXTRA_COLOR_RESOURCE_ID)) {
         colorResourceId = bundle.getInt(EXTRA_COLOR_RESOURCE_ID);
      }

      showIcon = bundle.getBoolean(EXTRA_SHOW_ICON);
   }

   /*** Variable Getters Setters *******************************************************************************/

   public ConstraintLayout getMessageContainer() {
      return messageContainer;
   }

    /*** Activity Lifecycle *************************************************************************************/

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View mainView = inflater.inflate(R.layout.fragment_image_with_bottom_sheet, container, false);

      imageView = mainView.findViewById(R.id.image_with_bottom_sheet_background);
      bottomSheetContainer = mainView.findViewById(R.id.image_with_bottom_sheet_sheet_holder);
      iconImageView = mainView.findViewById(R.id.image_with_bottom_sheet_icon);
      messageContainer = mainView.findViewById(R.id.image_with_bottom_sheet_message_area);
      bottomSheetScrollView = mainView.findViewById(R.id.bottom_sheet_scrollview);
      bottomSheetParent = mainView.findViewById(R.id.bottom_sheet_parent_layout);

      if (resourceId != -1) {
         try {
            Drawable d = ContextCompat.getDrawable(parentActivity, resourceId);
            // The image view's height is computed by UiUtil.getHeightFromRatio from the drawable's
            // intrinsic width and height and the screen width.
            imageView.getLayoutParams().height = UiUtil.getHeightFromRatio(d.getIntrinsicWidth(), d.getIntrinsicHeight(), VeldaroDisplay.getScreenWidth(parentActivity));
            imageView.setImageResource(resourceId);
         } catch (Resources.NotFoundException e ) { // In case the drawable doesn't exist
            // A missing drawable gets the same treatment as no image: the sheet fills the height
            // and the image view leaves the layout.
            bottomSheetContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setVisibility(View.GONE);
         }
      } else {
         bottomSheetContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;  // Should be expanded
         imageView.setVisibility(View.GONE);
      }

      if (colorResourceId != -1) {
         // The sheet gets the colour whenever one is given; the root view only gets it when no
         // image was requested.
         bottomSheetContainer.setBackgroundColor(ContextCompat.getColor(mainView.getContext(), colorResourceId));
         if (resourceId == -1) { // If we don't have the image, then there is nothing to mask the background. So set the background the same color
            mainView.setBackgroundColor(ContextCompat.getColor(mainView.getContext(), colorResourceId));
         }
      }

      if (showIcon) {
         iconImageView.setVisibility(View.VISIBLE);
      } else {
         iconImageView.setVisibility(View.GONE);
      }

      // Called last, so the subclass builds into a container whose height and background are
      // already set.
      buildBottomSheet(inflater, bottomSheetContainer);
      return mainView;
   }

   /**
    * Puts the sheet's parent and scroll view back to wrap-content, undoing updateBottomSheet; both
    * fields are set in onCreateView, so calling this before the view exists throws
    * NullPointerException.
    */
   public void resetBottomSheet() {
      bottomSheetParent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      bottomSheetScrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
   }

   public void setMessageVisibility(int visibility) {
      messageContainer.setVisibility(visibility);
   }

   /**
    * Showing the container first means an added view appears even if setMessageVisibility had
    * hidden the area.
    */
   public void addViewToMessageArea(View view) {
      messageContainer.setVisibility(View.VISIBLE);
      messageContainer.addView(view);
   }

   public void updateBottomSheet() {
      bottomSheetParent.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;  // Should be expanded
      bottomSheetScrollView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;  // Should be expanded
   }


    /*** Api Methods ********************************************************************************************/

   public static ImageWithBottomSheetFragment newInstance(@DrawableRes int resourceId) {
      return newInstance(resourceId, false);
   }

   public static ImageWithBottomSheetFragment newInstance(@DrawableRes int resourceId, boolean addIcon) {
      return newInstance(resourceId, addIcon, -1);
   }

   /**
    * Keys for -1 values are left out; for example newInstance(id) becomes newInstance(id, false,
    * -1), which writes only the image id and a false icon flag.
    */
   public static ImageWithBottomSheetFragment newInstance(@DrawableRes int resourceId, boolean addIcon, @ColorRes int colorGrey) {
      Bundle args = new Bundle();

      if (resourceId != -1) {
         args.putInt(EXTRA_RESOURCE_ID, resourceId);
      }

      if (colorGrey != -1) {
         args.putInt(EXTRA_COLOR_RESOURCE_ID, colorGrey);
      }

      args.putBoolean(EXTRA_SHOW_ICON, addIcon);

      ImageWithBottomSheetFragment fragment = new ImageWithBottomSheetFragment();
      fragment.setArguments(args);
      return fragment;
   }

}
