/*
 * Builds the user's avatar view, choosing one of three layouts by the kind of UserAvatar currently
 * stored. A Switch holds a CachedVal1 keyed on the stored userAvatar, and initValue turns that key
 * into a view. A Default avatar becomes a faintly blue-tinted Material with a gray outline and
 * rounded corners, holding the default avatar icon in a centered 32 by 32 stack. An Emoji avatar
 * becomes a 40 by 40 stack with the emoji as 28-point black text. A Ukrainian avatar becomes a 32
 * by 32 image of its own resource, cropped to fill.
 */
package pribetor.home.view

import com.cyrolor.R
import com.cyrolor.io.useravatar.userAvatar
import com.cyrolor.model.useravatar.UserAvatar
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.android.storage.res.getResImage
import ic.graphics.color.ext.copy
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1
import pribetor.res.outlineGray

// Rebuilds the avatar view whenever the stored user avatar changes
fun AvatarView(): SizePreservingDecoratorView = Switch(
    object : CachedVal1<View, UserAvatar>() {

        // The getter reads userAvatar each time the key is asked for, so the view is built from
        // the value stored at that moment rather than a copy taken when AvatarView was called.
        override val key: UserAvatar get() = userAvatar

        // Because this when is an expression with no else branch, Kotlin requires it to cover
        // every UserAvatar subtype, so adding a new kind of avatar will not compile until a branch
        // is added here. In the Default branch, a corner radius of 16 on the 32 by 32 stack gives
        // a circle.
        override fun initValue(key: UserAvatar): View = when (key) {

            is UserAvatar.Default -> Material(
                backgroundColor = pribeTorBlue.copy(alpha = 0.1F),
                outlineColor = outlineGray,
                child = Stack(
                    width = 32f,
                    height = 32f,
                    children = List(
                        Image(
                            width = Float.NEGATIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            image = getResImage(R.drawable.icon_defaultavatar_large)
                        )
                    ),
                    horizontalAlign = center,
                    verticalAlign = center
                ),
                cornersRadius = 16F,
                outlineThickness = 1F
            )

            is UserAvatar.Emoji -> Stack(
                width = 40f,
                height = 40f,
                children = List(
                    Text(
                        width = Float.NEGATIVE_INFINITY,
                        horizontalAlign = center,
                        verticalAlign = center,
                        textHorizontalAlign = left,
                        size = 28f,
                        color = pribeTorBlack,
                        text = key.emoji
                    )
                ),
                horizontalAlign = center,
                verticalAlign = center
            )

            is UserAvatar.Ukrainian -> Image(
                width = 32f,
                height = 32f,
                scaleMode = ScaleMode.Crop,
                image = getResImage(key.resId)
            )

        }

    }
)
