/*
 * Shows one selectable reward tile: an image loaded from a URL, a title and a checkbox whose
 * checked state also drives the tile's tint and border. The title/URL constructor stores both
 * before inflating so init can apply them, while the XML constructors reach init with both null.
 * State changes only through setChecked, and no code here listens for taps.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

public class CheckableImageTextItemLayout extends ConstraintLayout {

    private String title;
    private String drawableUrl;
    private ConstraintLayout constraintLayout;
    private SimpleDraweeView imageView;
    private TextView textView;
    private AppCompatCheckBox checkBox;

    /**
     * The fields are assigned before init because init reads them to fill the title and load the
     * image.
     */
    public CheckableImageTextItemLayout(@NonNull Context context, String title, String drawableUrl) {
        super(context);
        this.title = title;
        this.drawableUrl = drawableUrl;
        init(context, null);

    }

    public boolean getChecked()
    {
        return checkBox.isChecked();
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Inflating with this layout as root attaches the children and returns this view, so the
        // clickable and focusable flags below apply to the whole tile.
        View view = inflate(context, R.layout.component_veldaro_go_reward, this);
        constraintLayout = view.findViewById(R.id.rewards_item_container);
        imageView = view.findViewById(R.id.rewards_image);
        textView = view.findViewById(R.id.rewards_title);
        checkBox = view.findViewById(R.id.rewards_check);
        textView.setText(title);
        RemoteImageLoader.loadImage(context, imageView, drawableUrl);
        view.setClickable(true);
        view.setFocusable(true);
    }

    /**
     * Restyles the tint and border before updating the box. The tile keeps the layout's own look
     * until this is first called.
     */
    public void setChecked(boolean checked)
    {
        if (checked)
        {
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.veldaro_red)));
            constraintLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_red_border_10));
        }
        else
        {
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.body_bg)));
            constraintLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_body_bg_border_10));
        }
        checkBox.setChecked(checked);
    }

    /**
     * XML path: title and drawableUrl stay null, so init sets null text and passes a null URL to
     * the image loader.
     */
    public CheckableImageTextItemLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckableImageTextItemLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CheckableImageTextItemLayout(@NonNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
}
