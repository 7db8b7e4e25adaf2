/*
 * Extension functions that cut the boilerplate of common Android view tasks: visibility and slide
 * animations, keyboard focus, RecyclerView setup, RxBinding-based click, text and check listeners,
 * and clickable spans in text built from localized config models. The RecyclerView helpers return
 * their receiver, so a caller can chain layout manager, adapter, snap helper, indicator and
 * decorations in one expression. Some helpers depend on earlier setup: addOnPageChangedListener
 * needs a LinearLayoutManager already set, and the span helpers set LinkMovementMethod so that
 * taps reach their ClickableSpans. No state is shared between functions; each listener keeps its
 * own values inside its closure.
 */
package com.cyrolor.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewParent
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.cooltechworks.views.shimmer.ShimmerAdapter
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.cyrolor.R
import com.cyrolor.data.firebase.models.LocalizeModel
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.ui.common.toast.showErrorToast
import com.cyrolor.ui.components.DividerDecoration
import com.cyrolor.ui.components.OnSnapPositionChangeListener
import com.cyrolor.ui.components.SmoothScrollLinearLayoutManager
import com.cyrolor.ui.components.SnapOnScrollListener
import ic.android.ui.view.image.ext.setImageFromUrl
import java.util.concurrent.TimeUnit
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import xyz.sangcomz.indicatordecorator.IndicatorItemDecoration
import xyz.sangcomz.indicatordecorator.ext.toDP
import xyz.sangcomz.indicatordecorator.shape.CircleIndicator

/**
 * Default throttle window in milliseconds for setClick.
 */
const val FIRST_CLICK_DELAY = 300L


/**
 * throttleFirst passes the first click and then drops every click for delay ms. With delay 300,
 * taps at 0, 100 and 350 ms call onNext at 0 and 350 only. A stream error is printed and shown as
 * an error toast. The subscription is not returned, so it stays live for as long as the view emits
 * clicks.
 */
fun View.setClick(delay: Long = FIRST_CLICK_DELAY, onNext: () -> Unit) {
    clicks().throttleFirst(delay, TimeUnit.MILLISECONDS).subscribe({ onNext() }, {
        it.printStackTrace()
        showErrorToast("RxClick error ${it.message}")
    })
}


/**
 * Wraps the single color in a ColorStateList, so every view state gets the same tint; ViewCompat
 * applies it on older API levels too.
 */
fun View.setBackgroundTint(@ColorInt color: Int) = ViewCompat.setBackgroundTintList(
    this,
    ColorStateList.valueOf(color)
)

/**
 * updateLayoutParams needs layout params to be present, so call this on a view that already has
 * them. The value is in pixels.
 */
fun View.setHeight(height: Int) {
    updateLayoutParams {
        this.height = height
    }
}


@Deprecated("Not working!!!")
fun View.clipToOutlineRoundRect(
    lt: Float = 0.0f,
    rt: Float = 0.0f,
    rb: Float = 0.0f,
    lb: Float = 0.0f
) {
    // The outline is rebuilt from the view's current width and height each time it is requested.
    // Each corner radius goes in twice because the array takes x and y radii per corner, in the
    // order top-left, top-right, bottom-right, bottom-left.
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val path = Path()
            path.addRoundRect(
                0f, 0f, view.width.toFloat(), view.height.toFloat(),
                floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb), Path.Direction.CW
            )
            outline.setConvexPath(path)
        }
    }
    clipToOutline = true
}


fun View.invisible() {
    visibility = View.INVISIBLE
}


fun View.gone() {
    visibility = View.GONE
}


fun View.show() {
    visibility = View.VISIBLE
}


/**
 * Applies show to each view in list order; an empty list does nothing.
 */
fun List<View>.show() {
    forEach {
        it.show()
    }
}

fun List<View>.gone() {
    forEach {
        it.gone()
    }
}


/**
 * post defers the work until the view has been through the message queue, so focus and
 * showSoftInput run once the view is attached and can take input.
 */
fun View.openKeyboard() {
    post {
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm != null && imm is InputMethodManager) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            if (this is EditText) {
                // Puts the cursor after the last character so typing continues at the end of the
                // existing text.
                setSelection(this.text.toString().length)
            }
        }
    }
}


/**
 * Like the other add* RecyclerView helpers, returns the same RecyclerView so calls can be chained.
 */
fun RecyclerView.addLayoutManager(layoutManager: RecyclerView.LayoutManager): RecyclerView {
    this.layoutManager = layoutManager
    return this
}


