/*
 * Backs one screen that creates a public room, turns an existing session into a room, or edits a
 * chat's name, description and image, with the mode and any existing session read from the
 * arguments in onCreate. onViewCreated and setupToolbar adapt the form to that mode. The create
 * button feeds createChat and the toolbar save feeds updateChatRoom; both pass the session and any
 * picked image bytes to the presenter. The presenter answers through chatCreated, chatRoomUpdated,
 * roomImageUpdated and roomImageDeleted. A picked image arrives through onActivityResult, a
 * cleared one through uriReceived(null), and imageIsChanged keeps onResume from reloading the
 * stored image over the local choice.
 */
package se.valtatix.android.otg.features.chat.rooms.create

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.HashSet

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.FragmentCreatePublicRoomBinding
import se.valtatix.android.otg.features.chat.messages.session.ChatMessagesFragment
import se.valtatix.android.otg.features.chat.sessions.ChatSessionsFragment
import se.valtatix.android.otg.navigation.FragmentTransitionAnimation
import se.valtatix.android.otg.shared.fragments.ValtatixSecondLevelFragment
import se.valtatix.android.otg.shared.ktextensions.isNotNullOrEmpty
import se.valtatix.android.otg.shared.ktextensions.pixelsFromDp
import se.valtatix.android.otg.shared.ktextensions.showSnackBar
import se.valtatix.android.otg.shared.listeners.UriListener
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.ImageHelper
import se.valtatix.android.otg.shared.utils.ImageHelperUtils
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.PermissionsHelper
import se.valtatix.android.otg.shared.utils.sdkMoreThanOrEqual
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.theme.AppColors
import se.valtatix.android.otg.theme.toArgb
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.RoomType
import se.valtatix.api.internal.entity.ChatUserEntityKey

