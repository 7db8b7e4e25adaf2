package ic.text

/**
 * The given text [count] times in a row; zero or fewer times gives an empty text.
 */
class RepeatText (private val text: Text, private val count: Int) : BaseText() {

	override fun newIterator() = Text(text.toString().repeat(if (count < 0) 0 else count)).newIterator()

}
