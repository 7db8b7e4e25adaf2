/*
 * Builds an anonymous Tumbler whose sizes and callbacks come from the arguments.
 */
package ic.gui.view.tumbler

import ic.gui.view.View

fun Tumbler (

    width: Float,
    height: Float = Float.NEGATIVE_INFINITY,

    initBackground: () -> View? = { null },
    initHandle: () -> View,

    getState: () -> Boolean,

    onStateChange: (Boolean) -> Unit,
    onPhaseChanged: (Float) -> Unit = {}

) : Tumbler = object : Tumbler() {


    override val layoutWidth = width
    override val layoutHeight = height


    // Inside the object the function parameters take precedence over the same-named members, so
    // each override calls the passed lambda rather than recursing.
    override fun initBackground() = initBackground()
    override fun initHandle() = initHandle()

    override fun getState() = getState()


    override fun onStateChange (state: Boolean) { onStateChange(state) }


    override fun onPhaseChanged (phase: Float) { onPhaseChanged(phase) }


}