class RoomCreateAndEditFragment : ValtatixSecondLevelFragment(), UriListener,
    RoomCreateAndEditContract.View {
    /**
     * Set in onCreateView and nulled in onDestroyView; reading binding outside that span throws
     * from the !!.
     */
    private var _binding: FragmentCreatePublicRoomBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, so createChat and onRightTextClicked can only run once the view
     * exists.
     */
    private lateinit var mPresenter: RoomCreateAndEditContract.Presenter

    private var imageUri: Uri? = null
    /**
     * Compressed bytes of the newly picked image; null means no new image, either never picked or
     * cleared again through uriReceived(null).
     */
    private var imageData: ByteArray? = null

    /**
     * Comes from the arguments and is replaced by the session each presenter callback returns.
     */
    private var existingChatSession: ChatSessionDTO? = null
    /**
     * Only ever set true in EDIT_CHAT; it stops onResume from reloading the stored image and is
     * passed to updateChatRoom.
     */
    private var imageIsChanged = false

    private var usage = USAGE.CREATE_PUBLIC

    enum class USAGE {
        CREATE_PUBLIC,
        CREATE_ROOM,
        EDIT_CHAT,
    }

    companion object {
        private const val ARG_CHAT_SESSION = "ARG_CHAT_SESSION"
        private const val ARG_USAGE = "ARG_USAGE"

        /**
         * A null session or usage leaves the defaults: no existing session and CREATE_PUBLIC. Both
         * are kept in the arguments, so a fragment the system recreates reads them back in onCreate.
         */
        fun newInstance(chatSession: ChatSessionDTO?, usage: USAGE?): RoomCreateAndEditFragment {
            val fragment = RoomCreateAndEditFragment()
            fragment.arguments = bundleOf(ARG_CHAT_SESSION to chatSession, ARG_USAGE to usage)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or a null value stored by newInstance gives null here, so the field keeps
        // its default.
        arguments?.getSerializable(ARG_CHAT_SESSION)?.let { existingChatSession = it as ChatSessionDTO }
        arguments?.getSerializable(ARG_USAGE)?.let { usage = it as USAGE }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCreatePublicRoomBinding.inflate(inflater, container, false)
        // Assigned before super.onCreateView, so the base class call runs with this root already
        // set.
        fragmentRootView = binding.root
        return super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter = RoomCreateAndEditPresenter(this)

        binding.addimageButton.setOnClickListener {
            onSelectRoomImage()
        }
        binding.addimageButton.imageTintList = ColorStateList.valueOf(AppColors.appIcon.toArgb())
        binding.addimageButton.background = ImageHelperUtils.getColoredGradientDrawable(
            GradientDrawable.OVAL,
            AppColors.appSuperLightGrey.toArgb(),
            0.5f.pixelsFromDp().toInt(),
            AppColors.appOrnament.toArgb()
        )

        //lägga storleken för image till runt en kvadrat
        val displayMetrics = DisplayMetrics()
        // If there is no activity, getMetrics is skipped and widthPixels stays 0, which makes the
        // image 0 px tall.
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

        // The height equals the screen width, so on a 1080 px wide screen the full-width image is
        // 1080 px tall and roughly square.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            width
        )
        binding.image.layoutParams = params

        when (usage) {
            // CREATE_PUBLIC keeps the button text and the empty fields from the layout.
            USAGE.CREATE_PUBLIC -> {
            }
            USAGE.CREATE_ROOM -> {
                //set button text
                binding.create.setTitle(getString(R.string.create_as_room))
            }
            USAGE.EDIT_CHAT -> {
                //hide button
                binding.create.visibility = View.GONE

                //set existing values to ui
                binding.roomName.setText(existingChatSession?.name ?: "")
                binding.roomDescription.setText(existingChatSession?.roomDescription ?: "")
            }
        }

        binding.create.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The predicate trims spaces and control characters at both ends, so a name of "
                // " becomes empty and nothing is sent. The description may stay empty.
                val name = binding.roomName.text.toString().trim { it <= ' ' }
                if (name.isEmpty()) {
                    showSnackBar(R.string.create_public_room_need_name)
                    return
                }

                val description = binding.roomDescription.text.toString().trim { it <= ' ' }

                createChat(name, description)
            }
        })

        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupToolbar() {
        // The right text "save" is set only for EDIT_CHAT, which pairs with the hidden create
        // button.
        valtatixToolbarView.setUp(this@RoomCreateAndEditFragment, true)
        when (usage) {
            USAGE.CREATE_PUBLIC -> {
                //default title
            }
            USAGE.CREATE_ROOM -> {
                valtatixToolbarView.setTitle(getString(R.string.create_new_room))
            }
            USAGE.EDIT_CHAT -> {
                valtatixToolbarView.setTitle(getString(R.string.edit_chat))
                valtatixToolbarView.setRightText(getString(R.string.save))
            }
        }
    }

    /**
     * Save changes to an existing chat aka Edit chat
     */
    override fun onRightTextClicked() {
        // In EDIT_CHAT the session comes from the arguments; if none was given, this throws.
        val chatSession = existingChatSession!!

        val name = binding.roomName.text.toString().trim { it <= ' ' }
        val description = binding.roomDescription.text.toString().trim { it <= ' ' }

        // After a removal, imageData is null while imageIsChanged is true. When the image was
        // never touched, they are null and false.
        mPresenter.updateChatRoom(chatSession, name, description, imageData, imageIsChanged)
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs on return from the picker. Once the user has changed the image,
        // skipping setImage keeps the local preview.
        if (usage == USAGE.EDIT_CHAT) {
            if (!imageIsChanged) {
                setImage()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Loads the room image uncached when the session has a roomImageResource; otherwise it shows
     * the image built with the count variant.
     */
    private fun setImage() {
        if (existingChatSession?.roomImageResource != null &&
            GlideHelper.getRoomImageUncached(implementersContext, requestManager, existingChatSession, null)
                .into(binding.image) != null
        ) {
            // room image is loaded
        } else {
            GlideHelper
                .getRoomImageWithCount(implementersContext, requestManager, existingChatSession!!, null, false)
                .into(binding.image)
        }
    }

    private fun onSelectRoomImage() {
        // On API 33 (TIRAMISU) and above it asks for media images and camera. Below that it asks
        // for external storage read/write and camera.
        askPermission(
            permissions = if (sdkMoreThanOrEqual(Build.VERSION_CODES.TIRAMISU)) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            },
            onPermissionGranted = {
                val showDeleteButton =
                    (existingChatSession != null && existingChatSession?.roomImageResource.isNotNullOrEmpty()) || imageData != null

                ImageHelperUtils.showImageSourceDialog(
                    this,
                    getString(R.string.create_chat_upload_room_image),
                    this,
                    showDeleteButton
                )
            },
            onPermissionDenied = {
                PermissionsHelper.displayPermissionsDeniedView(implementersContext, it)
            },
        )
    }

    /**
     * Only a null uri is acted on here, as a removal. A non-null uri is just stored for
     * onActivityResult to use.
     */
    override fun uriReceived(uri: Uri?) {
        this.imageUri = uri
        if (this.imageUri == null) {
            imageData = null
            val session = existingChatSession
            if (session != null) {
                // Falls back to the session's generated image, or clears the view when creating
                // without a session.
                GlideHelper
                    .getRoomImageWithCount(
                        activity,
                        requestManager,
                        session,
                        null,
                        false
                    )
                    .into(binding.image)
            } else {
                binding.image.setImageDrawable(null)
            }

            if (usage == USAGE.EDIT_CHAT) {
                imageIsChanged = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // When the result carries no uri, the one already stored, for instance by uriReceived,
            // is used instead.
            if (data != null && data.data != null) {
                imageUri = data.data
            }

            if (usage == USAGE.EDIT_CHAT) {
                imageIsChanged = true

                // Blanks the view and clears Glide's caches so an old cached room image is not
                // shown again later. The new bitmap set below replaces the blank view.
                clearImageCache()
            }

            if (imageUri != null) {
                // When this returns null, the view is left as it is, which in EDIT_CHAT is the
                // blank view left by clearImageCache.
                imageData = ImageHelper.fixRotationAndScale(
                    requireActivity(),
                    imageUri!!,
                    1000,
                    80
                )
                if (imageData != null) {
                    val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData!!.size)
                    binding.image.setImageBitmap(bitmap)
                    // CENTER_CROP fills the square view whatever the picked image's aspect ratio.
                    binding.image.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun createChat(name: String, description: String) {
        val chatSession: ChatSessionDTO
        // A new DTO is built only for CREATE_PUBLIC with no session. Otherwise the existing
        // session object is changed in place.
        if (usage == USAGE.CREATE_PUBLIC && existingChatSession == null) {
            chatSession = ChatSessionDTO()

            chatSession.name = name
            chatSession.roomType = RoomType.PUBLIC
            chatSession.roomDescription = description
        } else {
            chatSession = existingChatSession!!

            chatSession.name = name
            // A SESSION becomes a ROOM; other room types keep their type.
            if (chatSession.roomType == RoomType.SESSION) {
                chatSession.roomType = RoomType.ROOM
            }
            chatSession.roomDescription = description

            // The admin set is replaced, not merged, so it holds only the logged-in user's key.
            val admins: MutableSet<ChatUserEntityKey?>? = HashSet()
            admins!!.add(ValtatixApplication.loggedInExtension!!.chatUserKey)
            chatSession.admins = admins
        }

        mPresenter.createChat(chatSession, imageData)
    }

    override fun requestFailed(message: String) {
    }

    /**
     * Opens the created chat on top of the chat sessions list
     *
     * @param chatSession
     */
    override fun chatCreated(chatSession: ChatSessionDTO) {
        // The list fragment is pushed first without animation and the messages fragment on top, so
        // going back from the chat lands on the sessions list.
        existingChatSession = chatSession

        //gå in i chatten
        val chatSessionsFragment: ChatSessionsFragment = ChatSessionsFragment.newInstance()
        val messagesFragment: ChatMessagesFragment = ChatMessagesFragment.newInstance(existingChatSession!!)

        val activity = getActivity()
        if (activity != null) {
            val navigationController = this.navigationController

            // This fragment's class name goes to clear before the two pushes, so it is handled
            // before the new screens are added.
            navigationController.clear(RoomCreateAndEditFragment::class.java.name, true)

            navigationController.push(
                activity,
                chatSessionsFragment,
                transitionAnimation = FragmentTransitionAnimation.None
            )
            navigationController.push(activity, messagesFragment)
        }
    }

    /**
     * Om vi både laddat upp ny bild eller tagit bort bild så handla man detta
     */
    private fun clearImageCache() {
        // Checked because appContext and binding.image need the fragment attached with a live
        // view.
        if (isAdded) {
            binding.image.setImageDrawable(null)

            handleSubscription(
                Single
                    .create { emitter: SingleEmitter<Boolean> ->
                        Glide.get(appContext).clearDiskCache()
                        emitter.onSuccess(true)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<Boolean?>() {
                        override fun onSuccess(aBoolean: Boolean) {
                            Glide.get(ValtatixApplication.appContext!!).clearMemory()
                            val glideUrl =
                                GlideHelper.getGlideURLWithAuthorization(
                                    ValtatixApplication.apiClient
                                        .getRoomImageUrl(
                                            existingChatSession,
                                            (System.currentTimeMillis() / (1000 * 60 * 60 * 24).toLong()).toString()
                                        ), implementersContext
                                )
                            // Fetches the room image again into Glide's cache. The future from
                            // submit is not awaited, so this does not block.
                            requestManager
                                .downloadOnly()
                                .onlyRetrieveFromCache(false)
                                .load(glideUrl)
                                .submit()

                            SubscriberErrorHandler.okRequest(appContext)
                        }

                        override fun onError(e: Throwable) {
                            // A failed disk-cache clear is reported and skips the memory clear and
                            // the re-download.
                            SubscriberErrorHandler.handleThrowable(appContext, log(), e)
                        }
                    })
            )
        }
    }

    override fun roomImageDeleted(deleted: Boolean) {
        if (deleted) {
            if (existingChatSession != null) {
                // Clearing roomImageResource makes setImage take the count-variant branch.
                existingChatSession!!.roomImageResource = null
            }

            // clearImageCache blanks the view before setImage loads the replacement.
            clearImageCache()
            setImage()
        }
    }

    override fun chatRoomUpdated(chatSessionDTO: ChatSessionDTO?) {
        if (chatSessionDTO != null) {
            this.existingChatSession = chatSessionDTO

            // The cache is cleared before leaving so screens reached after going back fetch the
            // updated image.
            clearImageCache()

            onBackBtnClicked()
        }
    }

    override fun roomImageUpdated(chatSessionDTO: ChatSessionDTO?) {
        // isAdded guards against a callback arriving after the fragment was removed, since
        // setImage touches binding.
        if (chatSessionDTO != null && isAdded) {
            this.existingChatSession = chatSessionDTO

            clearImageCache()
            setImage()
        }
    }
}
