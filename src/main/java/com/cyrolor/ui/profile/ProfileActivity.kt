/*
 * Hosts the profile screens once the user is authorized. Otherwise it first starts the auth flow,
 * and a "Success" result runs a location check before setting up. Setup registers the view model,
 * takes the NavController and, if the launching intent named a Screen, opens that screen. Waiting
 * keys and a progress flag together decide whether the blur layer and the progress indicator show.
 * Transitions either pop back to the main profile fragment or hand the transition back to the
 * caller and finish. navController is assigned only during setup, so back handling and transitions
 * rely on setup having run.
 */
package com.cyrolor.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.view.isGone
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.cyrolor.R
import com.cyrolor.base.ScreenDecorator
import com.cyrolor.base.TransitionDispatcher
import com.cyrolor.base.VMActivity
import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.databinding.ActivityProfileBinding
import com.cyrolor.io.auth.isAuthorized
import com.cyrolor.ui.common.impl.checkLocation
import com.cyrolor.ui.common.toast.showConnectionFailureToast
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.init.auth.AuthActivity
import com.cyrolor.ui.init.auth.startAuthActivityForResult
import com.cyrolor.ui.profile.main.ProfileMainFragmentDirections
import com.cyrolor.ui.questionnaire.QuestionnaireActivity
import com.cyrolor.util.AnalyticsManager

import ic.android.ui.activity.ext.nav.StartActivityMode
import ic.android.ui.activity.ext.nav.finishWithResult
import ic.android.util.bundle.Bundle
import ic.design.status.failure.StandardFailure
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.ifaces.mutable.Mutable
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlin.reflect.KClass

import pribetor.orders.ui.OrdersActivity

