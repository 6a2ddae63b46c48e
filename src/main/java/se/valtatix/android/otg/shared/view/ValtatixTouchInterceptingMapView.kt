package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent

import com.google.android.gms.maps.MapView

import java.lang.ref.WeakReference

class ValtatixTouchInterceptingMapView(
    context: Context,
    attrs: AttributeSet? = null
) : MapView(context, attrs) {

    /**
     * A weak reference keeps this map view from holding its parent alive.
     */
    private var mViewParent: WeakReference<ViewParent>? = null

    fun setViewParent(viewParent: ViewParent?) {
        // A null parent gives an empty reference, and the touch handling then does nothing.
        mViewParent = WeakReference(viewParent)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // While a finger is down, parents may not take the gesture, so panning the map does
            // not scroll the container.
            MotionEvent.ACTION_DOWN ->
                // Make sure that the ScrollView and any parents do not
                // attempt to intercept touch events.
                mViewParent?.get()?.requestDisallowInterceptTouchEvent(true)

            MotionEvent.ACTION_UP ->
                // Allow ScrollView to intercept touch events again.
                mViewParent?.get()?.requestDisallowInterceptTouchEvent(false)
        }

        // Handle MapView's touch events.
        return super.onInterceptTouchEvent(event)
    }
}
