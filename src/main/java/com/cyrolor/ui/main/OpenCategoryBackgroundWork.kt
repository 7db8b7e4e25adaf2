/*
 * Resolves a Transition's category and optional product or pack into the screen to open, away from
 * the UI thread. OpenCategoryBackgroundWork maps each lookup outcome or failure to one UI-thread
 * action class. notifyTaskFromThisThreadOrSkip registers that action with the shared
 * CloseableTaskScope before the action may finish. openCategoryWork creates the scope and the
 * isActive flag that the work and the returned OpenCategoryTask share, so cancelling closes the
 * scope and pending actions then do nothing.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import com.cyrolor.data.io.catalog.repository.impl.ProductsPacksRepositoryImpl
import com.cyrolor.io.catalog.getCatalogCategoryByIdOrNull
import com.cyrolor.io.common.cache.CommonCachePolicy
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.cyrolor.io.location.getCurrentLocationOld
import com.cyrolor.io.products.all.getProductByIdOrThrowNotExists
import com.cyrolor.model.catalog.SubcategoriesAppearance
import com.cyrolor.model.product.Product
import com.cyrolor.ui.shop.packs.adapter.PackDH

import ic.base.strings.ext.startsWith
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

import kotlin.jvm.internal.Ref

/**
 * Thread body. Each path launches at most one UI action, or logs out, and then hands isActive to a
 * stop action on the UI thread.
 */
class OpenCategoryBackgroundWork(
	private val taskScope: CloseableTaskScope,
	private val isActive: Ref.BooleanRef,
	private val categoryId: String?,
	private val transition: Transition,
	private val viewModel: MainVM
) : () -> Unit {

	override operator fun invoke() = execute()

	private fun execute() {

		// The outer try reports abnormal termination. Anything that escapes the inner handlers
		// goes to OpenCategoryStopTask1 and is rethrown, including a failure inside one of those
		// handlers.
		try {
			try {

				// Without a category id the shop opens with no category, as for an unknown one.
				val category = categoryId?.let { getCatalogCategoryByIdOrNull(it) }
				// Checking categoryId again lets it be smart-cast to String in the else branch,
				// where the actions need a non-null id.
				if (category == null || categoryId == null) {

					taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
						doInUiThread(OpenShopOnUiThread(
							scope = taskScope,
							task = task,
							isNotified = isNotified,
							viewModel = viewModel,
							transition = transition
						))
					}

				} else {
					// The id may name a product or a pack. A leading "P" is stripped, so "P42"
					// becomes "42" and "42" stays as is.
					var productOrPackId: String? = transition.productId
					if (productOrPackId.startsWith("P")) {
						productOrPackId = productOrPackId?.substring(1, productOrPackId.length)
					}
					if (productOrPackId == null) {
						// Product not specified
						taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
							doInUiThread(OpenCategoryOnUiThread(
								scope = taskScope,
								task = task,
								isNotified = isNotified,
								viewModel = viewModel,
								transition = transition,
								categoryId = categoryId
							))
						}
					} else {
						// Only NotExistsException becomes null, which sends the id on to the pack
						// lookup. IoException and other failures still reach the handlers below.
						val product: Product? = try {
							getProductByIdOrThrowNotExists(productOrPackId, CommonCachePolicy, getCurrentLocationOld())
						} catch (e: NotExistsException) {
							null
						}
						when (product) {
							null -> {
								// Only a PromoOffers category searches packs. Any other appearance
								// goes straight to OpenCategoryShopAction2.
								when (category.subcategoriesAppearance) {
									SubcategoriesAppearance.PromoOffers -> {
										// Takes the first pack with the stripped id. A combo pack
										// is opened by id, while a promotional offer is passed as
										// the pack object.
										val pack = ProductsPacksRepositoryImpl.getProductsPacks().find { it.id == productOrPackId }
										if (pack == null) {
											// pack not found
											taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
												doInUiThread(OpenCategoryShopAction(
													scope = taskScope,
													task = task,
													isNotified = isNotified,
													vm = viewModel,
													transition = transition,
													categoryId = categoryId
												))
											}
										} else when (pack) {
											is PackDH.ComboPackDH -> {
												// Open combo
												taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
													doInUiThread(OpenCategoryComboPackAction(
														scope = taskScope,
														task = task,
														isNotified = isNotified,
														vm = viewModel,
														transition = transition,
														categoryId = categoryId,
														productId = Ref.ObjectRef<String>().also { it.element = productOrPackId }
													))
												}
											}
											is PackDH.PromotionalOfferDH -> {
												// Open promotional offer
												taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
													doInUiThread(OpenCategoryPromoOfferAction(
														scope = taskScope,
														task = task,
														isNotified = isNotified,
														vm = viewModel,
														transition = transition,
														categoryId = categoryId,
														pack = pack
													))
												}
											}
										}
									}
									else -> {
										// Product not found
										taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
											doInUiThread(OpenCategoryShopAction2(
												scope = taskScope,
												task = task,
												isNotified = isNotified,
												vm = viewModel,
												transition = transition,
												categoryId = categoryId
											))
										}
									}
								}
							}
							else -> {
								// Open product
								taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
									doInUiThread(OpenCategoryProductAction(
										scope = taskScope,
										task = task,
										isNotified = isNotified,
										vm = viewModel,
										transition = transition,
										categoryId = categoryId,
										productId = Ref.ObjectRef<String>().also { it.element = productOrPackId }
									))
								}
							}
						}
					}
				}

			} catch (exception: NotAuthorizedException) {

				// No action is launched here, so nothing is registered with the scope.
				viewModel.logoutFromUiThread()

			} catch (exception: IoException) {

				taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
					doInUiThread(OpenCategoryConnectionErrorAction(
						scope = taskScope,
						task = task,
						isNotified = isNotified,
						vm = viewModel,
						transition = transition
					))
				}

			} catch (exception: MessageException) {

				// The MessageException is passed whole, so its action can show the message.
				taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
					doInUiThread(OpenCategoryMessageErrorAction(
						scope = taskScope,
						task = task,
						isNotified = isNotified,
						vm = viewModel,
						transition = transition,
						exception = exception
					))
				}

			} catch (exception: Exception) {

				// Any other Exception is logged at Warning, if that level is enabled. The text is
				// a newline, then the message and a newline when present, then the stack trace.
				// After logging, the server error toast is shown.
				val logger = getGlobalLogger()
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = exception.message
					val text = "\n" + (if (message == null) "" else message + "\n") + exception.stackTraceToString()
					// The write happens under the logger's own mutex, which is released in finally
					// even if implementLog throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}

				taskScope.notifyTaskFromThisThreadOrSkip { task, isNotified ->
					doInUiThread(ShowServerErrorOnUiThread(
						scope = taskScope,
						task = task,
						isNotified = isNotified,
						viewModel = viewModel,
						transition = transition
					))
				}

			}

		} catch (throwable: Throwable) {

			doInUiThread(OpenCategoryStopTask1(isActive))
			throw throwable

		}

		// Reached after normal completion and after every handled exception.
		doInUiThread(OpenCategoryStopTask2(isActive))

	}

}

