/*
 * Supplies the street-specific parts of the generic selector, scoped to the regionId and cityId it
 * was built with. Queries go to getStreets, and each item shows its full name. Unlike regions, it
 * offers hint and add-street texts, so users can enter a street that is not listed.
 */
package pribetor.common.ui.selector.selectstreet

import com.cyrolor.R
import com.cyrolor.io.addresses.streets.getStreets
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.street.Street
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController

class SelectStreetViewController(
		val regionId: String,
		val cityId: String,
		override val goToAuth: () -> Unit,
		override val goBack: () -> Unit,
		override val goBackWithItemSelected: (Street) -> Unit,
		override val goBackWithCustomItem: (String) -> Unit
) : SelectorViewController<Street>() {

	@Throws(
			IoException::class,
			PribeTorApiException::class,
			NotAuthorizedException::class,
			UnableToParseException::class,
			HttpException::class
	)
	/**
	 * Does a blocking lookup, and the declared exceptions pass unchanged to the caller.
	 */
	override fun getItems(query: String): List<Street> = getStreets(
			regionId, cityId, query
	)

	/**
	 * The escaped $ makes "$(streetName)" a literal placeholder, which the query fills.
	 */
	override fun getNotFoundText(query: String) = getResString(R.string.streetNotFound, "\$(streetName)" to query)

	override fun getItemName(item: Street) = item.fullName

	/**
	 * These getters read the string resources on each access instead of storing them at
	 * construction.
	 */
	override val hintText get() = getResString(R.string.enterStreetName)
	override val addCustomItemText get() = getResString(R.string.addStreet)
	override val minQueryLength = 3

}
