/*
 * Decides, for one session type named in the launching intent, whether to open that feature's
 * screen straight away or show a landing fragment explaining why it can't. getArgumentsFromBundle
 * resolves the type and any active session from the extras. buildContentView and onResume both
 * show a Lottie animation and call decideNextStep, which checks location services, permissions and
 * the last location. It then either validates the existing session or starts a new one through
 * startSessionAtLocation. Most results end in startFeature, which opens the session's intent and
 * finishes, or in showLandingFragment, which hides the animation. The landingPageInfo field holds
 * the condition on screen, and onClick reads it to choose what the action button does.
 */
package com.veldaro.consumermobile.common.ui.landing

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.airbnb.lottie.LottieAnimationView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.AnimationHelper
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.PermissionUtil
import com.veldaro.consumermobile.common.util.StoreHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.solbelio.data.ChargeAndPaySession
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.consumermobile.pump.network.PumpAndPayStartSessionWorker
import com.veldaro.consumermobile.jalsatix.network.JalsaTixStartSessionWorker
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity

class LandingPageActivity : BaseActivity(), View.OnClickListener {
    /**
     * The whole incoming extras bundle, EXTRA_SESSION_TYPE included, kept so startFeature can copy
     * every extra onto the feature's intent.
     */
    private var pendingBundle: Bundle? = null
    /**
     * Parsed from EXTRA_SESSION_TYPE; it drives the animation, title, bar color and which start
     * path startSessionAtLocation takes.
     */
    private var sessionType: SessionType? = null
    /**
     * Active session found when the arguments are read; the EV path replaces it with the stored or
     * a new ChargeAndPaySession, so a later decideNextStep checks that one.
     */
    private var session: BaseSession? = null
    /**
     * Reset to null at the top of each decideNextStep, so only a condition decided synchronously
     * is shown at its end; asynchronous callbacks set it and show it themselves.
     */
    private var landingPageInfo: LandingPageInfo? = null
    private lateinit var animationView: LottieAnimationView
    /**
     * Reassigned on every showLandingFragment call; onContextItemSelected updates whichever
     * instance was shown last.
     */
    private lateinit var landingPageFragment: LandingPageFragment
    private lateinit var bottomSpacing: View

