package ic.android.util.bundle.ext

import android.os.Bundle
import android.os.Parcelable

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * @return list of given type or null if there is no array by key,
 * throws if an item is not of given type
 */
inline fun <reified Item: Parcelable> Bundle.getAsListOfParcelablesOrNull(key: String): List<Item>? =
		
		getParcelableArray(key)?.let { parcelableArray ->
			val list = DefaultEditableList<Item>()
			for (parcelable in parcelableArray) {
				try {
					// Item is reified, so this cast is checked and a mismatched element throws
					// ClassCastException.
					list.add(parcelable as Item)
				}
				catch (skip: Skip) { }
			}
			// Item order follows the stored array.
			list
		}


/**
 * @return list of given type, throws if there is no array by key
 */
inline fun <reified Item: Parcelable> Bundle.getAsListOfParcelables(key: String): List<Item> =
		getAsListOfParcelablesOrNull<Item>(key)!!
