/*
 * Base screen class that inflates a view binding, draws the window edge to edge under transparent
 * system bars, and pushes the root back inside the insets with margins. Messages arrive through
 * renderMessage, as a resource ID or as text, and are shown on the UI thread as a dialog or a
 * styled toast, but only while the activity is open. Each message is wrapped in a task that is
 * reported as started before it can be reported as finished. Screen views and a back-arrow view
 * type are passed to AnalyticsManager.
 */
package com.cyrolor.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.cyrolor.R
import com.cyrolor.base.MessageStyle.DIALOG
import com.cyrolor.base.MessageStyle.TOAST
import com.cyrolor.base.MessageStyle.TOAST_EVALUATE_ORDER_COMPLETE
import com.cyrolor.base.MessageStyle.TOAST_REMOVE_FROM_BASKET
import com.cyrolor.base.MessageStyle.TOAST_SUCCESS
import com.cyrolor.base.MessageStyle.TOAST_WARNING
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.ui.common.toast.ToastStyle
import com.cyrolor.ui.common.toast.showPribeTorToast
import com.cyrolor.ui.init.splash.TechnicalWorkActivity
import com.cyrolor.util.AnalyticsManager
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.BaseAppCompatActivity
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import pribetor.orders.ui.order.rate.RateOrderActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The inflate function is called once in each onCreate, and its result becomes binding.
 */
abstract class BaseActivity<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : BaseAppCompatActivity(), MessageCallback, KoinComponent {

    /**
     * Resolved from Koin on first access, so Koin must be started before prefs is read.
     */
    val prefs by inject<PribeTorPrefs>()

    open fun provideAnalyticsScreen(): AnalyticsManager.Screen2 =
        AnalyticsManager.Screen2.getScreenForClass(javaClass)

    open fun provideAnalyticsScreenType(): AnalyticsManager.ScreenType =
        AnalyticsManager.ScreenType.getScreenTypeForClass(javaClass)

    /**
     * An IllegalArgumentException from either provider or from the tracking call is caught, and
     * the pending view type is set to null instead.
     */
    private fun trackAnalyticsScreenView() {
        try {
            AnalyticsManager.trackScreenView(provideAnalyticsScreen(), provideAnalyticsScreenType())
        } catch (e: IllegalArgumentException) {
            AnalyticsManager.setNextScreenViewViewType(null)
        }
    }

    /**
     * Assigned in onCreate before setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        actionBar?.hide()
        window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // These flags let content extend behind the status and navigation bars, and
            // onInsetsChanged then offsets the root with margins.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // The contrast-enforcement properties exist only from API 29, and turning them off
            // keeps the system from tinting the transparent bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isStatusBarContrastEnforced = false
                isNavigationBarContrastEnforced = false
            }
        }
        setContentView(binding.root)
    }

    override fun onInsetsChanged() {
        val root = binding.root
        // The cast requires the root's layout params to be MarginLayoutParams, so this needs the
        // content view to have been set.
        val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        val activity: Activity = this
        // A top inset of 63 px gives a topMargin of 63, so the root starts below the status bar.
        // An activity that is not an AbstractActivity gets margins of 0.
        params.topMargin = if (activity is AbstractActivity) activity.impl.topInsetPx else 0
        params.bottomMargin = if (activity is AbstractActivity) activity.impl.bottomInsetPx else 0
        root.layoutParams = params
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, before the analytics check.
        RateOrderActivity.handleResultWithToast()

        // Only TechnicalWorkActivity tracks a screen view here, and other subclasses get no
        // screen-view call from this method.
        if (this is TechnicalWorkActivity) {
            trackAnalyticsScreenView()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Resolves the text and delegates, so both overloads share the open check and the UI-thread
     * handling.
     */
    override fun renderMessage(messageResId: Int, messageStyle: MessageStyle) =
        renderMessage(getString(messageResId), messageStyle)

    override fun renderMessage(message: String, messageStyle: MessageStyle) {
        // When the activity is not open, the message is dropped and not queued.
        if (!this.isOpen) return
        var isNotified = false
        // lateinit lets the posted block refer to the Cancelable that doInUiThread returns.
        lateinit var task: Cancelable
        task = doInUiThread {
            // Wait until the task has been registered as started before finishing it
            while (!isNotified) sleep(16L)
            // Checked again because the activity may have closed during the wait, and in that case
            // the task is never reported finished.
            if (!isOpen) return@doInUiThread
            notifyTaskFinished(task)
            when (messageStyle) {
                DIALOG -> {
                    AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_yes, null)
                        .show()
                }

                else -> {
                    // Style and icon are chosen separately. For example, TOAST_REMOVE_FROM_BASKET
                    // gets the Error style with the basket-removal icon, while TOAST_WARNING gets
                    // the Error style with the Error default icon.
                    showPribeTorToast(
                        message = message,
                        style = when (messageStyle) {
                            TOAST -> ToastStyle.Error
                            TOAST_SUCCESS -> ToastStyle.Success
                            TOAST_REMOVE_FROM_BASKET -> ToastStyle.Error
                            TOAST_WARNING -> ToastStyle.Error
                            TOAST_EVALUATE_ORDER_COMPLETE -> ToastStyle.Success
                            // DIALOG is handled by the branch above, so these arms exist only to
                            // make the when exhaustive.
                            DIALOG -> throw Error()
                        },
                        iconResId = when (messageStyle) {
                            TOAST -> ToastStyle.Error.defaultIconResId
                            TOAST_SUCCESS -> ToastStyle.Success.defaultIconResId
                            TOAST_REMOVE_FROM_BASKET -> R.drawable.ic_remove_from_backet_success
                            TOAST_WARNING -> ToastStyle.Error.defaultIconResId
                            TOAST_EVALUATE_ORDER_COMPLETE -> ToastStyle.Success.defaultIconResId
                            DIALOG -> throw Error()
                        }
                    )
                }
            }
        }
        // The task is registered after doInUiThread returns it. Setting isNotified afterwards
        // releases the polling block, so the start is reported before the finish.
        notifyTaskStarted(task)
        isNotified = true
    }

    private var toast: Toast? = null

    override fun onBackButton() {
        // A back press only passes BACK_ARROW to setNextScreenViewViewType, and this override does
        // no navigation.
        AnalyticsManager.setNextScreenViewViewType(AnalyticsManager.ViewType.BACK_ARROW)
    }

}
