/*
 * Runs a bottom sheet where the user edits a ProductsFilters and sends the result back to whoever
 * opened it. show() puts the filters in a static field and the callback on the new instance, and
 * initViewModel() then builds the view model from that field. The view model publishes filter rows
 * to the adapter and the matched-product count to the apply button. Adapter edits come back
 * through the listener methods and are forwarded to the view model. Apply runs through
 * giveFiltersAway, which notifies the callback and then closes the sheet.
 */
package com.cyrolor.ui.shop.filters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.base.VMBottomSheetFragment
import com.cyrolor.databinding.DialogProductsFiltersBinding
import com.cyrolor.ui.shop.filters.ProductFilter.SortFilter.Sort
import com.cyrolor.ui.shop.filters.adapter.FiltersAdapter
import com.cyrolor.ui.shop.filters.adapter.FiltersAdapter.IFilterChangeListener
import com.cyrolor.ui.shop.filters.adapter.dh.FilterOptionsDH
import com.cyrolor.util.addAdapter
import com.cyrolor.util.addDividerDecoration
import com.cyrolor.util.addLayoutManager
import com.cyrolor.util.observe
import com.cyrolor.util.setClick

class ProductsFiltersSheetFragment : VMBottomSheetFragment<ProductsFiltersVM, DialogProductsFiltersBinding>(DialogProductsFiltersBinding::inflate),
    ProductsFiltersVC, IFilterChangeListener {

    // used when creating viewModel
    companion object {
        /**
         * Hands the filters from show() to initViewModel(), because they can't travel in the
         * arguments. Cleared in onDestroy so it is not held after the sheet is gone.
         */
        private var filters: ProductsFilters? = null

        fun show(
            fragmentManager: FragmentManager?,
            filters: ProductsFilters,
            callback: Callback
        ) {
            // With no manager the call returns before the static filters or any callback are set,
            // so nothing is shown and nothing is kept.
            if (fragmentManager == null) return
            // Must be set before show(), because initViewModel() reads it.
            this.filters = filters
            ProductsFiltersSheetFragment().also { it.callback = callback }.show(
                fragmentManager,
                Constants.Dialogs.TAG_PRODUCT_FILTER_DIALOG
            )
        }
    }

    interface Callback {
        fun onFiltersChanged(filters: ProductsFilters)
    }

    /**
     * Set only by show(), as are the static filters: a sheet rebuilt by the system has neither and
     * dismisses itself.
     */
    private var callback: Callback? = null

    /**
     * The fragment itself is the change listener, so every row edit arrives at the overrides at
     * the bottom of this class.
     */
    private val filtersAdapter by lazy { FiltersAdapter(this) }

    private val applyFiltersString by lazy { getString(R.string.Filter_apply) }

    override fun initViewModel(): ProductsFiltersVM {
        // With no stored filters, for example on a sheet rebuilt by the system, an empty
        // ProductsFilters is used and the callback check in onViewCreated closes the sheet.
        return ProductsFiltersVM(filters ?: ProductsFilters())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing callback means the sheet was not opened through show(), so an applied result
        // would have nowhere to go.
        if (callback == null) dismissAllowingStateLoss()
        with(binding) {
            btnApplyFilters.setClick { viewModel.applyFilters() }
            tvClearFilters.setClick { viewModel.clearFilters() }
            rvFilters
                .addLayoutManager(LinearLayoutManager(requireContext()))
                .addDividerDecoration()
                .addAdapter(filtersAdapter)
        }
        with(viewModel) {
            // This lets the view model reach giveFiltersAway when apply is pressed.
            viewCallback = this@ProductsFiltersSheetFragment
            observe(filtersDhsLiveData) { filtersAdapter.submitList(it) }
            observe(filteredProductsCountLiveData) {
                // The label is the apply string followed by the count in parentheses, so a count
                // of 12 gives the label plus " (12)".
                binding.btnApplyFilters.text = "$applyFiltersString ($it)"
            }
        }
    }

    override fun onDestroy() {
        // This clears the field shared by all instances; the next show() sets it again before
        // creating a sheet.
        filters = null
        super.onDestroy()
    }

    override fun giveFiltersAway(filters: ProductsFilters) {
        // The callback receives the same ProductsFilters object the view model has been editing,
        // and the sheet then closes.
        callback?.onFiltersChanged(filters)
        dismiss()
    }

    /**
     * Each listener method passes straight to the view model, which re-renders only when the
     * filters report a change.
     */
    override fun onFilterPriceChanged(priceRange: Pair<Double, Double>) =
        viewModel.setPriceRange(priceRange)

    override fun onFilterSortChanged(sort: Sort?) =
        viewModel.setSortBy(sort)

    override fun onFilterOptionChanged(
        filter: FilterOptionsDH,
        optionValue: String,
        selected: Boolean
    ) = viewModel.selectOption(filter, optionValue, selected)
}
