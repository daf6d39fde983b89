package app.adapter

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/** The referral lists' adapter is Groupie's. */
typealias ItemAdapter<VH> = GroupAdapter<VH>
