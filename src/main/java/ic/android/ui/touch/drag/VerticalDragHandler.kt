package ic.android.ui.touch.drag

/**
 * A drag along y.
 */
abstract class VerticalDragHandler : DragHandler(isVertical = true)
