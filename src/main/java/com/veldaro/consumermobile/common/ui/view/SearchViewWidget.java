/*
 * Search bar whose search button slides across to the position of a second start button when
 * opened and slides back when closed, while the search field itself is a MaterialSearchView.
 * Button clicks reach showSearch and closeSearch. The query, search-view and animation listeners
 * are separate classes that reach this widget's private state through the static accessors below.
 * An isAnimating flag shared by both directions turns each call into a no-op until resetAnimating
 * clears it, so opening and closing cannot overlap.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;

public class SearchViewWidget extends ConstraintLayout {

        public static final int VIEW_STATE_ANIMATION_OPEN = 0;
    public static final int VIEW_STATE_OPEN = 1;
    public static final int VIEW_STATE_ANIMATION_CLOSE = 2;
    public static final int VIEW_STATE_CLOSE = 3;
    private ImageButton searchButtonStart;
    private ImageButton searchButton;
    private ImageButton closeButton;
    private MaterialSearchView materialSearchView;
    private SearchWidgetCallbacks listener;
    /**
     * Set to true by showSearch and closeSearch and cleared only through resetAnimating; while it
     * is true, both methods return at once.
     */
    private boolean isAnimating = false;
    /**
     * Offset computed by showSearch and reused by closeSearch as its starting point, so the button
     * slides back from where it stopped; it is 0 before the first open.
     */
    private float animationDistance = 0;

    public SearchViewWidget(Context context) {
        super(context);
        init(context, null);
    }

    public SearchViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SearchViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate attaches the layout to this view and returns it, so findViewById on view or on
        // this finds the same children.
        View view = inflate(context, R.layout.component_search_bar, this);
        materialSearchView = view.findViewById(R.id.search_view_widget);
        searchButton = view.findViewById(R.id.component_search_bar_search_button);
        searchButtonStart = findViewById(R.id.component_search_bar_search_button_start);
        closeButton = findViewById(R.id.component_search_bar_close_button);

        searchButton.setOnClickListener(this::onSearchClick);
        closeButton.setOnClickListener(this::onCloseClick);
        materialSearchView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        materialSearchView.setHintTextColor(ContextCompat.getColor(context, R.color.white));
        materialSearchView.setTextColor(ContextCompat.getColor(context, R.color.white));
        materialSearchView.setBackIcon(null);
        materialSearchView.setCloseIcon(null);
        materialSearchView.setOnQueryTextListener(new SearchQueryListener(this));
        materialSearchView.setOnSearchViewListener(new SearchViewStateListener(this));
    }

    private void onSearchClick(View view) {
        showSearch(getContext());
    }

    private void onCloseClick(View view) {
        closeSearch();
    }

    public void closeSearch() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        materialSearchView.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        // Slides from animationDistance back to 0 over 700 ms, after the field and close button
        // are already hidden. fillAfter keeps the final frame, and because this is a view
        // animation it moves only the drawing, not the button's layout position or touch area.
        Animation slideAnimation = new TranslateAnimation(animationDistance, 0, 0, 0);
        slideAnimation.setDuration(700);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new SearchViewAnimationListener(this));
        searchButton.startAnimation(slideAnimation);
    }

    /**
     * hide and show change only this widget's visibility, not whether the search is open.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public boolean isSearchOpen() {
        return materialSearchView.isSearchOpen();
    }

    /**
     * Overload that takes a colour resource id and colours the inner search view, not this widget.
     */
    public void setBackgroundColor(Context context, int backgroundColorId) {
        materialSearchView.setBackgroundColor(ContextCompat.getColor(context, backgroundColorId));
    }

    public void setListener(SearchWidgetCallbacks listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showSearch(Context context) {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        // Negative when the start button sits to the left of the search button. For example, start
        // at x 40, search at x 600 and small_margin 8 px give -552, so the button slides 552 px to
        // the left.
        animationDistance = (searchButtonStart.getX() - searchButton.getX()) + getResources().getDimensionPixelSize(R.dimen.small_margin);
        Animation slideAnimation = new TranslateAnimation(0, animationDistance, 0, 0);
        slideAnimation.setDuration(700);
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new ShowSearchAnimationListener(this));
        searchButton.startAnimation(slideAnimation);
    }

    // Entry points for SearchViewClickListener, which lives in its own class.
    static void handleSearchClick(SearchViewWidget widget, View view) {
        widget.onSearchClick(view);
    }

    static void handleCloseClick(SearchViewWidget widget, View view) {
        widget.onCloseClick(view);
    }

    // Accessors for the animation and search listeners, which live in their own classes.
    static ImageButton getSearchButtonStart(SearchViewWidget widget) {
        return widget.searchButtonStart;
    }

    static ImageButton getSearchButton(SearchViewWidget widget) {
        return widget.searchButton;
    }

    static ImageButton getCloseButton(SearchViewWidget widget) {
        return widget.closeButton;
    }

    static MaterialSearchView getMaterialSearchView(SearchViewWidget widget) {
        return widget.materialSearchView;
    }

    static SearchWidgetCallbacks getListener(SearchViewWidget widget) {
        return widget.listener;
    }

    static void resetAnimating(SearchViewWidget widget) {
        widget.isAnimating = false;
    }

    /**
     * Implemented by the host and registered with setListener; the listener classes fetch it
     * through getListener, and it is null until it is set.
     */
    public interface SearchWidgetCallbacks {
        void onSearchTextChanged(String string, boolean submitted);
        void onSearchViewChanged(int state);
    }
}
