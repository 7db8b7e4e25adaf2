/*
 * Builds the order screen as a title bar with a white background whose back action calls goBack.
 * Its body is a decorator that chooses its subview from the controller's order each time subview
 * is read.
 */
package pribetor.orders.ui.order.view

import ic.graphics.color.Color
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.stack.StackView

import pribetor.common.ui.view.FooterScreen
import pribetor.common.ui.view.TitleBarScreen
import pribetor.orders.ui.order.OrderViewController

fun OrderViewController.View(): StackView = TitleBarScreen(
    titleBarColor = Color.white,
    onClickBack = { goBack() },
    body = {

        object : SizePreservingDecoratorView() {

            // Created on first use and reused afterwards
            private var child: View? = null
            private var noView: EmptyView? = null

            override val debugName: String? get() = null

            override val debugColor: Color? get() = null

            override val touchDebugName: String? get() = null

            /**
             * The decorator itself is always fully opaque.
             */
            override val opacity get() = 1f

            override val subview: View get() {
                // While order is null, a zero-size Space is shown. Once order is set, a
                // FooterScreen holding Footer and ContentView is shown instead.
                return if (order == null) {
                    // Each branch caches its view, so going back and forth between a null and a
                    // set order reuses the earlier instance instead of building a new one.
                    noView ?: Space(0f, 0f).also { noView = it }
                } else {
                    child ?: FooterScreen(
                        footer = {
                            Footer()
                        },
                        body = {
                            ContentView()
                        }
                    ).also { child = it }
                }
            }

        }
    }
)
