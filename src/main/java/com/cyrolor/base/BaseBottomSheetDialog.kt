package com.cyrolor.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.AnalyticsManager.Screen2
import com.cyrolor.util.AnalyticsManager.ScreenType
import com.cyrolor.util.AnalyticsManager.ViewType
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseBottomSheetDialog<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB,
    context: Context
) : BottomSheetDialog(context), KoinComponent {

    /**
     * Inflated during construction, so the binding exists before onCreate runs.
     */
    val binding = inflate(layoutInflater)

    private val dismissPopupGlobalSubject: Subject<Boolean> by inject()
    private var disposable: Disposable? = null

    /**
     * Subclasses may change this view type. It is applied to the next screen view after this sheet
     * closes.
     */
    protected var analyticsBackViewType: ViewType = ViewType.TAP_PAST_POP_UP

    init {
        // Always expand the bottom sheet to the full screen.
        setOnShowListener {
            // Runs on every show, so the sheet window always fills the screen.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        // Order on dismiss: clear the blur, hand the back view type to the screen underneath, stop
        // listening for global dismisses, then run the subclass hook.
        setOnDismissListener {
            hideBlurBackground()
            handleDismissForAnalyticsTracking()
            disposable?.dispose()
            onDismiss()
        }
    }

    /**
     * Override this to enable custom screen implementations.
     */
    open fun isDefaultScreenViewAnalyticsEnabled(): Boolean {
        return true
    }

    /**
     * Override this to set custom analytics screen2 implementations.
     */
    open fun provideAnalyticsScreen(): Screen2 {
        return Screen2.getScreenForClass(this.javaClass)
    }

    /**
     * Override this to set custom analytics screen type implementations.
     */
    open fun provideAnalyticsScreenType(): ScreenType {
        return ScreenType.getScreenTypeForClass(this.javaClass)
    }

    /**
     * Override this to set a custom applicable activity.
     * This is used to determine the analytics screen view tracking behaviour on dismiss.
     */
    open fun provideActivity(): Activity? {
        return ownerActivity
    }

    /**
     * Track the analytics screen view with the default implementation.
     * The default implementation retrieves the analytics screen2 and screen type implementations.
     * These values may be set by overriding [provideAnalyticsScreen] and [provideAnalyticsScreenType].
     */
    fun trackAnalyticsScreenView() {
        // If the screen or screen type lookup throws IllegalArgumentException, nothing is tracked.
        // The pending next view type is cleared so a stale value is not applied to a later screen
        // view.
        try {
            AnalyticsManager.trackScreenView(provideAnalyticsScreen(), provideAnalyticsScreenType())
        } catch (illArgEx: IllegalArgumentException) {
            // Don't throw a crash but set a null value.
            AnalyticsManager.setNextScreenViewViewType(null)
        }
    }

    /**
     * Override this method to track your custom screen view.
     * Set [isDefaultScreenViewAnalyticsEnabled] to false to call this method.
     */
    open fun trackCustomAnalyticsScreenView() {
        // Override to set tracker implementation
    }

    /**
     * Handles analytics screen view tracking when the bottom sheet gets dismissed.
     * Tracking depends on [analyticsBackViewType] and [provideActivity].
     */
    @SuppressLint("RestrictedApi")
    private fun handleDismissForAnalyticsTracking() {
        // Set the back view type to each fragment behind the bottom sheet.
        AnalyticsManager.setNextScreenViewViewType(analyticsBackViewType)
        // Track the next screen view if we are in a fragment.
        provideActivity()?.let {
            // Only a FragmentActivity exposes fragments. The last entry in the list is the one
            // whose screen view gets re-tracked.
            if (it is FragmentActivity) {
                val fragments = it.supportFragmentManager.fragments
                if (fragments.size > 0) {
                    when (val lastFragment = fragments.last()) {
                        is BaseFragment<*> -> {
                            // Custom fragments, support custom analytics screen2 and screen type implementations.
                            lastFragment.trackAnalyticsScreenView()
                        }
                        is BaseBottomSheetDialogFragment<*> -> {
                            lastFragment.trackAnalyticsScreenView()
                        }
                        else -> {
                            // When the top fragment is neither base type, the last
                            // NavHostFragment's current child is tracked instead. Any other
                            // fragment type is skipped silently.
                            val childFragments =
                                (fragments.lastOrNull { it is NavHostFragment } as? NavHostFragment)?.childFragmentManager?.fragments
                            if (!childFragments.isNullOrEmpty()) {
                                when (val lastChildFragment = childFragments.last()) {
                                    is BaseFragment<*> -> {
                                        // Custom fragments, support custom analytics screen2 and screen type implementations.
                                        lastChildFragment.trackAnalyticsScreenView()
                                    }
                                    is BaseBottomSheetDialogFragment<*> -> {
                                        lastChildFragment.trackAnalyticsScreenView()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBlurBackground()
        // Tracking runs in onCreate, which fires on the first show rather than on construction.
        if (isDefaultScreenViewAnalyticsEnabled()) {
            trackAnalyticsScreenView()
        } else {
            trackCustomAnalyticsScreenView()
        }
        window?.run {
            // No title, transparent background and no dimming behind the sheet.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Any emission on the shared subject dismisses this sheet. The subscription is disposed in
        // the dismiss listener, so a dismissed sheet stops reacting.
        disposable = dismissPopupGlobalSubject.subscribe { this.dismiss() }
    }

    /**
     * The blur is shown only when the dialog's base context is a ScreenDecorator. This dialog is
     * passed so hideWaiting can match the same caller.
     */
    private fun showBlurBackground() {
        (context as? ContextThemeWrapper)?.baseContext?.let { baseContext ->
            (baseContext as? ScreenDecorator)?.showWaiting(this)
        }
    }

    private fun hideBlurBackground() {
        (context as? ContextThemeWrapper)?.baseContext?.let { baseContext ->
            (baseContext as? ScreenDecorator)?.hideWaiting(this)
        }
    }

    // region Android Extensions

    fun toStr(@StringRes id: Int): String = context.getString(id)

    // endregion

    /**
     * This can be overridden for implementing any additional logic.
     */
    protected open fun onDismiss(){}
}
