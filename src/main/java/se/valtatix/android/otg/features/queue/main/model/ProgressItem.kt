package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * The group at the top of a grouped list where a progress row shows while more is loading.
 */
class ProgressItem(id: String) : RecyclerViewGroup(id, id)
