package com.cyrolor.ui.shop.packs.pack

import com.cyrolor.ui.common.popups.bottom.PribeTorBottomPopup
import ic.gui.scope.ext.views.controller.Controller
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

class PackPopup(
  private val packId: String,
  private val goToAuth: () -> Unit
) : PribeTorBottomPopup(true) {

  /**
   * The whole pack view sits in the title slot. Content is an empty space, so the popup shows
   * only this controller.
   */
  override fun initTitleView(): SizePreservingDecoratorView =
    Controller(PackViewController(
      packId,
      Float.NEGATIVE_INFINITY,
      false,
      goToAuth
    ))

  override fun initContentView(): View = Space(0f, 0f)


}
