/*
 * Package-internal preferences store opened under the name "cart".
 */
package com.cyrolor.io.cart

import ic.storage.prefs.Prefs

internal val cartPrefs = Prefs("cart")
