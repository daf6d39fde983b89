package app.adapter

import android.view.View
import com.xwray.groupie.Item

/** A Groupie item bound through bindViewHolder, with its layout from getLayoutResId, on an ItemViewHolder. */
abstract class BindableItem<VH : ItemViewHolder> : Item<VH>() {
    abstract fun bindViewHolder(viewHolder: VH, position: Int)

    abstract fun getLayoutResId(): Int

    override fun bind(viewHolder: VH, position: Int) = bindViewHolder(viewHolder, position)

    override fun getLayout(): Int = getLayoutResId()

    @Suppress("UNCHECKED_CAST")
    override fun createViewHolder(itemView: View): VH = ItemViewHolder(itemView) as VH
}
