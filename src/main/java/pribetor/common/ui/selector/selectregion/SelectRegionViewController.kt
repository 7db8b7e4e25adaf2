/*
 * Supplies the region-specific parts of the generic selector. It fetches the regions matching a
 * query, names each one in the current language and builds the not-found message. It offers no
 * hint and no custom-entry text.
 */
package pribetor.common.ui.selector.selectregion

import com.cyrolor.R
import com.cyrolor.io.addresses.regions.getRegions
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.PribeTorApiException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.lang.Language
import ic.android.storage.res.getResString
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List
import pribetor.common.ui.selector.SelectorViewController

class SelectRegionViewController(
		override val goToAuth: () -> Unit,
		override val goBack: () -> Unit,
		override val goBackWithItemSelected: (Region) -> Unit,
		override val goBackWithCustomItem: (String) -> Unit
) : SelectorViewController<Region>() {

	@Throws(
			IoException::class,
			PribeTorApiException::class,
			NotAuthorizedException::class,
			UnableToParseException::class,
			HttpException::class
	)
	/**
	 * Does a blocking lookup through getRegions, and the declared exceptions pass unchanged to
	 * whoever calls this.
	 */
	override fun getItems(query: String): List<Region> = getRegions(query)

	/**
	 * The backslash stops Kotlin from reading $ as a template, so the literal "$(regionName)"
	 * placeholder in the resource is filled with the query.
	 */
	override fun getNotFoundText(query: String) = getResString(R.string.regionNotFound, "\$(regionName)" to query)

	override fun getItemName(item: Region) = item.getName(Language.current)

	override val hintText = null
	override val addCustomItemText = null
	/**
	 * Zero sets no lower bound, so even an empty query counts as searchable.
	 */
	override val minQueryLength = 0

}
