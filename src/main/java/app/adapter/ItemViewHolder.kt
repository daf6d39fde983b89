package app.adapter

import android.view.View
import com.xwray.groupie.GroupieViewHolder

/** A Groupie view holder that names its item view containerView, as the referral items read it. */
open class ItemViewHolder(val containerView: View) : GroupieViewHolder(containerView)
