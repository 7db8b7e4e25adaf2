/*
 * Builds a confirmation popup for an address that is being created or edited. The popup shows a
 * large house icon, a bold title chosen by mode, the address joined into one comma-separated line,
 * and a gray hint below it. A subclass supplies onConfirm, which the single confirm button calls;
 * the second button's label depends on mode and its own click handler is empty. The address line
 * and the titles are computed once, inside initViewBetweenIconAndButtons, and every text view's
 * getters return those captured locals. Touching outside the popup dismisses it.
 */
package com.cyrolor.ui.flows.editoutlet.home.popups.confirm

import com.cyrolor.R
import com.cyrolor.model.address.city.City
import com.cyrolor.model.address.region.Region
import com.cyrolor.model.address.street.Street
import com.cyrolor.model.lang.Language
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.colors.pribeTorBlue
import com.cyrolor.ui.common.colors.pribeTorGray1
import com.cyrolor.ui.common.popups.withiconandbuttons.Button
import com.cyrolor.ui.common.popups.withiconandbuttons.PopupWithLargeIconAndButtons
import com.cyrolor.ui.common.view.ButtonState
import com.cyrolor.ui.flows.editoutlet.home.Mode

import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.base.escape.skip.Skip
import ic.gui.align.center
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.graphics.color.Color
import ic.struct.list.List
import ic.struct.list.ext.concat

/**
 * The nullable parameters are optional parts of the address: each one that is null is dropped from
 * the address line. The three non-null parts plus region, city and street are always shown.
 */
