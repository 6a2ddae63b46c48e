/*
 * Shows a list of strings for the user to pick one, and reports the choice back to the caller.
 * newInstance stores the strings, the current selection, the title, an editable flag and a request
 * key in the fragment arguments, and the properties below read them back on each access.
 * onViewCreated wraps each string in a Pair for StringAdapter and marks the current selection. On
 * a click, a non-editable picker shows a snackbar; otherwise it posts the clicked position under
 * SELECTED_INDEX as a fragment result for the request key and goes back.
 */
package se.valtatix.android.otg.module.stringpicker

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.core.os.bundleOf
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.FragmentStringpickerBinding
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.nullSafeCheck
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb

class StringPickerFragment : ValtatixSecondLevelFragment() {
    private var _binding: FragmentStringpickerBinding? = null
    /**
     * Throws when used before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = requireNotNull(_binding)
    // Read from the arguments, so a fragment that the system recreates keeps them.
    private val selectableStrings: ArrayList<String>? get() = arguments?.getStringArrayList(SELECTABLE_STRINGS)
    private val title: String? get() = arguments?.getString(TITLE)
    private val selectedString: String? get() = arguments?.getString(SELECTED_STRING)
    private val mEditable get() = arguments?.getBoolean(EDITABLE).nullSafeCheck()
    private val requestKey: String? get() = arguments?.getString(REQUEST_KEY)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentStringpickerBinding.inflate(layoutInflater, container, false)
        fragmentRootView = binding.root
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Convert input to list of Pair<String, String?>
        val list = LinkedList<Pair<String, String?>>()
        // With no strings in the arguments the list is empty rather than failing.
        for (selAlt in selectableStrings.orEmpty()) {
            // The second value stays null; the adapter shows only the first.
            list.add(Pair<String, String?>(selAlt, null))
        }

        // Create adapter for list
        val adapter = StringAdapter(requireActivity(), list, mEditable)
        adapter.setSelectedString(selectedString)
        val contentAdapterReference = AtomicReference<ListAdapter?>()
        contentAdapterReference.set(adapter)
        binding.listView.divider = InsetDrawable(ColorDrawable(AppColors.appOrnament.toArgb()), 12.pixelsFromDp(), 0, 12.pixelsFromDp(), 0) // 12dp padding on each side
        // Half a dp in pixels, cut down to an Int, so a result below one pixel gives a divider
        // height of 0.
        binding.listView.dividerHeight = 0.5f.pixelsFromDp().toInt()
        binding.listView.adapter = contentAdapterReference.get()
        binding.listView.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
            if (!mEditable) {
                showSnackBar(R.string.only_administrators)
            } else {
                // Without a request key a click only closes the picker, and the caller receives no
                // result.
                if (requestKey != null) {
                    // The position equals the index in selectableStrings, because the list keeps
                    // their order one to one.
                    parentFragmentManager.setFragmentResult(requestKey!!, bundleOf(SELECTED_INDEX to position))
                }
                onBackBtnClicked()
            }
        }
        binding.valtatixToolbarView.setUp(this, true)
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // A missing title leaves the toolbar title empty.
        setToolbarTitle(title ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(_selectableStrings: ArrayList<String>, _selectedString: String, _title: String, editable: Boolean, _requestKey: String): StringPickerFragment {
            val fragment = StringPickerFragment()
            fragment.arguments = bundleOf(SELECTABLE_STRINGS to _selectableStrings, SELECTED_STRING to _selectedString,
                TITLE to _title, EDITABLE to editable, REQUEST_KEY to _requestKey)
            return fragment
        }

        /**
         * Key of the clicked index in the result bundle the caller receives.
         */
        val SELECTED_INDEX = "SELECTED_INDEX"
        val TITLE = "TITLE"
        val EDITABLE = "EDITABLE"
        val SELECTABLE_STRINGS = "SELECTABLE_STRINGS"
        val SELECTED_STRING = "SELECTED_STRING"
        val REQUEST_KEY = "REQUEST_KEY"
    }
}
