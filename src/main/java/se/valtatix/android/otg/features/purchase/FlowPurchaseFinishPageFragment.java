/*
 * Displays one walkthrough page built entirely from its arguments: title, body, optional queue and
 * mobile numbers, a static image resource and a frame-animation resource. onCreateView binds these
 * values to the inflated layout. When an animation resource is positive, it replaces the image and
 * is started once the view is posted. The hosting activity also calls startAnimation again
 * whenever page 0 is selected.
 */
package se.valtatix.android.otg.features.purchase;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public class FlowPurchaseFinishPageFragment extends Fragment {

	public static final String TITLE = "title";
	public static final String BODY = "body";
	private String mTitle = "";
	private String mBody = "";
	private String mQueueNumber;
	private String mMobileNumber;
	public static final String QUEUE_NUMBER = "queue_number";
	public static final String MOBILE_NUMBER = "mobile_number";
	public static final String IMAGE_OPTIONAL_RESOURCE = "image";
	public static final String ANIMATION_RESOURCE = "animation";
	private ImageView mImageView;
	private int mImageResource = 0;
	private int mAnimationResource = -1;
	private final Logger LOG = LoggerFactory.getLogger(FlowPurchaseFinishPageFragment.class);
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
	    super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, 
			final Bundle savedInstanceState) {
		LOG.debug("onCreateView...");
		
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.flow_tutorial_flip_view, container, false);
		
		// getInt returns 0 for a missing key, so a page that sets no image resource gets 0 here,
		// not -1.
		mBody = getArguments().getString(BODY);
		mQueueNumber = getArguments().getString(QUEUE_NUMBER);
		mMobileNumber = getArguments().getString(MOBILE_NUMBER);
		mTitle = getArguments().getString(TITLE);
		mAnimationResource = getArguments().getInt(ANIMATION_RESOURCE);
		mImageResource = getArguments().getInt(IMAGE_OPTIONAL_RESOURCE);
		
		mImageView = (ImageView)rootView.findViewById(R.id.imageView);
		mImageView.setVisibility(View.VISIBLE);
		// Only an explicit -1 clears the drawable. Any other value is passed on as a resource id.
		if (mImageResource != -1) {
			mImageView.setImageResource(mImageResource);	
		} else {
			mImageView.setImageDrawable(null);
		}
		
		((ValtatixTextView)rootView.findViewById(R.id.title)).setText(mTitle);
		((ValtatixTextView)rootView.findViewById(R.id.text)).setText(mBody);
		((ValtatixTextView)rootView.findViewById(R.id.queue_number)).setText(mQueueNumber);
		((ValtatixTextView)rootView.findViewById(R.id.mobile_number)).setText(mMobileNumber);
		
		// A positive animation resource overrides the static image. Starting the animation is
		// posted so it runs after the view has been attached.
		if (mAnimationResource > 0) {
			mImageView.setImageResource(mAnimationResource);

    		mImageView.post(new Runnable() {
				@Override
				public void run() {
					startAnimation();				
				}
			});
		}
		
		return rootView;
	}
	
	/**
	 * Does nothing before the view exists or when the page has no animation. The cast assumes that
	 * a positive animation resource always loads an AnimationDrawable. A running animation is
	 * stopped first, so every call restarts it from its first frame.
	 */
	public synchronized void startAnimation() {
		if (mImageView != null) {
			if (mAnimationResource > 0) {
				final AnimationDrawable frameAnimation = (AnimationDrawable) mImageView.getDrawable();
				
				if (frameAnimation != null) {
			        if (frameAnimation.isRunning()) {
			            frameAnimation.stop();
			        }
			        frameAnimation.start();
			    }
			}
		}
	}

	
	@Override
	public void onDestroyView() {		
		super.onDestroyView();
	}
}
