/*
 * Shows one special offer as a clickable image. A full bind and an image payload both go through
 * renderImage, which reads the holder's current data. The click listener also reads data only when
 * tapped, so it reports the offer bound at that moment.
 */
package com.cyrolor.ui.articles.list

import com.cyrolor.R
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.data.firebase.models.SpecialOffer
import com.cyrolor.databinding.ItemSpecialOfferBinding
import com.cyrolor.util.Language
import com.cyrolor.util.currentLanguage
import com.cyrolor.util.getLocalized
import com.cyrolor.util.loadImage
import com.cyrolor.util.setClick

class SpecialOfferVH(
    private val binding: ItemSpecialOfferBinding,
    itemClickListener: (SpecialOffer) -> Unit,
) : DiffVH<SpecialOffer>(binding) {

  init {
    itemView.setClick { itemClickListener.invoke(data) }
  }

  override fun render(data: SpecialOffer) {
    renderImage()
  }

  override fun render(data: SpecialOffer, payloads: Set<String>) {

    payloads.forEach {
      // Payload keys other than DIFF_IMAGE are ignored.
      when (it) {
        SpecialOfferDiffCallback.DIFF_IMAGE -> renderImage()
      }
    }
  }

  private fun renderImage() {
    // The "visa_promo" offer shows a bundled drawable chosen by language instead of its image
    // field.
    when (data.id) {
      "visa_promo" -> renderVisaPromoImage()
      else -> binding.ivSpecialOfferImage.loadImage(data.image?.getLocalized())
    }
  }

  private fun renderVisaPromoImage() {
    // For any language other than UKR or RUS nothing is loaded, so the view keeps its previous
    // image.
    when (currentLanguage) {
      Language.UKR -> binding.ivSpecialOfferImage.loadImage(R.drawable.visa_promo_big_ua)
      Language.RUS -> binding.ivSpecialOfferImage.loadImage(R.drawable.visa_promo_big_ru)
    }
  }
}
