/*
 * Base for adapter holders, with items and pendingItems lists created lazily without
 * synchronization; subclasses create view holders and refresh.
 */
package app.adapter.holder

import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class AdapterHolderBase<T, VH : BaseViewHolder> {
	val items: MutableList<T> by lazy(LazyThreadSafetyMode.NONE) { ArrayList() }
	val pendingItems: MutableList<T> by lazy(LazyThreadSafetyMode.NONE) { ArrayList() }

	abstract fun createViewHolder(): BaseViewHolder?

	abstract fun refresh()
}
