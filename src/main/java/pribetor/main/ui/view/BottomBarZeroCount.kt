package pribetor.main.ui.view

/**
 * Count source that always returns 0; as a badge count it keeps the empty space shown.
 */
private object BottomBarZeroCount : Function0<Int> {

	override fun invoke() =
		0

}
