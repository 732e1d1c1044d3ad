/*
 * Holds one button or swipe action parsed from JSON and carries it out on the main thread.
 * Performing it can track a clickthrough, a dismissal and a custom action. It can also hide the
 * message and clear the manager's active config. Its link is opened at once, or left in the view's
 * tag so that the hide animation's end listener can open it after the view has left.
 */
package app.inapp;

import app.binding.MessageFormatter;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import org.json.JSONObject;

public final class InAppAction {
    public final InAppMessageView view;

    /**
     * Defaults to true when the JSON has no "hide" key.
     */
    public boolean hide;
    public boolean trackDismissal;
    /**
     * Stays null when the JSON has no "link" key. perform uses it only when StringUtil.isValid
     * accepts it.
     */
    public String link;
    public String trackAction;
    public final String logPrefix;

    public InAppAction(InAppMessageView inAppMessageView, JSONObject value, String name) {
        this.view = inAppMessageView;
        this.hide = true;
        this.trackDismissal = true;
        this.link = null;
        this.trackAction = null;
        // For example, the name "close" gives the prefix "Action [close]: ".
        this.logPrefix = MessageFormatter.StringHelpers.concat3Builder("Action [", name, "]: ");
        // A null result means the key is absent, and the default set above is kept.
        Boolean hide = JSONUtil.getBoolean(value, "hide");
        if (hide != null) {
            this.hide = hide.booleanValue();
        }
        Boolean trackDismissal = JSONUtil.getBoolean(value, "trackDismissal");
        if (trackDismissal != null) {
            this.trackDismissal = trackDismissal.booleanValue();
        }
        String link = JSONUtil.getString(value, "link");
        if (link != null) {
            this.link = link;
        }
        String trackAction = JSONUtil.getString(value, "trackAction");
        if (trackAction != null) {
            this.trackAction = trackAction;
        }
    }

    public static void perform(InAppAction action) {
        final String trackAction = action.trackAction;
        InAppMessageView mv = action.view;
        final InAppMessageConfig config = mv.config;
        SafetyUtil.assertOnMain();

        Logger.log(3000 /*Log.DEBUG*/, "InAppMessage", null, action.logPrefix, "Performing");

        final String link = action.link;

        // The clickthrough depends only on the link, and the dismissal only on trackDismissal. An
        // action with a link and default flags therefore records both.
        if (StringUtil.isValid(link)) {
            // track click
            config.settings.trackClickthrough(config.data);
        }

        if (action.trackDismissal) {
            // track dismissal
            config.settings.trackDismissal(config.data);
        }

        mv.tag = link; // here for the deferred callback to fetch

        ActiveMessageHolder alertManager = config.screenManager;
        if (action.hide) {
            mv.animateOut();
            // clear the manager's active config if it is this message's
            SafetyUtil.assertOnMain();
            // A reference comparison: the manager is cleared only while this message is still its
            // active one, so a newer message is left alone.
            if (alertManager.activeConfig == config) {
                SafetyUtil.assertOnMain();
                InAppMessageConfig active = alertManager.activeConfig;
                if (active != null) {
                    SafetyUtil.assertOnMain();
                    InAppMessageView activeView = active.messageView;
                    if (activeView != null) {
                        InAppMessageView.dismiss(activeView, true);
                        active.messageView = null;
                    }
                    alertManager.activeConfig = null;
                }
            }
        }

        if (StringUtil.isValid(trackAction)) {
            // track any custom action tied to action
            config.settings.trackAction(trackAction);
        }

        // don't open url if view has already observed a dismiss attempt, wait for clean exit
        boolean canOpenURL = StringUtil.isValid(link) && (mv.getParent() == null || !mv.closing);
        // If the view is attached and already closing, the link stays in the tag for the hide
        // animation's end listener. Otherwise it opens now and the tag is cleared, so the listener
        // does not open it a second time.
        if (canOpenURL) {
            NetworkingUtil.openURLFromString(mv.getContext(), link);
            mv.tag = null;
        }
    }
}
