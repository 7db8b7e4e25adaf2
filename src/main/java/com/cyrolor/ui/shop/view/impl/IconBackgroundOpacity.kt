/*
 * Defines one shared top-level float constant, 0.6, used as an opacity.
 */
package com.cyrolor.ui.shop.view.impl

const val iconBackgroundOpacity = 0.6f
