/*
 * Draws a contact's avatar as an abstract vertical LinearLayout that inflates the avatar layout in
 * init and lets a subclass add content and bind avatarBinding in setView. The calls must come in
 * order: setUp supplies the activity, contact and Glide RequestManager, then onViewCreated wires
 * the avatar tap and leaves edit mode off. The update methods replace the shared mContactDTO and
 * redraw it. In edit mode the tap opens ChangeAvatarDialog; a camera or gallery result arrives in
 * onActivityResult and is read into bytes for saveAvatar.
 */
package se.valtatix.android.otg.shared.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.RequestManager
import se.valtatix.android.otg.R
import se.valtatix.android.otg.databinding.ValtatixCollapsingAvatarBinding
import se.valtatix.android.otg.shared.dialog.ChangeAvatarDialog
import se.valtatix.android.otg.shared.ktextensions.setSafeOnClickListener
import se.valtatix.android.otg.shared.utils.CameraUtils
import se.valtatix.android.otg.shared.utils.ContactHelper
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.api.internal.dto.ContactDTO
import se.valtatix.api.internal.dto.ExtensionDTO

/**
 * A contact's avatar above the content a subclass adds in [setView]. In edit mode a tap on the
 * avatar offers camera, gallery or removal ([ChangeAvatarDialog]); the picked image is handed to
 * [saveAvatar] as bytes, a removal as null.
 */
abstract class ValtatixCollapsingAvatar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    ChangeAvatarDialog.ChangeAvatarListener {

    /**
     * Set by the subclass in setView; any use before onFinishInflate throws.
     */
    lateinit var avatarBinding: ValtatixCollapsingAvatarBinding
    protected var mExtensionDTO: ExtensionDTO? = null
    /**
     * Stays unset until setUp or update runs, which is why the tap handler, changeEditState and
     * showAvatar check isInitialized before use.
     */
    protected lateinit var mContactDTO: ContactDTO
    protected var mRequestManager: RequestManager? = null
    /**
     * Cleared in onDestroy, after which the avatar tap does nothing.
     */
    private var activity: FragmentActivity? = null
    private var scrollingChild: View? = null
    /**
     * Set through uriReceived before the camera starts, and read only when a result comes back
     * with the camera request code.
     */
    private var pendingImageUri: Uri? = null
    private var isInEdit = false

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.valtatix_collapsing_avatar, this)
    }

    /**
     * setView runs here so that the inflated children exist when the subclass binds them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setView()
    }

    /** Adds the content below the avatar and binds [avatarBinding]. */
    abstract fun setView()

    fun setScrollingChild(view: View) {
        scrollingChild = view
    }

    open fun setUp(activity: FragmentActivity, extension: ExtensionDTO?, contact: ContactDTO, manager: RequestManager) {
        this.activity = activity
        mExtensionDTO = extension
        mContactDTO = contact
        mRequestManager = manager
        showAvatar()
    }

    /**
     * Needs avatarBinding, so it must run after setView. The dialog is told whether the contact
     * already has an avatar resource.
     */
    fun onViewCreated() {
        avatarBinding.numberOfUsers.visibility = GONE
        avatarBinding.contactAvatarHolder.setSafeOnClickListener {
            val contact = if (::mContactDTO.isInitialized) mContactDTO else return@setSafeOnClickListener
            val fragmentActivity = activity ?: return@setSafeOnClickListener
            if (isInEdit) {
                ChangeAvatarDialog(contact.avatarResource != null).apply { setListener(this@ValtatixCollapsingAvatar) }
                    .show(fragmentActivity.supportFragmentManager, "ChangeAvatarDialog")
            }
        }
        changeEditState(false)
    }

    fun onDestroy() {
        activity = null
    }

    open fun update(item: ExtensionDTO?, caller: String) {
        mExtensionDTO = item
        // The contact is replaced only when the extension carries one, and the status dot is
        // updated only for a non-null extension.
        item?.contact?.let { mContactDTO = it }
        item?.let { avatarBinding.statusDotLayout.setExtension(it) }
        showAvatar()
    }

    open fun update(item: ContactDTO) {
        mContactDTO = item
        showAvatar()
    }

    open fun changeEditState(editmode: Boolean) {
        isInEdit = editmode
        // The change icon and its backdrop show only in edit mode for a contact that can be edited
        // or created, so they stay hidden until a contact is set.
        val canChange = editmode && ::mContactDTO.isInitialized &&
                (ContactHelper.isEditableContact(mContactDTO) || ContactHelper.isCreateableContact(mContactDTO))
        avatarBinding.contactAvatarChange.visibility = if (canChange) VISIBLE else GONE
        avatarBinding.contactAvatarChangeBackdrop.visibility = if (canChange) VISIBLE else GONE
    }

    /** Receives the new avatar image, or null when the avatar is removed. */
    open fun saveAvatar(data: ByteArray?) {}

    open fun avatarSaved(result: ContactDTO?) {
        result?.let { mContactDTO = it }
    }

    override fun uriReceived(uri: Uri?) {
        setImageUri(uri)
    }

    override fun removeAvatar() {
        saveAvatar(null)
    }

    /** Keeps the address the camera writes its picture to, until the camera returns. */
    fun setImageUri(uri: Uri?) {
        pendingImageUri = uri
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results are ignored. Other request codes, or a missing URI, stop here.
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            CameraUtils.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE -> pendingImageUri
            ChangeAvatarDialog.IMAGE_SELECT_ACTIVITY_REQUEST_CODE -> data?.data
            else -> null
        } ?: return
        // The whole image is read into memory and the stream is closed by use. If openInputStream
        // returns null, saveAvatar is skipped, but the image is still shown.
        context.contentResolver.openInputStream(uri)?.use { saveAvatar(it.readBytes()) }
        avatarBinding.contactAvatar.setImageURI(uri)
    }

    private fun showAvatar() {
        if (!::mContactDTO.isInitialized) return
        // Nothing loads when getOvalAvatar returns null.
        GlideHelper.getOvalAvatar(context, mRequestManager, mContactDTO, null)?.into(avatarBinding.contactAvatar)
    }
}
