package se.valtatix.android.otg.shared.adapter

import android.util.Pair
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity

/** A list adapter over key/value pairs; subclasses draw the rows. */
abstract class KeyValueAdapter(protected val mActivity: FragmentActivity, private val data: List<Pair<String, String?>>) : BaseAdapter() {

    override fun getCount() = data.size

    override fun getItem(position: Int): Any = data[position]

    override fun getItemId(position: Int) = position.toLong()
}