fun RecyclerView.addHorizontalLayoutManager(): RecyclerView {
    this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    return this
}


fun RecyclerView.addSmoothScrollHorizontalLayoutManager(): RecyclerView {
    this.layoutManager =
        SmoothScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    return this
}


/**
 * PagerSnapHelper stops a fling on one item at a time. addLinearSnapHelper below uses
 * LinearSnapHelper, which lets a fling cross several items before it snaps.
 */
fun RecyclerView.addPageSnapHelper(): RecyclerView {
    val snapHelper: SnapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(this)
    return this
}


fun RecyclerView.addLinearSnapHelper(): RecyclerView {
    val snapHelper: SnapHelper = LinearSnapHelper()
    snapHelper.attachToRecyclerView(this)
    return this
}


fun RecyclerView.attachPageIndicator(pageIndicator: ScrollingPagerIndicator): RecyclerView {
    pageIndicator.attachToRecyclerView(this)
    return this
}

/**
 * Adds dot indicators of 3 dp radius with scale factor 1, so the active dot differs only in color,
 * which comes from the two tab indicator color resources.
 */
@SuppressLint("ResourceAsColor")
fun RecyclerView.addItemDecoration(): RecyclerView {
    val config = IndicatorItemDecoration()
    config.setIndicatorShape(CircleIndicator().apply {
        this.setRadius(3.toDP())
        this.setScaleFactor(1f)
        this.setColorActive(ContextCompat.getColor(context, R.color.tab_indicator_selected))
        this.setColorInactive(ContextCompat.getColor(context, R.color.tab_indicator_def))
    })
    this.addItemDecoration(config)
    return this
}


fun ViewPager2.attachPageIndicator(pageIndicator: ScrollingPagerIndicator): ViewPager2 {
    pageIndicator.attachToPager(this)
    return this
}

/**
 * Infix form lets a call read as recyclerView addAdapter adapter.
 */
infix fun RecyclerView.addAdapter(listAdapter: RecyclerView.Adapter<*>): RecyclerView {
    this.adapter = listAdapter
    return this
}


/**
 * Padding defaults to 20 dp on each side, converted to pixels before it reaches DividerDecoration.
 */
fun RecyclerView.addDividerDecoration(
    paddingLeft: Int = dpToPx(20),
    paddingRight: Int = dpToPx(20)
): RecyclerView {
    this.addItemDecoration(DividerDecoration(context, paddingLeft, paddingRight))
    return this
}


/**
 * Needs a LinearLayoutManager set before this call; the cast runs once, here, and not on each
 * scroll.
 */
fun RecyclerView.addOnPageChangedListener(listener: (pos: Int) -> Unit): RecyclerView {
    val linearLayoutManager = layoutManager as LinearLayoutManager
    // lastPos lives in the closure, so the listener fires only when the position changes.
    // Scrolling within item 2 gives one call, and reaching item 3 gives one more.
    var lastPos = -1

    addOnScrollListener(object : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Returns -1 while no item is fully visible, for example mid-swipe between pages;
            // those frames are ignored.
            val pos = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            if (pos != -1 && pos != lastPos) {
                lastPos = pos
                listener(pos)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    })
    return this
}


fun EditText.getTrimText(): String {
    return this.text.toString().trim()
}


/**
 * RxBinding's textChangeEvents emits the current text on subscribe; skip(1) drops that, so onNext
 * runs only on real edits. Errors are only logged.
 */
fun EditText.setTextChangeListener(onNext: (String) -> Unit) {
    textChangeEvents().skip(1).subscribe(
        { onNext(it.text.toString()) },
        { Log.d("RxTextChange error", it.message.toString()) })
}


/**
 * A null or empty text hides the view and leaves its old text in place; any other text shows the
 * view and sets it.
 */
fun TextView.setTextOrGone(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        isGone = true
    } else {
        this.isVisible = true
        this.text = text
    }
}

fun ImageView.loadImage(image: String?) {
    this.setImageFromUrl(image)
}


/**
 * skip(1) drops the initial checked state that checkedChanges emits on subscribe. Throttling lets
 * one change through per 300 ms. The value passed is read from isChecked when the event is
 * delivered, not taken from the event.
 */
fun CompoundButton.setCheckChangeListener(onNext: (Boolean) -> Unit) {
    checkedChanges().skip(1).throttleFirst(300, TimeUnit.MILLISECONDS)
        .subscribe {
            onNext(this.isChecked)
        }
}


