/*
 * Presents the first items of a source list, at most limit of them, reading each one straight from
 * the source.
 */
package ic.struct.list.resize.limit

import ic.base.objects.ext.isImmutable
import ic.struct.list.BaseList
import ic.struct.list.List
import kotlin.math.min

abstract class LimitList <Item>: BaseList<Item>() {

    @Suppress("UNCHECKED_CAST")
    override fun implGet(index: Long): Item = sourceList[index] as Item

    /**
     * A 10-item source with limit 3 gives length 3, while limit 20 gives 10.
     */
    override val length: Long get() = min(sourceList.length, limit)

    protected abstract val sourceList: List<Item?>

    protected abstract val limit: Long

    override val isListImmutable: Boolean get() =
        isLimitImmutable && isSourceListImmutable && sourceList.isImmutable

    protected abstract val isLimitImmutable: Boolean

    protected abstract val isSourceListImmutable: Boolean

}
