/*
 * Exposes getCurrentCityOrDefaultCity as a property; every read calls it again and may block.
 */
package com.cyrolor.io.addresses.cities.old

import ic.base.annotations.Blocking

val currentCityOrDefaultCity @Blocking get() = getCurrentCityOrDefaultCity()
