/*
 * A List that can be frozen and lets an item be replaced at a checked index.
 */
package ic.struct.array

import ic.base.throwables.IndexOutOfBoundsException
import ic.ifaces.immut.Freezable
import ic.struct.list.List
import ic.util.code.json.impl.JSONException

interface Array <out Item: Any>: List<Item>, Freezable {

	@Throws(IndexOutOfBoundsException::class, JSONException::class)
	fun setOrThrowIndexOutOfBounds(index: Long, value: @UnsafeVariance Item)

}
