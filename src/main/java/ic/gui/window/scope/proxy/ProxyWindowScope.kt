/*
 * Builds a window scope that forwards window outputs, selectors, URL opening and permission
 * requests to sourceWindowScope, so a wrapper overrides only what it changes.
 */
package ic.gui.window.scope.proxy

import ic.gui.permissions.Permission
import ic.gui.window.scope.WindowScope
import ic.stream.output.ByteOutput
import ic.struct.collection.Collection

interface ProxyWindowScope : ProxyAbstractWindowScope, WindowScope {

    val sourceWindowScope: WindowScope

    /**
     * Points the abstract source at the same object, so the close inherited from
     * ProxyAbstractWindowScope also reaches sourceWindowScope.
     */
    override val sourceAbstractWindowScope get() = sourceWindowScope

    /**
     * The source's getter runs on every access; nothing is cached here.
     */
    override val openWindowOutput: ByteOutput
        get() = sourceWindowScope.openWindowOutput

    override val openNotificationWindowOutput: ByteOutput
        get() = sourceWindowScope.openNotificationWindowOutput

    override fun openFileSelector() {
        sourceWindowScope.openFileSelector()
    }

    override fun openImageSelector(titleText: String) {
        sourceWindowScope.openImageSelector(titleText)
    }

    override fun openUrl(url: String) {
        sourceWindowScope.openUrl(url = url)
    }

    override fun requestPermission(permissions: Collection<Permission>) {
        sourceWindowScope.requestPermission(permissions)
    }

}