    /**
     * Builds a fresh fragment for each condition and replaces the container's contents under the
     * fragment's class-name tag, then swaps the animation back out for the app bar.
     */
    private fun showLandingFragment(landingPageInfo: LandingPageInfo) {
        landingPageFragment = LandingPageFragment.newInstance(landingPageInfo)
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            getFragmentContainerId(),
            landingPageFragment,
            LandingPageFragment::class.java.name,
            false
        )
        hideAnimationView()
    }

    private fun startFeature(session: BaseSession) {
        // The session itself picks the activity to open.
        val intent = session.getIntentForSession(baseActivity)
        // The pending bundle is forwarded whether or not the session's intent carries extras.
        if (pendingBundle != null) {
            // getExtras() returns a copy, so the pending arguments are added to the intent itself
            pendingBundle?.let { intent.putExtras(it) }
        }
        startActivity(intent)
        // Finishing after the launch takes the landing screen off the back stack, and the finish
        // override adds a fade-out.
        finish()
    }

    override fun getContentView(): Int = R.layout.activity_with_one_fragment

    override fun getFragmentContainerId(): Int = R.id.activity_fragment_holder

    override fun adjustBottomBarAreaInsets(insets: WindowInsetsCompat?) {
        super.adjustBottomBarAreaInsets(insets)
        // The inset placeholder is only used while the bottom nav is hidden; it gets the system
        // bars' bottom inset as its height. For example, a 48px navigation bar gives a 48px black
        // strip under the content.
        if (insets != null && !shouldShowBottomNav()) {
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            contentView?.apply {
                bottomSpacing = findViewById(R.id.activity_inset_placeholder)
                bottomSpacing.apply {
                    visibility = View.VISIBLE
                    background = getDrawable(R.color.primary_black)
                    layoutParams.height = systemBarInsets.bottom
                }
            }
        }
    }

    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)
        // The bundle is stored even when it has no session type, so every extra still reaches the
        // feature.
        bundle?.apply {
            pendingBundle = this
            if (containsKey(EXTRA_SESSION_TYPE)) {
                // SessionType.valueOf needs an exact enum name, which newIntent supplies; any
                // other string throws IllegalArgumentException.
                sessionType = bundle.getString(EXTRA_SESSION_TYPE)?.let { SessionType.valueOf(it) }
                session = BaseSession.getActiveSessionForSessionType(baseActivity, sessionType)

                // A key present with a null value leaves the type null, and the screen closes.
                if (sessionType == null) finish()
            }
        }
    }

    /**
     * Session-specific name, or an empty title when no type was given.
     */
    override fun getCustomTopBarTitle(): String {
        /*
         * custom title if we need to override or add to our top bar title
         */
        return sessionType?.let { sessionType ->
            LandingPageInfo.getSessionName(baseActivity, sessionType)
        } ?: kotlin.run {
            return@run ""
        }
    }

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        // Added straight onto the root, which must be a ConstraintLayout for this cast; the
        // generated id keeps it distinct from the layout's own views.
        animationView = LottieAnimationView(baseActivity)
        animationView.id = View.generateViewId()
        (contentView as ConstraintLayout).addView(animationView)
        showAnimationView()
        decideNextStep()

        if (DebugUtil.isDebug()) {
            // Debug builds only: the long-press menu on the title lets the landing conditions be
            // previewed without reproducing them.
            registerForContextMenu(topBarTitle)
        }
    }

    fun showAnimationView() {
        appBarLayout.visibility = View.GONE
        animationView.visibility = View.VISIBLE
        // Needs a non-null sessionType.
        LandingPageInfo.setUpAnimation(sessionType!!, animationView)

        // With system animations turned off, the view stays on one static frame instead of
        // playing.
        if (AnimationHelper.areSystemAnimationsEnabled(this)) {
            animationView.playAnimation()
        } else {
            animationView.frame = LandingPageInfo.getStaticAnimationFrame(sessionType)
        }
    }

    override fun shouldShowBottomNav(): Boolean {
        // Veldaro Go hides the bottom nav, which in turn makes adjustBottomBarAreaInsets show the
        // black inset placeholder.
        return if (sessionType == SessionType.VELDARO_GO) {
            false
        } else super.shouldShowBottomNav()
    }

    override fun buildTopArea(inflater: LayoutInflater?) {
        super.buildTopArea(inflater)

        // Refresh button: clears the landing info and checks again
        addTopBarButton(
            R.drawable.icon_refresh,
            View.OnClickListener { onRetryClick(this, it) },
            getTopBarColor() != R.color.secondary_blue
        )
    }

    @ColorRes
    override fun getTopBarColor(): Int {
        // Falls back to primary_red when no session type was passed.
        return sessionType?.let { sessionType ->
            //LandingPageInfo specific
            return@let LandingPageInfo.getBackgroundColorForSessionType(sessionType)
        } ?: run {
            return@run R.color.primary_red
        }
    }

    override fun onResume() {
        // Re-running the whole decision on each resume picks up settings changed elsewhere, such
        // as a permission granted in system settings or a trip back from the store finder.
        super.onResume()
        showAnimationView()
        decideNextStep()
    }

    /**
     * If there is no session, or it is not valid, start a session
     *  at the current location.
     *
     * Otherwise, Check the session against our location to see if
     *  it matches the session.
     */
    fun decideNextStep() {
        // Read once up front and may be null; the null case is handled only after the permission
        // checks pass.
        val location = getLastLocation()
        landingPageInfo = null

        //We Have Location
        if (PermissionUtil.isLocationServicesAvailable(baseActivity) &&
            PermissionUtil.checkLocationPermission(baseActivity)
        ) {
            //check if we need camera permission
            if (LandingPageInfo.requiresCameraPermission(sessionType) &&
                !PermissionUtil.checkCameraPermission(baseActivity)
            ) {
                // Reached only when location is usable but the type needs the camera and it is
                // denied.
                landingPageInfo =
                    LandingPageInfo(sessionType, LandingPageConditionEnum.NO_CAMERA)
            } else if (location != null) {

                //If no session already exists, or is invalid
                // Create a new one at current store
                if (session == null) {
                    // A missing session and an invalid one both start a new session at the current
                    // location.
                    startSessionAtLocation(baseActivity, location)
                } else if (session?.isValid(baseActivity) == false) {
                    startSessionAtLocation(baseActivity, location)
                } else {
                    // Asynchronous: this method's end still sees landingPageInfo as null and shows
                    // nothing, so the animation keeps running until the listener answers.
                    session?.checkSession(
                        baseActivity,
                        location,
                        object : BaseSession.SessionListener {
                            override fun onSuccess() {
                                //Check for active session
                                BaseSession.getActiveSessionForSessionType(
                                    baseActivity,
                                    sessionType
                                )?.apply {
                                    //If we aren't at a store
                                    if (storeNumber == -1) {
                                        landingPageInfo = LandingPageInfo(
                                            sessionType, LandingPageConditionEnum.NOT_AT_STORE
                                        )
                                        // Shown here because the synchronous check at the end of
                                        // decideNextStep has already run.
                                        showLandingFragment(landingPageInfo!!)
                                    } else {
                                        startFeature(this)
                                    }
                                }
                            }

                            override fun onFailure(message: String?) {
                                landingPageInfo = LandingPageInfo(
                                    sessionType, LandingPageConditionEnum.ERROR
                                )
                                showLandingFragment(landingPageInfo!!)
                            }
                        })
                }
            } else {
                // Permission is fine but no last location is known, which is treated as not being
                // at a store.
                landingPageInfo = LandingPageInfo(sessionType, LandingPageConditionEnum.NOT_AT_STORE)
            }
        } else {
            landingPageInfo = LandingPageInfo(sessionType, LandingPageConditionEnum.NO_LOCATION)
        }

        //Shows the Landing Page with our landing page info
        if (landingPageInfo != null) {
            showLandingFragment(landingPageInfo!!)
        }
    }

    /**
     * Starts a session for the current session type at the given location
     */
    private fun startSessionAtLocation(baseActivity: BaseActivity, location: Location) {
        // VELDARO_GO and PUMP follow the same flow with different workers. With
        // ExistingWorkPolicy.KEEP, a repeated call while work of the same unique name is pending
        // leaves the first request in place, as happens when buildContentView and onResume both
        // trigger a start.
        when (sessionType) {
            SessionType.VELDARO_GO -> {
                enqueueUniqueWorkReauth(
                    JalsaTixStartSessionWorker.getTag(),
                    "JalsaTixStartSession",
                    ExistingWorkPolicy.KEEP,
                    JalsaTixStartSessionWorker.getOneTimeWorkRequest(
                        baseActivity,
                        location.latitude,
                        location.longitude
                    ),
                    object : BaseActivity.UniqueWorkTagObserver {
                        // Nothing to do; the animation is already playing.
                        override fun onWorkStarted() {
                        }

                        override fun onWorkSucceeded(
                            workInfo: WorkInfo?,
                            isResponseFromNetwork: Boolean?
                        ) {
                            // Same outcome rule as the checkSession success path: store -1 shows
                            // NOT_AT_STORE, otherwise the stored session opens.
                            BaseSession.getActiveSessionForSessionType(
                                baseActivity,
                                sessionType
                            )?.apply {
                                if (storeNumber == -1) {
                                    landingPageInfo = LandingPageInfo(
                                        sessionType, LandingPageConditionEnum.NOT_AT_STORE
                                    )
                                    showLandingFragment(landingPageInfo!!)
                                } else {
                                    startFeature(this)
                                }
                            }
                        }

                        override fun onWorkFailed(
                            statusCode: Int,
                            error: ServerResponse,
                            workInfo: WorkInfo?
                        ) {
                            // Any failure shows ERROR, whatever the status code.
                            landingPageInfo = LandingPageInfo(
                                sessionType, LandingPageConditionEnum.ERROR
                            )
                            showLandingFragment(landingPageInfo!!)
                        }
                    }
                )
            }

            SessionType.PUMP -> {
                enqueueUniqueWorkReauth(
                    PumpAndPayStartSessionWorker.getTag(),
                    "PumpAndPayStartSession",
                    ExistingWorkPolicy.KEEP,
                    PumpAndPayStartSessionWorker.getOneTimeWorkRequest(
                        baseActivity,
                        location.latitude,
                        location.longitude
                    ),
                    object : BaseActivity.UniqueWorkTagObserver {
                        override fun onWorkStarted() {
                        }

                        override fun onWorkSucceeded(
                            workInfo: WorkInfo?,
                            isResponseFromNetwork: Boolean?
                        ) {
                            BaseSession.getActiveSessionForSessionType(
                                baseActivity,
                                sessionType
                            )?.apply {
                                if (storeNumber == -1) {
                                    landingPageInfo = LandingPageInfo(
                                        sessionType, LandingPageConditionEnum.NOT_AT_STORE
                                    )
                                    showLandingFragment(landingPageInfo!!)
                                } else {
                                    startFeature(this)
                                }
                            }
                        }

                        override fun onWorkFailed(
                            statusCode: Int,
                            error: ServerResponse,
                            workInfo: WorkInfo?
                        ) {
                            landingPageInfo = LandingPageInfo(
                                sessionType, LandingPageConditionEnum.ERROR
                            )
                            showLandingFragment(landingPageInfo!!)
                        }
                    }
                )
            }

            SessionType.EV -> {
                // EV enqueues no start worker here; it asks StoreHelper which store is nearby and
                // then builds the charge session itself.
                StoreHelper.getStoreProximity(baseActivity, location,
                    true,
                    object : StoreHelper.StoreProximityHelperInterface {
                        // Neither callback changes the screen, so the animation stays until a
                        // resume, permission result or location update triggers another attempt.
                        override fun calledTooSoon() {
                        }

                        override fun noPermission() {
                        }

                        override fun workSucceeded(
                            storeNumber: Int,
                            workInfo: WorkInfo?,
                            isResponseFromNetwork: Boolean?
                        ) {
                            //No store found for charge and pay
                            if (storeNumber == -1) {
                                landingPageInfo =
                                    LandingPageInfo(
                                        sessionType,
                                        LandingPageConditionEnum.NOT_AT_STORE
                                    )

                                showLandingFragment(landingPageInfo!!)
                            } else { //found a proper ev charger store
                                // The store must already be cached in preferences under this
                                // number.
                                val store = PreferenceObjectWriter.getStore(
                                    baseActivity, storeNumber
                                )

                                // Stall count decides support: any EV stalls lead to a charge
                                // session, zero shows THIRD_PARTY.
                                if (store!!.getStoreAttributes(baseActivity).evParkingTotalStalls > 0) {
                                    session =
                                        ChargeAndPayPreferenceObjectWriter.getChargeAndPaySession(
                                            baseActivity
                                        )

                                    // No stored charge session yet, so an empty one is created for
                                    // updateSession to fill.
                                    if (session == null) {
                                        session = ChargeAndPaySession(null, null)
                                    }

                                    (session as ChargeAndPaySession).updateSession(
                                        baseActivity,
                                        storeNumber,
                                        object : BaseSession.SessionListener {
                                            override fun onSuccess() {
                                                startFeature(session as ChargeAndPaySession)
                                            }

                                            override fun onFailure(message: String?) {
                                                // A failure message naming a condition is shown as
                                                // that condition. For example, "NO_LOCATION" becomes
                                                // NO_LOCATION, while null or free text like
                                                // "timeout" falls back to ERROR.
                                                val landingPageCondition: LandingPageConditionEnum? =
                                                    try {
                                                        message?.let { LandingPageConditionEnum.valueOf(it) }
                                                    } catch (e: IllegalArgumentException) {
                                                        null
                                                    }
                                                landingPageInfo =
                                                    if (landingPageCondition != null) {
                                                        LandingPageInfo(
                                                            sessionType,
                                                            landingPageCondition
                                                        )
                                                    } else {
                                                        LandingPageInfo(
                                                            sessionType,
                                                            LandingPageConditionEnum.ERROR
                                                        )
                                                    }

                                                showLandingFragment(landingPageInfo!!)
                                            }
                                        })
                                } else {
                                    //Store does not support charge and pay
                                    landingPageInfo =
                                        LandingPageInfo(
                                            sessionType,
                                            LandingPageConditionEnum.THIRD_PARTY
                                        )
                                    showLandingFragment(landingPageInfo!!)
                                }
                            }
                        }

                        // For EV a failed proximity lookup is shown as NOT_AT_STORE, not ERROR as
                        // on the worker paths.
                        override fun workFailed(
                            statusCode: Int,
                            error: ServerResponse?,
                            workInfo: WorkInfo?
                        ) {
                            landingPageInfo =
                                LandingPageInfo(sessionType, LandingPageConditionEnum.NOT_AT_STORE)
                            showLandingFragment(landingPageInfo!!)
                        }
                    })
            }

            SessionType.CARWASH -> TODO()

            null -> TODO()
        }
    }

    fun hideAnimationView() {
        appBarLayout.visibility = View.VISIBLE
        animationView.visibility = View.GONE
        // Stops playback so a hidden animation doesn't keep running.
        animationView.cancelAnimation()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        view: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, view, menuInfo)

        // onContextItemSelected matches these exact titles, so renaming an item means changing
        // both places.
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(
            view, menu, "Show Error State"
        )
        DebugUtil.addMenuItemForTitle(
            view, menu, "Show Not At Store"
        )
        DebugUtil.addMenuItemForTitle(
            view, menu, "Show No Location"
        )
        DebugUtil.addMenuItemForTitle(
            view, menu, "Show 3rd Party"
        )
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // An unknown title gives null, leaving the fragment as it is; the event is consumed either
        // way.
        landingPageInfo = when (item.title.toString()) {
            "Show Error State" -> {
                LandingPageInfo(sessionType, LandingPageConditionEnum.ERROR)
            }
            "Show Not At Store" -> {
                LandingPageInfo(sessionType, LandingPageConditionEnum.NOT_AT_STORE)
            }
            "Show No Location" -> {
                LandingPageInfo(sessionType, LandingPageConditionEnum.NO_LOCATION)
            }
            "Show 3rd Party" -> {
                LandingPageInfo(sessionType, LandingPageConditionEnum.THIRD_PARTY)
            }
            else -> {
                null
            }
        }

        if (landingPageInfo != null) {
            // Updates the fragment on screen instead of replacing it.
            landingPageFragment.updateFragment(landingPageInfo!!)
        }

        return true
    }


    override fun onClick(v: View) {
        if (v.id == R.id.base_landing_action_button) {
            // The button's action follows the condition on screen. ERROR retries, NOT_AT_STORE
            // opens the store finder, and the two permission conditions request the missing
            // permission.
            when (landingPageInfo?.landingPageCondition) {
                LandingPageConditionEnum.ERROR -> {
                    //Redo
                    animationView.playAnimation()
                    decideNextStep()
                }
                LandingPageConditionEnum.NOT_AT_STORE -> {
                    //Go to store finder
                    val intent = when (sessionType) {
                        SessionType.VELDARO_GO,
                        SessionType.PUMP -> FindAVeldaroActivity.newIntent(this)
                        SessionType.EV -> FindAVeldaroActivity.newIntent(
                            this, FindAVeldaroActivity.FindFilterEnum.EV_CHARGER
                        )
                        SessionType.CARWASH, null -> null
                    }

                    startActivity(intent)
                }
                LandingPageConditionEnum.NO_LOCATION -> {
                    // The answer comes back through onPermissionResult, which re-runs the
                    // decision.
                    PermissionUtil.requestLocationPermission(this)
                }
                LandingPageConditionEnum.NO_CAMERA -> {
                    PermissionUtil.requestPermission(
                        this, Manifest.permission.CAMERA, 1001
                    )
                }
                else -> {
                }
            }
        } else {
            // Views other than the action button go to BaseActivity.
            super.onClick(v)
        }
    }

    override fun shouldUseLocation(): Boolean = true

    /***
     * Used for when a permission is granted or not granted
     */
    override fun onPermissionResult(permission: String, permissionGranted: Boolean) {
        // Granted or not, any permission result restarts the animation and the decision; neither
        // argument is read.
        showAnimationView()
        decideNextStep()
    }

    /***
     * For EV sessions a new location starts a session there,
     * otherwise the next step is decided again
     */
    override fun onLocationUpdated(location: Location?) {
        super.onLocationUpdated(location)
        // An EV fix starts a session directly, skipping decideNextStep's permission, camera and
        // existing-session checks.
        if (sessionType != null && sessionType == SessionType.EV && location != null) {
            startSessionAtLocation(baseActivity, location)
        } else {
            decideNextStep()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun finish() {
        super.finish()
        // UPSIDE_DOWN_CAKE is API 34, where overrideActivityTransition replaces the deprecated
        // overridePendingTransition; both give the same fade-out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.fade_out)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    companion object {
        /**
         * The top bar's refresh button: clears the landing info and checks again.
         */
        @JvmStatic
        fun onRetryClick(activity: LandingPageActivity, view: View) {
            // Clearing is repeated by decideNextStep itself. Unlike onResume, the animation is not
            // shown again before the check.
            activity.landingPageInfo = null
            activity.decideNextStep()
        }

        /**
         * Carries SessionType.name so getArgumentsFromBundle can rebuild it with valueOf.
         */
        const val EXTRA_SESSION_TYPE =
            "com.veldaro.consumermobile.common.ui.landing.LandingPageActivity.EXTRA_SESSION_TYPE"

        @JvmStatic
        fun newIntent(context: Context, sessionType: SessionType): Intent {
            val intent = Intent(context, LandingPageActivity::class.java)
            // The enum name, not its ordinal, is stored so the round trip through valueOf matches.
            intent.putExtra(EXTRA_SESSION_TYPE, sessionType.name)
            return intent
        }
    }
}
