/*
 * Maps each transition style to a fixed set of four animation resource ids, which value() builds
 * into a new array on every call. The constants differ only in which animations fill the four
 * slots.
 */
package se.valtatix.android.otg.navigation

import se.valtatix.android.otg.R

enum class FragmentTransitionAnimation {
  Fade {
    override fun value(): Array<Int> {
      return arrayOf(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
    }
  },
  FromEnd {
    override fun value(): Array<Int> {
      return arrayOf(R.anim.slide_in_end, R.anim.slide_out_start, R.anim.slide_in_start, R.anim.slide_out_end)
    }
  },
  FromBottom {
    override fun value(): Array<Int> {
      return arrayOf(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom)
    }
  },
  None {
    override fun value(): Array<Int> {
      return arrayOf(0, 0, 0, 0)
    }
  };

  abstract fun value(): Array<Int>
}
