// Stand-in for Groupie (com.xwray.groupie, Lisa Wray's RecyclerView library), which no registry
// here serves: GroupAdapter, GroupieViewHolder, Item and Section with only the members the app calls.
// Each item gives its layout as its view type; update replaces the list (no diffing).
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val root: View get() = itemView
}

abstract class Item<VH : GroupieViewHolder> {
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH
}

/** A group of items with an optional footer after them. */
open class Section {
    private val items = mutableListOf<Item<*>>()
    private var footer: Item<*>? = null

    fun add(item: Item<*>) { items += item }

    fun setFooter(item: Item<*>) { footer = item }

    val all: List<Item<*>> get() = items + listOfNotNull(footer)
}

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = mutableListOf<Item<VH>>()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun add(item: Item<out VH>) = update(items + (item as Item<VH>))

    fun addAll(newItems: Collection<Item<VH>>) = update(items + newItems)

    @Suppress("UNCHECKED_CAST")
    fun add(section: Section) = addAll(section.all as List<Item<VH>>)

    fun update(newItems: Collection<Item<VH>>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getLayout()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        items.first { it.getLayout() == viewType }
            .createViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = items[position].bind(holder, position)
}
