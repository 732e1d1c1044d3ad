/*
 * A ListTextItemCell that also records an item id and an integer line number, passing all display
 * values through to the base unchanged.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.graphics.Typeface;

public class GetHelpListTextItemCell extends ListTextItemCell {
    private String itemId;
    private int lineNumber;

    public GetHelpListTextItemCell(String itemId, int lineNumber, String text, float textSize, Typeface typeface, int margin, String associatedValue, int textColor) {
        super(text, textSize, typeface, margin, associatedValue, textColor);
        this.itemId = itemId;
        this.lineNumber = lineNumber;
    }

    public String getItemId() {
        return itemId;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Builds the key from the item id and line number, so A1 and 2 give A1::2; a null id gives
     * "null::2".
     */
    public String getUniqueKey() {
        return itemId + "::" + lineNumber;
    }
}
