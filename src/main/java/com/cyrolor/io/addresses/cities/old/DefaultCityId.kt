/*
 * Holds the city id that getCurrentCityOrDefaultCity looks up when no id is saved.
 */
package com.cyrolor.io.addresses.cities.old

const val defaultCityId = ""
