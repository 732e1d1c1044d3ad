/*
 * Blank fragment with no content of its own: newInstance attaches an empty argument Bundle, and it
 * reports null as its analytics name.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.os.Bundle;

public class CommonEmptyFragment extends BaseFragment {

   public static CommonEmptyFragment newInstance() {
      Bundle args = new Bundle();
      CommonEmptyFragment result = new CommonEmptyFragment();
      result.setArguments(args);
      return result;
   }

   @Override
   public String getAnalyticsName() {
      return null;
   }
}
