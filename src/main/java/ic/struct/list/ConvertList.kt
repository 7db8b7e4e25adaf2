/*
 * Presents a source list as a list of converted items: length follows sourceList, and each read
 * passes the index and the source item to convertItem, converting again on every access.
 */
package ic.struct.list

import ic.base.annotations.Valid

abstract class ConvertList <
    Item: Any?,
    SourceItem: Any?
>
: BaseList <Item>()
{


    override val isListImmutable get() = false


    override val length: Long get() = sourceList.length


    abstract protected val sourceList: List <SourceItem>

    override fun implGet(@Valid index: Long) = convertItem(
        index = index,
        sourceItem = sourceList[index]
    )

    abstract protected fun convertItem(index: Long, sourceItem: SourceItem): Item


}