fun SearchView.setQueryListener(callback: (query: String) -> Unit) {
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        // Every keystroke reaches the callback, with a null query turned into an empty string.
        // Returning true marks the change as handled.
        override fun onQueryTextChange(newText: String?): Boolean {
            callback.invoke(newText ?: "")
            return true
        }

        // Submit is consumed and does not reach the callback, so only text changes drive the
        // query.
        override fun onQueryTextSubmit(query: String?): Boolean {
            return true
        }
    })
}

/**
 * The animations stay null after this call, so later showNext or showPrevious calls on this
 * flipper are not animated either.
 */
fun ViewFlipper.showNextWithoutAnim() {
    inAnimation = null
    outAnimation = null
    showNext()
}

/**
 * Returns RecyclerView.NO_POSITION when there is no layout manager or the helper finds no view to
 * snap to; otherwise returns the adapter position of the snapped view.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

/**
 * Attaching the helper and adding the SnapOnScrollListener both work on this RecyclerView, so
 * position callbacks follow the same snapping that the user sees. With the default behavior,
 * notifications come while the list is scrolling.
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    snapHelper.attachToRecyclerView(this)
    val snapOnScrollListener =
        SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener)
    addOnScrollListener(snapOnScrollListener)
}

/**
 * index is a menu position, not an item id. Setting selectedItemId selects that item as if the
 * user had tapped it.
 */
fun BottomNavigationView.selectTab(index: Int) {
    val menuItem = menu.getItem(index)
    selectedItemId = menuItem.itemId
}


/**
 * Swaps in the shimmer adapter only when it is not already showing, and hides it only when it is
 * showing or no adapter is set, so repeated calls with the same flag don't reset the list.
 */
fun ShimmerRecyclerView.setShimmerEnable(enable: Boolean) {
    if (enable) {
        if (adapter == null || adapter !is ShimmerAdapter) {
            showShimmerAdapter()
        }
    } else {
        if (adapter == null || adapter is ShimmerAdapter) {
            hideShimmerAdapter()
        }
    }
    // Reflection looks up the private mCanScroll field on the runtime class and writes !enable
    // into it, so the list can't scroll while the shimmer placeholders are shown.
    val mCanScroll = javaClass.getDeclaredField("mCanScroll")
    mCanScroll.isAccessible = true
    mCanScroll.set(this, !enable)
}


/**
 * The drawable goes on the start side with its intrinsic size; the zeros leave the other three
 * sides without a drawable.
 */
fun TextView.setDrawableStart(@DrawableRes drawableResId: Int) {
    setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
}


/**
 * Consuming ACTION_MOVE stops the thumb from being dragged. Every other event returns false and is
 * handled as usual, so taps still toggle the switch.
 */
fun SwitchMaterial.disableMoveSwich() {
    setOnTouchListener { _, event ->
        event.actionMasked == MotionEvent.ACTION_MOVE
    }
}


/**
 * Returns without changing the TextView if regText is null or has no localized string.
 */
