/*
 * Loads products for the current location, either by category or by id, and caches them per
 * location. Category loads become shared loaders in a map keyed by location, then category. Each
 * product such a load delivers is also written to a per-location map keyed by product id. The id
 * lookup answers from that map and calls the id loader only for ids that are missing from it.
 */
package lt.norneria.user.io.products

import ic.base.escape.skip.Skip
import ic.base.throwables.ext.asStandardFailure
import ic.design.status.Status
import ic.design.status.failure.StandardFailure
import ic.design.status.funs.IfSuccess
import ic.design.task.Task
import ic.design.task.atonce.AtOnce
import ic.design.task.ext.andAlso
import ic.design.task.ext.convert
import ic.design.task.ext.oneShot
import ic.design.task.ext.shared
import ic.design.task.funs.pipe.Pipe
import ic.design.task.shared.SharedWatchableWithLoader
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyConvert
import ic.struct.collection.ext.copy.copyFilter
import ic.struct.collection.ext.find
import ic.struct.list.List
import ic.struct.map.cached.CachedMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

import lt.norneria.user.model.AProduct

abstract class AProductsApi<
	Location : Any,
	Category : Any,
	ProductId : Any,
	Product : AProduct<ProductId>
> {

	/**
	 * Subclasses supply the location source; it reports in-progress, failed or successful statuses
	 * that carry the location.
	 */
	protected abstract fun getWatchLocation(): ((Status<Location, StandardFailure>) -> Any?) -> Task

	protected abstract fun loadProducts(
		location: Location,
		category: Category
	): ((Status<List<Product>, StandardFailure>) -> Any?) -> Task

	/**
	 * Called only with ids that are not in the per-location cache; its results are matched back to
	 * the requested ids by product id.
	 */
	protected abstract fun loadProducts(
		location: Location,
		productsIds: Collection<ProductId>
	): ((Status<Collection<Product>, StandardFailure>) -> Any?) -> Task

	/**
	 * Creates one shared loader per location and category pair on first access and then reuses it,
	 * so repeated watches of a category share a single load.
	 */
	private val products: CachedMap<
		Location,
		CachedMap<
			Category,
			SharedWatchableWithLoader<List<Product>, StandardFailure>
		>
	> = object : CachedMap<Location, CachedMap<
		Category,
		SharedWatchableWithLoader<
			List<Product>,
			StandardFailure
		>
	>>() {
		override fun initCache(): EditableMap<Location, CachedMap<
			Category,
			SharedWatchableWithLoader<
				List<Product>,
				StandardFailure
			>
		>> {
			return DefaultEditableMap()
		}

		override fun initValue(key: Location): CachedMap<
			Category,
			SharedWatchableWithLoader<
				List<Product>,
				StandardFailure
			>
		> {
			val location: Location = key
			return object : CachedMap<
				Category,
				SharedWatchableWithLoader<
					List<Product>,
					StandardFailure
				>
			>() {
				override fun initCache(): EditableMap<
					Category,
					SharedWatchableWithLoader<
						List<Product>,
						StandardFailure
					>
				> {
					return DefaultEditableMap()
				}

				// The success callback records each delivered product under its id, which lets
				// later id lookups skip the loader.
				override fun initValue(key: Category): SharedWatchableWithLoader<
					List<Product>,
					StandardFailure
				> {
					// Every loaded product is also remembered in the per-location cache
					return loadProducts(location, key).andAlso(
						object : IfSuccess<List<Product>, Unit>() {
							override fun ifSuccess(value: List<Product>) {
								for (index in 0L until value.length) {
									val product = value[index]
									// Indexing the outer map creates the location's product map on
									// first use, so this write needs no prior setup.
									cachedProductsByLocation[location][product.id] = product
								}
							}

							override fun catch_(exception: Exception) = exception.asStandardFailure
						}
					).shared()
				}

			}
		}
	}

	fun watchProducts(category: Category): ((Status<List<Product>, StandardFailure>) -> Any?) -> Task {

		// Each location status is mapped to a new task: in-progress and failed statuses pass
		// straight through, and a success switches to that location's shared category loader.
		return Pipe(getWatchLocation()) { status: Status<Location, StandardFailure> ->
			when (status) {
				is Status.InProgress -> AtOnce(status)
				is Status.Failed -> AtOnce(status)
				is Status.Success -> products[status.value][category]
			}
		}

	}

	// Answers at once when every product is cached, otherwise loads only the missing ones
	fun loadProducts(
		productsIds: Collection<ProductId>
	): ((Status<List<Product>, StandardFailure>) -> Any?) -> Task {

		// The location is taken once here rather than watched, so a later change of location does
		// not redo the lookup.
		return Pipe(getWatchLocation().oneShot()) { status: Status<Location, StandardFailure> ->
			when (status) {
				is Status.InProgress -> AtOnce(status)
				is Status.Failed -> AtOnce(status)
				is Status.Success -> run {

					val location = status.value
					val cached = cachedProductsByLocation[location]

					// Example: if ids a, b and c are requested and only a and c are cached, only b
					// is passed to the loader.
					val notCachedProductsIds = productsIds.copyFilter { productId ->
						cached[productId] == null
					}

					if (notCachedProductsIds.count == 0L) {
						AtOnce(
							Status.Success(
								value = productsIds.copyConvert { productId ->
									cached[productId]!!
								}
							)
						)

					} else {

						loadProducts(location, notCachedProductsIds).convert(
							object : IfSuccess<Collection<Product>, List<Product>>() {
								override fun ifSuccess(value: Collection<Product>): List<Product> {
									// The result keeps the order of the requested ids, taking each
									// from the cache first and then from the loaded batch; an id
									// found in neither throws Skip.instance.
									return productsIds.copyConvert { productId ->
										cached[productId] ?: value.find { element ->
											element.id == productId
										} ?: throw Skip.instance
									}
								}

								override fun catch_(exception: Exception) = exception.asStandardFailure
							}
						)

					}
				}
			}
		}

	}

	/**
	 * Declared after products but read only inside loader callbacks and lookups, which run after
	 * construction.
	 */
	private val cachedProductsByLocation: CachedMap<Location, EditableMap<ProductId, Product>> = object : CachedMap<Location, EditableMap<ProductId, Product>>() {
		override fun initCache(): EditableMap<Location, EditableMap<ProductId, Product>> {
			return DefaultEditableMap()
		}

		override fun initValue(key: Location): EditableMap<ProductId, Product> {
			return DefaultEditableMap()
		}
	}

}
