/*
 * Shows a dialog with camera, gallery and remove choices for an avatar and reports them to a
 * ChangeAvatarListener given through setListener. A camera pick sends its Uri straight to
 * uriReceived. A gallery pick starts a photo selector with IMAGE_SELECT_ACTIVITY_REQUEST_CODE, so
 * that result reaches the activity's result handling, not the listener. The listener is a plain
 * field and is not kept in the arguments, so a recreated dialog has none until setListener is
 * called again. The binding exists only between onCreateView and onDestroyView.
 */
package se.valtatix.android.otg.shared.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ChangeAvatarDialogBinding
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.listeners.UriListener
import se.valtatix.android.otg.shared.utils.CameraUtils
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView

class ChangeAvatarDialog() : DialogFragment() {
    companion object {
        /**
         * Public so the host activity can match the gallery result to this request.
         */
        const val IMAGE_SELECT_ACTIVITY_REQUEST_CODE = 201
        private const val SHOW_REMOVE = "SHOW_REMOVE"
    }

    constructor(showRemove: Boolean) : this() {
        arguments = bundleOf(SHOW_REMOVE to showRemove)
    }

    // Read from the arguments, so a dialog that the system recreates keeps it.
    private val showRemove get() = arguments?.getBoolean(SHOW_REMOVE) == true

    interface ChangeAvatarListener : UriListener {
        fun removeAvatar()
    }

    private var listener: ChangeAvatarListener? = null

    private var _binding: ChangeAvatarDialogBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    fun setListener(listener: ChangeAvatarListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before content is added, so this runs before the view
        // is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // attachToRoot is false because DialogFragment adds the returned root view itself.
        _binding = ChangeAvatarDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            headerandicon.setup()

            if (ImageHelperUtils.hasCamera()) {
                camera.setup()
                camera.setOnClickListener {
                    // The dialog is dismissed before the camera Uri is delivered to the listener.
                    dismissByState()
                    listener?.uriReceived(CameraUtils.getImageFromCamera(activity))
                }
            } else {
                camera.setVisible(false)
            }

            gallery.setup()
            gallery.setSafeOnClickListener {
                dismissByState()
                activity?.let {
                    ImageHelperUtils.getImageFromPhotoSelector(it, IMAGE_SELECT_ACTIVITY_REQUEST_CODE)
                }
            }

            remove.setup()
            remove.setSafeOnClickListener {
                listener?.removeAvatar()
                // Skips dismissing when the fragment is detached or already being removed.
                if (activity != null && !isRemoving && isAdded) dismissByState()
            }

            if (!showRemove) {
                remove.setVisible(false)
            }
        }

        // Cancel is found by id rather than through the binding, and it only closes the dialog.
        val cancelTxtView = view.findViewById<TextView>(R.id.call_dialog_cancel)
        cancelTxtView.setSafeOnClickListener {
            if (activity != null && !isRemoving && isAdded) dismissByState()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun dismissByState() {
        // After onSaveInstanceState, a normal dismiss would throw IllegalStateException, so the
        // state-loss variant is used.
        if (!isStateSaved) dismiss() else dismissAllowingStateLoss()
    }
}
