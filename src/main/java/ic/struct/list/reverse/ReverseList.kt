/*
 * Presents a source list in reverse order by mapping each index back from the source's end, and
 * when the concrete list is also Mutable, it makes each read while holding that list's mutex.
 */
package ic.struct.list.reverse

import ic.base.objects.ext.isImmutable
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.list.BaseList
import ic.struct.list.List

abstract class ReverseList <Item: Any> : BaseList<Item>() {


	protected abstract val sourceList: List<Item?>

	protected abstract val isSourceListImmutable: Boolean


	@Suppress("UNCHECKED_CAST")
	override fun implGet(index: Long): Item = implGetOrNull(index) as Item

	private fun implGetOrNull(index: Long): Item? {
		// A mutable implementation reads under its own mutex
		if (this is Mutable) {
			val mutex: Mutex = this.mutex
			mutex.seize()
			try {
				// Index 0 of a 5-item source reads source index 4.
				return sourceList[sourceList.length - 1 - index]
			} finally {
				// Runs in finally so the mutex is released even when the source read throws.
				mutex.release()
			}
		}
		return sourceList[sourceList.length - 1 - index]
	}


	override val length get() = sourceList.length


	override val isListImmutable get() = isSourceListImmutable && sourceList.isImmutable


}
