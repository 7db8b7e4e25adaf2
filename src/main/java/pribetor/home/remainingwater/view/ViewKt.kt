/*
 * Builds the remaining-water card for a RemainingWaterViewController as a tree of anonymous view
 * objects whose properties are getters, so values such as the day count, bar weights and bar
 * variant are read from the controller's state each time a property is read. A row holds an icon,
 * a fixed two-line title and a progress card in which a gradient bar and a day label are listed
 * together in one stack. The bar is picked between two prebuilt variants by a threshold on
 * remaining days. The card is paired with a shadow strip in a stack and placed under a top space
 * in a column. The returned root hands out that column only while state is non-null and otherwise
 * an empty space.
 */
package pribetor.home.remainingwater.view

import com.cyrolor.R
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.gradient.LinearGradientView
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.util.text.natural.Plurality
import pribetor.home.remainingwater.RemainingWaterViewController
import pribetor.res.outlineBlue
import pribetor.res.outlineGray

/**
 * Everything in this body runs once per call: resources, span lists and both bar variants are
 * created here and captured by the getters, so new captured values come only from calling View()
 * again. The value of run is its last expression, the decorator at the end.
 */
fun RemainingWaterViewController.View(): View = run {

    // Threshold on whole days: 4 or more counts as enough, 3 or fewer does not. It dereferences
    // state with !!, so it may only run while state is non-null; its only caller is the bar switch
    // in progressView.
    fun isEnough() = state!!.remainingDays > 3

    val topSpace = Space(height = 24F)

    // The image is loaded once here and always tinted with pribeTorBlue, whatever the state.
    val icon = Image(
        width = Float.NEGATIVE_INFINITY,
        height = Float.NEGATIVE_INFINITY,
        image = getResImage(R.drawable.largeicon_water),
        tint = pribeTorBlue
    )

    // Title and subtitle strings are resolved once, when the tree is built, and the text getters
    // return these captured values; the day label below instead resolves its resource on every
    // read.
    val titleText = getResString(R.string.remaining2)
    // Empty span lists, created once and returned by reference from the text views' spans getters.
    val titleSpans = List<Span>()
    val subtitleText = getResString(R.string.water2)
    val subtitleSpans = List<Span>()

    // Two text lines in order: the first bold at size 14 and fully opaque, the second regular at
    // size 12 with opacity 0.5; both have layout weight 1.
    val titleColumnChildren = List<View>(
        object : TextView() {
            override val layoutWidth get() = Float.NEGATIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1F
            override val layoutHorizontalAlign get() = left
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1F
            override val translationY get() = 0F
            override val textHorizontalAlign get() = left
            override val size get() = 14F
            override val font get() = Font.defaultBold
            override val color get() = pribeTorBlack
            override val text get() = titleText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0F
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans get() = titleSpans
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        },
        object : TextView() {
            override val layoutWidth get() = Float.NEGATIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1F
            override val layoutHorizontalAlign get() = left
            override val layoutVerticalAlign get() = center
            override val opacity get() = 0.5F
            override val translationY get() = 0F
            override val textHorizontalAlign get() = left
            override val size get() = 12F
            override val font get() = Font.default
            override val color get() = pribeTorBlack
            override val text get() = subtitleText
            override val maxLength get() = Int.MAX_VALUE
            override val maxLinesCount get() = Int.MAX_VALUE
            override val lineSpacingExtra get() = 0F
            override val toEllipsize get() = false
            override val toUnderscore get() = false
            override val toStrikeThrough get() = false
            override val spans get() = subtitleSpans
            override val isSelectable get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val input: Nothing? get() = null
        }
    )

    // The subviews getter returns the same list object on every read, so the set of children is
    // fixed; only the children's own getters can change what they report.
    val titleColumn: View = object : ColumnView() {
        override val layoutWidth get() = Float.NEGATIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1F
        override val subviews get() = titleColumnChildren
        override val toAnimateLayoutChanges get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur get() = false
        override val isImmutable get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Progress bar: blue while there is enough water, red otherwise
    val enoughChildren = List<View>(
        object : LinearGradientView() {
            override val startColor get() = Color(0xFF1F96FF.toInt())
            override val endColor get() = Color(0xFF1FD2FF.toInt())
            override val directionX get() = 1F
            override val directionY get() = 0F
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1F
            // Re-read from state on every access, so the filled share follows the current fraction
            // without a rebuild. With the filler's 1 - remainingFraction the two weights always
            // sum to 1; for remainingFraction 0.25 the gradient gets 0.25 and the filler 0.75.
            override val layoutWeight get() = this@View.state!!.remainingFraction
        },
        object : EmptyView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val debugName: String? get() = null
            // Takes the remainder of the row's weight; at remainingFraction 1 this is 0, and at 0
            // the gradient's weight is 0 instead.
            override val layoutWeight get() = 1 - this@View.state!!.remainingFraction
        }
    )

    // Both bar variants are built eagerly and kept for the life of the tree; the switch in
    // progressView only chooses which one it returns.
    val enoughView: View = Material(
        child = object : RowView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1F
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1F
            override val subviews get() = enoughChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val translationY get() = 0F
        },
        backgroundColor = pribeTorBlue.copy(alpha = 0.1F),
        cornersRadius = 14F
    )

    // Same two weighted children as the enough variant; only the gradient colours and the track
    // background differ.
    val notEnoughChildren = List<View>(
        object : LinearGradientView() {
            override val startColor get() = Color(0xFFFF707E.toInt())
            override val endColor get() = Color(0xFFFFA070.toInt())
            override val directionX get() = 1F
            override val directionY get() = 0F
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1F
            // Same weight rule as the enough bar: this share plus the filler's always equals 1.
            override val layoutWeight get() = this@View.state!!.remainingFraction
        },
        object : EmptyView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val debugName: String? get() = null
            override val layoutWeight get() = 1 - this@View.state!!.remainingFraction
        }
    )

    val notEnoughView: View = Material(
        child = object : RowView() {
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.POSITIVE_INFINITY
            override val layoutWeight get() = 1F
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1F
            override val subviews get() = notEnoughChildren
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val translationY get() = 0F
        },
        backgroundColor = Color(0xFFEBE1D8.toInt()),
        cornersRadius = 14F
    )

    // Calls isEnough() on every subview read, so crossing the threshold swaps variants on the next
    // read; remainingDays going from 4 to 3 switches from enoughView to notEnoughView.
    val progressView: View = object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val subview: View get() = if (isEnough()) enoughView else notEnoughView
        override val opacity get() = 1F
    }

    // Empty span list, created once and shared with the day label's spans getter.
    val daysSpans = List<Span>()

    val daysText: View = object : TextView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1F
        override val translationY get() = 0F
        override val textHorizontalAlign get() = left
        override val size get() = 18F
        override val font get() = Font.defaultBold
        override val color get() = Color.white
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0F
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans get() = daysSpans
        override val isSelectable get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
        // Built on each read: remainingDays picks one of three plural resources through
        // Plurality.of, the first character of that string is uppercased, and a tilde and the
        // number are put in front; for remainingDays 5 the result is "~ 5 " followed by the chosen
        // form.
        override val text: String get() {
            val remainingDays = this@View.state!!.remainingDays
            // This when is used as a value and has no else branch, so it compiles only because its
            // three branches cover every Plurality value; any added value would stop it compiling
            // rather than fall through.
            val daysString = when (Plurality.of(remainingDays)) {
                Plurality.One -> getResString(R.string.daysOne)
                Plurality.Few -> getResString(R.string.daysFew)
                Plurality.Many -> getResString(R.string.daysMany)
            }.replaceFirstChar { it.uppercaseChar() }
            return "~ $remainingDays $daysString"
        }
    }

    // Listed in this order in the progress stack: the bar first, inset by 2 on every side, then
    // the day label, inset by 16 on every side.
    val progressStackChildren = List<View>(
        object : PaddingView() {
            override val translationY get() = 0F
            override val leftPadding get() = 2F
            override val rightPadding get() = 2F
            override val topPadding get() = 2F
            override val bottomPadding get() = 2F
            // Returns progressView itself, not one of its variants, so the threshold switch stays
            // inside that decorator.
            override val subview: View get() = progressView
            override val layoutWeight get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        },
        object : PaddingView() {
            override val translationY get() = 0F
            override val leftPadding get() = 16F
            override val rightPadding get() = 16F
            override val topPadding get() = 16F
            override val bottomPadding get() = 16F
            override val subview: View get() = daysText
            override val layoutWeight get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        }
    )

    // Corner radius 16 with a one-unit outlineGray outline; the bar variants use radius 14, which
    // is 16 minus the 2-unit inset around the bar.
    val progressCard: View = Material(
        child = object : StackView() {
            override val subviews get() = progressStackChildren
            override val layoutWidth get() = Float.POSITIVE_INFINITY
            override val layoutHeight get() = Float.NEGATIVE_INFINITY
            override val layoutWeight get() = 1F
            override val layoutHorizontalAlign get() = center
            override val layoutVerticalAlign get() = center
            override val opacity get() = 1F
            override val z get() = 0
            override val translationX get() = 0F
            override val translationY get() = 0F
            override val toExcludeFromBlur get() = false
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override fun afterUpdateContainer() {}
            override fun onCloseContainer() {}
        },
        cornersRadius = 16F,
        outlineThickness = 1F,
        outlineColor = outlineGray
    )

    // Horizontal order: icon, an 8-unit gap, the title column, a 40-unit gap, then the progress
    // card; this list is fixed once built.
    val rowChildren = List<View>(
        icon,
        Space(width = 8F),
        titleColumn,
        Space(width = 40F),
        progressCard
    )

    // Holds the shared rowChildren list; its own layout values are constants.
    val row: View = object : RowView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1F
        override val subviews get() = rowChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val translationY get() = 0F
    }

    // Outer card: the row inset by 16 on every side, a white background, corner radius 24 and a
    // one-unit outlineBlue outline.
    val card: View = Material(
        child = object : PaddingView() {
            override val translationY get() = 0F
            override val leftPadding get() = 16F
            override val rightPadding get() = 16F
            override val topPadding get() = 16F
            override val bottomPadding get() = 16F
            override val subview: View get() = row
            override val layoutWeight get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        },
        backgroundColor = Color.white,
        cornersRadius = 24F,
        outlineThickness = 1F,
        outlineColor = outlineBlue
    )

    // Shadow under the card, sized and aligned like the card itself
    val cardWidth = card.layoutWidth
    // Card layout values are read once here, at build time, and the shadow stack's getters return
    // these captured copies; a later change in what card reports would not reach the stack's own
    // size or alignment.
    val cardHeight = card.layoutHeight
    val cardHorizontalAlign = card.layoutHorizontalAlign
    val cardVerticalAlign = card.layoutVerticalAlign

    // Loaded once and returned by the shadow image view's getter on every read.
    val shadowImage = getResImage(R.drawable.shadow)

    // A strip 16 units tall, aligned to bottom, stretched across its width with ScaleMode.Stretch
    // and tinted black.
    val shadow: View = object : ImageView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = 16F
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = bottom
        override val scaleMode: ScaleMode get() = ScaleMode.Stretch
        override val image get() = shadowImage
        override val tint: Color? get() = Color.black
        override val toUseAntialiasing get() = true
        override val toExcludeFromBlur get() = false
        override val opacity get() = 1F
    }

    // The shadow comes before the card in the list. Its padding view shifts it down by 16, equal
    // to the strip's own height, and insets it by 24 on each side, equal to the card's corner
    // radius.
    val shadowStackChildren = List<View>(
        object : PaddingView() {
            override val translationY get() = 16F
            override val leftPadding get() = 24F
            override val rightPadding get() = 24F
            override val topPadding get() = 0F
            override val bottomPadding get() = 0F
            override val subview: View get() = shadow
            override val layoutWeight get() = 1F
            override val debugName: String? get() = null
            override val debugColor: Color? get() = null
            override val touchDebugName: String? get() = null
            override val isManualDrawEnabled get() = false
        },
        card
    )

    // Reports the card's captured width, height and alignment as its own, so the shadow pair takes
    // the card's place in the column.
    val shadowStack: View = object : StackView() {
        override val subviews get() = shadowStackChildren
        override val layoutWidth get() = cardWidth
        override val layoutHeight get() = cardHeight
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = cardHorizontalAlign
        override val layoutVerticalAlign get() = cardVerticalAlign
        override val opacity get() = 1F
        override val z get() = 0
        override val translationX get() = 0F
        override val translationY get() = 0F
        override val toExcludeFromBlur get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun afterUpdateContainer() {}
        override fun onCloseContainer() {}
    }

    // A 24-unit top space followed by the shadowed card.
    val columnChildren = List<View>(
        topSpace,
        shadowStack
    )

    // Top-level column; like the other containers its subviews getter returns one fixed list.
    val column: View = object : ColumnView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1F
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1F
        override val subviews get() = columnChildren
        override val toAnimateLayoutChanges get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override val toExcludeFromBlur get() = false
        override val isImmutable get() = false
        override val deferredFill: DeferredFill? get() = null
        override val isManualDrawEnabled get() = false
        override fun afterUpdateContainer() {}
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Hidden behind an empty space while there is no state
    var noView: View? = null
    // This object is the last expression of run and so the function's result.
    object : SizePreservingDecoratorView() {
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        /**
         * Checks state on every read: non-null returns the column, null returns the cached
         * zero-size space. The root is the only view that returns the column, so the state!! reads
         * inside the column are reached through the root only after this check finds state
         * non-null.
         */
        override val subview: View get() {
            if (this@View.state != null) return column
            return noView ?: Space(width = 0F, height = 0F).also { noView = it }
        }
        override val opacity get() = 1F
    }
}
