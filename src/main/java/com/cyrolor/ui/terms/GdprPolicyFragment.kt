/*
 * Shows the GDPR consent screen: a two-column grid of policy links, text from the policy config,
 * and accept and decline buttons. Accepting stores consent on a background thread, marks the view
 * model as confirmed and, when opened from checkout, pops back. Declining opens a popup whose
 * confirm action stores the refusal and then logs the user out on the UI thread. The view model's
 * confirmed LiveData drives which buttons are visible. From checkout, the fragment also watches
 * the process lifecycle, so an app pause makes the next onResume close the screen.
 */
package com.cyrolor.ui.terms

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyrolor.base.VMFragment
import com.cyrolor.databinding.FragmentGdprPolicyBinding
import com.cyrolor.io.terms.setGdprAccepted
import com.cyrolor.ui.checkout.activity.WebActivity
import com.cyrolor.ui.common.logoutAndGoToAuth
import com.cyrolor.ui.terms.popups.acceptorlogout.showAcceptOrLogoutPopup
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addLayoutManager
import com.cyrolor.util.getLocalized
import com.cyrolor.util.gone
import com.cyrolor.util.observeNullable
import com.cyrolor.util.setClick
import com.cyrolor.util.show
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger
import kotlin.stackTraceToString

/**
 * Registered as a LifecycleObserver on ProcessLifecycleOwner, not on itself, so onApplicationPause
 * reacts to the whole app going to the background.
 */
class GdprPolicyFragment :
    VMFragment<GdprPolicyVM, FragmentGdprPolicyBinding>(FragmentGdprPolicyBinding::inflate),
    LifecycleObserver {
    private val args: GdprPolicyFragmentArgs by navArgs()

    override fun initViewModel() = ViewModelProviders.of(this).get(GdprPolicyVM::class.java)

    private val policyItemAdapter by lazy {
        PolicyItemAdapter {
            // Maps the tapped URL to an analytics label, and the first match wins: a URL
            // containing both "16" and "privacy-policy" is tracked as "Confirm 16 Years".
            val track = when {
                it.contains("16") -> "Confirm 16 Years"
                it.contains("personal") -> "Using PI"
                it.contains("terms-of-use") -> "Terms Of Agreement"
                it.contains("privacy-policy") -> "Privacy Policy"
                else -> "unknown policy"
            }
            AnalyticsManager.trackTap(
                provideAnalyticsScreen(),
                provideAnalyticsScreenType(),
                track,
            )
            WebActivity.startActivity(requireActivity(), it, null)
        }
    }

    /**
     * Set by onApplicationPause and checked in onResume; it is never reset, so once set, each
     * later resume pops the back stack.
     */
    private var closeScreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (args.fromCheckout) {
            // The process observer is added only for the checkout flow, so only then can
            // closeScreen become true.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@GdprPolicyFragment)
        }
    }

    override fun onDestroy() {
        // Runs in every case, including when no observer was added in onCreate.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this@GdprPolicyFragment)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnApplyPolicy.setClick {
            // Skips the write when consent was already stored, but the confirmed state, tracking
            // and pop below still run.
            if (args.isAlreadyAccepted.not()) {
                // The write runs off the UI thread, and an exception is only logged, so the UI
                // moves to the confirmed state whether or not it succeeds.
                GlobalThreadPool.newThread {
                    try {
                        setGdprAccepted(true)
                    } catch (e: Exception) {
                        logUncaught(e)
                    }
                }
            }
            viewModel.isPolicyConfirmedLiveData.value = true
            AnalyticsManager.trackAgreeGdpr(
                provideAnalyticsScreen(),
                provideAnalyticsScreenType(),
                "On",
            )
            if (args.fromCheckout) {
                findNavController().popBackStack()
            }
        }
        binding.btnDeclinePolicy.setClick {
            AnalyticsManager.trackAgreeGdpr(
                provideAnalyticsScreen(),
                provideAnalyticsScreenType(),
                "Off",
            )
            decline()
        }
        // Calls decline without sending the "Off" tracking event.
        binding.btnDeclinePolicyScrollable.setClick {
            decline()
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        binding.rvGdprItems.addLayoutManager(
            StaggeredGridLayoutManager(
                2,
                RecyclerView.VERTICAL
            )
        )
            .addAdapter(policyItemAdapter)
        observeNullable(viewModel.policyItemsLiveData) {
            policyItemAdapter.submitList(it)
        }
        // A null config or profile leaves the texts from the layout unchanged.
        observeNullable(viewModel.policyConfigLiveData) { _config ->
            _config?.profile?.let { profile ->
                binding.tvDescription.text = profile.desc?.getLocalized()
                binding.btnApplyPolicy.text = profile.acceptButton?.getLocalized()
                binding.btnDeclinePolicy.text = profile.declineButton?.getLocalized()
                binding.btnDeclinePolicyScrollable.text = profile.declineButton?.getLocalized()
            }
        }
        observeNullable(viewModel.isPolicyConfirmedLiveData) {
            renderConfirmedState(it)
        }
    }

    // Writes the failure to the global logger as a warning tagged "Uncaught"
    private fun logUncaught(e: Exception) {
        val logger = getGlobalLogger()
        val level: LogLevel = LogLevel.Warning
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            // A message "x" gives "\nx\n" plus the stack trace, and a null message gives "\n" plus
            // the trace.
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            // Holds the logger's mutex around implementLog and releases it in finally, even if
            // logging throws.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
    }

    /**
     * Null is the initial state, with accept and the fixed decline shown. False shows only accept.
     * True hides both fixed buttons and shows the scrollable decline unless the screen came from
     * checkout.
     */
    private fun renderConfirmedState(confirmed: Boolean?) {
        when (confirmed) {
            null -> {
                binding.btnDeclinePolicy.show()
                binding.btnDeclinePolicyScrollable.gone()
                binding.btnApplyPolicy.show()
            }
            false -> {
                binding.btnDeclinePolicy.gone()
                binding.btnDeclinePolicyScrollable.gone()
                binding.btnApplyPolicy.show()
            }
            true -> {
                binding.btnDeclinePolicy.gone()
                if (args.fromCheckout) {
                    binding.btnDeclinePolicyScrollable.gone()
                } else {
                    binding.btnDeclinePolicyScrollable.show()
                }
                binding.btnApplyPolicy.gone()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onApplicationPause() {
        closeScreen = true
    }

    fun decline() {
        val activity = requireActivity()
        // The empty lambda handles the popup's other choice, and the last lambda runs when logout
        // is confirmed.
        activity.showAcceptOrLogoutPopup(true, {}) {
            GlobalThreadPool.newThread {
                try {
                    setGdprAccepted(false)
                } catch (e: Exception) {
                    logUncaught(e)
                }
                // The logout follows the write attempt whether it failed or not, and is posted to
                // the UI thread because it drives the activity.
                doInUiThread {
                    activity.logoutAndGoToAuth()
                }
            }
            // Set on the UI thread right after the thread is started, so the buttons change before
            // the refusal is stored.
            viewModel.isPolicyConfirmedLiveData.value = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (closeScreen) {
            findNavController().popBackStack()
        }
    }
}
