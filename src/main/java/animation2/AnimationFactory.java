/*
 * Declares one factory method that builds an Animation from a Context.
 */
package animation2;

import android.content.Context;
import android.view.animation.Animation;

public interface AnimationFactory {
    Animation createAnimation(Context context);
}
