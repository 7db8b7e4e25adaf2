package ic.gui.window.orient

/**
 * Which screen orientations a window allows.
 */
enum class ScreenOrientationConfig {

	All,

	Portrait,

	Landscape

}
