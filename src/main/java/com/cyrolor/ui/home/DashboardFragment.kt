/*
 * Runs the home dashboard screen. It builds a HomeViewController, places it in the layout
 * container and sends the controller's callbacks to activities, popups and bottom-bar pages. When
 * the view is created, the app and the bottom bar stay locked until checkLocation calls back. One
 * callback logs out through the view model. The other unlocks the app and refreshes the dashboard.
 * Analytics screen views are chosen from the view model's observed state, and the default tracking
 * is turned off. The static instance is set while the view exists.
 */
package com.cyrolor.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentDashboardBinding
import com.cyrolor.io.outlets.storage.savedOutletId
import com.cyrolor.ui.common.impl.checkLocation
import com.cyrolor.ui.common.popups.support.PhoneSupportDialog
import com.cyrolor.ui.main.MainActivity
import com.cyrolor.ui.profile.ProfileActivity
import com.cyrolor.ui.profile.startProfileActivityForResult
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.IntentUtils
import ic.android.ui.activity.ext.asWindowScope
import ic.android.ui.view.group.ext.setSingleChildView
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.view.context.ViewContext
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.mutable.Mutable
import ic.struct.value.Val
import ic.struct.value.cached.CachedVal
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import pribetor.home.HomeViewController
import pribetor.inbox.ui.notif.startNotificationActivity
import pribetor.inbox.ui.startInboxActivity
import pribetor.main.ui.state.BottomBarPage
import pribetor.orders.ui.order.rate.RateOrderPopup
import pribetor.orders.ui.order.startOrderActivityForResult

