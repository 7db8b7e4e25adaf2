/*
 * Builds the notification's view tree: a clickable layer under a stack of a light gray background
 * and a column. The column holds a top spacer, the padded message text and a bottom spacer. The
 * spacers follow the window decoration heights on each update. The text is read on every update
 * but assigned only when it changes, and a click calls onClick.
 */
package ic.gui.window.notification.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.ifaces.action.Action
import ic.ifaces.dynamic.PossiblyDynamic
import ic.struct.list.List

fun ViewScope.NotificationView (
    getMessage: () -> String,
    onClick: () -> Unit
) : View {

    // One value feeds both the text view's and the column's weight, so changing it changes both.
    val textWeight = 1f

    // Infinite width and height make the gray background stretch to fill the parent on both axes.
    val background = createSolidView()
    background.widthDp = Float.POSITIVE_INFINITY
    background.heightDp = Float.POSITIVE_INFINITY
    background.weight = 1f
    background.horizontalAlign = center
    background.verticalAlign = center
    background.opacity = 1f
    background.color = Color.lighterGray

    val topSpacer = createSolidView()
    topSpacer.widthDp = Float.POSITIVE_INFINITY
    topSpacer.horizontalAlign = center
    topSpacer.verticalAlign = center
    topSpacer.color = Color.transparent
    // The height is reassigned on every update, so the spacer follows topDecorHeight whenever the
    // decoration changes.
    topSpacer.setUpdateAction(object : Action {
        override fun run() {
            topSpacer.heightDp = topDecorHeight
        }
    })

    val textView = createTextView()
    textView.widthDp = Float.POSITIVE_INFINITY
    textView.weight = textWeight
    textView.horizontalAlign = center
    textView.verticalAlign = center
    textView.opacity = 1f
    textView.toEllipsize = false
    textView.textHorizontalAlign = left
    textView.sizeSp = 14f
    textView.lineSpacingExtraDp = 0f
    textView.font = null
    textView.strikeThrough = false
    textView.colorArgb = Color.black.argb
    textView.maxLinesCount = Int.MAX_VALUE
    // Caches the last message so the text view is assigned only when getMessage returns a
    // different string. The first run always assigns, because lastMessage starts null and the
    // message is never null.
    textView.setUpdateAction(object : Action {
        private var lastMessage : String? = null
        override fun run() {
            val message = getMessage()
            if (message == lastMessage) return
            lastMessage = message
            textView.text = message
        }
    })

    // The same 16 dp inset is applied on all four sides of the text.
    val paddingDp = 16f
    val paddingView = createPadding()
    // Stretches along an axis only if the text does, wraps content otherwise
    paddingView.widthDp = if (textView.widthDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    paddingView.heightDp = if (textView.heightDp == Float.POSITIVE_INFINITY) Float.POSITIVE_INFINITY else Float.NEGATIVE_INFINITY
    paddingView.horizontalAlign = center
    paddingView.verticalAlign = top
    paddingView.leftPaddingDp = paddingDp
    paddingView.rightPaddingDp = paddingDp
    paddingView.topPaddingDp = paddingDp
    paddingView.bottomPaddingDp = paddingDp
    paddingView.child = textView

    val bottomSpacer = createSolidView()
    bottomSpacer.widthDp = Float.POSITIVE_INFINITY
    bottomSpacer.horizontalAlign = center
    bottomSpacer.verticalAlign = center
    bottomSpacer.color = Color.transparent
    // Mirrors the top spacer, but tracks bottomDecorHeight.
    bottomSpacer.setUpdateAction(object : Action {
        override fun run() {
            bottomSpacer.heightDp = bottomDecorHeight
        }
    })

    // This order sets the column's layout: top spacer, then padded text, then bottom spacer.
    val columnChildren : List<View> = List(topSpacer, paddingView, bottomSpacer)

    val column = createColumnView()
    column.widthDp = Float.POSITIVE_INFINITY
    column.heightDp = Float.POSITIVE_INFINITY
    column.weight = textWeight
    column.horizontalAlign = center
    column.verticalAlign = center
    column.animateLayoutChanges = false
    // A dynamic list is reassigned on every update so the column picks up its changes, while a
    // static list is assigned only once.
    if (columnChildren is PossiblyDynamic && columnChildren.isDynamic) {
        column.setUpdateAction(object : Action {
            override fun run() {
                column.children = columnChildren
            }
        })
    } else {
        column.children = columnChildren
    }

    val content = createStackView()
    content.widthDp = Float.POSITIVE_INFINITY
    content.heightDp = Float.POSITIVE_INFINITY
    content.horizontalAlign = center
    content.verticalAlign = center
    content.weight = 1f
    content.opacity = 1f
    // The background comes first, so the column with the text is drawn over it.
    content.children = List(background, column)
    content.z = 0
    content.dispatchTouchEvent = null

    val clickableView = createClickableView()
    clickableView.widthDp = Float.POSITIVE_INFINITY
    clickableView.heightDp = Float.POSITIVE_INFINITY
    clickableView.weight = 1f
    clickableView.altClick = false
    clickableView.horizontalAlign = center
    clickableView.verticalAlign = center
    clickableView.toEnableClick = true
    // For NotificationWindow, onClick opens the target window through openWindow.
    clickableView.setOnClickAction(object : Action {
        override fun run() {
            onClick()
        }
    })

    // The clickable layer lies behind the content and takes the content's size
    val stack = createStackView()
    stack.widthDp = content.widthDp
    stack.heightDp = content.heightDp
    stack.horizontalAlign = center
    stack.verticalAlign = center
    stack.weight = 1f
    stack.opacity = 1f
    stack.children = List(clickableView, content)
    stack.z = 0
    stack.dispatchTouchEvent = null

    return stack
}
