/*
 * Registration screen asking whether the user already has a card. It shows a bottom sheet with two
 * buttons over a fixed background image. Each button reports itself to the shared fragment
 * listener, so the host tells the choice apart by which button instance it receives.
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

public class RegisterFragmentHaveCard extends ImageWithBottomSheetFragment
{
  private VeldaroButton haveCardButton;
  private LinearLayout linearLayout;
  private VeldaroButton needCardButton;

  /**
   * Both handlers ignore the view passed in and report the stored button field, which exists only
   * after buildBottomSheet has run.
   */
  private void clickNeedCard(View view) {
    baseFragmentListener.onButtonClicked(needCardButton);
  }
  private void clickHaveCard(View view){
    baseFragmentListener.onButtonClicked(haveCardButton);
  }

  public static RegisterFragmentHaveCard newInstance()
  {
    // Takes the image-bearing argument bundle from the base factory and moves it onto this
    // subclass; a null bundle becomes an empty one.
    Bundle bundle = ImageWithBottomSheetFragment.newInstance(R.drawable.bg_newcards_2021).getArguments();

    if (bundle == null)
    {
      bundle = new Bundle();
    }

    RegisterFragmentHaveCard fragment = new RegisterFragmentHaveCard();
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public String getAnalyticsName(){
    return "RegisterHaveCard";
  }

  @Override
  public void buildBottomSheet(final LayoutInflater inflater, final RelativeLayout container)
  {
    super.buildBottomSheet(inflater, container);

    View main = inflater.inflate(R.layout.fragment_register_have_card, container, false);
    needCardButton = main.findViewById(R.id.register_need_card);
    haveCardButton = main.findViewById(R.id.register_have_card);
    linearLayout = main.findViewById(R.id.have_card_layout);

    // Method references bind the handlers to this instance, so each button routes to its own
    // handler.
    needCardButton.setOnClickListener(this::clickNeedCard);
    haveCardButton.setOnClickListener(this::clickHaveCard);

    container.addView(main);

    // Adds the system-bar bottom inset as bottom padding so the buttons clear the navigation bar;
    // the insets are returned unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(linearLayout,(v, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
      return insets;
    });
  }

}
