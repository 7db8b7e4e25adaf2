/*
 * Views sourceList from start up to end, exclusive, reading through to it: start 2 and end 5 give
 * length 3, with index 0 reading source index 2.
 */
package ic.struct.list

class SubList <Item: Any?> (
    private val sourceList: List <Item>,
    private val start: Long,
    private val end: Long
)
: BaseList <Item>()
{

    constructor(sourceList: List <Item>, start: Int, end: Int): this(sourceList, start.toLong(), end.toLong())

    override val isListImmutable get() = false

    override val length: Long get() = end - start

    override fun implGet(index: Long): Item = sourceList[start + index]

}
