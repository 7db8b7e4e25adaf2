/*
 * The shop's view callback type, which adds nothing to ViewCallback.
 */
package com.cyrolor.ui.shop

import com.cyrolor.base.ViewCallback

interface ShopVC : ViewCallback {

}
