/*
 * Builds a two-level navigation screen: a row of equal-width bottom buttons, one for each item
 * from getTabItems, where each button loads that item's pages into a view pager with a matching
 * row of top tabs. buildContentView creates the buttons and then clicks the starting button, so
 * startingBottomTabIndex and startingTopTabName must already be set, as getArgumentsFromBundle
 * does from the extras that addArgumentsToIntent writes. Each bottom/top location it moves to
 * becomes pendingBackStackItem, and the previous one is pushed onto backStackItems, so a back
 * press walks back through earlier locations before falling through to the base activity. It can
 * also show a floating notification bubble above any bottom button, found again later by a tag
 * built from the button's position.
 */
package com.veldaro.consumermobile.common.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.adapter.BasePagerTabAdapter;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;
import com.veldaro.consumermobile.common.ui.view.DualTabPagerItem;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroViewPager;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.model.DualPagerBackStackItem;

import java.util.ArrayList;
import java.util.List;

import app.common.listeners.DispatchClickListener;

public abstract class BaseDualPagerActivity extends BaseActivity {
    /**
     * The bubble tag is this prefix joined with the button position, so position 2 gives the tag
     * NOTIBUTTONTAG2, and each position has at most one bubble.
     */
    protected static final String TAG_NOTI_BUTTON = "NOTIBUTTONTAG";
    public static final String EXTRA_STARTING_BOTTOM_INDEX = "com.veldaro.consumermobile.common.activity.BaseDualPagerActivity.EXTRA_STARTING_BOTTOM_INDEX";
    public static final String EXTRA_STARTING_TOP_NAME = "com.veldaro.consumermobile.common.activity.BaseDualPagerActivity.EXTRA_STARTING_TOP_NAME";

    protected TabLayout topTabLayout;
    protected LinearLayout bottomButtonHolder;
    protected List<DualTabPagerItem> tabItems;
    protected VeldaroViewPager viewPager;
    protected BasePagerTabAdapter pagerAdapter;
    protected FrameLayout fragmentContainer;
    /**
     * setInitialTab briefly stores the starting top tab index here, which onBottomButtonClicked
     * then passes as the top index. It is reset to 0 afterwards, so later button clicks open top
     * tab 0.
     */
    protected int startingBottomTabIndex = 0;
    protected String startingTopTabName = null;
    protected List<DualPagerBackStackItem> backStackItems = new ArrayList<>();
    /**
     * The value -2 differs from every valid index and from the -1 set by unselectAllBottomButtons,
     * so the first selectBottomButton call always passes its "already selected" check.
     */
    protected int selectedBottomButton = -2;
    /**
     * This is true only while onActivityBackPressed runs. The setUp methods then skip
     * addBackStackItem, so going back does not record a new history entry.
     */
    protected boolean fromBackPress = false;
    /**
     * The location currently shown, which is not yet on backStackItems. addBackStackItem pushes it
     * when the next location replaces it.
     */
    protected DualPagerBackStackItem pendingBackStackItem = null;
    /**
     * Kept so that the listener bound to the previous bottom index can be removed before a new one
     * is added; otherwise each setUp call would stack up another listener.
     */
    private TabLayout.OnTabSelectedListener topTabListener = null;

    /**
     * Lets code outside the class reach the private click handler for a bottom button.
     */
    public static void dispatchBottomButtonClick(BaseDualPagerActivity activity, View view){
        activity.onBottomButtonClicked(view);
    }

    /**
     * Lets code outside the class record a location through the private addBackStackItem.
     */
    public static void dispatchAddBackStackItem(BaseDualPagerActivity activity, int bottom, int top){
        activity.addBackStackItem(bottom, top);
    }

