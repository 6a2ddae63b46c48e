/*
 * Builds its two text views in code and refills them from a post on each setPost call. A tap on
 * the like button picks like or unlike from the state at bind time and runs that request on the IO
 * scheduler. The result comes back on the main thread and is written into the same post object.
 * setPost then runs again to redraw the view and re-create both listeners. The subscription is
 * handed to the chat view through handleSubscription, and errors go to the app's error handler.
 */
package se.valtatix.android.otg.features.chat.messages.components.likesandcount

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.android.otg.shared.utils.ChatSessionUtils
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey

/**
 * Under a post: the like button (liked or not by the user) and the counts of likes and comments.
 * A tap on the counts lists who liked the post.
 */
class LikesAndCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val likeButton = TextView(context)
    private val counts = TextView(context)

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 lets the like button take all the width the counts leave free.
        addView(likeButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(counts)
    }

    fun setPost(post: ChatPostDTO, sessionEntityKey: ChatSessionEntityKey, view: ChatContract.View) {
        // A null likedBy list counts as liked by nobody, so the button then offers to like.
        val likedByMe = post.likedBy.orEmpty().any(ChatSessionUtils::isChatUserMe)
        likeButton.setText(if (likedByMe) R.string.chat_post_unlike else R.string.chat_post_like)
        // Missing counts show as 0: likeCount 3 and commentCount null format with 3 and 0.
        counts.text = context.getString(R.string.chat_post_likes_and_comments, post.likeCount ?: 0, post.commentCount ?: 0)
        counts.setOnClickListener { view.showLikesDetailView(post) }
        likeButton.setOnClickListener {
            // The post's key must be a ChatMessageEntityKey; any other key type fails this cast
            // when the button is tapped.
            val key = post.key as ChatMessageEntityKey
            // likedByMe is captured when the view is bound, so the request follows the state on
            // screen until setPost runs again.
            val request = if (likedByMe) {
                ValtatixApplication.apiClient.updateUnlikePost(sessionEntityKey, key)
            } else {
                ValtatixApplication.apiClient.updateLikePost(sessionEntityKey, key)
            }
            view.handleSubscription(
                request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ likedBy ->
                        post.likedBy = likedBy
                        // The count is taken from the returned list: four users returned gives a
                        // likeCount of 4. The comment count is not touched.
                        post.likeCount = likedBy.size
                        // Rebinding recomputes likedByMe, so the next tap sends the opposite
                        // request.
                        setPost(post, sessionEntityKey, view)
                    }, {
                        // On failure the post is left as it was and the view is not redrawn.
                        SubscriberErrorHandler.handleThrowable(context, log(this), it)
                    })
            )
        }
    }
}
