package com.cyrolor.ui.init.auth.welcome.view

import com.cyrolor.R
import com.cyrolor.io.onboard.setWelcomeScreenPassed
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.colors.pribeTorLightGray
import com.cyrolor.ui.common.colors.pribeTorWhite
import com.cyrolor.ui.common.view.PribeTorMainButton
import com.cyrolor.ui.init.auth.welcome.WelcomeViewController
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.padding.Padding
import ic.struct.list.List

// Float.POSITIVE_INFINITY sizes a view by its container, Float.NEGATIVE_INFINITY by its content.
fun WelcomeViewController.WelcomeView() =

    Stack(

        Solid(
            color = pribeTorWhite
        ),

        Padding(horizontal = 20f, child = Column(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            horizontalAlign = center,
            verticalAlign = center,
            children = List(

            TopDecorSpace(),

            Space(),

            Material(
                cornersRadius = 20f,
                getBackgroundColor = { pribeTorLightGray },
                elevation = 1f,

                child = Stack(
                    width = 72f,
                    height = 72f,
                    horizontalAlign = left,
                    verticalAlign = center,
                    children = List(

                    Image(
                        width = Float.POSITIVE_INFINITY,
                        height = Float.POSITIVE_INFINITY,
                        image = getResImage(R.drawable.ic_app_icon_ukraine),
                    )

                    )
                )

            ),

            Space(
                height = 32f
            ),

            Text(
                width = Float.POSITIVE_INFINITY,
                weight = 1f,
                textHorizontalAlign = left,
                size = 30f,
                font = Font.defaultBold,
                color = pribeTorBlack,
                text = getResString(R.string.welcome),
            ),

            Space(
                height = 24f
            ),

            Text(
                width = Float.POSITIVE_INFINITY,
                weight = 1f,
                textHorizontalAlign = left,
                size = 15f,
                color = pribeTorGray1,
                text = getResString(R.string.Intro_description),
            ),

            Space(),

            PribeTorMainButton(

                text = getResString(R.string.Intro_login),

                onClick = { goToAuth() }

            ),

            Space(
                height = 34f
            ),

            // Sized and aligned like the skip text; the click area covers it
            Stack(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(

                Clickable(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.POSITIVE_INFINITY,
                    clickTouchDirective = TouchDirective.Capture,

                    onClick = {
                        setWelcomeScreenPassed(true)
                        goToMain()
                    }
                ),

                Text(
                    width = Float.NEGATIVE_INFINITY,
                    weight = 1f,
                    textHorizontalAlign = left,
                    size = 15f,
                    font = Font.default,
                    color = pribeTorBlue,
                    text = getResString(R.string.skip),
                )

                )
            ),

            Space(
                height = 51f
            ),

            BottomDecorSpace(),

            )
        )),

    )
