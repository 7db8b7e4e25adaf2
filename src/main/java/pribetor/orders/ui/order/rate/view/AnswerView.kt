/*
 * Builds the tappable row for one rating answer: its name on the left and a checkbox image on the
 * right. Tapping toggles the answer's id in the controller's selectedAnswersIds set, which every
 * row built by the same controller shares, then asks the controller to refresh all views. The
 * checkbox is not fixed when the row is built; its image lambda reads the set each time it is
 * called, so it follows the latest selection.
 */
package pribetor.orders.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.gui.align.left
import ic.gui.view.View
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.row.Row
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.simple.image.ScaleMode
import ic.struct.list.List
import pribetor.orders.ui.order.rate.RateOrderViewController

internal fun RateOrderViewController.AnswerView(answer: RateOrderTemplateAnswer): View {
    return Clickable(
        onClick = {
            // Selection is locked while the rating is being submitted
            if (submitTask == null) {
                // A second tap on the same answer removes the id the first tap added, and this
                // path never adds an id that is already present.
                if (selectedAnswersIds.contains(answer.id)) {
                    selectedAnswersIds.remove(answer.id)
                } else {
                    selectedAnswersIds.add(answer.id)
                }
                // The refresh runs only when the tap was accepted, after the set has changed.
                updateAllViews()
            }
        },
        child = Padding(
            padding = pribeTorPadding,
            child = Row(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                children = List(
                    Text(
                        width = Float.POSITIVE_INFINITY,
                        weight = 1f,
                        text = answer.name,
                        textHorizontalAlign = left,
                        size = 14f,
                        color = pribeTorBlack
                    ),
                    Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        scaleMode = ScaleMode.Fit,
                        getImage = {
                            if (selectedAnswersIds.contains(answer.id)) {
                                getResImage(R.drawable.checkbox_checked)
                            } else {
                                getResImage(R.drawable.checkbox_unchecked)
                            }
                        }
                    )
                )
            )
        )
    )
}
