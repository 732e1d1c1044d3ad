/*
 * Runs one deferred action chosen by an integer tag against a single stored target object, so one
 * Runnable type can carry many different callbacks. Each tag from 0 to 28 casts the target to the
 * type its case expects and calls into it, and every other tag goes to the default case. The cases
 * range from posting handler messages and refreshing UI screens to persisting metadata and running
 * a task whose thread priority is restored afterwards. The tag and the target are fixed at
 * construction and are read only when run is called.
 */
package app.dispatch2;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Process;

import com.melvalor.android.internal.util.SafetyUtil;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.veldaro.consumermobile.carwash.ui.activation.CarWashActivationActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;
import com.veldaro.consumermobile.home.ui.HomeFragment;
import com.veldaro.consumermobile.login.ui.HaveWeMetFragment;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.RegistrationFragment;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.consumermobile.login.ui.WelcomeBackFragment;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pay.ui.cell.WalletFragment;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftSubmitFragment;
import com.pelvinex.internal.CheckmarkElement;
import com.pelvinex.internal.LogoElement;
import com.pelvinex.internal.mam5;

import messaging.ActionCallback;
import messaging.ProgressHandler;
import messaging.RetryHandler;
import messaging.TimeoutHandler;

import app.order.details.OrderLoadObserver;

import metadata.MetadataMap;
import metadata.MetadataUpdater;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.inapp.FirebaseInstanceTokenTask;

import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityProducer;
import org.apache.hc.core5.reactor.DefaultConnectingIOReactor;
import org.chromium.base.BundleUtils;
import org.chromium.base.Flag;
import org.chromium.base.task.ChainedTasks;
import org.chromium.base.task.TaskRunnerImpl;
import org.chromium.net.AndroidNetworkLibrary;
import org.chromium.net.impl.CronetBidirectionalStream;

