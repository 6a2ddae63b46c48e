/*
 * Shows an upgrade-to-pro screen with two feature items and an upgrade button whose label carries
 * the monthly price of a PEP product fetched from the API. The button starts disabled with a "?"
 * price. Each onResume fetches the purchasable products: the first PEP product found enables the
 * button, and a result without one closes the screen. Tapping the button opens the checkout web
 * view for a result, and a reported purchase sets the call method to ASK and opens the
 * purchase-finish screen.
 */
package se.valtatix.android.otg.features.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.ValtatixApplication;
import se.valtatix.android.otg.db.usersettings.UserSettings;
import se.valtatix.android.otg.features.settings.StripeWebview;
import se.valtatix.android.otg.shared.activity.ValtatixActivity;
import se.valtatix.android.otg.shared.utils.AnalyticsHelper;
import se.valtatix.android.otg.shared.utils.ObservableHelper;
import se.valtatix.android.otg.shared.utils.SubscriberErrorHandler;
import se.valtatix.android.otg.shared.utils.Utils;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;
import se.valtatix.android.otg.shared.view.ValtatixTypefaceSpan;
import se.valtatix.api.internal.dto.CurrencySymbolPositionType;
import se.valtatix.api.internal.dto.PurchasableDTO;

public class FlowFreeUpgradeActivity extends ValtatixActivity {

	private static final Logger LOG = LoggerFactory.getLogger(FlowFreeUpgradeActivity.class);
	/**
	 * Request code used when opening the checkout web view and matched again in onActivityResult.
	 */
	private static final int STRIPES_PURCHASE_REQUEST_CODE = 1;

    public static final String PEP_BUNDLE_NAME = "pro_monthly";

