/*
 * Unpacks the result bundle returned by SelectCityActivity: calls ifHasBeenPaused when its
 * hasBeenPaused flag is true, then onCitySelected when a nested city bundle is present.
 */
package pribetor.common.ui.selector.selectcity

import android.os.Bundle
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.city.ext.fromBundle

fun handleSelectCityActivityResult(
    result: Bundle,
    ifHasBeenPaused: () -> Unit,
    onCitySelected: (City) -> Unit,
) {
    val hasBeenPaused = if (result.containsKey("hasBeenPaused")) {
        result.getBoolean("hasBeenPaused")
    } else {
        null
    }
    if (hasBeenPaused!!) ifHasBeenPaused()
    val city = result.getBundle("city")?.let { City.fromBundle(it) }
    if (city != null) onCitySelected(city)
}
