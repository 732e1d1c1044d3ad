/*
 * Shows the pumping screen of a pump-and-pay visit: the pump number and access code, the purchased
 * items with a price breakdown, and a hero image that switches between several states. The session
 * comes from shared preferences in getArgumentsFromBundle, and onCreateView reads it at once, so
 * it must be loaded before the view is built. After creation the host activity moves the screen
 * along by calling updatePumpStatus, updatePurchaseOrder, showReceiptError, showPumpAuthError and
 * startGif. User taps go back to the host through PumpAndPayPumpingFragmentInterface, which
 * onAttach takes from the context. currentStatus remembers the last status applied, so a repeated
 * status is ignored.
 */
package com.veldaro.consumermobile.pump.ui.pumpandpay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCellViewHolder;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCellViewHolder;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.AnimatedImageDrawableCompat;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.TextSpanHelper;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;

import java.util.List;
import java.util.Locale;

import pump.pay.ImageLoadCallback;
import pump.pay.PumpingClickListener;

/**
 * Screen shown while the customer pumps; its state lives in the view fields below and in
 * pumpAndPaySession.
 */
public class PumpAndPayPumpingFragment
    extends BaseFragment
{
  /**
   * Bundle key for the flag that makes onCreateView show the queue-URL error; newInstance writes
   * it and getArgumentsFromBundle reads it.
   */
  private static final String EXTRA_URL_IS_NULL =
      "com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayPumpingFragment.EXTRA_URL_IS_NULL";
  /**
   * Bundle key for the flag that starts the screen in the PUMPING state, skipping the access-code
   * view.
   */
  private static final String EXTRA_SKIP_ACCESS_CODE =
      "com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayPumpingFragment.EXTRA_SKIP_ACCESS_CODE";
  /**
   * Host callbacks; onAttach sets this by casting the context, so every hosting activity must
   * implement the interface.
   */
  private PumpAndPayPumpingFragmentInterface listener;
  /**
   * Loaded from preferences in getArgumentsFromBundle and replaced by updatePurchaseOrder; the
   * access code, pump number, items and error flags all come from it.
   */
  private PumpAndPaySession pumpAndPaySession;
  private TextView accessCodeTextview;
  private TextView pumpNumberTextView;
  private SimpleDraweeView itemImage;
  private FrameLayout itemImageContainer;
  private LinearLayoutCompat itemListContainer;
  private TextView helpCancel;
  private TextView helpWithCode;
  private View pumpingItemContainer;
  private TextView helpItem3;
  private AppCompatImageView heroImage;
  /**
   * Only assigned on API 28 and up, by loadGif or updatePumpStatus; startGif needs it to be set
   * first.
   */
  private AnimatedImageDrawable animatedImageDrawable;
  private TextView pumpStatusText;
  private TextView pumpDescriptionText;
  private View accessCodeArrow;
  private View heroRip;
  private ConstraintLayout pumpError;
  private VeldaroButton pumpAuthFailedRetryButton;
  private TextView pumpAuthFailedMessage;
  private ConstraintLayout pumpingContainer;
  private View codeRip;
  private ConstraintLayout pumpCodeContainer;
  private TextView authCodeInstruction1;
  private TextView authCodeInstruction2;
  private boolean showAwsUrlError = false;
  private VeldaroButton awsErrorButton;
  private VeldaroButton receiptReturnHomeButton;
  private VeldaroButton receiptRetryButton;
  private View receiptButtonSpacing;
  private ConstraintLayout pumpingItemContainerDetails;
  private ConstraintLayout pumpingItemContainerError;
  private TextView pumpingItemTitle;
  private TextView pumpingItemErrorDescription;
  private TextView pumpingItemErrorTitle;
  private boolean skipAccessCode = false;
  /**
   * Last status applied by updatePumpStatus. It starts as "NONE", so the first real status always
   * counts as a change, and calling updatePumpStatus("PUMPING") twice does the work only once.
   */
  private String currentStatus = "NONE";

  /**
   * Contract the host activity must implement; the fragment sends dialogs and button results
   * through it instead of acting on them.
   */
  public interface PumpAndPayPumpingFragmentInterface
  {
    void showTutorialDialog(TutorialDialog tutorialDialog);

    /**
     * Used by both help links, with localized title, body and an OK label.
     */
    void showDialog(String title, String message, String positiveButton);

    void receiptReturnHomeClicked();

    /**
     * Called after the stored session has been deleted, when the user retries a failed pump
     * authorization.
     */
    void startOver();

    void receiptRetryClicked();

    void awsErrorButtonClicked();
  }

  // Entry points used by the click and image load listeners
  public static void onHelpWithCodeClicked(PumpAndPayPumpingFragment fragment, View view)
  {
    fragment.showCantEnterCodeTutorial(view);
  }

  /**
   * These static entry points forward to private handlers, so listener classes in another package
   * can reach them without those handlers being public.
   */
  public static void onPumpAuthRetryClicked(PumpAndPayPumpingFragment fragment, View view)
  {
    fragment.clearPumpSessionAndStartOver(view);
  }

  public static void onReceiptReturnHomeClicked(PumpAndPayPumpingFragment fragment, View view)
  {
    fragment.handleReceiptReturnHome(view);
  }

  public static void onReceiptRetryClicked(PumpAndPayPumpingFragment fragment, View view)
  {
    fragment.handleReceiptRetry(view);
  }

  public static void onAwsErrorClicked(PumpAndPayPumpingFragment fragment, View view)
  {
    fragment.handleAwsErrorButton(view);
  }

  public static void onHelpCancelClicked(PumpAndPayPumpingFragment fragment, View view)
  {
    fragment.showNeedCancelTutorial(view);
  }

  /**
   * Read-only accessors that give the same listener classes the private fields they need, such as
   * the image container for ImageLoadCallback.
   */
  public static FrameLayout itemImageContainerOf(PumpAndPayPumpingFragment fragment)
  {
    return fragment.itemImageContainer;
  }

  public static PumpAndPaySession pumpAndPaySessionOf(PumpAndPayPumpingFragment fragment)
  {
    return fragment.pumpAndPaySession;
  }

  public static BaseActivity parentActivityOf(PumpAndPayPumpingFragment fragment)
  {
    return fragment.parentActivity;
  }

  @Override
  public void getArgumentsFromBundle(Bundle args)
  {
    super.getArgumentsFromBundle(args);
    // Only the two booleans travel in the bundle; the session itself is always read from shared
    // preferences.
    pumpAndPaySession = PreferenceObjectWriter.getPumpSession(getContext());
    // Bundle.getBoolean returns false when the key is absent, so a fragment created without
    // newInstance shows no error and keeps the access code.
    showAwsUrlError = args.getBoolean(EXTRA_URL_IS_NULL);
    skipAccessCode = args.getBoolean(EXTRA_SKIP_ACCESS_CODE);
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);

    // Throws ClassCastException if the host does not implement PumpAndPayPumpingFragmentInterface.
    listener = (PumpAndPayPumpingFragmentInterface) context;
  }

  @Override
  public String getAnalyticsName()
  {
    return "PumpAndPayAuthorizationFragment";
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable
          ViewGroup container,
      @Nullable
          Bundle savedInstanceState)
  {
    // Inflate the layout
    View view = LayoutInflater.from(parentActivity)
        .inflate(R.layout.fragment_pump_pay_pumping, container, false);

    // Find views
    pumpingContainer = view.findViewById(R.id.pumping_constraint_layout);
    accessCodeTextview = view.findViewById(R.id.pumping_enter_code_code);
    pumpNumberTextView = view.findViewById(R.id.pumping_pump_number);
    itemImage = view.findViewById(R.id.pumping_first_item_image);
    itemImageContainer = view.findViewById(R.id.pumping_first_item_image_container);
    itemListContainer = view.findViewById(R.id.pumping_item_list_container);
    helpCancel = view.findViewById(R.id.pumping_help_cancel);
    helpWithCode = view.findViewById(R.id.pumping_help_code);
    pumpingItemContainer = view.findViewById(R.id.pumping_item_container);
    heroImage = view.findViewById(R.id.pumping_hero);
    pumpStatusText = view.findViewById(R.id.pumping_enter_code_title);
    pumpDescriptionText = view.findViewById(R.id.pumping_enter_code_description);
    accessCodeArrow = view.findViewById(R.id.pumping_code_arrow);
    heroRip = view.findViewById(R.id.pumping_hero_rip);
    pumpError = view.findViewById(R.id.pump_error_container);
    pumpCodeContainer = view.findViewById(R.id.pumping_code_container);
    codeRip = view.findViewById(R.id.pumping_code_rip);
    helpItem3 = view.findViewById(R.id.pumping_item_step_3);
    awsErrorButton = view.findViewById(R.id.pumping_aws_error_button);
    receiptRetryButton = view.findViewById(R.id.pumping_receipt_retry_button);
    receiptReturnHomeButton = view.findViewById(R.id.pumping_receipt_error_button);
    receiptButtonSpacing = view.findViewById(R.id.pumping_receipt_button_spacing);
    authCodeInstruction1 = view.findViewById(R.id.pumping_pump_description);
    authCodeInstruction2 = view.findViewById(R.id.pumping_pump_description_2);
    pumpAuthFailedRetryButton = view.findViewById(R.id.pump_error_retry_button);
    pumpAuthFailedMessage = view.findViewById(R.id.pump_error_small_message);
    pumpingItemContainerDetails = view.findViewById(R.id.pumping_item_container_details);
    pumpingItemContainerError = view.findViewById(R.id.pumping_item_container_error);
    pumpingItemTitle = view.findViewById(R.id.pumping_item_title);
    pumpingItemErrorDescription =
        view.findViewById(R.id.pumping_item_container_error_message);
    pumpingItemErrorTitle = view.findViewById(R.id.pumping_item_container_error_title);

    // Update access code values
    accessCodeTextview.setText(pumpAndPaySession.getAccessCode());
    // Puts the pump number into the localized template, formatted with the device's default
    // locale.
    pumpNumberTextView.setText(String.format(Locale.getDefault(), getString(
        R.string.pump_number_text),
        pumpAndPaySession.getPumpNumber()));

    // Fill in any field
    setUpGifOrHero();

    // Setup order matters: links and content are filled first, then the optional error or status
    // calls below change the finished layout.
    setUpHelpAndErrors();

    setUpOtherStuff();

    if (showAwsUrlError)
    {
      showQueueUrlNull();
    }

    // currentStatus is still "NONE" here, so updatePumpStatus always applies PUMPING and hides the
    // access code.
    if(skipAccessCode){
      updatePumpStatus("PUMPING");
    }

    return view;
  }

  private void setUpHelpAndErrors()
  {
    // setup helpWithCode link
    SpannableStringBuilder helpWithCodeSpanBuilder = new SpannableStringBuilder(helpWithCode.getText());
    // The underline spans the whole current text. INCLUSIVE_INCLUSIVE means text added at either
    // end is underlined too.
    int helpWithCodeTxtLength = helpWithCode.getText().length();
    helpWithCodeSpanBuilder.setSpan(TextSpanHelper.getUnderlineSpan(), 0, helpWithCodeTxtLength,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    helpWithCode.setText(helpWithCodeSpanBuilder);
    // Each clickable gets its own PumpingClickListener, built with this fragment and its own
    // integer: 1 to 5 here, and 0 for the auth retry button in showPumpAuthError.
    helpWithCode.setOnClickListener(new PumpingClickListener(this, 1));

    // setup helpCancel link
    SpannableStringBuilder helpCancelBuilder = new SpannableStringBuilder(helpCancel.getText());
    int helpCancelTxtLength = helpCancel.getText().length();
    helpCancelBuilder.setSpan(TextSpanHelper.getUnderlineSpan(), 0, helpCancelTxtLength,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    helpCancel.setText(helpCancelBuilder);
    helpCancel.setOnClickListener(new PumpingClickListener(this, 2));

    awsErrorButton.setOnClickListener(new PumpingClickListener(this, 3));
    receiptReturnHomeButton.setOnClickListener(new PumpingClickListener(this, 4));
    receiptRetryButton.setOnClickListener(new PumpingClickListener(this, 5));
  }

  /**
   * Fills the item panel for one of three cases: the order has items (list and image shown), the
   * order failed or timed out (orange error panel), or neither (panel hidden).
   */
  private void setUpOtherStuff()
  {
    // Fill in other stuff
    if (pumpAndPaySession.getOrder() != null && pumpAndPaySession.getOrder()
        .getItems(parentActivity)
        != null && !pumpAndPaySession.getOrder().getItems(parentActivity).isEmpty())
    {
      // setup the item list
      List<ItemObject> purchasedItems = pumpAndPaySession.getPurchasedItems(parentActivity);

      // fetch the first item and load its image
      ItemObject firstItem = purchasedItems.get(0);

      String url = firstItem.getImageUrl();
      // Step-3 text gets the count of purchased items without fuel and the name of the first item.
      helpItem3.setText(String.format(Locale.getDefault(),
          getString(R.string.pumping_item_step_3),
          pumpAndPaySession.getPurchasedItemCountWithoutFuel(parentActivity),
          firstItem.getName()));
      // The image loads asynchronously; ImageLoadCallback gets this fragment and the first item
      // for when loading finishes.
      RemoteImageLoader.loadImage(parentActivity,
          itemImage,
          url,
          null,
          new ImageLoadCallback(this, firstItem));

      // Each item is disabled before it is bound, then inflated without attaching and added in
      // purchase order. updatePurchaseOrder clears these views before calling here again, so rows
      // are not duplicated.
      for (ItemObject item : purchasedItems)
      {
        item.setEnabled(false);
        CommonItemCell itemCell = new CommonItemCell(item,
            pumpAndPaySession.getStoreNumber());
        View view = LayoutInflater.from(parentActivity)
            .inflate(R.layout.common_item_cell,
                itemListContainer,
                false);
        final CommonItemCellViewHolder commonItemCellViewHolder =
            new CommonItemCellViewHolder(view);
        commonItemCellViewHolder.bindData(parentActivity, 0, itemCell,
            2, null);
        itemListContainer.addView(view);
      }

      // Price breakdown cell
      PriceBreakdownCell priceBreakdownCell =
          pumpAndPaySession.getOrder().getPriceBreakdownCell(parentActivity);
      // The disclaimer is cleared before binding, so the breakdown cell here shows no disclaimer.
      priceBreakdownCell.setDisclaimerText(null);
      // The layout is chosen from the cell's adapter id, the same way the grid adapter picks it.
      View view = LayoutInflater.from(parentActivity)
          .inflate(BaseGridViewAdapter.getLayoutForCell(priceBreakdownCell.getAdapterId()),
              itemListContainer, false);
      new PriceBreakdownCellViewHolder(view).bindData(parentActivity, 0, priceBreakdownCell,
          2, null);
      itemListContainer.addView(view);

      // Add dummy cell at end to give spacing
      View dummyView = new View(parentActivity);
      dummyView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
          LinearLayoutCompat.LayoutParams.MATCH_PARENT,
          getResources().getDimensionPixelSize(R.dimen.small_margin)));
      itemListContainer.addView(dummyView);

      pumpingItemContainer.setVisibility(View.VISIBLE);
      itemListContainer.setVisibility(View.VISIBLE);
      itemImageContainer.setVisibility(View.VISIBLE);
      // Returning skips the two hiding lines at the end, which both other branches fall through
      // to.
      return;
    }
    else if (pumpAndPaySession.isPurchaseOrderFailed() || pumpAndPaySession
        .isPurchaseOrderTimedOut())
    {
      // Shows the item panel as an error card: details hidden, error view shown, background tinted
      // orange.
      pumpingItemContainer.setVisibility(View.VISIBLE);
      pumpingItemContainerDetails.setVisibility(View.GONE);
      pumpingItemContainerError.setVisibility(View.VISIBLE);
      pumpingItemContainer.setBackgroundTintList(
          ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.error_orange)));
      pumpingItemTitle.setText(R.string.pumping_order_error_title);
      // A timeout replaces both error texts; a plain failure keeps whatever texts the layout
      // defines.
      if(pumpAndPaySession.isPurchaseOrderTimedOut()){
        pumpingItemErrorTitle.setText(R.string.pumping_aiu_timeout_error_large_message);
        pumpingItemErrorDescription.setText(R.string.pumping_aiu_timeout_error_small_message);
      }
    }
    else
    {
      pumpingItemContainer.setVisibility(View.GONE);
    }
    // Reached only when there are no items, so the list and first-item image stay hidden.
    itemListContainer.setVisibility(View.GONE);
    itemImageContainer.setVisibility(View.GONE);
  }

  /**
   * Undoes showPumpAuthError: hides the error box, anchors the pump number under codeRip again and
   * shows the hero, rips, code container and instructions.
   */
  public void hidePumpAuthError()
  {
    pumpError.setVisibility(View.GONE);
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(pumpingContainer);

    // The old TOP anchor is cleared before the new one is connected, so the pump number has only
    // one top constraint when the set is applied.
    constraintSet.clear(pumpNumberTextView.getId(), ConstraintSet.TOP);
    constraintSet.connect(pumpNumberTextView.getId(), ConstraintSet.TOP, codeRip.getId(),
        ConstraintSet.BOTTOM);

    constraintSet.applyTo(pumpingContainer);

    heroImage.setVisibility(View.VISIBLE);
    heroRip.setVisibility(View.VISIBLE);
    codeRip.setVisibility(View.VISIBLE);

    pumpCodeContainer.setVisibility(View.VISIBLE);
    authCodeInstruction1.setVisibility(View.VISIBLE);
    authCodeInstruction2.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the code and hero area with the auth-failure box and anchors the pump number below
   * that box, so it stays on screen.
   */
  public void showPumpAuthError()
  {
    pumpError.setVisibility(View.VISIBLE);

    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(pumpingContainer);

    constraintSet.clear(pumpNumberTextView.getId(), ConstraintSet.TOP);
    constraintSet.connect(pumpNumberTextView.getId(), ConstraintSet.TOP, pumpError.getId(),
        ConstraintSet.BOTTOM);

    constraintSet.applyTo(pumpingContainer);

    heroImage.setVisibility(View.GONE);
    heroRip.setVisibility(View.GONE);
    codeRip.setVisibility(View.GONE);

    pumpCodeContainer.setVisibility(View.GONE);
    authCodeInstruction1.setVisibility(View.GONE);
    authCodeInstruction2.setVisibility(View.GONE);

    // Picks the message variant for whether the customer bought items. The list must be non-null
    // and non-empty to get the with-items text.
    if(pumpAndPaySession.getPurchasedItems(parentActivity) != null && pumpAndPaySession.getPurchasedItems(parentActivity).size() > 0){
      pumpAuthFailedMessage.setText(R.string.pumping_error_small_message_with_aius);
    }else{
      pumpAuthFailedMessage.setText(R.string.pumping_error_small_message);
    }
    // The retry button's listener is set here, not in setUpHelpAndErrors, so it is wired whenever
    // the error is shown.
    pumpAuthFailedRetryButton.setOnClickListener(new PumpingClickListener(this, 0));
  }

  /**
   * Sizes the hero from the static drawable's intrinsic width and height and the screen width,
   * then shows that drawable.
   */
  private void setUpGifOrHero()
  {
    try
    {
      Drawable heroHolder = ContextCompat.getDrawable(parentActivity, R.drawable.pump_hero_number);
      if(heroHolder != null){
        heroImage.getLayoutParams().height = UiUtil.getHeightFromRatio(heroHolder.getIntrinsicWidth(),
            heroHolder.getIntrinsicHeight(), VeldaroDisplay.getScreenWidth(parentActivity));
        heroImage.setImageDrawable(heroHolder);
      }else{
        // A height of 0 collapses the hero when the drawable is missing or, below, when the
        // resource is not found, instead of leaving an empty box.
        heroImage.getLayoutParams().height = 0;
      }

    }
    catch (Resources.NotFoundException e)
    {
      heroImage.getLayoutParams().height = 0;
    }
  }

  /**
   * Shows the queue-URL error inside the code container: a message and the error button under the
   * access code.
   */
  public void showQueueUrlNull()
  {
    pumpDescriptionText.setText(R.string.pump_noti_queue_null_message);
    pumpDescriptionText.setVisibility(View.VISIBLE);
    awsErrorButton.setVisibility(View.VISIBLE);
    receiptButtonSpacing.setVisibility(View.VISIBLE);
    codeRip.setVisibility(View.VISIBLE);
    // push the code up a bit to make room for button
    ConstraintLayout.LayoutParams accessCodeParams =
        (ConstraintLayout.LayoutParams) accessCodeTextview.getLayoutParams();
    // A negative top margin moves the code up by small_margin; for example, with small_margin at
    // 8px the margin becomes -8px.
    accessCodeParams.topMargin =
        getResources().getDimensionPixelSize(R.dimen.small_margin) * -1;
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(pumpCodeContainer);

    // Both views are re-anchored inside pumpCodeContainer: the description under the code, and the
    // spacing under the error button, so the button sits between them.
    constraintSet.clear(pumpDescriptionText.getId(), ConstraintSet.TOP);
    constraintSet.connect(pumpDescriptionText.getId(),
        ConstraintSet.TOP,
        accessCodeTextview.getId(), ConstraintSet.BOTTOM);

    constraintSet.clear(receiptButtonSpacing.getId(), ConstraintSet.TOP);
    constraintSet.connect(receiptButtonSpacing.getId(), ConstraintSet.TOP, awsErrorButton.getId(),
        ConstraintSet.BOTTOM);

    constraintSet.applyTo(pumpCodeContainer);
  }

  /**
   * Turns the screen into the pump-complete state with receipt retry and return-home buttons. It
   * loads the animation but does not start it; startGif does that.
   */
  public void showReceiptError()
  {
    pumpDescriptionText.setVisibility(View.VISIBLE);
    pumpStatusText.setText(R.string.pump_complete_status_title);
    loadGif();
    accessCodeTextview.setVisibility(View.GONE);
    accessCodeArrow.setVisibility(View.GONE);

    ConstraintSet params =
        new ConstraintSet();
    params.clone(pumpingContainer);
    // Clearing the hero rip's TOP constraint frees it from the view it was pinned under, so the
    // hero resize below can push it down.
    params.clear(heroRip.getId(), ConstraintSet.TOP);
    params.applyTo(pumpingContainer);
    // Makes the hero square (height equals screen width), overriding the ratio-based height that
    // loadGif just set.
    heroImage.getLayoutParams().height = VeldaroDisplay.getScreenWidth(parentActivity);
    codeRip.setVisibility(View.VISIBLE);
    pumpDescriptionText.setText(R.string.pump_complete_status_desc);
    receiptRetryButton.setVisibility(View.VISIBLE);
    receiptReturnHomeButton.setVisibility(View.VISIBLE);
    receiptButtonSpacing.setVisibility(View.VISIBLE);

  }

  private void showCantEnterCodeTutorial(View v)
  {
    listener.showDialog(getString(R.string.cant_enter_code_tutorial_title),
        getString(R.string.cant_enter_code_tutorial_body),
        getString(R.string.common_ok));
  }

  private void showNeedCancelTutorial(View v)
  {
    listener.showDialog(getString(R.string.need_cancel_tutorial_title),
        getString(R.string.need_cancel_tutorial_body),
        getString(R.string.common_ok));
  }

  private void handleAwsErrorButton(View v)
  {
    listener.awsErrorButtonClicked();
  }

  private void handleReceiptReturnHome(View v)
  {
    listener.receiptReturnHomeClicked();
  }

  private void handleReceiptRetry(View v)
  {
    listener.receiptRetryClicked();
  }

  /**
   * The stored session is deleted by its id before the host is told to start over, so it is
   * already gone when startOver runs.
   */
  private void clearPumpSessionAndStartOver(View v)
  {
    PreferenceObjectWriter.deletePumpSession(parentActivity, pumpAndPaySession.getSessionId());
    listener.startOver();
  }

  /**
   * On API 28 and up, converts the pump_active drawable to an AnimatedImageDrawable and sizes the
   * hero from its ratio. Older versions only set the resource and keep the current height.
   */
  private void loadGif(){
    if (android.os.Build.VERSION.SDK_INT >= 28)
    {
      animatedImageDrawable = AnimatedImageDrawableCompat.toAnimatedImageDrawable(
          ContextCompat.getDrawable(parentActivity, R.drawable.pump_active));
      if(animatedImageDrawable != null){
        heroImage.getLayoutParams().height = UiUtil.getHeightFromRatio(animatedImageDrawable.getIntrinsicWidth(),
            animatedImageDrawable.getIntrinsicHeight(), VeldaroDisplay.getScreenWidth(parentActivity));
        heroImage.setImageDrawable(animatedImageDrawable);
      }else{
        heroImage.getLayoutParams().height = 0;
      }

    }
    else
    {
      heroImage.setImageResource(R.drawable.pump_active);
    }
  }

  /**
   * On API 28 and up, this needs loadGif, or a non-FAILED updatePumpStatus, to have set
   * animatedImageDrawable first.
   */
  public void startGif()
  {
    if (android.os.Build.VERSION.SDK_INT >= 28)
    {
      animatedImageDrawable.start();
    }
  }

  public void updatePumpStatus(String status)
  {
    // pumpDescriptionText is null until onCreateView runs. Only a changed status does anything.
    if (pumpDescriptionText != null && !currentStatus.equals(status))
    {
      // The status is stored before the FAILED check, so repeated FAILED calls show the error only
      // once.
      currentStatus = status;

      if(currentStatus.equals("FAILED")){
        showPumpAuthError();
        return;
      }

      pumpDescriptionText.setVisibility(View.VISIBLE);
      pumpStatusText.setText(R.string.pump_active_status_title);
      // The new animation is set on the hero but not started, and its size is not taken from its
      // ratio; the square height below is used instead.
      if (android.os.Build.VERSION.SDK_INT >= 28)
      {
        animatedImageDrawable = AnimatedImageDrawableCompat.toAnimatedImageDrawable(
            ContextCompat.getDrawable(parentActivity, R.drawable.pump_active));
        heroImage.setImageDrawable(animatedImageDrawable);
      }

      accessCodeTextview.setVisibility(View.GONE);
      accessCodeArrow.setVisibility(View.GONE);
      ConstraintSet params =
          new ConstraintSet();
      params.clone(pumpingContainer);
      params.clear(heroRip.getId(), ConstraintSet.TOP);
      params.applyTo(pumpingContainer);
      heroImage.getLayoutParams().height = VeldaroDisplay.getScreenWidth(parentActivity);
      codeRip.setVisibility(View.VISIBLE);


      // Only these two statuses set a description. Any other non-FAILED status still gets the
      // active layout but keeps the previous description and button visibility.
      switch (currentStatus)
      {
        case "CONNECTION_ERROR":
          pumpDescriptionText.setText(R.string.pump_active_aws_error);
          awsErrorButton.setVisibility(View.VISIBLE);
          break;

        case "PUMPING":
          pumpDescriptionText.setText(R.string.get_pumpin);
          awsErrorButton.setVisibility(View.GONE);
          break;
      }
    }
    else if (pumpDescriptionText == null)
    {
      // Fires when a status arrives before the view exists. currentStatus is not updated in that
      // case, so the same status sent again later is still applied.
      Loggable.log(1000,
          "PumpAndPayPumpingFragment",
          "pumpDescriptionText is null when calling update pump status, probably from PumpAndPayActivity:148");
    }
  }

  /**
   * Replaces the session, removes every row built before, then rebuilds the item panel. Call it
   * only after onCreateView, since it uses itemListContainer.
   */
  public void updatePurchaseOrder(PumpAndPaySession session)
  {
    this.pumpAndPaySession = session;
    itemListContainer.removeAllViews();
    setUpOtherStuff();
  }

  /**
   * Puts both flags in the arguments bundle. The session is not passed; it is read from
   * preferences when the arguments are processed.
   */
  public static PumpAndPayPumpingFragment newInstance(boolean showQueueError, boolean skipAccessCode){
    Bundle args = new Bundle();
    args.putBoolean(PumpAndPayPumpingFragment.EXTRA_URL_IS_NULL, showQueueError);
    args.putBoolean(PumpAndPayPumpingFragment.EXTRA_SKIP_ACCESS_CODE, skipAccessCode);
    PumpAndPayPumpingFragment fragment =
        new PumpAndPayPumpingFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