	private Disposable purchasableProductsSubscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_flow_free_upgrade);
		// Hidden first; setupUpgradeButton below makes it visible again, disabled with a
		// placeholder price, until getSubscriptionInfo supplies a product.
		findViewById(R.id.upgrade_button).setVisibility(View.INVISIBLE);
		initToolbar();
		((ValtatixTextView) findViewById(R.id.flow_free_upgrade_headline)).setText(R.string.flow_upgrade_to_pro_title);
		setupItemOne();
		setupItemTwo();
		setupUpgradeButton(null, false);
	}

	public void setupReadMore() {
		((ValtatixTextView) findViewById(R.id.flow_free_upgrade_read_more)).setText(
			getString(R.string.flow_upgrade_to_pro_read_more));
	}

	/**
	 * A drawableId of -1 leaves the icon defined in the layout unchanged, while the title and text
	 * are always replaced.
	 */
	private void setContentForItem(View item, int drawableId, String title, String description) {
		ImageView icon = (ImageView) item.findViewById(R.id.image);
		if (drawableId != -1) {
			icon.setImageResource(drawableId);
		}
		((TextView)item.findViewById(R.id.title)).setText(title);
		((TextView)item.findViewById(R.id.text)).setText(description);
	}

	private void setupItemOne() {
		View item = findViewById(R.id.item1);
		setContentForItem(item,
			R.drawable.ic_phone_in_talk_black_24dp,
			getString(R.string.flow_upgrade_to_pro_item1_title),
			getString(R.string.flow_upgrade_to_pro_item1_text));
	}

	private void setupItemTwo() {
		View item = findViewById(R.id.item2);
		setContentForItem(item,
			R.drawable.ic_voicemail_white_24dp,
			getString(R.string.flow_upgrade_to_pro_item2_title),
			getString(R.string.flow_upgrade_to_pro_item2_text));
	}

	private void setupItemThree() {
	}

	@Override
	protected void initToolbar() {
		mValtatixToolbarView = (ValtatixToolbarView) findViewById(R.id.valtatix_toolbar_view);
		mValtatixToolbarView.setUp(this, true);
	}

	/**
	 * Called from onCreate with (null, false), which gives a disabled button with its spinner
	 * still showing and a price of "?/" plus the month string. Called again from
	 * getSubscriptionInfoFinished with a PEP product, which enables the button and hides the
	 * spinner. The click listener is set both times, but a disabled button receives no clicks.
	 */
	private void setupUpgradeButton(PurchasableDTO product, boolean purchasableExists) {
		View button = findViewById(R.id.upgrade_button);
		button.setVisibility(View.VISIBLE);
		button.setEnabled(purchasableExists);
		if (purchasableExists) {
			View spinner = button.findViewById(R.id.spinner);
			spinner.setVisibility(View.GONE);
		}

		TextView topText = (TextView)findViewById(R.id.upgrade_button_top_text);
		TextView bottomText = (TextView)findViewById(R.id.upgrade_button_bottom_text);

		String firstWord = getString(R.string.flow_upgrade_button_title_part1);
		String secondWord = getString(R.string.flow_upgrade_button_title_part2);

		String month = getString(R.string.month);
		String cost = getCostStringFromProduct(product) + "/" + month;

		String title = firstWord + " " + secondWord;
		SpannableString spannableTitle = new SpannableString(title);

		// The first word is styled regular over [0, firstWord.length), and everything after it,
		// including the joining space, is bold. For example, with a five-letter first word,
		// characters 0-4 are regular and 5 to the end are bold.
		spannableTitle.setSpan(new ValtatixTypefaceSpan(this, R.style.H2Regular, false), 0, firstWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannableTitle.setSpan(new ValtatixTypefaceSpan(this, R.style.H2Bold, false), firstWord.length(), title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		topText.setText(spannableTitle);

		bottomText.setText(cost);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyFlowSubscription();
			}
		});
	}

	/**
	 * Returns "?" when the product, its cost or its currency is missing. Otherwise it returns the
	 * whole-unit price, with the currency symbol before it for PREFIX and after it for any other
	 * position type.
	 */
	private String getCostStringFromProduct(PurchasableDTO product) {
		if (product == null || product.getCost() == null ||
			product.getCurrency() == null) {
			return "?";
		}

		// Cost is given in hundredths of the currency unit
		int costInHundredths = (int) (product.getCost().intValue() / 100d);

		String currencySymbol = product.getCurrency().getSymbol();
		boolean isCurrencyPrefix;
		if (CurrencySymbolPositionType.PREFIX.equals(product.getCurrency().getSymbolPositionType())){
			isCurrencyPrefix = true;
		} else {
			isCurrencyPrefix = false;
		}

		String cost;
		if (isCurrencyPrefix) {
			cost = currencySymbol + costInHundredths;
		} else {
			cost = costInHundredths + currencySymbol;
		}

		return cost;
	}
	
    /**
     * Fetches the purchasable products from the API and looks for a PEP product among them.
     * The result is passed on to getSubscriptionInfoFinished.
     */
	protected void getSubscriptionInfo() {
		Single<List<PurchasableDTO>> observable = ValtatixApplication.getApiClient().getPurchasableProducts();

		// A fetch left from an earlier onResume is removed before the field is replaced.
		if (purchasableProductsSubscription != null)
			removeSubscription(purchasableProductsSubscription);
		purchasableProductsSubscription = observable
				.retryWhen(throwableFlowable -> ObservableHelper.getRetryWhenPolicy(throwableFlowable, 5000, FlowFreeUpgradeActivity.this))
				.repeatWhen(objectFlowable -> ObservableHelper.getRepeatWhenPolicy(objectFlowable, 5000, FlowFreeUpgradeActivity.this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(purchasableProducts -> {
					// The first result disposes the subscription, which stops repeatWhen from
					// fetching again. The loop then keeps the first product that productIsPEP
					// accepts, and a null or empty list leaves hasPURPurchasable false.
					unsubscribe();
					boolean hasPURPurchasable = false;
					PurchasableDTO purchasableDTO = null;
					if(purchasableProducts != null && purchasableProducts.size() > 0)
						for(PurchasableDTO purchasable : purchasableProducts ) {
							if(Utils.Companion.productIsPEP(purchasable)) {
								purchasableDTO = purchasable;
								hasPURPurchasable = true;
								break;
							}
						}
					SubscriberErrorHandler.okRequest(FlowFreeUpgradeActivity.this);
					getSubscriptionInfoFinished(hasPURPurchasable, purchasableDTO);
				}, throwable -> {
					// Errors that end the stream only reach SubscriberErrorHandler, so the button
					// stays disabled with its "?" price.
					SubscriberErrorHandler.handleThrowable(FlowFreeUpgradeActivity.this, LOG, throwable);
				});
		handleSubscription(purchasableProductsSubscription);
	}

	/**
	 * Without a PEP product there is nothing to buy, so the screen closes.
	 */
	protected void getSubscriptionInfoFinished(boolean hasPURPurchasable, PurchasableDTO product) {
		if(hasPURPurchasable) {
			setupUpgradeButton(product, true);
		} else {
			finish();
		}
	}

	private static final String PRO_URL = "https://home.vendor.example/stripecheckout.jsp?mobileWebView=android";
	private void buyFlowSubscription() {
		Intent intent = new Intent(this, StripeWebview.class);
		intent.putExtra("URL", PRO_URL);
		intent.putExtra("TITLE", getResources().getString(R.string.settings_pbxlicense_upgrade));
		startActivityForResult(intent, STRIPES_PURCHASE_REQUEST_CODE);
	}

	private void startFlowProPurchaseFinishActivityAndSetCallMethod() {
		// The call method is stored for the logged-in key before the finish screen starts.
		ValtatixApplication.getUserSettings().setCallMethod(ValtatixApplication.getLoggedInKey(), UserSettings.CallMethod.ASK);

		Intent intent = new Intent(FlowFreeUpgradeActivity.this, FlowProPurchaseFinishActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// All three conditions must hold: the matching request code, RESULT_OK, and a true
		// PURCHASE_SUCCESS extra. A missing Intent or extra counts as no purchase.
		if (requestCode == STRIPES_PURCHASE_REQUEST_CODE && resultCode == RESULT_OK)
			if(data!=null && data.getBooleanExtra("PURCHASE_SUCCESS", false))
				startFlowProPurchaseFinishActivityAndSetCallMethod();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate restarts the lookup each time the screen returns
		// to the foreground, which pairs with the disposal in onPause.
		getSubscriptionInfo();
	}

	private void unsubscribe() {
		if (purchasableProductsSubscription != null && !purchasableProductsSubscription.isDisposed())
			purchasableProductsSubscription.dispose();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unsubscribe();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unsubscribe();
	}

	@Override
	public void onBackPressed() {
		// Leaving by back, or by the toolbar home item that routes here, records a
		// cancelled-upgrade analytics event before finishing.
		AnalyticsHelper.trackEvent(
				getResources().getString(R.string.analytics_category_pro_license_upgrade),
				getString(R.string.analytics_label_click_pro_license_upgrade_cancelled),
				getResources().getString(R.string.analytics_action_click_pro_license_upgrade_cancelled));

		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				onBackPressed();
				return false;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void displayActiveMeeting() {

	}
}
