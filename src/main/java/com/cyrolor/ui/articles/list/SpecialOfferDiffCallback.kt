/*
 * Tells DiffUtil how special offers change: items match by id and count as equal in content when
 * their images are equal, so changes to other fields cause no rebind.
 */
package com.cyrolor.ui.articles.list

import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.data.firebase.models.SpecialOffer

class SpecialOfferDiffCallback : DiffUtil.ItemCallback<SpecialOffer>() {

  override fun areItemsTheSame(oldItem: SpecialOffer, newItem: SpecialOffer) =
      oldItem.id == newItem.id

  override fun areContentsTheSame(oldItem: SpecialOffer, newItem: SpecialOffer) =
      oldItem.image == newItem.image

  override fun getChangePayload(oldItem: SpecialOffer, newItem: SpecialOffer): Any? {
    // DiffUtil asks for a payload only when contents differ, which here means the image differs.
    val payload = linkedSetOf<String>()

    if (oldItem.image != newItem.image) payload.add(DIFF_IMAGE)

    return payload
  }

  companion object {

    const val DIFF_IMAGE = "image"
  }
}
