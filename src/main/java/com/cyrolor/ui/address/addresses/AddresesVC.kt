/*
 * Callback that lets the address list screen log the user out and open authentication.
 */
package com.cyrolor.ui.address.addresses

import com.cyrolor.base.ViewCallback

interface AddresesVC : ViewCallback {
  fun logoutAndGoToAuth()
}
