/*
 * Contract for a simple view playing a Lottie animation, with an optional tint set separately or
 * together.
 */
package ic.gui.view.anim

import ic.graphics.color.Color
import ic.gui.anim.lottie.LottieAnimation
import ic.gui.view.simple.SimpleView

interface LottieAnimationView : SimpleView {
	fun setAnimationAndTint (animation: LottieAnimation?, tint: Color?)
	var animation: LottieAnimation?
	var tint: Color?
}
