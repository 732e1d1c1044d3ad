/*
 * Feeds the splash activity's item list into a view pager, one page per item. instantiateItem
 * inflates a page, fills its text and image from the item at that position and adds it to the
 * container, and destroyItem removes it again. The page view itself is the key the pager compares
 * in isViewFromObject.
 */
package app.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.ust.sheetzretapp.R;

public final class SplashPagerAdapter extends PagerAdapter {
    public final SplashActivity activity;
    public final LayoutInflater inflater;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public final int getCount() {
        // The size is read from the activity's list on every call, so the page count follows that
        // list.
        return SplashActivity.getSplashItems(this.activity).size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added by hand below, because the pager expects
        // instantiateItem to add the page itself and return its key.
        View page = this.inflater.inflate(R.layout.component_splash_view_pager_item, container, false);
        // Title and description go to views held by the splash item itself, while the image goes
        // to the imageView found inside the newly inflated page.
        SplashActivity.getSplashItems(this.activity).get(position).titleView.setText(SplashActivity.getSplashItems(this.activity).get(position).title);
        SplashActivity.getSplashItems(this.activity).get(position).descriptionView.setText(SplashActivity.getSplashItems(this.activity).get(position).description);
        ((ImageView) page.findViewById(R.id.imageView)).setImageResource(SplashActivity.getSplashItems(this.activity).get(position).imageResId);
        container.addView(page);
        return page;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    public SplashPagerAdapter(SplashActivity splashActivity, SplashActivity inflaterContext) {
        this.activity = splashActivity;
        // The inflater comes from the second argument's system service, separately from the
        // activity stored above.
        this.inflater = (LayoutInflater) inflaterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
