/*
 * Supplies a list adapter for city rows: it inflates one item layout per row and hands each view
 * holder the click callback, while CityDiffCallback decides which rows changed.
 */
package com.cyrolor.ui.home.cities_dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrolor.base.adapter.DiffAdapter
import com.cyrolor.databinding.ItemCityBinding
import com.cyrolor.model.address.city.old.OldCity

class CitiesAdapter(
    private val onClickListener: (OldCity) -> Unit
) : DiffAdapter<CitiesVH, CityDH>(CityDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CitiesVH {
        // attachToParent is false because the RecyclerView, not the inflater, adds the row view to
        // its parent.
        val binding = ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CitiesVH(binding, onClickListener)
    }
}
