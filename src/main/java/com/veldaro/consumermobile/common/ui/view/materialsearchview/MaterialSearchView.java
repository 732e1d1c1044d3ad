package com.veldaro.consumermobile.common.ui.view.materialsearchview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.DrawingCacheAnimationListener;
import com.veldaro.consumermobile.common.util.MaterialSearchViewAnimationUtil;
import com.veldaro.consumermobile.common.util.ViewAnimatorAdapter;
import com.veldaro.consumermobile.common.util.VisibilityAnimationListener;

import app.ui.listeners.SearchEditorActionListener;
import app.ui.listeners.MultiTextWatcher;
import app.ui.listeners.SearchClickListener;
import app.ui.listeners.SearchFocusChangeListener;
import app.ui.listeners.SuggestionClickListener;

/**
 * A search bar that opens over the screen with a text field, a back button, an action button that
 * submits, a clear button and an optional list of suggestions. Text changes and submits go to the
 * OnQueryTextListener; opening and closing go to the SearchViewListener.
 */
public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {

    private static final int ANIMATION_DURATION = 400;

    private boolean isSearchOpen = false;
    private boolean submitOnClick = false;
    private final View searchLayout;
    private final View tintView;
    private final RelativeLayout searchTopBar;
    private final ListView suggestionsListView;
    private final EditText searchSrcTextView;
    private final ImageButton backButton;
    private final ImageButton actionButton;
    private final ImageButton clearButton;
    private CharSequence userQuery;
    private CharSequence oldQueryText;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    private SearchAdapter adapter;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.component_material_search_view, this);
        searchLayout = view.findViewById(R.id.material_search_layout);
        searchTopBar = view.findViewById(R.id.material_search_top_bar);
        suggestionsListView = view.findViewById(R.id.material_search_suggestion_list);
        searchSrcTextView = view.findViewById(R.id.material_search_text);
        backButton = view.findViewById(R.id.material_search_back_button);
        actionButton = view.findViewById(R.id.material_search_action_button);
        clearButton = view.findViewById(R.id.material_search_clear_button);
        tintView = view.findViewById(R.id.material_search_tint);

        SearchClickListener clickListener = new SearchClickListener(this, 0);
        searchSrcTextView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        tintView.setOnClickListener(clickListener);
        searchSrcTextView.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchSrcTextView.addTextChangedListener(new MultiTextWatcher(this, 0));
        searchSrcTextView.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        updateUserQuery(this, null);
    }

    // Accessors for the listener classes in app.ui.listeners.

    public static EditText getSearchTextView(MaterialSearchView view) {
        return view.searchSrcTextView;
    }

    public static View getTintView(MaterialSearchView view) {
        return view.tintView;
    }

    public static ImageButton getBackButton(MaterialSearchView view) {
        return view.backButton;
    }

    public static ImageButton getActionButton(MaterialSearchView view) {
        return view.actionButton;
    }

    public static ImageButton getClearButton(MaterialSearchView view) {
        return view.clearButton;
    }

    public static boolean shouldSubmitOnClick(MaterialSearchView view) {
        return view.submitOnClick;
    }

    /**
     * Remembers the typed text and shows the clear button and the action button while there is
     * text.
     */
    public static void updateUserQuery(MaterialSearchView view, CharSequence text) {
        view.userQuery = text;
        boolean hasText = !TextUtils.isEmpty(text);
        view.clearButton.setVisibility(hasText ? VISIBLE : GONE);
        view.actionButton.setVisibility(hasText ? VISIBLE : GONE);
    }

    public static void filterSuggestions(MaterialSearchView view, CharSequence text) {
        if (view.adapter != null) {
            view.adapter.getFilter().filter(text, view);
        }
    }

    /**
     * Reports the text to the query listener when it differs from the last text reported.
     */
    public static void notifyQueryTextChange(MaterialSearchView view, CharSequence text) {
        if (view.onQueryTextListener != null && !TextUtils.equals(text, view.oldQueryText)) {
            view.onQueryTextListener.onQueryTextChange(text.toString());
        }
        view.oldQueryText = text == null ? null : text.toString();
    }

    /**
     * Submits non-blank text. Unless the listener handles the submit, the search closes.
     */
    public static void onSubmitQuery(MaterialSearchView view) {
        CharSequence query = view.searchSrcTextView.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (view.onQueryTextListener == null || !view.onQueryTextListener.onQueryTextSubmit(query.toString())) {
                view.closeSearch();
                view.searchSrcTextView.setText(null);
            }
        }
    }

    public static void onActionButtonClicked(MaterialSearchView view) {
        onSubmitQuery(view);
    }

    public boolean isSearchOpen() {
        return isSearchOpen;
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchSrcTextView.setText(query);
        if (query != null) {
            searchSrcTextView.setSelection(searchSrcTextView.length());
            userQuery = query;
        }
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery(this);
        }
    }

    /**
     * Opens the search with a circular reveal of the top bar and focuses the text field.
     */
    public void showSearch() {
        if (isSearchOpen) {
            return;
        }
        searchSrcTextView.setText(null);
        searchSrcTextView.requestFocus();
        setVisibility(VISIBLE);
        searchLayout.setVisibility(VISIBLE);
        MaterialSearchViewAnimationUtil.AnimationListener shownListener = new MaterialSearchViewAnimationUtil.AnimationListener() {
            @Override
            public boolean onAnimationStart(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                if (searchViewListener != null) {
                    searchViewListener.onSearchViewShown();
                }
                return false;
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        };
        if (searchTopBar.isAttachedToWindow() && searchTopBar.getWidth() > 0) {
            int cx = searchTopBar.getWidth();
            int cy = searchTopBar.getHeight() / 2;
            Animator reveal = ViewAnimationUtils.createCircularReveal(searchTopBar, cx, cy, 0, cx);
            reveal.setDuration(ANIMATION_DURATION);
            reveal.addListener(new ViewAnimatorAdapter(searchTopBar, shownListener));
            reveal.start();
        } else {
            searchLayout.setAlpha(0f);
            ViewCompat.animate(searchLayout).alpha(1f).setDuration(ANIMATION_DURATION)
                    .setListener(new DrawingCacheAnimationListener(shownListener));
        }
        isSearchOpen = true;
    }

    /**
     * Closes the search: clears the text, hides the suggestions and fades the bar out.
     */
    public void closeSearch() {
        if (!isSearchOpen) {
            return;
        }
        searchSrcTextView.setText(null);
        dismissSuggestions();
        clearFocus();
        searchSrcTextView.clearFocus();
        hideKeyboard(searchSrcTextView);
        ViewCompat.animate(searchLayout).alpha(0f).setDuration(ANIMATION_DURATION)
                .setListener(new VisibilityAnimationListener(new MaterialSearchViewAnimationUtil.AnimationListener() {
                    @Override
                    public boolean onAnimationStart(View view) {
                        return false;
                    }

                    @Override
                    public boolean onAnimationEnd(View view) {
                        view.setAlpha(1f);
                        return false;
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }));
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
        isSearchOpen = false;
    }

    /**
     * Sets the texts offered under the field; typing filters them by prefix.
     */
    public void setSuggestions(String[] suggestions) {
        if (suggestions != null && suggestions.length > 0) {
            adapter = new SearchAdapter(getContext(), suggestions);
            suggestionsListView.setAdapter(adapter);
            suggestionsListView.setOnItemClickListener(new SuggestionClickListener(this, adapter));
        } else {
            adapter = null;
            suggestionsListView.setAdapter(null);
            dismissSuggestions();
        }
    }

    public void showSuggestions() {
        if (adapter != null && adapter.getCount() > 0 && suggestionsListView.getVisibility() == GONE) {
            suggestionsListView.setVisibility(VISIBLE);
        }
    }

    private void dismissSuggestions() {
        if (suggestionsListView.getVisibility() == VISIBLE) {
            suggestionsListView.setVisibility(GONE);
        }
    }

    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        searchTopBar.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        searchSrcTextView.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        searchSrcTextView.setHintTextColor(color);
    }

    public void setBackIcon(Drawable drawable) {
        backButton.setImageDrawable(drawable);
    }

    public void setCloseIcon(Drawable drawable) {
        clearButton.setImageDrawable(drawable);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) {
            showSuggestions();
        } else {
            dismissSuggestions();
        }
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
