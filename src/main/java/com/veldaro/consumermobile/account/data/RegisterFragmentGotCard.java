/*
 * Registration screen shown once the user has a card: it builds a bottom sheet with a card-name
 * field and a next button over a fixed background image. Pressing next, or calling the static
 * onNextClicked hook, reports the next button to the shared fragment listener. The host then reads
 * the entered name through getCardName. The fields are assigned only in buildBottomSheet, so
 * getCardName depends on that having run.
 */
package com.veldaro.consumermobile.account.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;

public class RegisterFragmentGotCard extends ImageWithBottomSheetFragment
{
  private VeldaroEditText cardName;
  private LinearLayout linearLayout;
  private VeldaroButton next;

  /**
   * Static entry that forwards to the private click handler, so code holding only the instance can
   * trigger the same path as a tap.
   */
  public static void onNextClicked(RegisterFragmentGotCard fragment, View view) {
    fragment.clickNext(view);
  }

  private void clickNext(View fragmentLayout) {
    // The listener receives the button itself, which identifies this screen's action; the view
    // argument is ignored.
    baseFragmentListener.onButtonClicked(next);
  }

  public static RegisterFragmentGotCard newInstance()
  {
    // The base factory is used only for its argument bundle carrying the background image, which
    // is then moved onto this subclass; a null bundle is replaced with an empty one.
    Bundle bundle = ImageWithBottomSheetFragment.newInstance(R.drawable.bg_newcards_2021).getArguments();

    if (bundle == null)
    {
      bundle = new Bundle();
    }

    RegisterFragmentGotCard fragment = new RegisterFragmentGotCard();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public String getAnalyticsName(){
    return "RegisterGotCardSuccess";
  }

  @Override
  public void buildBottomSheet(final LayoutInflater inflater, final RelativeLayout container)
  {
    super.buildBottomSheet(inflater, container);

    View main = inflater.inflate(R.layout.fragment_register_got_card, container, false);
    cardName = main.findViewById(R.id.register_card_name);
    next = main.findViewById(R.id.register_got_card_next_steps);
    linearLayout = main.findViewById(R.id.got_card_layout);

    next.setOnClickListener(v -> {
        clickNext(container);
    });
    container.addView(main);

    // Pads the layout's bottom by the system-bar inset so the content clears the navigation bar;
    // returning the insets unconsumed leaves them available to other views.
    ViewCompat.setOnApplyWindowInsetsListener(linearLayout,(v, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
      return insets;
  });
  }

  public String getCardName() {
    // Gives null only when the edit text reports null text; an empty field yields an empty string.
    return cardName.getTextInputEditText().getText() != null ? cardName.getTextInputEditText().getText().toString() : null;
  }
}
