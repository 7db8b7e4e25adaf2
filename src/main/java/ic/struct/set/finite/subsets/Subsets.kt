/*
 * Enumerates the subsets of a full set by counting through bit masks, one bit per listed item, and
 * can leave out the empty subset, the full subset, or both. Membership checks these exclusions and
 * then checks that every item of the candidate lies in the full set. Count derives 2 to the power
 * of the item count, with the same exclusions applied.
 */
package ic.struct.set.finite.subsets

import ic.funs.effector.copy.toList
import ic.funs.effector.find.atLeastOne
import ic.ifaces.hascount.HasCount
import ic.math.funs.pow.pow
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet

abstract class Subsets<Item> : BaseFiniteSet<FiniteSet<Item>>(), HasCount {

	protected abstract val fullSet : FiniteSet<Item>
	protected abstract val includesEmptySet : Boolean
	protected abstract val includesFullSet : Boolean

	override fun invoke(action: (FiniteSet<Item>) -> Any?) {
		val list = fullSet.copyToList()
		// Starting at 1 skips mask 0, which is the empty subset.
		var onBit = if (includesEmptySet) 0 else 1
		val maxBitsCombination =
			if (includesFullSet) 2 pow list.length else (2 pow list.length) - 1
		val maxOnBit = maxBitsCombination - 1
		// Each bit of onBit tells whether the item at that index belongs to the subset
		while (onBit <= maxOnBit) {
			val set = DefaultEditableSet<Item>()
			for (i in 0 until list.length) {
				val item = list[i]
				// Item i joins the subset when bit i of the mask is set. For example, mask 5
				// (binary 101) picks items 0 and 2.
				if (((onBit shr i.toInt()) and 1) != 0) set.add(item)
			}
			// Each subset is a fresh set, so the action may keep or change it.
			action(set)
			++onBit
		}
	}

	override fun contains(subset: FiniteSet<Item>) : Boolean {

		val fullSet = fullSet
		if (!includesEmptySet) {
			val subsetCount = if (subset is HasCount) subset.count else {
				val list = subset.toList()
				var count = 0L
				for (i in 0L until list.length) {
					list[i]
					count++
				}
				count
			}
			if (subsetCount == 0L) return false
		}
		// The full set is recognised only when == reports the candidate equal to it.
		if (!includesFullSet && subset == fullSet) return false

		return !subset.atLeastOne { item ->
			!fullSet.contains(item)
		}
	}

	override val count : Long get() {
		val fullSet = fullSet
		val fullSetCount = if (fullSet is HasCount) fullSet.count else {
			val list = fullSet.toList()
			var count = 0L
			for (i in 0L until list.length) {
				list[i]
				count++
			}
			count
		}
		if (fullSetCount < 1) return 0
		// For 3 items there are 8 subsets. Each excluded extreme removes one, so there are 6 when
		// both are excluded.
		var count = 2 pow fullSetCount
		if (!includesEmptySet) --count
		if (!includesFullSet) --count
		return count
	}

}
