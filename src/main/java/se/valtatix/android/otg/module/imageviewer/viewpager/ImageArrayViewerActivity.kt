/*
 * Shows a chat session's cached image messages in a swipeable pager, opened at the image that was
 * tapped. onCreate reads the session key and the clicked message from the intent, loads the
 * session's image messages from the cache and sorts them newest first. It then passes that same
 * list object to both the presenter and the adapter. Selecting the last page asks the presenter
 * for older images, which come back through itemsReceived or errorFetchingItems. The toolbar's
 * right icon downloads the current image with Glide and offers it to other apps through a share
 * chooser.
 */
package se.valtatix.android.otg.module.imageviewer.viewpager

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityImageArrayViewerBinding
import se.valtatix.android.otg.features.chat.details.content.ChatDetailsContentContract
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.android.otg.shared.utils.StringsUtils
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class ImageArrayViewerActivity : ValtatixActivity(), ChatDetailsContentContract.ViewImageFetcher {

    companion object {
        // IntentKeys
        val CHATSESSION_ENTITY_KEY = "ChatSessionKey"
        val CHATMESSAGE_CLICKED = "ChatMessageClicked"
        /**
         * A boolean extra that defaults to false; when true, the pager is mirrored and the adapter
         * gets the same flag.
         */
        val SCROLL_RIGHT_TO_LEFT = "ScrollRightToLeft"
    }

    private lateinit var binding: ActivityImageArrayViewerBinding
    private lateinit var presenter: ChatDetailsContentContract.Presenter
    private lateinit var chatSessionEntityKey: ChatSessionEntityKey
    /**
     * The presenter and the adapter receive this list object, and currentPosition indexes into it.
     */
    private var listOfImages: MutableList<ChatMessageDTO> = mutableListOf()
    private var currentPosition = 0
    private var imageArrayAdapter: ImageArrayAdapter? = null
    private var scrollRightToLeft: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits for the pager's first pre-draw, so it starts only after the
        // first page has been positioned.
        postponeEnterTransition()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        val extras = intent
        // Both extras are required, and these casts throw if either one is missing.
        chatSessionEntityKey = extras.getSerializableExtra(CHATSESSION_ENTITY_KEY) as ChatSessionEntityKey
        val chatMessageClicked = extras.getSerializableExtra(CHATMESSAGE_CLICKED) as ChatMessageDTO

        ValtatixApplication.apiClient.cache.let{ cache ->
            listOfImages = cache.getChatMessages(
                chatSessionEntityKey,
                ChatContentFilter.IMAGES
            )
            if (listOfImages.size > 1) {
                // Sorting by sent in descending order puts the newest image at index 0. For
                // example, sent values 5, 9 and 7 become 9, 7 and 5, so older images sit at the
                // end, where the last-page check loads more.
                listOfImages.sortWith { o1, o2 ->
                    compareValues(o2.sent, o1.sent)
                }
            }
        }
        // Falls back to the first page when the clicked message is not among the cached images.
        currentPosition = listOfImages.indexOfFirst { it.key == chatMessageClicked.key }.coerceAtLeast(0)
        scrollRightToLeft = extras.getBooleanExtra(SCROLL_RIGHT_TO_LEFT, false)
        binding = ActivityImageArrayViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.valtatixToolbarView.apply {
            setUp(this@ImageArrayViewerActivity, true)
            setTitle(StringsUtils.stringFirstLetterToUppercase(getString(R.string.images)))
            rightProgressbar.isVisible = false
        }

        presenter = ImageViewerPresenter(this, chatSessionEntityKey, listOfImages)
        imageArrayAdapter = ImageArrayAdapter(
            this,
            listOfImages,
            chatSessionEntityKey,
            scrollRightToLeft
        )
        if (scrollRightToLeft)
            // A 180° Y rotation mirrors the pager, which reverses the direction of a swipe.
            binding.imagesViewPager.rotationY = 180f
        binding.imagesViewPager.adapter = imageArrayAdapter
        binding.imagesViewPager.apply {
            registerOnPageChangeCallback(pagerChangeCallback)
            // This jumps to the clicked image without animating past the pages before it.
            setCurrentItem(currentPosition, false)
            doOnPreDraw {
                startPostponedEnterTransition()
            }
        }
    }

    override fun initToolbar() {}

    /**
     * This callback keeps currentPosition in step with the pager, and onRightIconClicked uses it
     * to pick the image to share.
     */
    private val pagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPosition = position
            // Reaching the last page loads older images
            if (imageArrayAdapter?.let { currentPosition + 1 == it.itemCount } == true) {
                binding.moreImagesProgressBar.visibility = View.VISIBLE
                presenter.getHistory(ChatContentFilter.IMAGES)
            }
        }
    }

    override fun onRightIconClicked() {
        super.onRightIconClicked()
        // The method returns early when the position is out of range or the message has no
        // attachment.
        val attachmentDTO = listOfImages.getOrNull(currentPosition)?.attachment ?: return
        // submit() starts the download without a view target, so the sharing happens in
        // onResourceReady.
        Glide.with(this)
            .asFile()
            .load(GlideHelper.getGlideURLWithAuthorization(ValtatixApplication.apiClient.getAttachmentURL(chatSessionEntityKey, attachmentDTO), this))
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val shareDir = File("${getExternalFilesDir(null)}/valtatix")
                    val file2 = File(shareDir, "${attachmentDTO.uuid}${attachmentDTO.fileName}")
                    // The canonical-path check keeps the copy inside shareDir. A name that
                    // resolves outside it, for example through "../", stops the share.
                    if (!file2.canonicalPath.startsWith(shareDir.canonicalPath + File.separator)) {
                        return false
                    }
                    // Passing true overwrites an earlier copy of the same attachment.
                    resource.copyTo(file2, true)
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.type = "image/*"
                    // The authority is the package name plus ".provider", and it must match a
                    // FileProvider declared for the app.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@ImageArrayViewerActivity, this@ImageArrayViewerActivity.packageName +".provider", file2))
                    startActivity(Intent.createChooser(shareIntent, "Share image with:"))

                    // Returning false lets Glide carry on with its normal handling of the result.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            }).submit()
    }

    override val viewActivity: FragmentActivity get() = this

    /**
     * This hides the spinner shown when the last page was reached, passes the list to the adapter
     * and then redraws every page.
     */
    override fun itemsReceived(list: List<ChatMessageDTO>) {
        binding.moreImagesProgressBar.visibility = View.INVISIBLE
        imageArrayAdapter?.update(list.toMutableList())
        imageArrayAdapter?.notifyDataSetChanged()
    }

    /**
     * This hides the spinner only; selecting the last page again sends a new request.
     */
    override fun errorFetchingItems() {
        binding.moreImagesProgressBar.visibility = View.INVISIBLE
        log().error("errorfetchingitems imagevieweractivity")
    }

    override fun hideActiveMeeting() {}

    override fun displayActiveMeeting() {}
}
