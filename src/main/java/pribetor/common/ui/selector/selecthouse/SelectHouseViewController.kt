/*
 * Fills in the house-specific parts of the generic selector: which houses on one street match a
 * query, how each house is labelled, and the texts for no matches and for adding a custom entry.
 * Navigation is left to the callbacks passed in by the hosting activity.
 */
package pribetor.common.ui.selector.selecthouse

import com.cyrolor.R
import com.cyrolor.io.addresses.houses.getHouses
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.house.House
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import ic.struct.list.ext.copy.copyLimit
import pribetor.common.ui.selector.SelectorViewController

class SelectHouseViewController(


    val regionId: String,
    val cityId: String,
    val streetId: String,

    override val goToAuth: () -> Unit,
    override val goBack: () -> Unit,
    override val goBackWithItemSelected: (House) -> Unit,
    override val goBackWithCustomItem: (String) -> Unit,


    ) : SelectorViewController<House>() {


    @Throws(
        IoException::class,
        PribeTorApiException::class,
        NotAuthorizedException::class,
        UnableToParseException::class,
        HttpException::class
    )
    /**
     * Passes the fixed region, city and street plus the query to getHouses and keeps at most 256
     * of the results. The declared exceptions propagate to the caller.
     */
    override fun getItems(query: String): List<House> =
        getHouses(
            regionId,
            cityId,
            streetId,
            query
        )
            .copyLimit(256)


    /**
     * The query is substituted for the $(houseNumber) placeholder in the not-found string.
     */
    override fun getNotFoundText(query: String) =
        getResString(R.string.houseNotFound, "\$(houseNumber)" to query)


    override fun getItemName(item: House) = item.numberAsString


    override val hintText get() = null


    override val addCustomItemText get() = getResString(R.string.addHouse)


    override val minQueryLength get() = 0

}