class DashboardFragment : VMFragment<DashboardVM, FragmentDashboardBinding>(
    FragmentDashboardBinding::inflate
), DashboardVmCallback, DashboardItemClickListener {

    override fun initViewModel() =
        ViewModelProviders.of(this).get<DashboardVM>(DashboardVM::class.java)


    companion object {
        // Set in onViewCreated and cleared in onDestroyView, so it is null whenever this fragment
        // has no view.
        var instance: DashboardFragment? = null
    }

    override fun trackCustomAnalyticsScreenView() {
        // A null daysNum is treated as 0, which falls into the END_DAYS bucket.
        viewModel.infoForAnalyticsScreenView.observe(viewLifecycleOwner) { (uiState, dashboardSideItem, daysNum) ->
            val days = daysNum ?: 0
            // The first matching branch wins, so an EMPTY state takes precedence over any side
            // item. Any other combination tracks no screen view.
            when {
                uiState == DashboardDH.State.EMPTY -> {
                    trackAnalyticsScreenViewWithScreenInitDelayed {
                        it(AnalyticsManager.Screen2.emptyScreen())
                    }
                }
                dashboardSideItem == DashboardDH.Side.ORDER_IN_PROGRESS -> {
                    trackAnalyticsScreenViewWithScreenInitDelayed {
                        it(AnalyticsManager.Screen2.waitingScreen())
                    }
                }
                dashboardSideItem == DashboardDH.Side.CONSUMPTION -> {
                    trackAnalyticsScreenViewWithScreenInitDelayed {
                        it(
                            AnalyticsManager.Screen2.periodDaysScreen(
                                when {
                                    // The buckets count down, for example 3 days gives END_DAYS,
                                    // 10 gives MIDDLE_DAYS, 20 gives START_DAYS, and 30 or more
                                    // gives UNKNOWN_DAYS.
                                    days < 5 -> AnalyticsManager.DaysPeriod.END_DAYS
                                    days < 15 -> AnalyticsManager.DaysPeriod.MIDDLE_DAYS
                                    days < 30 -> AnalyticsManager.DaysPeriod.START_DAYS
                                    else -> AnalyticsManager.DaysPeriod.UNKNOWN_DAYS
                                }
                            )
                        )
                    }
                }
            }
        }
    }

    // Created on first access and cached afterwards
    private val homeViewControllerVal: Val<HomeViewController> = object : CachedVal<HomeViewController>() {

        // Runs on the first read of homeViewController. It calls requireActivity, so that first
        // read must happen while the fragment is attached. After that, the same controller is
        // reused for the life of this fragment object, even if its view is rebuilt.
        override fun initValue() = HomeViewController(
            requireActivity(),
            parentFragmentManager,
            {
                logoutAndGoToAuth()
            },
            ::goToShop,
            {
                AnalyticsManager.trackScreenClick(AnalyticsManager.Screen.ACCOUNT)
                requireActivity().startProfileActivityForResult()
            },
            {
                requireActivity().startOrderActivityForResult(
                    orderId = it.orderId
                )
            },
            {
                ProfileActivity.open(requireActivity(), ProfileActivity.Screen.ORDERS)
            },
            { order ->
                order.order?.let {
                    requireActivity().asWindowScope.openPopup(RateOrderPopup(requireActivity(), it))
                }
            },
            {
                requireActivity().startInboxActivity()
            },
            {
                requireActivity().startNotificationActivity(it)
            },
            {
                AnalyticsManager.trackCall(AnalyticsManager.Screen.ORDERS)
                PhoneSupportDialog.getInstance().show(parentFragmentManager, "PhoneSupportDialog")
            }
        )
    }

    private val homeViewController: HomeViewController
        get() = homeViewControllerVal()

    override fun onClickStockPhone(phone: String) {
        IntentUtils.makeCall(requireContext(), phone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instance = this

        viewModel.setViewCallback(this)

        // The lambda's receiver is the new ViewContext. It is stored in icViewContext so that
        // onDestroyView can close it.
        binding.newDashboardContainer.setSingleChildView { this@DashboardFragment.icViewContext = this; Controller(homeViewController) }

        // Both flags are set before checkLocation, so the app and the bottom bar stay locked until
        // the unlocking callback clears them.
        isCheckLocationLoading = true
        setAppLocked(true)
        val activity = requireActivity() as MainActivity
        checkLocation(activity, parentFragmentManager, {
            viewModel.logoutFromUiThread()
        }, {
            // Any exception from unlocking or refreshing is logged as a warning instead of
            // escaping the callback.
            try {
                setAppLocked(false)
                isCheckLocationLoading = false
                viewModel.refreshDashboard()
            } catch (e: Exception) {
                logUncaught(e)
            }
        })

    }

    private var outletId: String? = null

    override fun onResume() {
        super.onResume()

        // The dashboard is refreshed on resume only when savedOutletId differs from the outletId
        // field.
        if (outletId != savedOutletId) {
            viewModel.refreshDashboard()
        }

        // Resume and pause are passed on to the controller in step with the fragment's own
        // lifecycle.
        homeViewController.resume()
    }

    override fun onPause() {
        super.onPause()

        homeViewController.pause()
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Closes the ViewContext captured in onViewCreated. The safe call skips this if the
        // container lambda never ran.
        icViewContext?.close()
        instance = null
    }

    private fun setAppLocked(value: Boolean) {
        isAppLocked = value
        // The bottom bar is locked or unlocked only when the host is a MainActivity. A detached
        // fragment or another host only updates the flag.
        try {
            (activity as? MainActivity)?.setBottomBarLocked(value)
        } catch (e: Exception) {
            logUncaught(e)
        }
    }

    // Logs a caught throwable as a warning with its stack trace
    private fun logUncaught(throwable: Throwable) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
        // The message is built only when the warning level is enabled. For example, a message of
        // "boom" gives a newline, then "boom", a newline and the stack trace. A null message gives
        // just a newline and the stack trace.
        if (logger.isLogLevelEnabled(level)) {
            val message = "\n" + (throwable.message?.let { it + "\n" } ?: "") + throwable.stackTraceToString()
            // Holding the logger's mutex keeps log calls from running at the same time. Releasing
            // it in finally frees the mutex even if implementLog throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", message)
            } finally {
                mutex.release()
            }
        }
    }

    var icViewContext: ViewContext? = null

    private var isAppLocked = false
    private var isCheckLocationLoading = false

    override fun navigateToBasket() {
        // Does nothing when MainActivity.instance is null.
        MainActivity.instance?.let {
            it.goToPage(BottomBarPage.Cart)
        }
    }

    override fun logoutAndGoToAuth() {
        // Only a ClassCastException is caught and logged, which happens when the host activity is
        // not a MainActivity.
        try {
            (requireActivity() as MainActivity).logoutAndGoToAuth()
        } catch (e: ClassCastException) {
            logUncaught(e)
        }
    }

    /**
     * Turns off the base class's screen-view tracking, because trackCustomAnalyticsScreenView does
     * this tracking instead.
     */
    override fun isDefaultScreenViewAnalyticsEnabled(): Boolean = false

    override fun onClickToggleItem(item: DashboardDH) {
        viewModel.toggleDashboardItem(item)
    }

    override fun onClickGoToShopping() {
        goToShop()
    }

    /**
     * Also passed as a function reference to HomeViewController and called from
     * onClickGoToShopping.
     */
    fun goToShop() {
        MainActivity.instance?.let {
            it.goToPage(BottomBarPage.Catalog)
        }
    }


}
