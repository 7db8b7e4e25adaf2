/*
 * Full-screen image pager that reads its inputs from companion fields rather than from intent
 * extras. openGallery sets the URL list, the start index and the close callback before starting
 * it. onCreate finishes at once if no URL list was set; otherwise it wires the pager, its adapter
 * and the page indicator. Going back reports the page currently shown to the callback. Insets push
 * the back button below the top inset and the indicator above the bottom inset.
 */
package com.cyrolor.ui.common.gallery

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.R
import ic.android.system.screenDensityFactor
import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.FullScreenActivity
import ic.struct.list.List
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class GalleryActivity : FullScreenActivity() {

    companion object {

        /**
         * Shared by all instances and never reset here, so each open must set these fields again.
         */
        var imagesUrls: List<String>? = null
        var index: Int = 0
        var onClose: (Int) -> kotlin.Unit = {}

    }

    // ----------------------------------------------------------------------------------------------
    // Views

    val backButton: View get() = findViewById(R.id.backButton)

    val viewPager: ViewPager2 get() = findViewById(R.id.viewPager)

    val pageIndicator: ScrollingPagerIndicator get() = findViewById(R.id.pageIndicator)

    // ----------------------------------------------------------------------------------------------
    // Methods

    override fun onBackButton() {
        super.onBackButton()
        try {
            // Runs after the superclass handling, and any exception thrown by the callback is
            // swallowed.
            onClose.invoke(viewPager.currentItem)
        } catch (ignored: kotlin.Exception) {}
    }

    override fun onInsetsChanged() {
        val activity: Activity = this
        backButton.layoutParams = (backButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = if (activity is AbstractActivity) activity.impl.topInsetPx else 0
        }
        pageIndicator.layoutParams = (pageIndicator.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // This margin is 16 dp in pixels plus the bottom inset; for example, at density 2.625
            // it is 42 px plus the inset.
            bottomMargin = (16 * screenDensityFactor).toInt() +
                (if (activity is AbstractActivity) activity.impl.bottomInsetPx else 0)
        }
    }

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)

        // The companion field is copied into a local because a mutable property can't be
        // smart-cast after the null check.
        val imagesUrls = imagesUrls

        if (imagesUrls == null) {
            finish()
            return
        }

        val index = index

        setContentView(R.layout.gallery)

        backButton.setOnClickListener { onBackPressed() }
        viewPager.adapter = ImagesAdapter(imagesUrl = imagesUrls)
        viewPager.currentItem = index
        pageIndicator.attachToPager(viewPager)

    }

}
