/*
 * Plain holder for a single TextView reference, with no behaviour of its own.
 */
package app.ui.listeners;

import android.widget.TextView;

public final class SearchViewHolder {

    public TextView textView;
}
