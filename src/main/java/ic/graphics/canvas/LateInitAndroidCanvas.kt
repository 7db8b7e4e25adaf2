package ic.graphics.canvas

/**
 * An AndroidCanvas whose Android canvas is set later, e.g. once per frame in onDraw. Drawing before
 * it is set throws UninitializedPropertyAccessException.
 */
class LateInitAndroidCanvas : AndroidCanvas() {

	public override lateinit var androidCanvas : android.graphics.Canvas

}
