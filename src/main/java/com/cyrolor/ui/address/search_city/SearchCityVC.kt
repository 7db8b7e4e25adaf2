/*
 * Empty view-callback interface for the city search screen.
 */
package com.cyrolor.ui.address.search_city

import com.cyrolor.base.ViewCallback

interface SearchCityVC : ViewCallback