class ProfileActivity :
    VMActivity<ProfileActivityVM, ActivityProfileBinding>(ActivityProfileBinding::inflate), ScreenDecorator,
    TransitionDispatcher
{

    // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance is
    // returned across configuration changes.
    override fun initViewModel() =
        ViewModelProviders.of(this).get(ProfileActivityVM::class.java)

    // This is lateinit and assigned only in initAuthorized, so reading it before an authorized
    // setup throws UninitializedPropertyAccessException.
    private lateinit var navController: NavController

    private var activityIsVisible = false
    // This is read once from the launching intent and is null when open was called without a
    // screen. A later initAuthorized call after auth sees the same value.
    private val screen by lazy { intent.getParcelableExtra<Screen>(KEY_SCREEN) }

    private fun initAuthorized() {

        // The view model is registered each time initAuthorized runs.
        lifecycle.addObserver(viewModel)
        // The host is a FragmentContainerView, whose view has no NavController yet in onCreate,
        // so the controller is taken from the NavHostFragment itself.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // LOYALTY and ORDERS start separate activities on top of this one, ADDRESS and CARDS
        // navigate inside the nav graph, and null leaves the current destination.
        when (screen) {
            Screen.LOYALTY -> startActivity(QuestionnaireActivity::class)
            Screen.ORDERS -> startActivity(OrdersActivity::class)
            Screen.ADDRESS -> navController.navigate(ProfileMainFragmentDirections.toAddressFragment())
            Screen.CARDS -> navController.navigate(ProfileMainFragmentDirections.toCardsFragment())
            null -> Unit
        }

    }

    // Starts the activity with empty extras, logging the navigation at debug level
    private fun startActivity(
        activityClass: KClass<out Activity>,
        mode: StartActivityMode = StartActivityMode.AddToCurrentTask
    ) {
        val extras = android.os.Bundle()
        val logger = globalLogger
        val level = LogLevel.Debug
        // The message is built only when debug logging is enabled. The cast assumes globalLogger
        // implements Mutable and throws ClassCastException otherwise.
        if (logger.isLogLevelEnabled(level)) {
            val message = "startActivity ${activityClass.java.name} mode: $mode, extras: $extras"
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "ActivityNavigation", message)
            } finally {
                mutex.release()
            }
        }
        val intent = Intent(this, activityClass.java)
        // StartInNewTask combines NEW_TASK with MULTIPLE_TASK, so a fresh task is created even if
        // one already exists for that activity.
        when (mode) {
            StartActivityMode.AddToCurrentTask -> Unit
            StartActivityMode.StartInNewTask -> {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
        }
        intent.putExtras(extras)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unauthorized users are sent to auth first. Setup then happens from onActivityResult
        // after a "Success" status.
        if (isAuthorized()) {
            initAuthorized()
        } else {
            startAuthActivityForResult()
        }
    }

    override fun onResume() {
        super.onResume()
        activityIsVisible = true

        // The handler is registered on every resume. A Failure shows a toast matched to its kind,
        // and GoToCart finishes this activity with RESULT_OK and status "GoToCart".
        OrdersActivity.handleResult {
            when (it) {
                is OrdersActivity.Result.Failure -> {
                    when (it.failure) {
                        is StandardFailure.Connection -> showConnectionFailureToast()
                        is StandardFailure.Message -> showErrorToast(it.failure.message)
                        is StandardFailure.Unknown -> showErrorToast()
                    }
                }
                is OrdersActivity.Result.GoToCart -> finishWithResult(
                    Activity.RESULT_OK,
                    Bundle(
                        "status" to "GoToCart"
                    )
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()

        activityIsVisible = false
    }

    private var toShowProgress = false

    private fun updateBlurAndProgress() {
        // The blur layer is hidden only when progress is off and no keys are waiting. For example,
        // one outstanding key with progress off leaves the blur visible and the progress hidden.
        binding.innerLayout.blurLayout.isGone = !toShowProgress && isBlurKeysEmpty()
        binding.progress.setIsVisible(toShowProgress)
    }

    // Uses the known count when available, otherwise counts the items one by one
    private fun isBlurKeysEmpty(): Boolean {
        val keys: Collection<Any> = blurKeys
        val count: Long
        if (keys is HasCount) {
            count = keys.count
        } else {
            val list: List<Any> = if (keys is List<*>) keys as List<Any> else keys.toList()
            val length = list.length
            var itemCount = 0L
            var index = 0L
            while (index < length) {
                list.get(index)
                itemCount++
                index++
            }
            count = itemCount
        }
        return count == 0L
    }

    // Holds the keys of callers currently waiting. Because adding an existing key does nothing,
    // repeated showWaiting calls with one key are cleared by a single hideWaiting with that key.
    private var blurKeys: EditableSet<Any> = DefaultEditableSet()

    override fun showWaiting(key: Any) {

        blurKeys.addIfNotAlready(key)

        updateBlurAndProgress()
    }

    override fun hideWaiting(key: Any) {

        blurKeys.removeIfExists(key)

        updateBlurAndProgress()
    }

    // The progress flag is independent of the waiting keys, and both feed updateBlurAndProgress.
    override fun toggleProgress(enabled: Boolean) {

        toShowProgress = enabled

        updateBlurAndProgress()
    }

    override fun onBackButton() {

        // navigateUp returns false when there is nothing to go up to in the graph. Only then is
        // the BACK_ARROW view type recorded and the activity finished. super.onBackButton runs in
        // both cases.
        if (!navController.navigateUp()) {
            AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
            goBack()
        }

        super.onBackButton()
    }

    fun goBack() {
        finish()
    }

    override fun invoke(transition: Transition, force: Boolean) {

        // The type is matched case-insensitively, and a null type falls through to the else
        // branch.
        when (transition.type?.lowercase()) {
            "account" -> {
                // Passing false as the inclusive flag keeps profileMainFragment on top instead of
                // removing it.
                navController.popBackStack(R.id.profileMainFragment, false)
            }
            "loyalty" -> {
                navController.popBackStack(R.id.profileMainFragment, false)
                startActivity(QuestionnaireActivity::class)
            }
            "referral" -> {
                showReferralScreen(transition.referral)
            }
            else -> {
                // Any other type is returned to the caller under "BUNDLE_TRANSITION" with
                // RESULT_OK, and the activity finishes. The cast selects the Parcelable putExtra
                // overload.
                val intent = Intent()
                intent.putExtra("BUNDLE_TRANSITION", transition as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun showReferralScreen(referralCode: String?) {
        // A null code becomes the text "null" through Kotlin's nullable toString.
        ProfileMainFragmentDirections.toReferralProgramNewUser(referralCode.toString())
            .also { navController.navigate(it) }
    }


    override fun onActivityResult(activityClass: KClass<out Activity>, result: android.os.Bundle) {

        when (activityClass) {
            AuthActivity::class -> {
                // A missing "status" throws NullPointerException, and an unrecognised status
                // throws RuntimeException. "Canceled" finishes the activity. "Success" hands
                // checkLocation two callbacks: one logs out and returns to auth, the other runs
                // initAuthorized. Results from other activity classes are ignored.
                when (val status = result.getString("status")!!) {
                    "Canceled" -> goBack()
                    "Success" -> {
                        checkLocation(
                            null,
                            supportFragmentManager,
                            { logoutAndGoToAuth() },
                            { initAuthorized() }
                        )
                    }
                    else -> throw RuntimeException("status: $status")
                }
            }
        }
    }


    // A Screen is parcelled by its name and restored with valueOf. Renaming a constant therefore
    // fails on parcels written with the old name, and a null string throws.
    enum class Screen : Parcelable {
        LOYALTY,
        ADDRESS,
        CARDS,
        ORDERS,
        ;

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Screen> = object : Parcelable.Creator<Screen> {

                override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Screen>(size)
            }
        }
    }

    companion object {

        /**
         * This request code is passed to startActivityForResult by open.
         */
        private const val RC_PROFILE = 124

        private const val KEY_SCREEN = "screenName"

        /**
         * A null activity does nothing. The Parcelable cast picks the Parcelable putExtra
         * overload, and the value is read back by the screen property.
         */
        fun open(activity: FragmentActivity?, screen: Screen? = null) {
            if (activity == null) return
            val intent = Intent(activity, ProfileActivity::class.java)
            if (screen != null) {
                intent.putExtra(KEY_SCREEN, screen as Parcelable)
            }
            activity.startActivityForResult(intent, RC_PROFILE)
        }

    }

}