    /**
     * Writes the extras that getArgumentsFromBundle reads back: the starting bottom button index
     * and the title of the top tab to open, matched without regard to case.
     */
    public static void addArgumentsToIntent(Intent intent, int bottomIndex, String topTitle){
        intent.putExtra(EXTRA_STARTING_BOTTOM_INDEX, bottomIndex);
        intent.putExtra(EXTRA_STARTING_TOP_NAME, topTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.dual_tabbed_fragment_container;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_base_dual_tabbed_pager;
    }

    @NonNull
    public abstract List<DualTabPagerItem> getTabItems();

    public abstract int getColorTheme();

    /**
     * The order matters: tabItems must be filled before setUpBottomButtons iterates it, and the
     * buttons must exist before setInitialTab clicks one of them. The page change listener is
     * added after the initial setup, so the first setCurrentItem does not reach it.
     */
    @Override
    public void buildContentView(View rootView, Bundle savedInstanceState) {
        super.buildContentView(rootView, savedInstanceState);
        topTabLayout = rootView.findViewById(R.id.top_tab_layout);
        bottomButtonHolder = rootView.findViewById(R.id.bottom_button_holder);
        viewPager = rootView.findViewById(R.id.dual_tabbed_view_pager);
        fragmentContainer = rootView.findViewById(R.id.dual_tabbed_fragment_container);
        tabItems = getTabItems();

        setUpBottomButtons();
        setInitialTab(startingBottomTabIndex, startingTopTabName);

        // Maps the subclass theme to a color resource and then to a color int. The same theme
        // color tints the bottom button icons and selected buttons.
        int color = ContextCompat.getColor(this, ColorThemeUtil.getColorForTheme(getColorTheme()));
        topTabLayout.setBackgroundTintList(ColorStateList.valueOf(color));
        viewPager.addOnPageChangeListener(new DualPagerPageChangeListener(this));

        // Runs after setInitialTab has created the first set of top tabs; only tab views present
        // at this point get the font.
        changeTabsFont();
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        // Each key overwrites its default only when present, so a missing index keeps 0 and a
        // missing title keeps null.
        if (bundle.containsKey(EXTRA_STARTING_BOTTOM_INDEX)) {
            startingBottomTabIndex = bundle.getInt(EXTRA_STARTING_BOTTOM_INDEX);
        }
        if (bundle.containsKey(EXTRA_STARTING_TOP_NAME)) {
            startingTopTabName = bundle.getString(EXTRA_STARTING_TOP_NAME);
        }
    }

    /**
     * Selects a top tab by position. An out-of-range index makes getTabAt return null, so nothing
     * happens.
     */
    public void changeCurrentButtonTab(int index) {
        TabLayout.Tab tab = topTabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Returns the notification text view inside the bottom button at this position. A position at
     * or past the child count throws IllegalArgumentException.
     */
    public TextView getNotificationForButton(int position) {
        if (bottomButtonHolder.getChildCount() > position) {
            ConstraintLayout buttonLayout = (ConstraintLayout) bottomButtonHolder.getChildAt(position);
            return buttonLayout.findViewById(R.id.offer_notification_text_view);
        } else {
            throw new IllegalArgumentException("Index out of range");
        }
    }

    /**
     * If a bubble with this position's tag already exists, it is only made visible again and its
     * text is not updated. Otherwise a new bubble is created and added once.
     */
    public void showNotificationAtButton(int position, String text) {
        if (activityView.findViewWithTag(TAG_NOTI_BUTTON + position) != null) {
            View v = activityView.findViewWithTag(TAG_NOTI_BUTTON + position);
            v.setVisibility(View.VISIBLE);
        } else {
            int[] buttonLocation = new int[2];
            // The screen x of the button's own notification view becomes the bubble's left margin,
            // so the bubble lines up horizontally with that button.
            getNotificationForButton(position).getLocationOnScreen(buttonLocation);

            TextView notificationTextView = new TextView(baseActivity);
            notificationTextView.setBackgroundResource(R.drawable.icon_footer_tooltip);
            notificationTextView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(baseActivity, R.color.veldaro_green)));
            notificationTextView.setText(text);
            notificationTextView.setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
            int padding = getResources().getDimensionPixelOffset(R.dimen.component_spacing);
            notificationTextView.setPadding(padding, 0, padding, getResources().getDimensionPixelSize(R.dimen.component_spacing_small));

            notificationTextView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.offers_noti_height));
            // The bottom margin is the button height plus the bottom nav padding, which lifts the
            // bubble just above the button row. These RelativeLayout params take effect only if
            // activityView lays out its children as a RelativeLayout.
            params.setMargins(buttonLocation[0], 0, 0, getResources().getDimensionPixelSize(R.dimen.button_standard_height) +
                    getResources().getDimensionPixelSize(R.dimen.bottom_nav_padding));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            notificationTextView.setLayoutParams(params);
            notificationTextView.setTag(TAG_NOTI_BUTTON + position);
            activityView.addView(notificationTextView);
        }
    }

    /**
     * INVISIBLE keeps the bubble attached, so a later showNotificationAtButton finds it by tag and
     * only shows it again.
     */
    public void hideNotificationAtButton(int position) {
        View v = activityView.findViewWithTag(TAG_NOTI_BUTTON + position);
        if (v != null) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * While the fragment container is visible, the base activity's current fragment is returned.
     * Otherwise it is the fragment of the selected top tab within the selected bottom item, for
     * example item 1 and tab 2 give tabItems[1].baseItems[2]. It returns null with one or no
     * bottom items, or when either index is out of range.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        if (fragmentContainer != null) {
            //Check if visible
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                return super.getCurrentFragment();
            } else {
                if (tabItems.size() > 1) {
                    if (selectedBottomButton >= 0 && selectedBottomButton < tabItems.size()) {
                        if (topTabLayout.getSelectedTabPosition() < tabItems.get(selectedBottomButton).getBaseItems().size()) {
                            return tabItems.get(selectedBottomButton).getBaseItems().get(topTabLayout.getSelectedTabPosition()).getBaseFragment();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Pops the last location and makes it current. Example: stack [(0,0),(0,2)] with pending (1,0)
     * pops (0,2); the button differs, so the pager is rebuilt for item 0 at tab 2 and button 0 is
     * selected. The stack is left as [(0,0)] and the former (1,0) is dropped.
     */
    @Override
    public void onActivityBackPressed() {
        if (backStackItems.size() > 0) {
            pendingBackStackItem = backStackItems.remove(backStackItems.size() - 1);
            fromBackPress = true;
            // A different bottom button needs a new adapter and tabs; the same button only needs
            // the pager page moved.
            if (pendingBackStackItem.getButtonIndex() != selectedBottomButton) {
                setUpLegacyViewPager(pendingBackStackItem.getButtonIndex(), pendingBackStackItem.getTabIndex());
                selectBottomButton(pendingBackStackItem.getButtonIndex());
            } else {
                viewPager.setCurrentItem(pendingBackStackItem.getTabIndex());
            }
            fromBackPress = false;
        } else {
            // With no history left, the base activity handles the back press.
            super.onActivityBackPressed();
        }
    }

    /**
     * Gives the pager a new adapter holding only this bottom item's pages, rebuilds the top tabs
     * from it and moves to topIndex. The top tab row is hidden when the item has a single page. It
     * differs from setUpViewPager only in the custom tab layout it uses.
     */
    public void setUpLegacyViewPager(int bottomIndex, int topIndex) {
        pagerAdapter = new BasePagerTabAdapter(getSupportFragmentManager(), tabItems.get(bottomIndex).getBaseItems());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        topTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(topIndex);
        if (tabItems.get(bottomIndex).getBaseItems().size() > 1) {
            topTabLayout.setVisibility(View.VISIBLE);
        } else {
            topTabLayout.setVisibility(View.GONE);
        }

        // setupWithViewPager recreates the tabs, so the new tabs have no custom view yet and each
        // one gets the badge layout.
        for (int i = 0; i < topTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = topTabLayout.getTabAt(i);
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.component_legacy_tab_with_badge);
            }
        }
        if (!fromBackPress) {
            addBackStackItem(bottomIndex, topIndex);
        }

        if (topTabListener != null) {
            topTabLayout.removeOnTabSelectedListener(topTabListener);
        }
        // The listener is rebuilt with the new bottomIndex so tab events report the bottom item
        // now shown.
        topTabListener = new DualPagerTabListener(this, bottomIndex);
        topTabLayout.addOnTabSelectedListener(topTabListener);
    }

    /**
     * Same steps as setUpLegacyViewPager, but the tabs use the component_veldaro_tab layout.
     */
    public void setUpViewPager(int bottomIndex, int topIndex) {
        pagerAdapter = new BasePagerTabAdapter(getSupportFragmentManager(), tabItems.get(bottomIndex).getBaseItems());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        topTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(topIndex);

        if (tabItems.get(bottomIndex).getBaseItems().size() > 1) {
            topTabLayout.setVisibility(View.VISIBLE);
        } else {
            topTabLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < topTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = topTabLayout.getTabAt(i);
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.component_veldaro_tab);
            }
        }
        if (!fromBackPress) {
            addBackStackItem(bottomIndex, topIndex);
        }

        if (topTabListener != null) {
            topTabLayout.removeOnTabSelectedListener(topTabListener);
        }
        topTabListener = new DualPagerTabListener(this, bottomIndex);
        topTabLayout.addOnTabSelectedListener(topTabListener);
    }

    /**
     * Setting -1 means any later selectBottomButton call, even for the previous index, passes its
     * "already selected" check.
     */
    public void unselectAllBottomButtons() {
        for (int i = 0; i < bottomButtonHolder.getChildCount(); i++) {
            ConstraintLayout buttonLayout = (ConstraintLayout) bottomButtonHolder.getChildAt(i);
            VeldaroButton button = getVeldaroButtonFromConstraintLayout(buttonLayout);
            if (button != null) {
                button.setSelected(false);
            }
        }
        selectedBottomButton = -1;
    }

    /**
     * Does nothing when this position is already selected. bottomItemSelected runs before the
     * field is updated, so inside the hook selectedBottomButton still holds the previous index.
     */
    public void selectBottomButton(int position) {
        if (selectedBottomButton != position) {
            for (int i = 0; i < bottomButtonHolder.getChildCount(); i++) {
                ConstraintLayout buttonLayout = (ConstraintLayout) bottomButtonHolder.getChildAt(i);
                VeldaroButton button = getVeldaroButtonFromConstraintLayout(buttonLayout);
                if (button != null) {
                    button.setSelected(i == position, ColorThemeUtil.getColorForTheme(getColorTheme()));
                }
            }
            bottomItemSelected(position);
            selectedBottomButton = position;
        }
    }

    /**
     * An empty hook that subclasses can override to react when a bottom position is selected.
     */
    public void bottomItemSelected(int position) {

    }

    /**
     * A weight sum equal to the item count, with weight 1 on each button, gives equal widths. The
     * first button gets a start margin and every button gets an end margin, so the gaps match at
     * both ends and between buttons.
     */
    public void setUpBottomButtons() {
        bottomButtonHolder.setWeightSum(tabItems.size());
        int index = 0;
        boolean first = true;
        for (DualTabPagerItem item : tabItems) {
            ConstraintLayout parentLayout = (ConstraintLayout) LayoutInflater.from(baseActivity).inflate(R.layout.component_dual_pager_button, bottomButtonHolder, false);
            ViewCompat.setAccessibilityDelegate(parentLayout, new ButtonAccessibilityDelegate());
            VeldaroButton button = new VeldaroButton(baseActivity, 1);
            button.setId(View.generateViewId());
            button.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.button_standard_height)));
            button.setText(item.getBottomTabTitle());
            // The tag is the position that onBottomButtonClicked reads back as the bottom index.
            button.setTag(index);
            if (item.getTabDrawable() != null) {
                button.setIcon(item.getTabDrawable());
                // The first matching state wins: a selected button shows a white icon, and an
                // enabled one that is not selected shows the theme color.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_enabled}
                };
                int[] colors = new int[]{
                        ContextCompat.getColor(baseActivity, R.color.white),
                        ContextCompat.getColor(baseActivity, ColorThemeUtil.getColorForTheme(getColorTheme())),
                };
                ColorStateList csl = new ColorStateList(states, colors);
                button.setIconTint(csl);
            }
            TextView notificationTextView = parentLayout.findViewById(R.id.offer_notification_text_view);
            notificationTextView.bringToFront();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.button_standard_height));
            params.weight = 1f;
            if (first) {
                params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.component_spacing));
                first = false;
            }
            params.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.component_spacing));
            ConstraintSet cs = new ConstraintSet();
            cs.clone(parentLayout);
            // Pins the button to all four sides of the parent. The notification view's top and
            // bottom constraints are cleared, and its bottom is tied to the button's top so it
            // sits just above the button.
            cs.connect(button.getId(), ConstraintSet.TOP, R.id.component_dual_pager_parent, ConstraintSet.TOP, 0);
            cs.connect(button.getId(), ConstraintSet.START, R.id.component_dual_pager_parent, ConstraintSet.START, 0);
            cs.connect(button.getId(), ConstraintSet.BOTTOM, R.id.component_dual_pager_parent, ConstraintSet.BOTTOM, 0);
            cs.connect(button.getId(), ConstraintSet.END, R.id.component_dual_pager_parent, ConstraintSet.END, 0);
            cs.clear(R.id.offer_notification_text_view, ConstraintSet.TOP);
            cs.clear(R.id.offer_notification_text_view, ConstraintSet.BOTTOM);
            cs.connect(R.id.offer_notification_text_view, ConstraintSet.BOTTOM, button.getId(), ConstraintSet.TOP);
            cs.applyTo(parentLayout);
            parentLayout.addView(button, 0);
            parentLayout.setLayoutParams(params);
            bottomButtonHolder.addView(parentLayout);
            button.setOnClickListener(new DispatchClickListener(this, 2));
            UiUtil.disableClipOnParents(notificationTextView);
            index++;
        }
    }

    /**
     * Returns the first VeldaroButton inside the button container, or null if there is none.
     */
    public VeldaroButton getVeldaroButtonFromConstraintLayout(ConstraintLayout parentLayout) {
        ConstraintLayout buttonHolder = parentLayout.findViewById(R.id.component_dual_pager_button_container);
        for (int j = 0; j < buttonHolder.getChildCount(); j++) {
            View view = buttonHolder.getChildAt(j);
            if (view instanceof VeldaroButton) {
                return (VeldaroButton) buttonHolder.getChildAt(j);
            }
        }
        return null;
    }

    /**
     * Hides the fragment container so the pager is visible. The top index passed on is
     * startingBottomTabIndex, which holds the starting top tab during setInitialTab and is 0 after
     * that.
     */
    private void onBottomButtonClicked(View view) {
        //Change top tabs dynamically
        int viewPosition = (int) view.getTag();
        selectBottomButton(viewPosition);
        selectedBottomButton = viewPosition;
        setUpLegacyViewPager(viewPosition, startingBottomTabIndex);
        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Example: with pending (0,0), adding (1,2) pushes (0,0) onto the stack and makes (1,2)
     * pending. With no pending item, nothing is pushed.
     */
    private void addBackStackItem(int bottomIndex, int topIndex) {
        DualPagerBackStackItem backStackItem = new DualPagerBackStackItem();
        backStackItem.setButtonIndex(bottomIndex);
        backStackItem.setTabIndex(topIndex);
        if (pendingBackStackItem != null) {
            backStackItems.add(pendingBackStackItem);
        }
        pendingBackStackItem = backStackItem;
    }


    /**
     * pendingBackStackItem is set before the click. The copy of this starting location that the
     * click's addBackStackItem pushes onto backStackItems is taken off again afterwards.
     */
    public void setInitialTab(int bottomIndex, String title) {
        DualPagerBackStackItem backStackItem = new DualPagerBackStackItem();
        backStackItem.setButtonIndex(bottomIndex);
        // Example: bottom 1 with a title matching that item's third page gives 2. The click then
        // calls setUpLegacyViewPager(1,2), which pushes backStackItem and makes a fresh (1,2)
        // pending. The identity check below removes that pushed copy, so the stack starts empty
        // and a first back press leaves the activity.
        startingBottomTabIndex = getTabAtIndexWithName(bottomIndex, title);
        backStackItem.setTabIndex(startingBottomTabIndex);
        pendingBackStackItem = backStackItem;

        // getChildAt returns null for an out-of-range bottomIndex, and then no button is clicked.
        // Child 0 is the VeldaroButton that setUpBottomButtons inserts at index 0.
        ConstraintLayout v = (ConstraintLayout) bottomButtonHolder.getChildAt(bottomIndex);

        if (v != null && v.getChildCount() > 0) {
            v.getChildAt(0).callOnClick();
            int last = backStackItems.size() - 1;
            if (last >= 0 && backStackItems.get(last) == backStackItem) {
                backStackItems.remove(last);
            }
        }
        // The reset keeps later bottom button clicks from reusing the starting top index.
        startingBottomTabIndex = 0;
    }

    /**
     * Returns the position of the first top page whose text matches the title, ignoring case. It
     * returns 0 when nothing matches, and also for a null title, because equalsIgnoreCase(null) is
     * false.
     */
    public int getTabAtIndexWithName(int bottomIndex, String title) {
        int index = 0;
        for (BaseTabItem tabItem : tabItems.get(bottomIndex).getBaseItems()) {
            if (tabItem.getTabText().equalsIgnoreCase(title)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * Walks the TabLayout's children: child 0 holds one view per tab, and any TextView inside a
     * tab view gets the bold font.
     */
    private void changeTabsFont() {
        ViewGroup tabViewGroupCasted = (ViewGroup) topTabLayout.getChildAt(0);
        int tabsCount = tabViewGroupCasted.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup tabViewGroupChildCasted = (ViewGroup) tabViewGroupCasted.getChildAt(j);
            int tabViewChildCount = tabViewGroupChildCasted.getChildCount();
            for (int i = 0; i < tabViewChildCount; i++) {
                View tabViewGroupChild = tabViewGroupChildCasted.getChildAt(i);
                if (tabViewGroupChild instanceof TextView) {
                    //Finally, we reached the TextViews!!!
                    //Change font to custom font
                    ((TextView) tabViewGroupChild).setTypeface(ResourcesCompat.getFont(baseActivity, R.font.roboto_bold), Typeface.NORMAL);
                }
            }
        }
    }

    /**
     * Shows or hides the image_badge view inside the tab at this index. Nothing happens when the
     * tab or a view with that id is missing.
     */
    public void showTopTabImageBadge(int index, boolean isShowing) {
        TabLayout.Tab tab = topTabLayout.getTabAt(index);
        if (tab != null && tab.view != null) {
            View view = tab.view.findViewById(R.id.image_badge);
            if (view != null) {
                if (isShowing) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * An empty hook for subclasses; it receives the tab with its top position and the bottom item
     * index.
     */
    public void tabUnselected(TabLayout.Tab tab, int topIndex, int bottomIndex) {

    }

    /**
     * An empty hook for subclasses, with the same arguments as tabUnselected.
     */
    public void tabSelected(TabLayout.Tab tab, int topIndex, int bottomIndex) {

    }

    /**
     * An empty hook for subclasses, with the same arguments as tabUnselected.
     */
    public void tabReselected(TabLayout.Tab tab, int topIndex, int bottomIndex) {

    }
}
