package ic.gui.anim.lottie

/**
 * A Lottie animation, kept as its JSON text.
 */
class LottieAnimation (

	val jsonString: String

)
