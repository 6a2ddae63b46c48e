package se.valtatix.android.otg.shared.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list layout; reverseLayout and stackFromEnd as LinearLayoutManager takes them.
 */
class ValtatixLinearManager(context: Context?, reverseLayout: Boolean, stackFromEnd: Boolean) :
    LinearLayoutManager(context, VERTICAL, reverseLayout) {
    init {
        this.stackFromEnd = stackFromEnd
    }
}
