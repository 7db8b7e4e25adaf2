package ic.gui.view.ext

import ic.gui.view.View

/**
 * Where the container places the view, plus the view's own translation. Cached until the view's
 * position is updated again.
 */
val View.localX : Float get() {
	val positionUpdateVersion = positionUpdateVersion
	if (localXCacheVersion == 0L || localXCacheVersion != positionUpdateVersion) {
		cachedLocalX = thisIntrinsicLocalX + translationX
		localXCacheVersion = positionUpdateVersion
	}
	return cachedLocalX
}
