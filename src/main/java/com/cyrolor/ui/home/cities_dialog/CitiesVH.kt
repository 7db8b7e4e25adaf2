/*
 * Binds one CityDH to a city row and reports taps with that row's OldCity. A full bind sets both
 * text views, and a partial bind redraws only the fields named in the payload set built by
 * CityDiffCallback.
 */
package com.cyrolor.ui.home.cities_dialog

import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.databinding.ItemCityBinding
import com.cyrolor.model.address.city.old.OldCity
import com.cyrolor.util.setClick

class CitiesVH(
    private val binding: ItemCityBinding,
    onClickListener: (OldCity) -> Unit
) : DiffVH<CityDH>(binding) {

    init {
        // The listener is set once per holder and reads data only when tapped, so it reports
        // whatever item the holder shows at that moment.
        itemView.setClick {
            onClickListener(data.origin)
        }
    }

    override fun render(data: CityDH) {
        renderCityName()
        renderRegion()
    }

    override fun render(data: CityDH, payloads: Set<String>) {
        // Keys other than DIFF_NAME and DIFF_REGION match no branch and are ignored, and an empty
        // set redraws nothing.
        payloads.forEach {
            when (it) {
                CityDiffCallback.DIFF_NAME -> renderCityName()
                CityDiffCallback.DIFF_REGION -> renderRegion()
            }
        }
    }

    /**
     * Reads the holder's data property rather than the render parameter, so it relies on that
     * property already holding the new item.
     */
    private fun renderCityName() {
        binding.tvCityName.text = data.name
    }

    private fun renderRegion() {
        binding.tvRegion.text = data.region
    }

}
