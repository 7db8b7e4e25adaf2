/*
 * Bumps version counters, which invalidates cached sizes, then notifies; immutable views stop
 * bumping once updateVersion is above zero.
 */
package ic.gui.view.ext

import ic.gui.view.View

internal fun View.needsToUpdate() {

    if (isImmutable && updateVersion > 0L) return

    positionUpdateVersion ++

    updateVersion ++

    callOnNeedsToUpdate()
}

internal fun View.needsToUpdateSelf() {

    if (isImmutable && updateVersion > 0L) return

    updateVersion ++

    callOnNeedsToUpdate()
}
