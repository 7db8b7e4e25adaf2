/*
 * Builds the house picker screen as a stack of a white background, a switching content area and
 * the top bar, in that order. Content is two nested Switches, each given a CachedVal1 whose getKey
 * and initValue test the same condition. The outer one picks the waiting view while isWaiting is
 * true. The inner one picks the not-found layout or the loaded list depending on whether the
 * houses list is missing or empty.
 */
package com.cyrolor.ui.flows.addresses.selecthouse.view

import com.cyrolor.ui.common.view.WaitingView
import com.cyrolor.ui.flows.addresses.selecthouse.SelectHouseGuiController
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

fun SelectHouseGuiController.SelectHouseScreen () : StackView {

  val background = createSolidView().apply {
    widthDp = Float.POSITIVE_INFINITY
    heightDp = Float.POSITIVE_INFINITY
    weight = 1f
    horizontalAlign = center
    verticalAlign = center
    opacity = 1f
    color = Color.White
  }

  val content = Switch(
    object : CachedVal1<View, Boolean>() {
      override fun getKey () : Boolean = isWaiting
      override fun initValue (key: Boolean) : View {
        // This re-reads isWaiting instead of using key; both come from the same property.
        if (isWaiting) {
          return WaitingView()
        }
        // No houses (or no list yet) shows the not-found layout
        return Switch(
          object : CachedVal1<View, Boolean>() {
            override fun getKey () : Boolean {
              // Copying the property to a local lets the null check and the count read use one
              // reference, and lets Kotlin smart-cast it.
              val houses = houses
              // A null list or a count of 0 gives true, which selects the not-found layout; a
              // count of 3 gives false, which selects the loaded content.
              return houses == null || houses.count == 0L
            }
            override fun initValue (key: Boolean) : View {
              val houses = houses
              return if (houses == null || houses.count == 0L) {
                NotFoundLayout()
              } else {
                LoadedContent()
              }
            }
          }
        )
      }
    }
  )

  val children = List(background, content, TopBar())

  return createStackView().apply {
    widthDp = Float.POSITIVE_INFINITY
    heightDp = Float.POSITIVE_INFINITY
    horizontalAlign = center
    verticalAlign = center
    weight = 1f
    opacity = 1f
    this.children = children
    z = 0
    dispatchTouchEvent = null
  }

}
