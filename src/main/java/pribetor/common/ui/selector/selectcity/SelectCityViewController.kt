/*
 * Fits the generic SelectorViewController to cities within one region. Items come from getCities,
 * filtered by regionId and the query. Names are rendered with getNameToDisplay, and the hint and
 * not-found texts come from string resources. The navigation callbacks are supplied by the hosting
 * activity, and no custom-item option is offered because addCustomItemText is null.
 */
package pribetor.common.ui.selector.selectcity

import com.cyrolor.R
import com.cyrolor.io.addresses.cities.getCities
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.city.City
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController
import pribetor.common.ui.selector.selectcity.impl.getNameToDisplay

class SelectCityViewController(
    val regionId: String,

    override val goToAuth: () -> Unit,
    override val goBack: () -> Unit,

    override val goBackWithItemSelected: (City) -> Unit,
    override val goBackWithCustomItem: (String) -> Unit,

    ): SelectorViewController<City>() {

    @Throws(
        IoException::class,
        PribeTorApiException::class,
        NotAuthorizedException::class,
        UnableToParseException::class,
        HttpException::class,
    )
    /**
     * Any of the declared exceptions passes straight to the caller, because nothing here catches
     * it.
     */
    override fun getItems(query: String): List<City> = getCities(regionId, query)

    override fun getItemName(item: City) = item.getNameToDisplay()

    /**
     * The query text replaces the $(cityName) placeholder in the not-found message.
     */
    override fun getNotFoundText(query: String) = getResString(
        R.string.cityNotFound,
        "\$(cityName)" to query,
    )

    override val hintText get() = getResString(R.string.enterCityName)

    override val addCustomItemText: String? get() = null

    override val minQueryLength get() = 3

}
