/*
 * Builds the policy screen as a stack with a white solid background and a column. From top to
 * bottom the column holds top decor space, a top bar whose back action calls the controller's
 * goBack, a web view loading the url, and bottom decor space. The stack's own width and height are
 * derived from its subviews.
 */
package com.cyrolor.ui.init.auth.terms.view

import com.cyrolor.ui.common.colors.pribeTorWhite
import com.cyrolor.ui.init.auth.terms.PolicyViewController
import ic.funs.effector.find.Found
import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.web.WebView
import ic.graphics.color.Color
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import pribetor.common.ui.view.TopBarOld

/**
 * As an extension on PolicyViewController, goBack inside the top bar lambda resolves to the
 * controller's callback, which PolicyActivity sets to finish.
 */
fun PolicyViewController.PolicyView(
    title: String,
    url: String
): StackView {
    val background: View = Solid(color = pribeTorWhite)
    val policyPageUrl = url
    val columnSubviews: List<View> = List(
        TopDecorSpace(),
        TopBarOld { goBack() },
        object : WebView() {
            override val innerStyleCss: String? get() = ""
            override val pageUrl: String? get() = policyPageUrl
            override val pageHtml: String? get() = null
            override val toEnableJavaScript: Boolean get() = true
            override val toUseMobileSiteVersion: Boolean get() = false
            override val javascriptToRun: String? get() = null
            override val toOpenLinksInBrowser: Boolean get() = false
            override val toEnableZoom: Boolean get() = true
            // Infinite width and height with weight 1 let the web view fill the width and take the
            // column's remaining height between the decor spaces.
            override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
            override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
            override val layoutWeight: Float get() = 1F
            override val layoutHorizontalAlign: Float get() = center
            override val layoutVerticalAlign: Float get() = center
            override val opacity: Float get() = 1F
            override val debugName: String? get() = null
            @Skippable
            override fun onRedirectOrSkip(url: String) {
                throw Skip.instance
            }
            override fun onLoaded(url: String?, html: String) {}
        },
        BottomDecorSpace()
    )
    // The column fills the stack and lays out columnSubviews vertically. Its other overrides turn
    // off animation, blur exclusion, deferred fill and manual drawing.
    val column: View = object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val subviews: List<View> get() = columnSubviews
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur: Boolean get() = false
        override val isImmutable: Boolean get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled: Boolean get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
    val views = arrayOf(background, column)
    return object : StackView() {
        override val subviews: List<View> = ListFromArray(views, true)

        // Fills the width if any subview fills it
        override val layoutWidth: Float get() {
            try {
                // Calling subviews with a lambda visits each item, and throwing Found stops the
                // walk at the first match. Here the column reports POSITIVE_INFINITY width, so
                // Found is thrown at the latest on the second item and the stack fills the width.
                subviews { view ->
                    if (view != null && view.layoutWidth == Float.POSITIVE_INFINITY) throw Found
                }
                // Reached only when no subview fills the width, including when the list is empty.
                return Float.NEGATIVE_INFINITY
            } catch (found: Found) {
                return Float.POSITIVE_INFINITY
            }
        }

        // Fills the height if any subview with content fills it
        override val layoutHeight: Float get() {
            try {
                subviews { view ->
                    if (view != null && view.layoutHeight == Float.POSITIVE_INFINITY && view.hasContent) throw Found
                }
                return Float.NEGATIVE_INFINITY
            } catch (found: Found) {
                return Float.POSITIVE_INFINITY
            }
        }
    }
}