fun TextView.setSpannableTextByConfig(
    regText: LocalizeModel?,
    regItems: List<PolicyConfig.RegItem>?,
    color: Int,
    urlCallback: (title: String, url: String) -> Unit
) {
    if (regText == null) return
    val regTextString = regText.getLocalized() ?: return

    val wordToSpan = SpannableStringBuilder(regTextString)

    if (regItems != null) {
        for (item in regItems) {
            val uiSubText = item.subText?.getLocalized()
            if (uiSubText.isNullOrEmpty()) continue
            // Only the first occurrence of each sub text becomes a link. Items whose sub text is
            // empty or missing from the full text are skipped.
            val startIndexOfLink = regTextString.indexOf(uiSubText)
            if (startIndexOfLink == -1) continue
            val endIndexOfLink = startIndexOfLink + uiSubText.length

            wordToSpan.setSpan(
                object : ClickableSpan() {
                    // Title and URL are resolved at click time. An empty URL makes the tap do
                    // nothing, and a missing title is passed as an empty string.
                    override fun onClick(widget: View) {
                        val titleText = item.title?.getLocalized()
                        val urlText = item.url?.getLocalized()
                        if (urlText.isNullOrEmpty()) {
                            return
                        }
                        urlCallback(titleText ?: "", urlText)
                    }
                },
                startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            wordToSpan.setSpan(
                ForegroundColorSpan(color), startIndexOfLink, endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    text = wordToSpan
    // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
}


/**
 * Sums each ancestor's top offset onto view.top until this scroll view is reached, giving the
 * view's y position in the scroll content. A view at top 40 inside a child at top 300 scrolls to y
 * 340. The view must sit inside this NestedScrollView, because every ancestor visited is cast to
 * View.
 */
fun NestedScrollView.smoothScrollTo(view: View) {
    fun getRelativeTop(top: Int, parent: ViewParent?): Int {
        var curtop = top
        var curParent = parent
        // Walks up at most 10 ancestors until this scroll view is reached
        for (i in 0..9) {
            val myView = curParent as View
            if (myView === this) break
            curtop += myView.top
            curParent = myView.parent
        }
        return curtop
    }

    val relParent = view.parent

    val smoothScrollTo = getRelativeTop(view.top, relParent)

    smoothScrollTo(0, smoothScrollTo)
}


fun TextView.strikeThru() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}


/**
 * Nothing is changed when the offer has no localized text. Only the first occurrence of linkText
 * is linked, and only if it appears in the text.
 */
fun PolicyConfig.Checkout.Offer.showOnTextView(
    textView: TextView,
    urlClickListener: (url: String?) -> Unit
) {
    val regTextString = this.text?.getLocalized() ?: return
    val regLinkText = this.linkText?.getLocalized()

    val wordToSpan = SpannableStringBuilder(regTextString)
    if (!regLinkText.isNullOrEmpty() && regTextString.contains(regLinkText)) {
        val startIndexOfLink = regTextString.indexOf(regLinkText)
        val endIndexOfLink = startIndexOfLink + regLinkText.length

        wordToSpan.setSpan(
            object : ClickableSpan() {

                // The link URL is read from the offer when tapped; a null or empty URL makes the
                // tap do nothing.
                override fun onClick(widget: View) {
                    val urlText = this@showOnTextView.linkUrl?.getLocalized()
                    if (urlText.isNullOrEmpty()) {
                        return
                    }
                    urlClickListener(urlText)
                }
            },
            startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        wordToSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#1f96ff")), startIndexOfLink, endIndexOfLink,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    textView.text = wordToSpan
    textView.movementMethod = LinkMovementMethod.getInstance()
}


/**
 * The view is made visible before the animation starts, then moves up from one view height below
 * its place to its final position. The height is read now, so a view that has not been laid out
 * has height 0 and does not move.
 */
fun View.slideUp(duration: Int = 100) {
    visibility = View.VISIBLE
    val animate = TranslateAnimation(0f, 0f, this.height.toFloat(), 0f)
    animate.duration = duration.toLong()
    startAnimation(animate)
}


/**
 * Moves the view down by its own height and sets it GONE only when the animation ends. Until then
 * it stays visible and still takes layout space.
 */
fun View.slideDown(duration: Int = 100) {
    val animate = TranslateAnimation(0f, 0f, 0f, this.height.toFloat())
    animate.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            this@slideDown.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation) {}
    })
    animate.duration = duration.toLong()
    startAnimation(animate)
}


/**
 * Searches for each link text after the start of the previous match, so links should be given in
 * the order they appear in the text. If a link text isn't found, the index resets to -1 and the
 * next search starts from the beginning. Null link texts are skipped.
 */
fun TextView.setOnLinkClickListener(vararg links: Pair<String?, View.OnClickListener>) {
    val spannableString = SpannableString(text)
    var startIndexOfLink = -1
    for (link in links) {
        if (link.first == null) continue
        val clickableSpan = object : ClickableSpan() {
            // Draws every link in the paint's link color with an underline, whatever the span's
            // default style would be.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.isUnderlineText = true
            }


            override fun onClick(view: View) {
                // Reset the selection before handling the click
                val text = (view as TextView).text
                Selection.setSelection(text as Spannable, 0)
                view.invalidate()


                link.second.onClick(view)
            }
        }
        startIndexOfLink = text.toString().indexOf(link.first ?: "", startIndexOfLink + 1)
        if (startIndexOfLink == -1) continue

        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + (link.first
                ?: "").length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // The spannable text is set with BufferType.SPANNABLE, so the cast to Spannable in onClick
    // holds.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannableString, TextView.BufferType.SPANNABLE)
}


/**
 * The first regex masks every character that still has four or more characters after it, keeping
 * only the last four. The second appends a space after each group of four. For example,
 * "1234567812345678" becomes "•••• •••• •••• 5678 ", ending with a space.
 */
fun String.maskifyCardNumber(): String {
    return this.replace(".(?=.{4})".toRegex(), "•")
        .replace("....".toRegex(), "$0 ")
}


/**
 * Sets an image resource id directly, unlike the String overload, which loads the image from a
 * URL.
 */
fun ImageView.loadImage(imageId: Int) {
    this.setImageResource(imageId)
}
