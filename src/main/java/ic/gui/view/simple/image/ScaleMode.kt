package ic.gui.view.simple.image

/**
 * How an image fits its view. Fit: whole image, aspect kept. Crop: fills the view, aspect kept,
 * edges cut. Stretch: fills the view, aspect not kept. Center: not scaled up, scaled down to fit.
 */
enum class ScaleMode {

	Fit,

	Crop,

	Stretch,

	Center

}