/** Runs [OpenCategoryBackgroundWork] on a pool thread; cancelling the task closes its scope. */
internal fun openCategoryWork(categoryId: String?, transition: Transition, viewModel: MainVM): Task {
	val taskScope = CloseableTaskScope()
	val isActive = Ref.BooleanRef().also { it.element = true }
	val thread = GlobalThreadPool.newThread(OpenCategoryBackgroundWork(taskScope, isActive, categoryId, transition, viewModel))
	// debugName is null, so isActive never logs. The same flag serves as both isActiveRef and
	// isActiveOnCancel, so cancel clears the value that isActive reads.
	return OpenCategoryTask(null, isActive, thread, taskScope, isActive)
}

/** Starts a UI thread action bound to this scope, unless the scope is already closed. */
private inline fun TaskScope.notifyTaskFromThisThreadOrSkip(
	launch: (task: Ref.ObjectRef<Cancelable>, isNotified: Ref.BooleanRef) -> Cancelable
) {
	// After cancel closes the scope, no action is launched at all.
	if (!isOpen) return
	val isNotified = Ref.BooleanRef()
	val task = Ref.ObjectRef<Cancelable>()
	// task is filled only after launch returns, when the action may already be queued. The action
	// reads task.element only once isNotified is true, so it sees the filled value and its
	// notifyTaskFinished comes after notifyTaskStarted.
	task.element = launch(task, isNotified)
	notifyTaskStarted(task.element)
	// The action waits for this flag before it finishes the task
	isNotified.element = true
}
