/*
 * Empty interface that only extends ViewCallback and adds no members.
 */
package com.cyrolor.ui.checkout.activity.viewcontroller

import com.cyrolor.base.ViewCallback

interface MainCheckoutVC : ViewCallback {}
