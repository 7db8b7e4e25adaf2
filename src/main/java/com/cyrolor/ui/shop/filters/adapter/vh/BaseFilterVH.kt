/*
 * Common base for filter row holders, binding any IFilterDH subtype to a view binding.
 */
package com.cyrolor.ui.shop.filters.adapter.vh

import androidx.viewbinding.ViewBinding
import com.cyrolor.base.adapter.DiffVH
import com.cyrolor.ui.shop.filters.adapter.dh.IFilterDH

abstract class BaseFilterVH<DH: IFilterDH>(
        private val binding: ViewBinding
) : DiffVH<DH>(binding)
