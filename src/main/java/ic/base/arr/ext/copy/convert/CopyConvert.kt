/*
 * Converts each array item and returns a new array sized by the items that came through.
 */
package ic.base.arr.ext.copy.convert

inline fun <SourceItem, reified Item> Array<SourceItem>.copyConvert(
        convertItem: (SourceItem) -> Item): Array<Item>
{
    val buffer = copyConvertToList({ item: SourceItem -> convertItem(item) })
    // Length comes from the list, so skipped items leave no gap: 5 items, 2 skipped, gives 3.
    val result = Array(buffer.length.toInt()) { i -> buffer[i.toLong()] }
    return result
}
