/*
 * View model for city search, adding nothing beyond BaseVM.
 */
package com.cyrolor.ui.address.search_city

import com.cyrolor.base.BaseVM

class SearchCityVM : BaseVM<SearchCityVC>()
