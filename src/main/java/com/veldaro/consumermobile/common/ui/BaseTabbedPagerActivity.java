/*
 * Builds a screen of swipeable pages with a matching tab strip and a sliding indicator view under
 * the tabs. buildContentView asks the subclass for its tabs, feeds them to a pager adapter, links
 * the TabLayout to the ViewPager, and sizes the indicator to one tab's share of the screen width.
 * updatePageIndicatorForPage places the indicator for a page and scroll offset, and the tab
 * callbacks move the pager. Page and tab events reach the activity through listener objects built
 * with it. The starting tab comes from an intent extra read in getArgumentsFromBundle, which must
 * run before buildContentView to take effect.
 */
package com.veldaro.consumermobile.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.adapter.BasePagerTabAdapter;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;
import com.veldaro.consumermobile.common.ui.view.InstructiveTextHeader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;

import java.util.List;

/**
 * Activity which will show Tabs using a TabLayout
 * and will contain a page for each tab to be displayed.
 */
public abstract class BaseTabbedPagerActivity extends BaseActivity {

  /**
   * Extra key holding the page index to open on.
   */
  public static final String EXTRA_STARTING_TAB_INDEX
      = "com.veldaro.consumermobile.loyalty.RewardsActivity.EXTRA_TAB_INDEX";

  protected PagerAdapter pagerAdapter;
  protected TabLayout tabLayout;
  protected InstructiveTextHeader textHeader;
  protected List<BaseTabItem> tabs;
  protected ViewPager viewPager;

  /**
   * Stays on the first page when the intent carries no starting tab extra.
   */
  protected int startingTab = 0;
  /**
   * Pixel width of one tab's indicator, set once in buildContentView.
   */
  private int indicatorWidth;
  private View tabIndicator;

  @Override
  public int getContentView() {
    return R.layout.activity_base_tabbed_pager;
  }

  @Override
  public void buildContentView(View activityView, Bundle savedInstanceState) {
    super.buildContentView(activityView, savedInstanceState);

    viewPager = activityView.findViewById(R.id.tabbed_view_pager);
    tabLayout = activityView.findViewById(R.id.tabbed_pager_tabs);
    textHeader = activityView.findViewById(R.id.tabbed_pager_header_text);

    tabIndicator = activityView.findViewById(R.id.indicator);
    tabs = getTabs();

    pagerAdapter = new BasePagerTabAdapter(getSupportFragmentManager(), tabs);
    viewPager.setAdapter(pagerAdapter);

    // Screen width minus a small margin on each side, split evenly across the tabs. For example, a
    // 1080 px screen with a 16 px margin and 3 tabs gives (1080 - 32) / 3 = 349 px after integer
    // division. getTabs must return at least one tab because the width is divided by the count.
    indicatorWidth = (VeldaroDisplay.getScreenWidth(baseActivity) - (getResources().getDimensionPixelSize(R.dimen.small_margin) * 2))
        / tabs.size();

    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabIndicator.getLayoutParams();
    params.width = indicatorWidth;
    tabIndicator.setLayoutParams(params);

    // Listen for page changes
    viewPager.addOnPageChangeListener(new TabbedPagerPageChangeListener(this));

    // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be set
    // first, as it is above.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.addOnTabSelectedListener(new TabbedPagerTabListener(this));

    // Selects the starting page and places the indicator under it with no scroll offset.
    setTab(startingTab);
    updatePageIndicatorForPage(startingTab, 0);
  }


  public void updatePageIndicatorForPage(int position, float positionOffset) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabIndicator.getLayoutParams();
    // The left margin is the page index plus the fraction scrolled, times the indicator width. For
    // example, halfway from page 1 to page 2 with a 349 px width gives (1 + 0.5) * 349 = 523 px.
    params.leftMargin = (int) ((position + positionOffset) * indicatorWidth);
    tabIndicator.setLayoutParams(params);
  }

  public abstract List<BaseTabItem> getTabs();

  public void setTab(int tabIndex) {
    viewPager.setCurrentItem(tabIndex);
  }

  public static void addArgumentsToIntent(Intent intent, int tab) {
    // Tab 0 and negative values add no extra, so the receiver stays on its default first page.
    if(tab > 0) {
      intent.putExtra(BaseTabbedPagerActivity.EXTRA_STARTING_TAB_INDEX, tab);
    }
  }

  @Override
  public void getArgumentsFromBundle(Bundle extras) {
    super.getArgumentsFromBundle(extras);

    // Without the key, startingTab keeps its current value.
    if(extras.containsKey(BaseTabbedPagerActivity.EXTRA_STARTING_TAB_INDEX)) {
      startingTab = extras.getInt(BaseTabbedPagerActivity.EXTRA_STARTING_TAB_INDEX);
    }
  }

  /**
   * Reselect and select both move the pager to the position; the tab item itself is not used.
   */
  public void tabReselected(BaseTabItem tabItem, int position) {
    viewPager.setCurrentItem(position);
  }

  public void tabSelected(BaseTabItem tabItem, int position) {
    viewPager.setCurrentItem(position);
  }

  public void tabUnselected(BaseTabItem tabItem, int position) {}

  @Override
  public BaseFragment getCurrentFragment() {
    // The page is found from the TabLayout's selected position, used as an index into the list
    // returned by getTabs.
    return tabs.get(tabLayout.getSelectedTabPosition()).getBaseFragment();
  }
  // default background color
  public int getTabsBackgroundColor() {
    return R.color.bottom_nav_background;
  }

  /**
   * Shows the image_badge inside a tab's custom view. A missing tab, custom view or badge leaves
   * things unchanged.
   */
  public void showTabImageBadge(int position) {
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab != null && tab.getCustomView() != null) {
      ImageView imageBadge = tab.getCustomView().findViewById(R.id.image_badge);
      if(imageBadge != null) {
        imageBadge.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Uses the same checks as showTabImageBadge, but sets the badge to GONE so it takes up no space.
   */
  public void hideTabImageBadge(int position) {
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab != null && tab.getCustomView() != null) {
      ImageView imageBadge = tab.getCustomView().findViewById(R.id.image_badge);
      if(imageBadge != null) {
        imageBadge.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Interface for changing the current tab
   */
  public interface TabbedPagerListener {
    void switchTab(int tabIndex);
  }
}
