/*
 * Callback that takes each value as an Offer and appends its offerId to the given editable list,
 * swallowing any Skip.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.model.offers.Offer
import ic.base.escape.skip.Skip
import ic.struct.list.editable.EditableList

class MergePromotionItemsCopier(
	private val result: EditableList <Any?>
) : (Any?) -> Unit {

	override fun invoke(value: Any?) {
		try {

			value as Offer

			result.add(value.offerId)

		} catch (_: Skip) {}
	}

}
