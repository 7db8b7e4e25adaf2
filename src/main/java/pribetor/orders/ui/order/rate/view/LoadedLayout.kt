package pribetor.orders.ui.order.rate.view

import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.list.cache.static_.CacheConvertList
import pribetor.orders.ui.order.rate.RateOrderViewController

/**
 * Build this only after answers is loaded, since the answer list reads answers!! and throws on
 * null. The finished view is also stored in scrollView.
 */
fun RateOrderViewController.LoadedLayout(): VerticalScrollView = VerticalScrollView(
    horizontalAlign = center,
    verticalAlign = center,
    subview = Column(
        height = Float.POSITIVE_INFINITY,
        horizontalAlign = center,
        verticalAlign = center,
        subviews = List(
            Padding(horizontal = pribeTorPadding, top = pribeTorPadding / 2) {
                Column(
                    horizontalAlign = center,
                    verticalAlign = center,
                    subviews = List(
                        Material(
                            Stack(
                                weight = 1F,
                                horizontalAlign = center,
                                verticalAlign = center,
                                subviews = List(
                                    Solid(
                                        color = Color.white
                                    ),
                                    Column(
                                        horizontalAlign = center,
                                        verticalAlign = center,
                                        // Answer views are cached per answer of the loaded template
                                        subviews = CacheConvertList({ answers!! }) { answer ->
                                            AnswerRadio(
                                                answer = answer,
                                                fontSize = pribeTorDefaultFontSize,
                                                textBaseColor = Color.gray(1F/2.5F),
                                                ignoreUserInput = pendingAnswer.observeInput().value
                                            )
                                        }
                                    )
                                )
                            ),
                            cornerRadius = 24,
                            outlineWidth = 1,
                            outlineColor = pribeTorOutlineColor
                        ),
                        Hideable {
                            // The confirm button appears only when an answer is picked and the
                            // pending answer has no next question id; a null or empty
                            // nextQuestionId counts as no next question. Both values come from
                            // pendingAnswer, so the button updates whenever it is replaced.
                            inputLambda2 { answerId: String?, nextQuestionId: String? ->
                                if (answerId == null || !nextQuestionId.isNullOrEmpty()) {
                                    // Returning Unit instead of a view hides this slot.
                                    Unit // Hide
                                } else Button(
                                    title = pendingAnswerButtonTitle.toInstance(),
                                    ignoreUserInput = pendingAnswerButtonIgnoreUserInput.toInstance(),
                                    buttonColor = Color(226, 242, 253),
                                    outlineColor = pribeTorOutlineColor
                                ) {
                                    // The title and input lock are set before pendingAnswer is
                                    // replaced, so the button already shows loading and ignores
                                    // taps when observers of pendingAnswer react. Repeated taps
                                    // cannot apply the answer twice.
                                    pendingAnswerButtonTitle.value = strings.loadingDotDotDot
                                    pendingAnswerButtonIgnoreUserInput.value = true
                                    // Only answerId changes; the other fields of the pending
                                    // answer are kept by clone.
                                    pendingAnswer.value = pendingAnswer.value.clone(
                                        answerId = answerId
                                    )
                                }
                            }.bindInputTo(
                                observableInput1 = pendingAnswer.observeInput().map { pendingAnswer ->
                                    pendingAnswer?.answerId
                                }.toInstance(),
                                observableInput2 = pendingAnswer.observeInput().map { pendingAnswer ->
                                    pendingAnswer?.nextQuestionId
                                }.toInstance()
                            )
                        }
                    )
                )
            },
            Space()
        )
    )
).also { scrollView = it }
