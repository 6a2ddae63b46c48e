/*
 * A variant that inflates its own small layout after the base layout and points getStatusView and
 * getAvatarImageView at it, so all inherited loading and visibility methods act on the small
 * layout's views.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import se.valtatix.android.otg.databinding.ValtatixAvatarViewSmallBinding

class ValtatixAvatarViewSmall : ValtatixAvatarView {
    /**
     * Assigned in each constructor after the base constructor has inflated its own layout.
     */
    lateinit var binding: ValtatixAvatarViewSmallBinding

    constructor(context: Context) : super(context) {
        binding = ValtatixAvatarViewSmallBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = ValtatixAvatarViewSmallBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun getStatusView(): ValtatixStatusIconView {
        return binding.statusDotLayout
    }

    override fun getAvatarImageView(): ImageView {
        return binding.leftIcon
    }
}
