/*
 * Holds one global, nullable View reference, which starts out null.
 */
package ic.gui.view.util

import ic.gui.view.View

var debugView: View? = null
