/*
 * Builds the dashboard's avatar slot as a switch view whose child follows the current user avatar.
 * A cached value keyed on userAvatar makes one view per avatar variant: the bundled default image,
 * the emoji drawn as large text, or a drawable picked by the avatar's resource id.
 */
package com.cyrolor.ui.dashboard.view

import com.cyrolor.R
import com.cyrolor.io.useravatar.userAvatar
import com.cyrolor.model.useravatar.UserAvatar
import com.cyrolor.ui.common.colors.pribeTorBlack

import ic.android.storage.res.getResImage
import ic.gui.align.Center
import ic.gui.align.Left
import ic.gui.scope.GuiScope
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.group.stack.StackView
import ic.gui.view.image.ImageView
import ic.gui.view.image.ScaleMode
import ic.gui.view.switch_.SwitchView
import ic.gui.view.text.TextView
import ic.struct.list.List
import ic.struct.value.cached.CachedVal1

fun GuiScope.AvatarView(): SwitchView = Switch(
	// Rebuilt only when the current user avatar changes
	object : CachedVal1<View, UserAvatar>() {
		
		// Reads the shared userAvatar on each lookup, so the key always reflects the current
		// avatar and not one captured at build time.
		override fun getKey() = userAvatar
		
		// With no else branch, this expression compiles only while these three branches cover
		// every UserAvatar case, so a new variant needs a branch here. The image variants are 32
		// by 32 and cropped, while the emoji gets a 40 by 40 stack with 28sp text, so it takes
		// more room.
		override fun initValue(key: UserAvatar): View = when (key) {
			
			is UserAvatar.Default -> ImageView(
				width = 32F,
				height = 32F,
				scaleMode = ScaleMode.Crop,
				image = getResImage(R.drawable.image_default_avatar),
				horizontalAlign = Center,
				verticalAlign = Center
			)
			
			is UserAvatar.Emoji -> StackView(
				width = 40F,
				height = 40F,
				horizontalAlign = Center,
				verticalAlign = Center,
				children = List(
					TextView(
						width = Float.NEGATIVE_INFINITY,
						height = Float.NEGATIVE_INFINITY,
						weight = 1F,
						horizontalAlign = Center,
						verticalAlign = Center,
						textHorizontalAlign = Left,
						value = key.emoji,
						sizeSp = 28F,
						color = pribeTorBlack
					)
				)
			)
			
			is UserAvatar.Ukrainian -> ImageView(
				width = 32F,
				height = 32F,
				scaleMode = ScaleMode.Crop,
				image = getResImage(key.resId),
				horizontalAlign = Center,
				verticalAlign = Center
			)
			
		}
		
	},
	width = Float.NEGATIVE_INFINITY,
	height = Float.NEGATIVE_INFINITY
)