/**
 * The tag and the target must match, because run casts the target to the type the tag selects; a
 * mismatched pair throws ClassCastException only when run executes, not at construction.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    /**
     * Values 0 to 28 select an explicit case; any other value, including negatives and 29 or
     * above, falls through to the default branch.
     */
    public final int targetType;

    @Override
    public final void run() {
        switch (targetType) {
            case 0:
                AbstractClassicEntityProducer.i((AbstractClassicEntityProducer) target);
                return;
            case 1:
                ((ActionCallback)target).onAction();
                return;
            case 2:
                ((ProgressHandler)target).sendEmptyMessage(1);
                return;
            case 3:
                ((RetryHandler)target).sendEmptyMessage(1);
                return;
            case 4:
                ((TimeoutHandler)target).sendEmptyMessage(1);
                return;
            case 5:
                OrderDetailsActivity activity = ((OrderLoadObserver)target).activity;
                // The views are built before the progress dialog is hidden, and the adapter update
                // reads the order and store number from the activity after that build.
                OrderDetailsActivity.callBuildViews(activity);
                activity.hideProgressDialog();
                // When the fragment is not valid, only the adapter update is skipped; the bottom
                // bar, error hiding and tutorial button steps below still run.
                if (activity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(activity)))
                    OrderDetailsActivity.getOrderDetailsFragment(activity).updateAdapter(OrderDetailsActivity.getOrder(activity), OrderDetailsActivity.getAtStoreNumber(activity));
                activity.configureBottomBarView();
                OrderDetailsActivity.callHideFullScreenError(activity);
                OrderDetailsActivity.callShowTutorialButton(activity);
                return;
            case 6:
                UserMetadata.a((UserMetadata) target);
                return;
            case 7: {
                MetadataUpdater updater = (MetadataUpdater) target;
                updater.queuedWrite.set(null);

                Map<String, String> metaDataToPersist = null;
                // Grab a copy of all the meta data
                synchronized (updater) {
                    // The mark flags unsaved changes; when it is clear nothing is copied,
                    // metaDataToPersist stays null and no write happens below.
                    if (updater.metadata.isMarked()) {
                        MetadataMap metadataMap = (MetadataMap) updater.metadata.getReference();
                        synchronized (metadataMap) {
                            // The entries are copied under the map's own lock into a new HashMap
                            // and wrapped as unmodifiable, so later edits to the live map cannot
                            // change what gets written.
                            metaDataToPersist = Collections.unmodifiableMap(new HashMap<>(metadataMap.entries));
                        }

                        // Meta data is clean, set the marked boolean to false.
                        //
                        // Pass back the original meta data so the reference object isn't modified.
                        updater.metadata.set((MetadataMap) updater.metadata.getReference(), false);
                    }
                }

                // The write runs after the synchronized block ends, so persisting does not hold
                // the updater's lock while other code waits on it.
                if (metaDataToPersist != null) {
                    UserMetadata.f(updater.userMetadata).h(UserMetadata.e(updater.userMetadata), metaDataToPersist, updater.writeOption);
                }
                return;
            }
            case 8:
                ContactUsFragment.notifyFormUpdated((ContactUsFragment) target);
                return;
            case 9:
                WalletFragment.refreshAdapter((WalletFragment) target);
                return;
            case 10:
                CheckmarkElement.a((CheckmarkElement) target);
                return;
            case 11:
                LogoElement.a((ObjectAnimator) target);
                return;
            case 12:
                mam5.b((MediaPlayer) target);
                return;
            case 13:
                HomeFragment.resizeSpotlightButtons((HomeFragment) target);
                return;
            case 14:
                ((DefaultConnectingIOReactor)target).start();
                return;
            case 15:
                SendAGiftSubmitFragment.runScrollToPriceSummary((SendAGiftSubmitFragment) target);
                return;
            case 16:
                CarWashActivationActivity.hideConnectedDialog((CarWashActivationActivity) target);
                return;
            case 17:
                HaveWeMetFragment.playHeaderAnimation((HaveWeMetFragment) target);
                return;
            case 18:
                LogInActivity.makeStatusBarTransparent((LogInActivity) target);
                return;
            case 19:
                RegistrationFragment.playHeaderAnimation((RegistrationFragment) target);
                return;
            case 20:
                SplashActivity.invokeAutoScroll((SplashActivity) target);
                return;
            case 21:
                WelcomeBackFragment.playHeaderAnimation((WelcomeBackFragment) target);
                return;
            case 22:
                SafetyUtil.runInBackground((FirebaseInstanceTokenTask) target);
                return;
            case 23:
                BundleUtils.a((Boolean) target);
                return;
            case 24:
                Flag.a((HashMap) target);
                return;
            case 25:
                // Run the task and restore this thread's priority afterwards
                Runnable runnable = (Runnable)target;
                // The priority is read before the task runs so the finally block can put it back.
                int p = Process.getThreadPriority(Process.myTid());
                try {
                    runnable.run();
                    return;
                } finally {
                    // Because the restore sits in finally, it also runs when the task throws; for
                    // example, a task that changes the priority from 0 to 10 still leaves this
                    // thread back at 0.
                    Process.setThreadPriority(Process.myTid(), p);
                }
            case 26:
                ChainedTasks.a((ChainedTasks) target);
                return;
            case 27:
                ((TaskRunnerImpl)target).runPreNativeTask();
                return;
            case 28:
                AndroidNetworkLibrary.NetworkSecurityPolicyProxy.a((AndroidNetworkLibrary.NetworkSecurityPolicyProxy) target);
                return;
            // Catches every tag not handled above, so an unexpected tag ends up casting the target
            // to CronetBidirectionalStream.
            default:
                CronetBidirectionalStream.a((CronetBidirectionalStream) target);
                return;
        }
    }

    /**
     * Neither argument is checked here; a wrong tag or a null target only fails once run executes.
     */
    public DispatchRunnable(Object target, int targetType) {
        this.targetType = targetType;
        this.target = target;
    }
}
