/*
 * Shows a full-screen, three-page swipeable walkthrough with a row of dot indicators and one
 * bottom button. onCreate reads the first cached queue's number and the logged-in extension's
 * mobile number, and the pager adapter passes both into the arguments of the second page's
 * fragment. Each page change swaps the active dot, starts an entrance animation on the new page's
 * fragment and re-runs setupButton. setupButton makes the button advance one page, or finish the
 * activity on the last page. The adapter keeps weak references to the fragments it has
 * instantiated, so the page-change listener can reach their views.
 */
package se.valtatix.android.otg.features.purchase;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.shared.activity.BaseActivity;
import se.valtatix.android.otg.shared.view.ValtatixBtn;
import se.valtatix.api.internal.dto.NumberDTO;
import se.valtatix.api.internal.dto.QueueDTO;

/** Flow Upgrade tutorial
 */
public class FlowProPurchaseFinishActivity extends BaseActivity {

	private static final Logger LOG = LoggerFactory.getLogger(FlowProPurchaseFinishActivity.class);
	
	private ViewPager mPager;
	private FlowProPurchasePagerAdapter mPagerAdapter;
	private LinearLayout mDotsContainer;
	/**
	 * Index of the page whose dot is active. setupButton reads it, and onPageSelected keeps it in
	 * step with the pager. It starts at 0 to match the pager's first item.
	 */
	private int mCurrentSelection = 0;
	/**
	 * Placeholder text that stays on screen when onCreate finds no number. It must be overwritten
	 * before the adapter builds page 1, because getItem copies it into that page's arguments.
	 */
	private String mQueueNumber = "???";
	private String mMobileNumber = "???";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_flow_free_purchase_finish);

		findViewById(R.id.topcontrols_left_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
		// Only the national-format number of the first queue is used. A null or empty list leaves
		// the placeholder.
		List<QueueDTO> queues = ValtatixApplication.getApiClient().getCache().getQueues();
		if (queues != null) {
			if (queues.size() > 0) {
				mQueueNumber = queues.get(0).getNumber().getNationalFormat();
			}
		}
		
		// Each link in the chain is checked for null, so a missing extension, contact or mobile
		// leaves the "???" placeholder in place.
		if (ValtatixApplication.getLoggedInExtension() != null) {
			if (ValtatixApplication.getLoggedInExtension().getContact() != null) {
				NumberDTO mobileNumber = ValtatixApplication.getLoggedInExtension().getContact().getMobile();
				if (mobileNumber != null) mMobileNumber = mobileNumber.getNationalFormat();
			}
		}
        mDotsContainer = (LinearLayout)findViewById(R.id.dots_container);
		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// Parallax effect while a page is on screen (position -1 to 1): the title moves by half
		// the page width times position, the frame layout by a third and the text by the full
		// width. For a 1080 px page at position 0.5, the title shifts 270, the frame layout 180
		// and the text 540. Pages further off screen are not touched.
		mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
  
			@Override
			public void transformPage(final View view, final float position) {
				final int pageWidth = view.getWidth();
				if (position <= 1 && position >= -1) {
					view.findViewById(R.id.title).setTranslationX(pageWidth/2 * (position));
	                view.findViewById(R.id.framelayout).setTranslationX(pageWidth/3 * (position));
	                view.findViewById(R.id.text).setTranslationX(pageWidth/1 * (position));  			
				}
			}   
		});
		mPagerAdapter = new FlowProPurchasePagerAdapter(getSupportFragmentManager());
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(final int position) {
				
				// Dots are looked up by page index, so the container must hold one ImageView child
				// per page, in page order.
				final ImageView oldDot = (ImageView)mDotsContainer.getChildAt(mCurrentSelection);
				final ImageView newDot = (ImageView)mDotsContainer.getChildAt(position);
	
				// This must be updated before setupButton runs at the end of this method, since
				// setupButton reads it.
				mCurrentSelection = position;
	
				// Unselect the old dot
				oldDot.setImageResource(R.drawable.viewpager_dot_white_inactive);
				newDot.setImageResource(R.drawable.viewpager_dot_white_active);
				
				if (position == 0) {
					// Start animation
					FlowPurchaseFinishPageFragment fragment = (FlowPurchaseFinishPageFragment)mPagerAdapter.getRegisteredFragment(0);
                    fragment.startAnimation();
				} else if (position == 1) {			
					Fragment fragment = mPagerAdapter.getRegisteredFragment(1);
				    View view = fragment.getView().findViewById(R.id.number_display_view);
				    // The entrance effect plays only while the view is not yet VISIBLE. The
				    // animator listener makes it visible, so later visits to this page skip the
				    // effect.
				    if (view != null && view.getVisibility() != View.VISIBLE) {
						// Alpha starts at zero so that once the listener makes the view visible,
						// it fades in from transparent instead of appearing at full opacity.
						view.setAlpha(0.0f);
						
			            final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
			            alpha.setDuration(500);
	
			            // Squash and stretch over 500 ms: X widens to 1.25 while Y narrows to
			            // 0.75, then the two swap, overshoot slightly, and both settle back at
			            // 1.0.
			            ObjectAnimator animationX = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 1.25f, 0.75f, 1.15f, 1.0f);
			            ObjectAnimator animationY = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 0.75f, 1.25f, 0.85f, 1.0f);
			            animationX.setDuration(500);
			            animationY.setDuration(500);
			            
			            final ObjectAnimator animToPressFinal = animationX,animToReleaseFinal = animationY;
			            final View finalView = view;
			            
			            AnimatorSet set = new AnimatorSet();
			            set.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(final Animator arg0) {
								finalView.setVisibility(View.VISIBLE);
							}
							@Override
							public void onAnimationRepeat(final Animator arg0) {
							}
							
							@Override
							public void onAnimationEnd(final Animator arg0) {
							}
							
							@Override
							public void onAnimationCancel(final Animator arg0) {
							}
						});
			            set.playTogether(alpha, animToPressFinal, animToReleaseFinal);
			            // All three animators start together after a 200 ms delay.
			            set.setStartDelay(200);
	
			            set.start();
				    }
				} else if (position == 2) {
					Fragment fragment = mPagerAdapter.getRegisteredFragment(2);
				    
					// Page 2 runs the same one-time entrance on its sound player view.
					View view = fragment.getView().findViewById(R.id.sound_player_view);
				    if (view != null && view.getVisibility() != View.VISIBLE) {
						view.setAlpha(0.0f);
						
			            final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
			            alpha.setDuration(500);
	
			            ObjectAnimator animationX = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 1.25f, 0.75f, 1.15f, 1.0f);
			            ObjectAnimator animationY = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 0.75f, 1.25f, 0.85f, 1.0f);
			            animationX.setDuration(500);
			            animationY.setDuration(500);
			            
			            final ObjectAnimator animToPressFinal = animationX,animToReleaseFinal = animationY;
			            final View finalView = view;
			            
			            AnimatorSet set = new AnimatorSet();
			            set.addListener(new Animator.AnimatorListener() {
							
							@Override
							public void onAnimationStart(final Animator arg0) {
								finalView.setVisibility(View.VISIBLE);
							}
							@Override
							public void onAnimationRepeat(final Animator arg0) {
							}
							
							@Override
							public void onAnimationEnd(final Animator arg0) {
								finalView.setVisibility(View.VISIBLE);
							}
							
							@Override
							public void onAnimationCancel(final Animator arg0) {
							}
						});
			            set.playTogether(alpha, animToPressFinal, animToReleaseFinal);
			            set.setStartDelay(200);
	
			            set.start();
				    }
				}
				// Re-configures the button for the newly selected page.
				setupButton();
			}
			
	
			@Override
			public void onPageScrollStateChanged(final int state) {
			}
			
			@Override
			public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
			}
		});
		mPager.setAdapter(mPagerAdapter);
		// Resets the selection so the dot and button state match the pager's first page.
		mCurrentSelection = 0;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the button setup on resume, which configures the "next" behaviour for page 0 before
		// any swipe happens.
		setupButton();
	}
	
	private void setupButton() {
		final ValtatixBtn btn = findViewById(R.id.nextbtn);

		// The last page (index 2) gets a finish action, the white-fill/blue-outline style and the
		// "finished" title. Every other page gets a listener that advances one page. Each call
		// replaces the previous listener.
		if (mCurrentSelection != 2) {
			btn.setClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					// mCurrentSelection is read when the button is clicked, not when the listener
					// is created, so the listener always advances from the current page.
					mPager.setCurrentItem(mCurrentSelection+1);
				}
			});
			btn.setTitle(getString(R.string.flow_upgrade_guide_next_button_title));
		} else {
			btn.setClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					finish();
				}
			});
			btn.setLayoutType(ValtatixBtn.VALTATIX_BTN_LAYOUT_TYPE.WHITE_FILL_BLUE_OUTLINE);
			btn.setTitle(getString(R.string.flow_upgrade_finished_button_title));
		}
	}
	
	/**
	 * Supplies three fixed pages. getItem builds a new fragment with its arguments, and
	 * instantiateItem records which fragment is live at each position.
	 */
	private class FlowProPurchasePagerAdapter extends FragmentPagerAdapter {
		/**
		 * Fragments are held weakly and keyed by position, so this map does not keep them alive.
		 * destroyItem removes an entry when its page is torn down.
		 */
		SparseArray<WeakReference<Fragment>> registeredFragments = new SparseArray<WeakReference<Fragment>>();
		
		public FlowProPurchasePagerAdapter(final FragmentManager fm) {
	        super(fm);
	    }

	    @Override
	    public Fragment getItem(final int i) {
	    	final Bundle bundle = new Bundle();
	    	
	    	Fragment f = null;
	    	// Page 0 sets only an animation drawable and no IMAGE_OPTIONAL_RESOURCE. Pages 1 and 2
	    	// set a static image and -1 as their animation. Only page 1 receives the two phone
	    	// numbers.
	    	if (i == 0) {
	    		bundle.putString(FlowPurchaseFinishPageFragment.TITLE, getString(R.string.flow_upgrade_guide_success_title));
	    		bundle.putString(FlowPurchaseFinishPageFragment.BODY, getString(R.string.flow_upgrade_guide_success_desc));
	    		bundle.putInt(FlowPurchaseFinishPageFragment.ANIMATION_RESOURCE, R.drawable.image_step1_animation);
	    		f = new FlowPurchaseFinishPageFragment();
	    		f.setArguments(bundle);
	    	} else if (i == 1) {
	    		bundle.putString(FlowPurchaseFinishPageFragment.TITLE, getString(R.string.flow_upgrade_guide_call_title));
	    		bundle.putString(FlowPurchaseFinishPageFragment.BODY, getString(R.string.flow_upgrade_guide_call_desc));
	    		bundle.putString(FlowPurchaseFinishPageFragment.QUEUE_NUMBER, mQueueNumber);
	    		bundle.putString(FlowPurchaseFinishPageFragment.MOBILE_NUMBER, mMobileNumber);
	    		bundle.putInt(FlowPurchaseFinishPageFragment.IMAGE_OPTIONAL_RESOURCE, R.drawable.image_step2);
	    		bundle.putInt(FlowPurchaseFinishPageFragment.ANIMATION_RESOURCE, -1);
	    		f = new FlowPurchaseFinishPageFragment();
	    		f.setArguments(bundle);
	    	} else {
	    		bundle.putString(FlowPurchaseFinishPageFragment.TITLE, getString(R.string.flow_upgrade_guide_voicemail_title));
	    		bundle.putString(FlowPurchaseFinishPageFragment.BODY, getString(R.string.flow_upgrade_guide_voicemail_desc));
	    		bundle.putInt(FlowPurchaseFinishPageFragment.IMAGE_OPTIONAL_RESOURCE, R.drawable.image_step3);
	    		bundle.putInt(FlowPurchaseFinishPageFragment.ANIMATION_RESOURCE, -1);
	    		f = new FlowPurchaseFinishPageFragment();
	    		f.setArguments(bundle);
	    	}
	        return f;
	    }

	    @Override
	    public Object instantiateItem(final ViewGroup container, final int position) {
	        // super may return a fragment that the FragmentManager restored, without calling
	        // getItem. Recording the fragment here, rather than in getItem, covers both cases.
	        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
	        registeredFragments.put(position, new WeakReference<Fragment>(fragment));
	        return fragment;
	    }

	    @Override
	    public void destroyItem(final ViewGroup container, final int position, final Object object) {
	        registeredFragments.remove(position);
	        super.destroyItem(container, position, object);
	    }

	    public Fragment getRegisteredFragment(final int position) {
	    	// Returns null when the position was never instantiated, has been destroyed, or its
	    	// fragment has been garbage-collected.
	    	if (registeredFragments.get(position) != null) return registeredFragments.get(position).get();
	        return null;
	    }
	    
	    @Override
	    public int getCount() {
	        // Must match the number of dots and the indexes 0 to 2 that onPageSelected and
	        // setupButton test for.
	        return 3;
	    }
	}	
}
