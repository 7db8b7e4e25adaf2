/*
 * Builds a LottieAnimationView from a ViewScope, setting its size in dp, its alignment, and then
 * its animation and tint. The first overload applies a fixed, nullable tint once, at creation. The
 * second puts that step into the view's updateAction and calls getTint on each run, so the tint
 * can follow changing state.
 */
package ic.gui.scope.ext.views.anim

import ic.gui.scope.ViewScope
import ic.ifaces.action.Action

public fun ViewScope.LottieAnimation(
    width: Float,
    height: Float,
    horizontalAlign: Float = ic.gui.align.center,
    verticalAlign: Float = ic.gui.align.center,
    animation: ic.gui.anim.lottie.LottieAnimation,
    tint: ic.graphics.color.Color? = null
): ic.gui.view.anim.LottieAnimationView {
    val view = createLottieAnimationView()
    view.widthDp = width
    view.heightDp = height
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    view.setAnimationAndTint(
        animation = animation,
        tint = tint
    )
    return view
}

public inline fun ViewScope.LottieAnimation(
    width: Float,
    height: Float,
    horizontalAlign: Float = ic.gui.align.center,
    verticalAlign: Float = ic.gui.align.center,
    animation: ic.gui.anim.lottie.LottieAnimation,
    noinline getTint: () -> ic.graphics.color.Color
): ic.gui.view.anim.LottieAnimationView {
    val view = createLottieAnimationView()
    view.widthDp = width
    view.heightDp = height
    view.horizontalAlign = horizontalAlign
    view.verticalAlign = verticalAlign
    // Until this action first runs, this function has not set the animation on the view.
    view.updateAction = object : Action {
        override fun run() {
            view.setAnimationAndTint(
                animation = animation,
                tint = getTint()
            )
        }
    }
    return view
}
