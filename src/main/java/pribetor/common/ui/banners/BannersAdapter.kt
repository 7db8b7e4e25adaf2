/*
 * Builds banner holders whose taps are read from raw touch events, with a shared lockout that
 * drops repeated taps. A release within clickThresholdInMs of the press counts as a tap. The tap
 * is tracked and passed to the listener only when more than clickDelay has passed since the last
 * tap.
 */
package pribetor.common.ui.banners

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.data.model.banners.Banner
import com.cyrolor.databinding.ItemBannerBinding
import com.cyrolor.io.analytics.events.banners.BannerLocation
import com.cyrolor.io.analytics.events.banners.trackClickBanner

import ic.system.funs.getCurrentEpochTimeMs
import ic.util.time.Time
import ic.util.time.duration.Duration

internal class BannersAdapter(
    private val bannerLocation: BannerLocation,
    private val onItemClickListener: (Banner) -> Unit
) : DiffAdapter<BannersVH, Banner>(BannersDiffCallback()) {

    private val clickThresholdInMs = 512L
    /**
     * 1000 * 0.5 gives a lockout of 500 ms.
     */
    private val clickDelay = Duration((1000 * 0.5).toLong())
    /**
     * Shared by every holder this adapter creates, so the lockout spans all banners.
     */
    private var lastClickTime = Time.epochStart

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannersVH {
        return BannersVH(
            bannerLocation = bannerLocation,
            binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClickListener = onItemClickListener
        ).apply {
            // Consuming the event keeps the view's own click handling from running, so touches
            // never reach the click listener set in BannersVH.
            itemView.setOnTouchListener { _, event ->
                /**
                 * A short press counts as a click, unless it follows the previous one
                 * within the click delay.
                 */
                val pressDuration = event.eventTime - event.downTime
                if (event.action == MotionEvent.ACTION_UP && pressDuration < clickThresholdInMs) {
                    val now = Time(getCurrentEpochTimeMs())
                    if (now > lastClickTime + clickDelay) {
                        trackClickBanner(data.id, bannerLocation)
                        onItemClickListener.invoke(data)
                    }
                    // Updated on every short press, even a suppressed one, so taps at 0, 300 and
                    // 700 ms fire only the first, since 700 is not past 300 plus 500.
                    lastClickTime = Time(getCurrentEpochTimeMs())
                }
                /**
                 *  The event is always consumed.
                 */
                true
            }
        }
    }
}
