/*
 * Marks a window scope as closeable and adds nothing beyond Closeable.
 */
package ic.gui.window.scope

import ic.ifaces.lifecycle.closeable.Closeable

interface AbstractWindowScope : Closeable
