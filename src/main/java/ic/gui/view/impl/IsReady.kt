/*
 * A view is ready once its opening has finished and its context is ready.
 */
package ic.gui.view.impl

import ic.gui.view.View

internal val View.isReady : Boolean get() =
	isOpenFinished && context.isReady
