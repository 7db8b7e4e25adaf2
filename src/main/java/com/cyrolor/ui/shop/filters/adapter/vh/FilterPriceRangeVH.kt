/*
 * Drives the price filter row: a slider whose thumbs sit at fractions from 0 to 1 of the available
 * price range, and a label stating the chosen bounds. Rendering maps the selected prices into
 * fractions, and the slider callbacks map fractions back into prices, updating the label while
 * dragging and reporting to the filter listener only once the drag stops.
 */
package com.cyrolor.ui.shop.filters.adapter.vh

import android.annotation.SuppressLint
import com.cyrolor.R
import com.cyrolor.databinding.ItemFilterPriceRangeBinding
import com.cyrolor.ui.shop.filters.adapter.FiltersAdapter
import com.cyrolor.ui.shop.filters.adapter.dh.FilterPriceRangeDH
import com.cyrolor.ui.shop.filters.custom.PriceSliderView
import ic.android.storage.res.getResString
import ic.base.prim.float64.ext.toString
import java.text.DecimalFormat

class FilterPriceRangeVH(
        private val binding: ItemFilterPriceRangeBinding,
        filterChangeListener: FiltersAdapter.IFilterChangeListener
) : BaseFilterVH<FilterPriceRangeDH>(binding) {

        /**
         * Used only for thumb text; the pattern drops trailing zeros, so 20.0 shows as 20 and 20.5
         * as 20.5.
         */
        private val decimalFormatter = DecimalFormat("#.##")

        init {
                binding.apply {
                        psvSlider.sliderCallback = object : PriceSliderView.ISliderCallback {
                                override fun thumbFormattedValue(fraction: Float) =
                                        decimalFormatter.format(
                                                with (data.availableRange) {
                                                        // Linear map from fraction to price: with an
                                                        // available range of 10 to 50 and a fraction of 0.25
                                                        // this gives 10 + 40 * 0.25 = 20.
                                                        first + (second - first) * fraction
                                                }
                                        )

                                override fun stateChanged(
                                        left: Float, right: Float, isMoving: Boolean
                                ) {
                                        with (data.availableRange) {
                                                val minValue = first + (second - first) * left
                                                val maxValue = first + (second - first) * right

                                                renderPriceRangeLabel(minValue, maxValue)

                                                // Reporting only on release avoids a filter change
                                                // for every intermediate thumb position, while the
                                                // label above still follows each move.
                                                if (isMoving.not()) {
                                                        filterChangeListener.onFilterPriceChanged(
                                                                Pair(minValue, maxValue)
                                                        )
                                                }
                                        }
                                }
                        }
                }
        }

        override fun render(data: FilterPriceRangeDH) {
                renderPriceRangeLabel()
                renderPriceRange()
        }

        /**
         * Only the "values" payload redraws, resetting both the label and the thumbs from the
         * bound data.
         */
        override fun render(data: FilterPriceRangeDH, payloads: Set<String>) {
                payloads.forEach { message ->
                        when (message) {
                                "values" -> {
                                        renderPriceRangeLabel()
                                        renderPriceRange()
                                }
                        }
                }
        }

        @SuppressLint("SetTextI18n")
                private fun renderPriceRange() {
                val rangeSize = with (data.availableRange) {
                        second - first
                }
                // An empty available range would make the divisions below yield NaN or infinity,
                // so the slider spans the full width with dragging disabled instead.
                if (rangeSize == 0.0) {
                        binding.psvSlider.setSliderParameters(
                                left = 0F, right = 1F, isDragEnabled = false
                        )
                } else {
                        // Inverse of the callback mapping: with an available range of 10 to 50 and
                        // a selection of 20 to 40, the thumbs land at 10 / 40 = 0.25 and 30 / 40 =
                        // 0.75.
                        binding.psvSlider.setSliderParameters(
                                left = (
                                        (data.priceRange.first - data.availableRange.first) /
                                        rangeSize
                                ).toFloat(),
                                right = (
                                        (data.priceRange.second - data.availableRange.first) /
                                                rangeSize
                                        ).toFloat(),
                                isDragEnabled = true
                        )
                }
        }

        /**
         * Label for the bound data's selected range, used on both full and partial render.
         */
        private fun renderPriceRangeLabel() =
                renderPriceRangeLabel(data.priceRange.first, data.priceRange.second)

        @SuppressLint("SetTextI18n")
        private fun renderPriceRangeLabel(valueFrom: Double, valueTo: Double) {
                // The localized pieces are joined with spaces, so the word order is fixed whatever
                // the language.
                binding.tvLabel.text =
                        getResString(R.string.Filter_Sort_at_price) + " " +
                        getResString(R.string.Filter_Sort_from) + " " +
                        valueFrom.toString("0.00") + " " +
                        getResString(R.string.Filter_Sort_to) + " " +
                        valueTo.toString("0.00")
        }
}
