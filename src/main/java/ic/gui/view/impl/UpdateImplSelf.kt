/*
 * Forwards a self update to the adapter once for each new updatedVersion (set by implUpdateSelf),
 * tracked through implUpdatedVersion.
 */
package ic.gui.view.impl

import ic.gui.adapters.ViewAdapter
import ic.gui.view.View

internal fun View.updateImplSelf () {

	if (implUpdatedVersion != updatedVersion) {

		implUpdatedVersion = updatedVersion

		@Suppress("UNCHECKED_CAST")
		(adapter as ViewAdapter<View, Any>).updateImplSelf(this, impl)

	}

}
