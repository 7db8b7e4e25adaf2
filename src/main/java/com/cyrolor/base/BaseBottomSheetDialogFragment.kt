/*
 * A base class for bottom sheet dialog fragments. It inflates a view binding through a function
 * passed in, opens the sheet fully expanded, and reports analytics screen views. In onCreate it
 * asks a ScreenDecorator host to show its waiting overlay and subscribes to a shared injected
 * subject, so any emission dismisses the sheet. In onDestroy it hides the overlay, sets the view
 * type for the next screen view, re-tracks the screen view of the fragment now on top, and
 * disposes that subscription. Subclasses change the behaviour through isHidable,
 * onBehaviorStateChangeLeaveExpanded and the two analytics provider methods.
 */
package com.cyrolor.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrolor.R
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.util.AnalyticsManager
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BottomSheetDialogFragment(), KoinComponent {

    private var _binding: VB? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * IllegalStateException from checkNotNull.
     */
    val binding: VB get() = checkNotNull(_binding)

    /**
     * Copied into AnalyticsManager.nextScreenViewViewType in onDestroy. Subclasses change it
     * through setAnalyticsBackViewType.
     */
    private var analyticsBackViewType: AnalyticsManager.ViewType = AnalyticsManager.ViewType.TAP_PAST_POP_UP

    private var disposable: Disposable? = null

    private val dismissPopupGlobalSubject by inject<Subject<Boolean>>()
    val prefs by inject<PribeTorPrefs>()

    open fun provideAnalyticsScreen(): AnalyticsManager.Screen2 =
        AnalyticsManager.Screen2.getScreenForClass(this::class.java)

    open fun provideAnalyticsScreenType(): AnalyticsManager.ScreenType =
        AnalyticsManager.ScreenType.getScreenTypeForClass(this::class.java)

    fun trackAnalyticsScreenView() {
        // Tracking runs on a pool thread. If it throws IllegalArgumentException, the pending
        // nextScreenViewViewType is cleared on the UI thread, so it is not carried into a later
        // screen view.
        GlobalThreadPool.newThread {
            try {
                AnalyticsManager.trackScreenView(provideAnalyticsScreen(), provideAnalyticsScreenType())
            } catch (e: IllegalArgumentException) {
                doInUiThread {
                    AnalyticsManager.nextScreenViewViewType = null
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the dialog attaches the returned root view itself.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    fun trackAnalyticsTapHelp(tapName: String) {
        GlobalThreadPool.newThread {
            AnalyticsManager.trackTapHelp(
                screen = provideAnalyticsScreen(),
                screenType = provideAnalyticsScreenType(),
                tapName = tapName
            )
        }
    }

    protected fun setAnalyticsBackViewType(viewType: AnalyticsManager.ViewType) {
        this.analyticsBackViewType = viewType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBlurBackground()

        // Every emitted value dismisses the sheet, whether it is true or false. The subscription
        // lives until onDestroy disposes it.
        disposable = dismissPopupGlobalSubject.subscribe {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // design_bottom_sheet is the container view of the Material bottom sheet. If it is not
            // found, none of the behaviour settings below are applied.
            val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            BottomSheetBehavior.from(bottomSheet).also { sheetBehavior ->
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging down goes from expanded straight to hidden
                // instead of stopping at the collapsed height.
                sheetBehavior.skipCollapsed = true
                sheetBehavior.isHideable = isHidable()
                sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // If a subclass returns true for a state, for example the dragging state,
                        // the sheet snaps back to expanded.
                        if (onBehaviorStateChangeLeaveExpanded(newState)) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        trackAnalyticsScreenView()
    }

    override fun onDestroy() {
        try {
            hideBlurBackground()
            // This is set before the top fragment is re-tracked, so that fragment's screen view
            // picks up this view type.
            AnalyticsManager.nextScreenViewViewType = analyticsBackViewType
            requireActivity().supportFragmentManager.let { fragmentManager ->
                fragmentManager.fragments.let { list ->
                    if (list.size > 0) {
                        val topFragment = list.last()
                        if (topFragment is BaseFragment<*>) {
                            topFragment.trackAnalyticsScreenView()
                        } else if (topFragment is BaseBottomSheetDialogFragment<*>) {
                            topFragment.trackAnalyticsScreenView()
                        } else {
                            // When the last fragment is neither base type, the last
                            // NavHostFragment is searched instead, and the top child fragment of
                            // that host is tracked.
                            val navHostFragment =
                                list.lastOrNull { it is NavHostFragment } as NavHostFragment?
                            val childFragmentList = navHostFragment?.childFragmentManager?.fragments
                            if (childFragmentList?.isNotEmpty() == true) {
                                val childfraTopFragment = childFragmentList.last()
                                if (childfraTopFragment is BaseFragment<*>) {
                                    childfraTopFragment.trackAnalyticsScreenView()
                                } else if (childfraTopFragment is BaseBottomSheetDialogFragment<*>) {
                                    childfraTopFragment.trackAnalyticsScreenView()
                                }
                            }
                        }
                    }
                }
            }
            disposable?.dispose()
            super.onDestroy()
        } catch (e: Exception) {
            val level = LogLevel.Warning
            if (globalLogger.isLogLevelEnabled(level)) {
                val text = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                // The global logger's mutex is held around implementLog. It is released in
                // finally, even if logging throws.
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here because the fragment can outlive its view. Any access to binding after this
        // point fails.
        _binding = null
    }

    /**
     * Only acts when the context implements ScreenDecorator. This fragment is passed to it, and
     * hideBlurBackground passes the same fragment.
     */
    protected open fun showBlurBackground() {
        (context as? ScreenDecorator)?.apply {
            showWaiting(this@BaseBottomSheetDialogFragment)
        }
    }

    protected open fun hideBlurBackground() {
        (context as? ScreenDecorator)?.apply {
            hideWaiting(this@BaseBottomSheetDialogFragment)
        }
    }

    /**
     * When true, the sheet can be swiped down to hidden.
     */
    open fun isHidable(): Boolean = true

    /**
     * Called for every state change of the sheet. Returning true forces the sheet back to
     * STATE_EXPANDED.
     */
    open fun onBehaviorStateChangeLeaveExpanded(newState: Int): Boolean = false
}
