/*
 * Builds a vertical slide view from plain values and lambdas instead of a subclass. The returned
 * anonymous VerticalSlideView reads every property straight from the matching parameter or lambda
 * each time it is accessed, so the caller's state stays the only source of items and the current
 * index.
 */
package ic.gui.view.container.vslide

import ic.graphics.color.Color
import ic.gui.view.View
import ic.struct.list.List

/**
 * The caller owns the current index: the view only reports a new index through
 * onCurrentItemChanged and reads it back through getCurrentItemIndex, so a caller that does not
 * store the reported value keeps the slide on the old item.
 */
fun <Item> VerticalSlide(
    width: Float = Float.POSITIVE_INFINITY,
    height: Float = Float.POSITIVE_INFINITY,

    isSimplified: Boolean = false,

    touchExtraRadiusVertical: Float = 0F,

    getItems: () -> List<Item>,

    getMinItemIndex: () -> Long = { 0 },
    getMaxItemIndex: () -> Long = { Long.MAX_VALUE },

    getCurrentItemIndex: () -> Long,

    initChild: VerticalSlideView<Item>.ItemViewScope.() -> View,

    onCurrentItemChanged: (Long) -> Any?,

    debugColor: Color? = null

): VerticalSlideView<Item> = object : VerticalSlideView<Item>() {

    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height

    // getItems is called again on every read, and the view reads items many times per animation
    // frame, so the lambda should be cheap.
    override val items: List<Item> get() = getItems()

    override val minItemIndex: Long get() = getMinItemIndex()
    override val maxItemIndex: Long get() = getMaxItemIndex()

    override val currentItemIndex: Long get() = getCurrentItemIndex()

    override fun ItemViewScope.initSubview(): View = initChild(this)

    override fun onCurrentItemChanged(itemIndex: Long) {
        onCurrentItemChanged.invoke(itemIndex)
    }

    override val isSimplified: Boolean get() = isSimplified

    // One vertical radius is used for both the top and bottom touch margins.
    override val touchExtraRadiusTop: Float get() = touchExtraRadiusVertical
    override val touchExtraRadiusBottom: Float get() = touchExtraRadiusVertical

    override val debugColor: Color? get() = debugColor
}
