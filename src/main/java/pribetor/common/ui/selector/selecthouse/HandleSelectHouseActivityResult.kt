/*
 * Reads a house-selection result bundle, running the pause callback first and then passing on the
 * house when the bundle holds one.
 */
package pribetor.common.ui.selector.selecthouse

import android.os.Bundle
import com.cyrolor.model.address.house.House
import com.cyrolor.model.address.house.ext.fromBundle

fun handleSelectHouseActivityResult(
    result: Bundle,
    ifHasBeenPaused: () -> Unit,
    onHouseSelected: (House) -> Unit,
) {

    val hasBeenPaused = if (result.containsKey("hasBeenPaused")) result.getBoolean("hasBeenPaused") else null

    // The result must carry the hasBeenPaused key; without it the value is null and !! throws a
    // NullPointerException.
    if (hasBeenPaused!!) ifHasBeenPaused()


    val houseBundle = result.getBundle("house")

    val house = houseBundle?.let { House.fromBundle(it) }


    if (house != null) onHouseSelected(house)

}
