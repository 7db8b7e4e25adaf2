/*
 * Holds one banner row and draws its image from the banner's image URL. A full bind redraws the
 * image. A partial bind redraws it only when the payload set carries DIFF_IMAGE, so other payloads
 * leave the row as it is.
 */
package com.cyrolor.ui.home.banners

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.data.model.banners.Banner
import com.cyrolor.databinding.ItemBannerBinding
import com.cyrolor.io.analytics.events.banners.BannerLocation
import com.cyrolor.io.analytics.events.banners.trackClickBanner
import com.cyrolor.ui.home.banners.BannersDiffCallback.Companion.DIFF_IMAGE

import ic.android.ui.view.image.ext.setImageFromUrl

internal class BannersVH(
    private val bannerLocation: BannerLocation,
    private val binding: ItemBannerBinding,
    onItemClickListener: (data: Banner) -> Unit,
) : DiffVH<Banner>(binding) {

    init {
        // The click listener reads data when the click happens, so it acts on whatever banner is
        // bound to the row at that moment.
        itemView.setOnClickListener {
            val data = this.data
            trackClickBanner(
                promotionName = data.id,
                bannerLocation = bannerLocation,
            )
            onItemClickListener(data)
        }
        // Clips the image to the outline of its view.
        binding.ivBannerImage.clipToOutline = true
    }

    override fun render(data: Banner) {
        renderBanner()
    }

    protected override fun render(data: Banner, payloads: Set<String>) {
        payloads.forEach { payload ->
            when (payload) {
                DIFF_IMAGE -> renderBanner()
            }
        }
    }

    /**
     * Reads the holder's data property rather than a render parameter.
     */
    private fun renderBanner() = data.run {
        binding.ivBannerImage.setImageFromUrl(image.value)
    }
}
