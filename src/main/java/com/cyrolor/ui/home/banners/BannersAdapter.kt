/*
 * Shows banners in a list and reports each accepted tap to analytics and to the caller's listener.
 * It also drops taps that come too soon after the previous one. Each BannersVH gets a touch
 * listener that decides what counts as a tap. lastClickTime is shared by all rows, so this
 * debounce spans the whole list.
 */
package com.cyrolor.ui.home.banners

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
    private val onItemClickListener: (data: Banner) -> Unit,
) : DiffAdapter<BannersVH, Banner>(BannersDiffCallback()) {

    private val clickThresholdInMs = 512L
    private val clickDelay = Duration(2L * 1000)
    private var lastClickTime = Time.epochStart

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannersVH(
        bannerLocation = bannerLocation,
        binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onItemClickListener = onItemClickListener,
    ).also { vh ->
        vh.itemView.setOnTouchListener { _, motionEvent ->
            val delta = motionEvent.eventTime - motionEvent.downTime
            // A tap is an ACTION_UP less than 512 ms after its down event, so a 600 ms press is
            // not one.
            val isClick = motionEvent.action == MotionEvent.ACTION_UP && delta < clickThresholdInMs
            if (isClick) {
                // Ignore clicks that follow the previous one too closely
                if (Time(getCurrentEpochTimeMs()) > lastClickTime + clickDelay) {
                    trackClickBanner(vh.data.id, bannerLocation)
                    onItemClickListener(vh.data)
                }
                // This is set even for dropped taps. If a tap is accepted at 10000 ms and another
                // comes at 11500 ms, the second is dropped and the next must come after 13500 ms.
                lastClickTime = Time(getCurrentEpochTimeMs())
            }
            // Returning true marks every touch event on the row as handled.
            true
        }
    }
}
