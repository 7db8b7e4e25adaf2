package ic.text

/**
 * The characters of [text] from [fromIndex] inclusive to [toIndex] exclusive.
 */
class SubText (private val text: Text, private val fromIndex: Int, private val toIndex: Int) : BaseText() {

	override fun newIterator() = Text(text.toString().substring(fromIndex, toIndex)).newIterator()

	override val length get() = toIndex - fromIndex

}
