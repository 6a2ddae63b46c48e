/*
 * Shows the user's state in one call queue: an avatar, a styled logged-in count, a title and a
 * switch for logging the user in or out. setup stores the queue DTO, the QueueInfo and the Glide
 * request manager. It then draws avatar and text through setIconAndText and colours the switch and
 * attaches its listener through setupLoginSwitch. setup must run before the switch is toggled,
 * because the listener dereferences mQueueDTO with !!. A toggle writes the new state into the
 * user's member DTO, passes the queue DTO to QueueInfo.update, redraws the count and notifies the
 * QueueLoggedInListener.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.RequestManager

import java.util.Locale

import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.ktextensions.Branding
import se.valtatix.android.otg.shared.ktextensions.getBrandingColor
import se.valtatix.android.otg.shared.ktextensions.setVisibilityBy
import se.valtatix.android.otg.shared.utils.GlideHelper
import se.valtatix.android.otg.shared.wrapperobjects.QueueInfo
import se.valtatix.api.internal.dto.QueueDTO
import se.valtatix.api.internal.dto.QueueMemberDTO

class MainQueueLoggedinView : RelativeLayout {

    private var mQueueDTO: QueueDTO? = null
    private var mQueueInfo: QueueInfo? = null
    private var isQueueOpen: Boolean = false
    /**
     * Passed to GlideHelper when the avatar is loaded.
     */
    private var mRequestManager: RequestManager? = null
    private var mListener: QueueLoggedInListener? = null

    /**
     * Runs during construction, so every child view looked up by id later already exists.
     */
    init {
        View.inflate(context, R.layout.main_queue_loggedin_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    fun setQueueLoggedInListener(listener: QueueLoggedInListener) {
        this.mListener = listener
    }

    /**
     * With no QueueInfo, the avatar and title become INVISIBLE, which keeps their space in the
     * layout. For an open queue, the branch depends on the count. The user logged in alone, or
     * nobody logged in, shows the user's avatar. Any other non-negative count, such as 3, shows
     * the avatar only for a member and sets the handle-members title. A negative count matches no
     * branch and leaves those views unchanged.
     */
    private fun setIconAndText() {
        if (mQueueInfo != null) {
            val loggedIn = findViewById<View>(R.id.member_logged_in) as ConstraintLayout
            // The logged-in block is shown only when the user is a member of this queue.
            loggedIn.setVisibilityBy(mQueueInfo!!.userMemberDTO != null)

            setupQueueInfo()
            if (isQueueOpen) {
                findViewById<ValtatixTextView>(R.id.members_count).visibility = View.VISIBLE
                if (mQueueInfo!!.userLoggedIn == true && mQueueInfo!!.numberLoggedIn == 1) {
                    setQueueMemberIconForUser()

                    // Clears any tint left from an earlier state.
                    findViewById<ImageView>(R.id.avatar).setColorFilter(null)
                    findViewById<ImageView>(R.id.avatar).visibility = View.VISIBLE
                } else if (mQueueInfo!!.numberLoggedIn == 0) {
                    setQueueMemberIconForUser()
                    findViewById<ImageView>(R.id.avatar).setColorFilter(null)
                    findViewById<ImageView>(R.id.avatar).visibility = View.VISIBLE

                } else if (mQueueInfo!!.numberLoggedIn >= 0) {
                    if (mQueueInfo!!.userMemberDTO != null) {
                        setQueueMemberIconForUser()
                        findViewById<ImageView>(R.id.avatar).setColorFilter(null)
                        findViewById<ImageView>(R.id.avatar).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.avatar).visibility = View.GONE
                    }

                    val queueHandleMembers =
                        context.getString(R.string.queue_handle_members)
                    findViewById<ValtatixTextView>(R.id.title).text = queueHandleMembers
                    findViewById<ValtatixTextView>(R.id.title).visibility = View.VISIBLE
                }
            } else {
                // For a closed queue the count is hidden, and the avatar appears only for a queue
                // member.
                if (mQueueInfo!!.userMemberDTO != null) {
                    findViewById<ImageView>(R.id.avatar).setColorFilter(null)
                    setQueueMemberIconForUser()
                    findViewById<ImageView>(R.id.avatar).visibility = View.VISIBLE

                } else {
                    findViewById<ImageView>(R.id.avatar).visibility = View.GONE
                }
                findViewById<ValtatixTextView>(R.id.members_count).visibility = View.GONE
            }

        } else {
            findViewById<ImageView>(R.id.avatar).setColorFilter(null)
            findViewById<ImageView>(R.id.avatar).visibility = View.INVISIBLE
            findViewById<ValtatixTextView>(R.id.title).visibility = View.INVISIBLE

        }
    }

    fun setup(queueDTO: QueueDTO, queueInfo: QueueInfo, requestManager: RequestManager) {
        this.mQueueInfo = queueInfo
        this.isQueueOpen = queueInfo.queueOpen
        this.mRequestManager = requestManager
        this.mQueueDTO = queueDTO

        setIconAndText()
        // setIconAndText runs first, so the switch is set silently before the listener is
        // attached.
        setupLoginSwitch()
    }

    /**
     * With a count above zero, for example numberLoggedIn 2 and numberMembers 5, the text is "2/5
     * " followed by the lowercased title, and H3Bold styles only the first three characters. With
     * zero logged in, the whole "none logged in" text uses H3RegularRed.
     */
    private fun setupQueueInfo() {
        mQueueInfo?.let {
            if (it.numberLoggedIn > 0) {

                val number = String.format(
                    Locale.getDefault(),
                    "%d/%d",
                    it.numberLoggedIn,
                    it.numberMembers
                )
                val queue = context.getString(R.string.queue_member_logged_in_title).lowercase()
                val string = "$number $queue"

                val spanString = SpannableString(string)
                spanString.setSpan(
                    TextAppearanceSpan(getContext(), R.style.H3Bold),
                    0,
                    number.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                findViewById<ValtatixTextView>(R.id.members_count).text = spanString
            } else {
                val noQueuers = context.getString(R.string.queue_none_logged_in)
                val noLoggedInSpannableString = SpannableString(noQueuers)
                noLoggedInSpannableString.setSpan(
                    TextAppearanceSpan(
                        getContext(),
                        R.style.H3RegularRed
                    ), 0, noQueuers.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                findViewById<ValtatixTextView>(R.id.members_count).text = noLoggedInSpannableString
            }

            // A null userLoggedIn leaves the switch unchecked.
            findViewById<ValtatixSwitch>(R.id.logged_in_switch).setCheckedSilent(it.userLoggedIn == true)
        }
    }

    /**
     * The avatar is that of the application's logged-in extension contact, not one taken from the
     * queue. The !! throws when no extension is logged in. If there is no contact, or
     * getOvalAvatar returns null, the let yields null and the default account drawable is shown
     * instead.
     */
    private fun setQueueMemberIconForUser() {
        val loggedInExtension = ValtatixApplication.loggedInExtension!!
        val contact = loggedInExtension.contact
        contact?.let {
            GlideHelper.getOvalAvatar(getContext(), mRequestManager, it, null)
                ?.into(findViewById<View>(R.id.avatar) as ImageView)
        } ?: kotlin.run {
            findViewById<ImageView>(R.id.avatar).setImageResource(R.drawable.ic_account_circle_white_48dp)
            findViewById<ImageView>(R.id.avatar).visibility = View.VISIBLE
        }
    }

    private fun setupLoginSwitch() {
        context?.let {
            val block = findViewById<ValtatixSwitch>(R.id.logged_in_switch)
            block.setColors(
                it.getBrandingColor(Branding.PBX_QUEUE),
                ContextCompat.getColor(context, R.color.app_ornament),
                context.getBrandingColor(Branding.PBX_QUEUE_ALPHA),
                ContextCompat.getColor(context, R.color.app_light_grey)
            )
        }

        val loginSwitch = findViewById<ValtatixSwitch>(R.id.logged_in_switch)
        // Only a member of the queue changes anything. For a member, the DTO is updated first,
        // then QueueInfo is refreshed from the queue DTO, then the count text is redrawn, and the
        // listener is called last with the changed member.
        loginSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            mQueueInfo?.let {
                val memberDTO = it.userMemberDTO as QueueMemberDTO?
                if (memberDTO != null) {
                    memberDTO.setLoggedIn(isChecked)
                    it.update(mQueueDTO!!)

                    setupQueueInfo()

                    mListener?.onLoggedInSwitched(mQueueDTO!!, memberDTO)
                }
            }
        }
    }


    /**
     * Told after the user's logged-in state on a queue has been flipped through the switch.
     */
    interface QueueLoggedInListener {
        fun onLoggedInSwitched(queueDTO: QueueDTO, loggedInDTO: QueueMemberDTO)
    }
}