abstract class ConfirmPopup(
	private val region: Region,
	private val city: City,
	private val street: Street,
	private val house: String,
	private val apartment: String?,
	private val entrance: String?,
	private val floor: String?,
	private val hasLift: Boolean?,
	private val intercomCode: String?,
	private val mode: Mode
) : PopupWithLargeIconAndButtons(
	toDismissOnTouchOutside = true,
	icon = getResImage(R.drawable.largeicon_house)
) {

	/**
	 * Holds exactly one button. Its state is fixed to Active, so it cannot be disabled, and
	 * clicking it forwards to the popup's onConfirm.
	 */
	protected override val yesButtons: List<Button> = List(object : Button(
		getResString(R.string.confirm),
		pribeTorBlue,
		true
	) {
		override val state: ButtonState get() = ButtonState.Active
		override fun onClick() {
			// The qualified receiver makes the call go to the popup's abstract hook and not to a
			// member of the anonymous Button.
			this@ConfirmPopup.onConfirm()
		}
	})

	/**
	 * Has no parameters, so a subclass must already hold whatever it needs to act on the confirmed
	 * address.
	 */
	protected abstract fun onConfirm()

	/**
	 * The label follows the mode: Create shows the edit string and Edit shows the return string.
	 * Because the when is used as a value, adding a Mode case makes this fail to compile until a
	 * branch is added.
	 */
	protected override val noButton: Button = object : Button(
		when (mode) {
			Mode.Create -> getResString(R.string.edit)
			Mode.Edit -> getResString(R.string.return1)
		},
		pribeTorBlue,
		true
	) {
		override val state: ButtonState get() = ButtonState.Active
		// Does nothing of its own when clicked.
		override fun onClick() {}
	}

	/**
	 * Lays out, top to bottom: the title, an 8-unit space, the address, a 32-unit space and the
	 * hint. Title, address and hint are all centred and share the same layout settings.
	 */
	protected override fun initViewBetweenIconAndButtons(): ColumnView {
		val titleText = when (mode) {
			Mode.Create -> getResString(R.string.addressCreation)
			Mode.Edit -> getResString(R.string.editAddressTitle)
		}
		// An empty span list means the title is drawn with no extra styling ranges; the address
		// and hint lists below work the same way.
		val titleSpans: List<Span> = List()
		// Parts that throw Skip are left out of the joined address
		val addressText = List(
			{ region.getName(Language.current) },
			{ city.getName(Language.current) },
			{ street.fullName },
			{ "${getResString(R.string.houseShortened)} $house" },
			{ apartment.let { apartment ->
				if (apartment == null) throw Skip.instance
				else "${getResString(R.string.apartmentShortened)} $apartment"
			} },
			{ entrance.let { entrance ->
				if (entrance == null) throw Skip.instance
				else "${getResString(R.string.entranceShortened)} $entrance"
			}},
			{ floor.let { floor ->
				if (floor == null) throw Skip.instance
				else "${getResString(R.string.floorShortened)} $floor"
			}},
			{ hasLift.let { hasLift ->
				if (hasLift == null) throw Skip.instance
				else if (!hasLift) throw Skip.instance
				else "${getResString(R.string.liftShortened)} ${getResString(R.string.isThere)}"
			}},
			{ intercomCode.let { intercomCode ->
				if (intercomCode == null) throw Skip.instance
				else "${getResString(R.string.intercomShortened)} $intercomCode"
			}}
		).concat(", ")
		// By now addressText holds only the parts that did not throw. For example, with apartment
		// "12", entrance null, floor "3", hasLift false and intercomCode null, it reads region,
		// city, street, the house label with house, the apartment label with 12 and the floor
		// label with 3, all separated by ", ". hasLift false is dropped just like null, so the
		// lift part appears only when hasLift is true.
		val addressSpans: List<Span> = List()
		val hintText = getResString(R.string.checkYourAddress)
		val hintSpans: List<Span> = List()
		// The order of this list is the vertical order on screen.
		val children: List<View> = List(
			object : TextView() {
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
				override val layoutWeight get() = 1f
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val translationY get() = 0f
				override val textHorizontalAlign get() = center
				// The title uses size 18 and the two texts below use 15, so the title stands out.
				override val size get() = 18f
				override val font: Font get() = Font.defaultBold
				override val color get() = pribeTorBlack
				override val text: String get() = titleText
				// This limit and maxLinesCount are both Int.MAX_VALUE and toEllipsize is false, so
				// these settings never cut a long title short.
				override val maxLength get() = Int.MAX_VALUE
				override val maxLinesCount get() = Int.MAX_VALUE
				override val lineSpacingExtra get() = 0f
				override val toEllipsize get() = false
				override val toUnderscore get() = false
				override val toStrikeThrough get() = false
				override val spans: List<Span> get() = titleSpans
				override val isSelectable get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val input: Nothing? get() = null
			},
			Space(height = 8f),
			object : TextView() {
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
				override val layoutWeight get() = 1f
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val translationY get() = 0f
				override val textHorizontalAlign get() = center
				override val size get() = 15f
				override val font: Font get() = Font.defaultBold
				override val color get() = pribeTorBlack
				// Returns the string joined earlier rather than rebuilding it, so it never changes
				// while the popup is open.
				override val text: String get() = addressText
				override val maxLength get() = Int.MAX_VALUE
				override val maxLinesCount get() = Int.MAX_VALUE
				override val lineSpacingExtra get() = 0f
				override val toEllipsize get() = false
				override val toUnderscore get() = false
				override val toStrikeThrough get() = false
				override val spans: List<Span> get() = addressSpans
				override val isSelectable get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val input: Nothing? get() = null
			},
			Space(height = 32f),
			object : TextView() {
				override val layoutWidth get() = Float.POSITIVE_INFINITY
				override val layoutHeight get() = Float.NEGATIVE_INFINITY
				override val layoutWeight get() = 1f
				override val layoutHorizontalAlign get() = center
				override val layoutVerticalAlign get() = center
				override val opacity get() = 1f
				override val translationY get() = 0f
				override val textHorizontalAlign get() = center
				override val size get() = 15f
				// The regular font and the gray color set the hint apart from the bold black title
				// and address.
				override val font: Font get() = Font.default
				override val color get() = pribeTorGray1
				override val text: String get() = hintText
				override val maxLength get() = Int.MAX_VALUE
				override val maxLinesCount get() = Int.MAX_VALUE
				override val lineSpacingExtra get() = 0f
				override val toEllipsize get() = false
				override val toUnderscore get() = false
				override val toStrikeThrough get() = false
				override val spans: List<Span> get() = hintSpans
				override val isSelectable get() = false
				override val debugName: String? get() = null
				override val debugColor: Color? get() = null
				override val input: Nothing? get() = null
			}
		)
		// A plain column with empty lifecycle hooks; its only content is the children list.
		return object : ColumnView() {
			override val layoutWidth get() = Float.POSITIVE_INFINITY
			override val layoutHeight get() = Float.NEGATIVE_INFINITY
			override val layoutWeight get() = 1f
			override val layoutHorizontalAlign get() = center
			override val layoutVerticalAlign get() = center
			override val opacity get() = 1f
			override val subviews: List<View> get() = children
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
	}

}
