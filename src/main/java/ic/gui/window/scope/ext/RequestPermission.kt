/*
 * Vararg convenience that copies the permissions into a list and forwards them to the list-taking
 * requestPermission.
 */
package ic.gui.window.scope.ext

import ic.base.arrays.ext.copy.copyToList
import ic.gui.permissions.Permission
import ic.gui.window.scope.WindowScope

fun WindowScope.requestPermission (vararg permissions: Permission) {

    requestPermission(permissions.copyToList())

}
