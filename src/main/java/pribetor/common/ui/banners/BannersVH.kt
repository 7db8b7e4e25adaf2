/*
 * Holds one banner view. It loads the banner's image from its URL on a full bind and on an image
 * payload. Clicks are reported to analytics before the banner is passed to the listener.
 */
package pribetor.common.ui.banners

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.data.model.banners.Banner
import com.cyrolor.databinding.ItemBannerBinding
import com.cyrolor.io.analytics.events.banners.BannerLocation
import com.cyrolor.io.analytics.events.banners.trackClickBanner

import ic.android.ui.view.image.ext.setImageFromUrl

internal class BannersVH(
    private val bannerLocation: BannerLocation,
    private val binding: ItemBannerBinding,
    onItemClickListener: (Banner) -> Unit,
) : DiffVH<Banner>(binding) {

    init {
        itemView.setOnClickListener {
            with(data) {
                trackClickBanner(id, bannerLocation)
                onItemClickListener.invoke(this)
            }
        }

        with(binding) {
            // Clips the image to the view's outline.
            ivBannerImage.clipToOutline = true
        }
    }

    override fun render(data: Banner) {
        renderBanner()
    }

    override fun render(data: Banner, payloads: Set<String>) {
        // Keys other than DIFF_IMAGE are ignored, so an empty set leaves the view as it is.
        payloads.forEach { diff ->
            when (diff) {
                BannersDiffCallback.DIFF_IMAGE -> renderBanner()
            }
        }
    }

    private fun renderBanner() {
        with(data) {
            binding.ivBannerImage.setImageFromUrl(image.value)
        }
    }
}
