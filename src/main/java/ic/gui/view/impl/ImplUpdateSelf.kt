/*
 * Calls the update callback only when updateVersion has moved past updatedVersion.
 */
package ic.gui.view.impl

import ic.gui.view.View

internal fun View.implUpdateSelf () {

	if (updatedVersion == updateVersion) return

	updatedVersion = updateVersion

	callOnUpdate()

}
