/*
 * A row built as a LinearLayout. During construction, setupLayout and setupTitle from the Attr
 * contracts run, and inflateLayout adds the chosen layout as children of this view. Every setter
 * looks up its view by id and does nothing when the layout lacks that view. Subclasses pick
 * another layout by overriding defaultLayout.
 */
package se.valtatix.android.otg.module.settingview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.basecontracts.Attr
import se.valtatix.android.otg.basecontracts.SettingContract

/**
 * A settings row: icon, title and value (its layout from propertyLayout, view_setting_text_value
 * by default). A tap reports detailClicked, a switch or toggle switchedOrToggled, each with this
 * row's id, to the parent view set as listener.
 */
open class SettingView(context: Context?, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), SettingContract.ItemView, Attr.Layout, Attr.Text {

    @JvmField
    protected var listener: SettingContract.ParentView? = null

    /**
     * This listener reads listener only when it fires. It reports to the parent set last, and to
     * nothing before setListener is called.
     */
    protected val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, on ->
        listener?.switchedOrToggled(id, on)
    }

    /**
     * This is a getter without a backing field, so a subclass override already applies while init
     * runs, before the subclass's own fields are set.
     */
    override val defaultLayout: Int
        get() = R.layout.view_setting_text_value

    /**
     * init runs before any subclass initializer, so views that a subclass looks up in its own
     * fields already exist.
     */
    init {
        setupLayout(attrs, getContext())
        setupTitle(attrs, getContext(), findViewById(R.id.setting_title))
    }

    override fun inflateLayout(layout: Int) {
        LayoutInflater.from(context).inflate(layout, this, true)
    }

    override fun setListener(listener: SettingContract.ParentView) {
        this.listener = listener
        // Taps and toggles both report this view's id; a row without an id reports View.NO_ID.
        setOnClickListener { listener.detailClicked(id) }
    }

    override fun setIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.setting_icon)?.setImageDrawable(icon)
    }

    override fun setTitle(title: String?) {
        findViewById<TextView>(R.id.setting_title)?.text = title
    }

    /**
     * Numbers are shown as plain toString text, so 1500 becomes "1500".
     */
    override fun setValue(value: Int) = setValue(value.toString())

    override fun setValue(value: Long) = setValue(value.toString())

    override fun setValue(value: String?) {
        findViewById<TextView>(R.id.setting_value)?.text = value
    }
}
