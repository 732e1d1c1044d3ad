/*
 * Shows a reward point total formatted with commas, with an optional badge, in one of two layouts
 * picked once when the view is built. The layout choice comes from the stacked XML attribute or
 * from the boolean constructor. The badge can only be turned off by that constructor or by
 * hideBadge.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;

public class RewardsWidget extends RelativeLayout {

    /**
     * The default of true applies to code-built views; when XML attributes are present, the
     * attribute's own default of false takes over.
     */
    private boolean stacked = true;
    private boolean showBadge = true;
    private TextView rewardsPoints;
    private ImageView rewardsBadge;

    public RewardsWidget(Context context) {
        super(context);
        init(context, null);
    }

    public RewardsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RewardsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RewardsWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Java sets both fields before init runs, so init inflates the chosen layout and applies this
     * badge visibility.
     */
    public RewardsWidget(Context context, boolean stacked, boolean showBadge) {
        super(context);
        this.stacked = stacked;
        this.showBadge = showBadge;
        init(context, null);
    }

    public void hideBadge() {
        rewardsBadge.setVisibility(View.GONE);
    }

    public void init(Context context, AttributeSet attrs) {
        View view;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RewardsWidget, 0, 0);
            stacked = a.getBoolean(R.styleable.RewardsWidget_stacked, false);
            a.recycle();
        }
        if (stacked) {
            view = inflate(context, R.layout.component_rewards_widget_stacked, this);
        } else {
            view = inflate(context, R.layout.component_rewards_widget, this);
        }
        rewardsPoints = view.findViewById(R.id.rewards_points);
        rewardsBadge = view.findViewById(R.id.rewards_badge);
        rewardsBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    public void setRewardsPoints(int points) {
        setRewardsPoints(0, points, false);
    }

    /**
     * The formatted final value is set first; with animate on, AnimationHelper.animateCount then
     * receives the old and new counts and the text view. The single-argument overload passes 0 and
     * false, so it never animates.
     */
    public void setRewardsPoints(int oldPoints, int points, boolean animate) {
        rewardsPoints.setText(NumberFormatUtil.formatNumberWithCommas(points));
        if (animate) {
            AnimationHelper.animateCount(oldPoints, points, rewardsPoints);
        }
    }

}
