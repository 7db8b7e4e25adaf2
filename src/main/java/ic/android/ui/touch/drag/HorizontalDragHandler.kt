package ic.android.ui.touch.drag

/**
 * A drag along x.
 */
abstract class HorizontalDragHandler : DragHandler(isVertical = false)
