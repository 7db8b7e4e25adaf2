package pribetor.orders.ui.order.rate.view

import com.cyrolor.R
import com.cyrolor.model.orders.rate.RateOrderTemplateAnswer
import com.cyrolor.ui.common.colors.pribeTorBlack
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.android.storage.res.getResImage
import ic.gui.align.left
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.padding.Padding
import ic.gui.view.container.empty.touch.Clickable
import ic.gui.view.container.group.row.Row
import ic.gui.view.simple.image.Image
import ic.gui.view.simple.image.ScaleMode
import ic.gui.view.simple.text.Text
import ic.struct.list.List
import pribetor.orders.ui.order.rate.RateOrderViewController

/**
 * One selectable answer row. A tap toggles the answer's id in selectedAnswersIds, so tapping a
 * second time deselects it.
 */
internal fun RateOrderViewController.AnswerView(answer: RateOrderTemplateAnswer): View {
    return Clickable(
        clickTouchDirective = TouchDirective.Capture,
        onClick = {
            // Selection is locked while the rating is being submitted
            if (submitTask == null) {
                if (selectedAnswersIds.contains(answer.id)) {
                    selectedAnswersIds.remove(answer.id)
                } else {
                    selectedAnswersIds.add(answer.id)
                }
                // The checkbox image reads the selection only when views are updated, so this
                // refresh is what shows the new state.
                updateAllViews()
            }
        }
    ) {
        Padding(padding = pribeTorPadding) {
            Row(
                width = Float.POSITIVE_INFINITY,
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
                        scaleMode = ScaleMode.Fit,
                        getImage = {
                            if (selectedAnswersIds.contains(answer.id)) {
                                // getImage runs on each call and reads the current selection, not
                                // the state when the view was built.
                                getResImage(R.drawable.checkbox_checked)
                            } else {
                                getResImage(R.drawable.checkbox_unchecked)
                            }
                        }
                    )
                )
            )
        }
    }
}
