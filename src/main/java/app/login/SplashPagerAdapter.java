package app.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.veldaro.consumermobile.login.ui.SplashActivity;
import login.SplashPageItem;
import com.ust.sheetzretapp.R;

/**
 * Pages come from the activity's splash items. The count is read on each call, so it follows the
 * current list size.
 */
public final class SplashPagerAdapter extends PagerAdapter {
    public final SplashActivity activity;
    public final LayoutInflater inflater;

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // destroyItem casts the page to LinearLayout, so the inflated page layout's root must be
        // one.
        viewGroup.removeView((LinearLayout) obj);
    }

    @Override
    public final int getCount() {
        return SplashActivity.getSplashItems(this.activity).size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because the adapter adds the view to the container itself
        // below.
        View inflate = this.inflater.inflate(R.layout.component_splash_view_pager_item, viewGroup, false);
        ((SplashPageItem) SplashActivity.getSplashItems(this.activity).get(i)).titleView.setText(((SplashPageItem) SplashActivity.getSplashItems(this.activity).get(i)).title);
        ((SplashPageItem) SplashActivity.getSplashItems(this.activity).get(i)).descriptionView.setText(((SplashPageItem) SplashActivity.getSplashItems(this.activity).get(i)).description);
        ((ImageView) inflate.findViewById(R.id.imageView)).setImageResource(((SplashPageItem) SplashActivity.getSplashItems(this.activity).get(i)).imageResId);
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Pages are keyed by their own view, matching the object instantiateItem returns.
        return view == obj;
    }

    public SplashPagerAdapter(SplashActivity splashActivity, SplashActivity splashActivity2) {
        this.activity = splashActivity;
        // The inflater comes from the second activity argument, while the first supplies the
        // items.
        this.inflater = (LayoutInflater) splashActivity2.getSystemService("layout_inflater");
    }
}
