/*
 * Builds a bottom navigation bar of four buttons that switch between pages whose state the caller
 * keeps. The bar stores no page itself. Each button checks whether it is selected by calling
 * getPage when it is asked, and a click calls setPage, so the shown selection follows whatever
 * those callbacks read and write. BottomBar wraps the row in padding, a shadow and a rounded
 * translucent material. BottomBarButton builds one tile with an icon, a label and a count badge.
 */
package pribetor.main.ui.view

import com.cyrolor.R

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.graphics.image.Image
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import kotlin.jvm.internal.Ref

import pribetor.common.ui.view.PribeTorShadow
import pribetor.main.ui.state.BottomBarPage

/**
 * Each button compares getPage() with its own BottomBarPage constant, so at most one button shows
 * as selected at a time. Icons and label strings are loaded once, when this function runs, because
 * they are passed as plain values. The cart count is passed as a function rather than as a number,
 * so the badge reads the current count each time it asks instead of keeping a snapshot.
 */
fun BottomBar(
    getPage: () -> BottomBarPage,
    setPage: (BottomBarPage) -> Unit,
    getCartItemsCount: () -> Int
): PaddingView = Padding(
    bottom = 16F,
    child = PribeTorShadow(
        content = Material(
            cornersRadius = 32F,
            outlineThickness = 1F,
            outlineColor = Color(0x10111214),
            backgroundColor = Color.White.copy(alpha = 0.5F),
            elevation = 8F,
            child = Padding(
                bottom = 8F,
                child = Row(
                    width = Float.POSITIVE_INFINITY,
                    height = 48F,
                    children = List(
                        BottomBarButton(
                            icon = getResImage(R.drawable.icon_home),
                            name = getResString(R.string.home),
                            isSelected = { getPage() == BottomBarPage.Home },
                            onClick = { setPage(BottomBarPage.Home) }
                        ),
                        BottomBarButton(
                            icon = getResImage(R.drawable.icon_catalog),
                            name = getResString(R.string.catalog),
                            isSelected = { getPage() == BottomBarPage.Catalog },
                            onClick = { setPage(BottomBarPage.Catalog) }
                        ),
                        BottomBarButton(
                            icon = getResImage(R.drawable.icon_promos),
                            name = getResString(R.string.promos),
                            isSelected = { getPage() == BottomBarPage.Promos },
                            onClick = { setPage(BottomBarPage.Promos) }
                        ),
                        BottomBarButton(
                            icon = getResImage(R.drawable.icon_cart),
                            name = getResString(R.string.cart),
                            isSelected = { getPage() == BottomBarPage.Cart },
                            getUnviewedCount = getCartItemsCount,
                            onClick = { setPage(BottomBarPage.Cart) }
                        )
                    )
                )
            )
        )
    )
)

/**
 * The lambda parameters are crossinline because they are called from inside other lambdas that the
 * views keep, not called right away. Kotlin forbids non-local returns from such lambdas. The
 * default count of zero keeps the badge hidden on buttons that have no count source; in the bar,
 * only the cart button passes one.
 */
internal inline fun BottomBarButton(
    icon: Image,
    name: String,
    crossinline isSelected: () -> Boolean,
    crossinline getUnviewedCount: () -> Int = { 0 },
    crossinline onClick: () -> Unit
): StackView {

    // This is kept as a lambda rather than a value, so each call checks isSelected again. The icon
    // tint and the label colour then follow changes in selection without the button being rebuilt.
    // Text takes it directly as getColor, while the image wraps it in its own getTint lambda.
    val contentColor = {
        if (isSelected()) Color(0xFF605D59.toInt()) else Color(0xFF585755.toInt())
    }

    // The background colour is worked out again from isSelected on each request, just like the
    // content colour. onClick is wrapped in a new lambda because an inline function's lambda
    // parameter can't be handed to a non-inline function as a value. The badge and the tile are
    // both children of one stack, so they share the same area.
    return Stack(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        children = List(
            Material(
                cornersRadius = 24F,
                getBackgroundColor = {
                    if (isSelected()) Color(0xFF181818.toInt()) else Color(0xFF101010.toInt())
                },
                child = Clickable(
                    onClick = { onClick() },
                    child = Column(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        children = List(
                            Space(),
                            Image(
                                width = Float.NEGATIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                image = icon,
                                getTint = { contentColor() }
                            ),
                            Space(height = 2F),
                            Text(
                                width = Float.NEGATIVE_INFINITY,
                                size = 12F,
                                getFont = { Font.default },
                                getColor = contentColor,
                                getText = { name }
                            ),
                            Space()
                        )
                    )
                )
            ),
            // Badge with the unviewed count, shown only while it is positive
            BottomBarBadgeDecorView(
                null, null, null, Ref.ObjectRef(), Ref.ObjectRef(),
                { getUnviewedCount() }, { getUnviewedCount() }
            )
        )
    )
}
