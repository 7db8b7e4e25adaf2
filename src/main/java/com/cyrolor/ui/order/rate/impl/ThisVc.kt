/*
 * Gives nested anonymous objects a name for the controller receiver.
 */
package com.cyrolor.ui.order.rate.impl

import com.cyrolor.ui.order.rate.RateOrderViewController

val RateOrderViewController.thisVc: RateOrderViewController get() = this
