/*
 * The shop view model, bound to ShopVC, which adds nothing to what BaseVM provides.
 */
package com.cyrolor.ui.shop

import com.cyrolor.base.BaseVM

class ShopVM : BaseVM<ShopVC>() {



}
