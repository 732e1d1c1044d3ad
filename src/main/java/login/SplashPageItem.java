package login;

import android.widget.TextView;

/**
 * One page of the splash carousel: its title, description and image, and the two text views of
 * the text area that SplashActivity inflates for it.
 */
public class SplashPageItem {
    public final String title;
    public final String description;
    public final int imageResId;
    public TextView titleView;
    public TextView descriptionView;

    public SplashPageItem(String title, String description, int imageResId) {
        this.title = title;
        this.description = description;
        this.imageResId = imageResId;
    }
}
