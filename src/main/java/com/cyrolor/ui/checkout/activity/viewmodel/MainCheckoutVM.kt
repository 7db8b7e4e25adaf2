/*
 * View model that adds nothing beyond BaseVM and is typed with MainCheckoutVC.
 */
package com.cyrolor.ui.checkout.activity.viewmodel

import com.cyrolor.base.BaseVM
import com.cyrolor.ui.checkout.activity.viewcontroller.MainCheckoutVC

class MainCheckoutVM : BaseVM<MainCheckoutVC>()
