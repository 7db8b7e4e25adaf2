/*
 * Shows four fixed steps as a horizontal, snapping carousel with a page indicator. Only the last
 * step shows a close button, which logs an analytics tap and pops the back stack. Each time the
 * adapter binds a step, it posts that step to selectedTabForAnalytics.
 * trackCustomAnalyticsScreenView observes that event, maps the step's title resource to an
 * analytics screen and reports it through the delayed screen-init callback, since default screen
 * views are switched off.
 */
package com.cyrolor.ui.profile.torba

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.R
import com.cyrolor.base.BaseFragment
import com.cyrolor.databinding.FragmentTorbaInfoBinding
import com.cyrolor.databinding.ItemTorbaInfoBinding
import com.cyrolor.util.AnalyticsManager
import com.cyrolor.util.SingleLiveEvent
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addHorizontalLayoutManager
import com.cyrolor.util.addPageSnapHelper
import com.cyrolor.util.attachPageIndicator
import com.cyrolor.util.setClick

class TorbaInfoFragment : BaseFragment<FragmentTorbaInfoBinding>(FragmentTorbaInfoBinding::inflate) {

    /**
     * Carries each bound step from TorbaInfoAdapter to the observer in
     * trackCustomAnalyticsScreenView.
     */
    val selectedTabForAnalytics = SingleLiveEvent<TorbaInfo>()

    /**
     * Built lazily on first access in onViewCreated, so prepareItems runs once per fragment
     * instance and the adapter survives view recreation.
     */
    private val adapter: TorbaInfoAdapter by lazy {
        TorbaInfoAdapter(prepareItems()) {
            AnalyticsManager.trackTapHelp(
                screen = AnalyticsManager.Screen2.greenBagDetailsPutScreen(),
                screenType = provideAnalyticsScreenType(),
                tapName = "Green Bag Is Clear"
            )
            findNavController().popBackStack()
        }
    }

    override fun trackCustomAnalyticsScreenView() {
        // Observed with viewLifecycleOwner, so the subscription ends with the view rather than the
        // fragment.
        selectedTabForAnalytics.observe(viewLifecycleOwner) { tInfo ->
            trackAnalyticsScreenViewWithScreenInitDelayed { delayedScreenCallback ->
                val analyticsScreen = when (tInfo.title) {
                    R.string.green_torba_info_step_1 -> AnalyticsManager.Screen2.greenBagDetailsDrinkScreen()
                    R.string.green_torba_info_step_2 -> AnalyticsManager.Screen2.greenBagDetailsSqueezeScreen()
                    R.string.green_torba_info_step_3 -> AnalyticsManager.Screen2.greenBagDetailsCloseScreen()
                    R.string.green_torba_info_step_4 -> AnalyticsManager.Screen2.greenBagDetailsPutScreen()
                    else -> AnalyticsManager.Screen2.greenBagDetailsDrinkScreen()
                }
                delayedScreenCallback(analyticsScreen)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // The calls chain in this order: adapter, horizontal layout manager, snap helper, then the
        // indicator bound to scrollPageIndicator.
        binding.rvTorbaInfo.addAdapter(adapter)
            .addHorizontalLayoutManager()
            .addPageSnapHelper()
            .attachPageIndicator(binding.scrollPageIndicator)
    }

    /**
     * List order is page order; only the fourth step sets end = true, so only that page shows the
     * close button.
     */
    private fun prepareItems(): List<TorbaInfo> {
        return listOf(
            TorbaInfo(R.string.green_torba_info_step_1, R.drawable.ic_torba_info_step_1),
            TorbaInfo(R.string.green_torba_info_step_2, R.drawable.ic_torba_info_step_2),
            TorbaInfo(R.string.green_torba_info_step_3, R.drawable.ic_torba_info_step_3),
            TorbaInfo(R.string.green_torba_info_step_4, R.drawable.ic_torba_info_step_4, end = true),
        )
    }

    class TorbaInfo(@StringRes val title: Int, @DrawableRes val image: Int, val end: Boolean = false)

    /**
     * Declared inner so onBindViewHolder can post to the fragment's selectedTabForAnalytics.
     */
    inner class TorbaInfoAdapter(private val items: List<TorbaInfo>, private val onClose: () -> Unit) :
        RecyclerView.Adapter<TorbaInfoVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TorbaInfoVH {
            val binding = ItemTorbaInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TorbaInfoVH(binding, onClose)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: TorbaInfoVH, position: Int) {
            holder.render(items[position])
            // Posts on every bind, including when a page scrolled back to is bound again, so the
            // same step can be reported more than once.
            selectedTabForAnalytics.postValue(items[position])
        }
    }

    class TorbaInfoVH(private val binding: ItemTorbaInfoBinding, onClose: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set once per holder; render only toggles the button's visibility.
         */
        init {
            binding.btnCloseInfo.setClick { onClose() }
        }

        fun render(info: TorbaInfo) {
            binding.apply {
                tvInfoTitle.setText(info.title)
                ivInfoIcon.setImageResource(info.image)
                // Setting isVisible to false makes the view GONE, which hides the close button on
                // each step except the last.
                btnCloseInfo.isVisible = info.end
            }
        }
    }

    override fun isDefaultScreenViewAnalyticsEnabled(): Boolean = false
}
