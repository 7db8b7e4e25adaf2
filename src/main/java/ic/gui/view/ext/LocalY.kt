package ic.gui.view.ext

import ic.gui.view.View

/**
 * Where the container places the view, plus the view's own translation. Cached until the view's
 * position is updated again.
 */
val View.localY : Float get() {
	val positionUpdateVersion = positionUpdateVersion
	if (localYCacheVersion == 0L || localYCacheVersion != positionUpdateVersion) {
		cachedLocalY = thisIntrinsicLocalY + translationY
		localYCacheVersion = positionUpdateVersion
	}
	return cachedLocalY
}
