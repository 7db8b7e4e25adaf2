package ic.text.pattern

/**
 * A match found in a text: where it starts and what it is.
 */
data class SearchInTextResult (

	val index: Int,

	val result: String

)
