/*
 * Builds the detail screen for one notification held by the controller. A padded, vertically
 * scrolling column shows an optional rounded image, the formatted date, the title and the HTML
 * body, closed by an open-height spacer. Below the scroll area sits a separate block with a main
 * button that calls goTo with the notification's redirect. When imageUrl or redirect is null, a
 * zero-size SolidView takes that slot in place of the image or button. All values are read once
 * from the notification while the tree is built, and no state is shared between views.
 */
package com.cyrolor.ui.inbox.notif.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorGray
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.inbox.notif.NotificationViewController

import ic.android.storage.res.getResString
import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.graphics.color.Color
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.view.group.column.ColumnView
import ic.gui.view.group.stack.StackView
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode
import ic.gui.view.material.MaterialView
import ic.gui.view.solid.SolidView
import ic.gui.view.text.TextView
import ic.gui.view.web.WebView
import ic.gui.view.web.WebViewSettings
import ic.struct.list.List
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime

/**
 * The function reads notification from the controller it extends, so it can run only where a
 * notification is already set. The image block adds a 12 dp spacer under the picture, so the gap
 * appears only when an image exists. The date uses formatTime with the current locale. A null
 * bodyHtml becomes an empty page, and the inner CSS removes the body margin and sets 15px gray
 * text. The padding leaves the content 40 dp narrower than the screen, with 20 dp at the bottom
 * and only 8 dp on top.
 */
fun NotificationViewController.ContentView(): ColumnView = ColumnView(
    heightDp = null,
    children = List(
        ColumnView(
            horizontalAlign = center, verticalAlign = center,
            heightDp = null,
            children = List(
                (
                    if (notification.imageUrl == null) SolidView(widthDp = 0.0, heightDp = 0.0)
                    else ColumnView(
                        children = List(
                            MaterialView(
                                cornerRadiusDp = 24.0,
                                child = ImageView(
                                    imageUrl = notification.imageUrl,
                                    resizeMode = ResizeMode.LeaveAsIs,
                                    scaleMode = ScaleMode.Fit
                                )
                            ),
                            SolidView(heightDp = 12.0)
                        )
                    )
                ),
                TextView(
                    horizontalAlign = center, verticalAlign = center,
                    string = formatTime (
                        time = notification.date,
                        pattern = "dd MMMM yyyy HH:mm",
                        locale = currentLocale
                    ),
                    sizeSp = 12.0,
                    color = pribeTorGray
                ),
                SolidView(
                    horizontalAlign = center,
                    heightDp = 12.0,
                    color = Color.transparent
                ),
                TextView(
                    horizontalAlign = center, verticalAlign = center,
                    string = notification.title,
                    sizeSp = 30.0,
                    font = Font.defaultBold,
                    color = pribeTorBlack
                ),
                SolidView(
                    horizontalAlign = center,
                    heightDp = 12.0,
                    color = Color.transparent
                ),
                WebView(
                    horizontalAlign = center, verticalAlign = center,
                    pageHtml = notification.bodyHtml ?: "",
                    innerStyleCss = "body {margin: 0;font-size: 15px;color: #82858A;}",
                    settings = object : WebViewSettings(
                        allowJavaScript = true,
                        loadWebImages = true,
                    ) {

                        // The WebViewSettings base class decides where links go based on this
                        // flag. JavaScript and web images are also enabled for the body.
                        override val forceOpenLinksInBrowser = true

                        // Redirects are never followed inside the view
                        @Skippable
                        override fun onRedirectOrSkip(url: String) {
                            // Throwing Skip is how this @Skippable callback takes its skip
                            // outcome. The URL is neither loaded nor passed on.
                            throw Skip()
                        }

                        // HTML updates from the page are ignored, and no copy is kept here.
                        override fun onHtmlChanged(url: String?, html: String) = Unit

                        // The measured content height is dropped. No height from the page is fed
                        // back into this layout by this code.
                        override fun onHeightMeasured(heightDp: Float) = Unit

                    }
                ),
                SolidView(
                    horizontalAlign = center,
                    heightDp = null,
                    color = Color.transparent
                )
            ),
            animateLayoutChanges = true
        ).wrapInPadding (
            leftPaddingDp = 20.0,
            rightPaddingDp = 20.0,
            topPaddingDp = 8.0,
            bottomPaddingDp = 20.0
        ).wrapInVerticalScrollView(),
        (
            if (notification.redirect == null) SolidView(widthDp = 0.0, heightDp = 0.0)
            else StackView (
                children = List(
                    SolidView(
                        widthDp = null,
                        heightDp = null,
                        color = Color.white
                    ),
                    ColumnView (
                        children = List(
                            PribeTorMainButton (
                                title = getResString(R.string.view),
                                onClick = { goTo(redirect = notification.redirect) }
                            ).wrapInPadding (
                                leftPaddingDp = 20.0,
                                topPaddingDp = 0.0,
                                rightPaddingDp = 20.0,
                                bottomPaddingDp = 0.0
                            ),
                            SolidView(
                                heightDp = 12.0
                            )
                        )
                    )
                )
            )
        )
    )
)
