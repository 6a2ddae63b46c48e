/*
 * Shows a chat attachment image full screen and lets the user share it. The attachment and its
 * chat session key come from intent extras stored under the companion keys. A toolbar progress bar
 * stays visible until the image load reports success or error. The right toolbar icon downloads
 * the file through Glide with an authorized URL, copies it into the app's external files folder
 * and offers it to other apps through a FileProvider chooser.
 */
package se.valtatix.android.otg.module.imageviewer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import com.bumptech.glide.Glide
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.databinding.ActivityImageViewerBinding
import se.valtatix.android.otg.features.chat.messages.components.attachment.AttachmentGlideHelper
import se.valtatix.android.otg.shared.activity.ValtatixActivity
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.api.internal.dto.AttachmentDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class ImageViewerActivity : ValtatixActivity() {

    /**
     * Callers must put both extras under these keys, because onCreate casts them without a null
     * check.
     */
    companion object {
        val ATTACHMENT = "Attachment"
        val CHATSESSION_ENTITY_KEY = "ChatSessionKey"
    }

    private lateinit var attachment: AttachmentDTO
    private lateinit var chatSessionEntityKey: ChatSessionEntityKey
    private val binding by lazy { ActivityImageViewerBinding.inflate(layoutInflater) }
    private val valtatixToolbarView get() = binding.valtatixToolbarView

    /**
     * Success and error both just hide the progress bar shown in onCreate.
     */
    private val onSuccess: () -> Unit = {
        valtatixToolbarView.findViewById<ProgressBar>(R.id.progress_bar_for_update).visibility = View.GONE
    }

    private val onError: () -> Unit = {
        valtatixToolbarView.findViewById<ProgressBar>(R.id.progress_bar_for_update).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or has another type.
        chatSessionEntityKey = intent.getSerializableExtra(CHATSESSION_ENTITY_KEY) as ChatSessionEntityKey
        attachment = intent.getSerializableExtra(ATTACHMENT) as AttachmentDTO

        // First access to binding inflates the layout.
        setContentView(binding.root)
        valtatixToolbarView.setUp(this, true)
        valtatixToolbarView.setTitle(attachment.fileName)
        valtatixToolbarView.findViewById<ProgressBar>(R.id.progress_bar_for_update).visibility = View.VISIBLE
        AttachmentGlideHelper.setAttachmentImageInImageView(this, binding.imageView, attachment, chatSessionEntityKey, onSuccess, onError)
    }

    override fun onRightIconClicked() {
        super.onRightIconClicked()
        Glide
            .with(this)
            .asFile()
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                        resource: File,
                        model: Any,
                        target: Target<File>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                ): Boolean {
                    val baseDir = File("${getExternalFilesDir(null)}/valtatix")
                    // The uuid prefix keeps files with the same name from different attachments
                    // apart.
                    val newFile = File(baseDir, "${attachment.uuid}${attachment.fileName}")
                    // Rejects names that resolve outside baseDir: with uuid "u" and fileName
                    // "/../../x", the child path "u/../../x" normalizes to baseDir's parent, so
                    // nothing is copied or shared.
                    if (!newFile.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                        return false
                    }
                    // Overwrites an earlier copy; Kotlin's copyTo also creates the missing
                    // valtatix folder.
                    resource.copyTo(newFile, true)

                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Lets the receiving app read the content URI without holding storage
                        // permissions.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        type = "image/*"
                        putExtra(
                                Intent.EXTRA_STREAM,
                                FileProvider.getUriForFile(
                                        this@ImageViewerActivity,
                                        "$packageName.provider", //(use your app signature + ".provider" )
                                        newFile
                                )
                        )
                    }
                    startActivity(Intent.createChooser(shareIntent, "Share image with:"))
                    // Returning false leaves the result for Glide to deliver as usual.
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

            })
            .load(
                    GlideHelper.getGlideURLWithAuthorization(
                        ValtatixApplication.apiClient.getAttachmentURL(chatSessionEntityKey, attachment), this
                    )
            )
            .submit()
    }

    override val viewActivity: FragmentActivity get() = this

    override fun displayActiveMeeting() {
    }

    override fun initToolbar() {
        // Do nothing.
    }
}
