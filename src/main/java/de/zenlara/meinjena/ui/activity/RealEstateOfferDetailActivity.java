/*
 * Shows one real-estate offer in detail. The offer uid, apartment id and title come from intent
 * extras. The offer is fetched asynchronously through RealEstateOfferManager, and its data fills
 * the title, address, description and a key/value information list. Images load in a separate
 * request into a swipeable pager whose area switches between loading, error and gallery views.
 * Tapping an image opens a fullscreen gallery for a result, and the position it returns moves the
 * pager here. A successful login result sets a flag that onResume turns into a dialog.
 */
package de.zenlara.meinjena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.RealEstateOfferManager;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation;
import de.zenlara.meinjena.service.ValidationCheckHelper;
import de.zenlara.meinjena.ui.adapter.RealEstateOfferDetailImageGalleryViewPagerAdapter;
import de.zenlara.meinjena.ui.fragment.RealEstateOfferDetailImageGalleryFragment;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.MeinJenaDefines;
import de.zenlara.meinjena.util.NumberFormatHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements the gallery fragment's click listener so that image taps inside the pager's fragments
 * reach openGallery.
 */
public class RealEstateOfferDetailActivity extends BaseActivity implements RealEstateOfferDetailImageGalleryFragment.RealEstateOfferGalleryImageClickListener{

	private ImageView listImageView;
	/**
	 * Comes from the UID extra; when it is null, setup loads nothing and only logs a warning.
	 */
	private String realEstateOfferUid;
	/**
	 * Comes from the extras and is used for page tracking and passed on to the fullscreen gallery.
	 */
	private String realEstateOfferApartmentId;

	/**
	 * Identifies the fullscreen gallery's result in onActivityResult.
	 */
	private static final int REAL_ESTATE_OFFER_IMAGE_GALLERY_REQUEST_CODE = 726;
	/**
	 * Holds the last state passed to setGalleryViewState.
	 */
	private GalleryViewState galleryViewState;
	/**
	 * Null until the first onNext of the offer fetch; the click handlers and openGallery read it
	 * later.
	 */
	private RealEstateOffer realEstateOffer;
	/**
	 * Set in onActivityResult and consumed in onResume, so the dialog is shown once the activity
	 * is in the foreground again.
	 */
	private boolean showMjLoginDialog = false;

	/**
	 * Each value maps to a fixed visibility set of the four gallery views in setGalleryViewState.
	 */
	enum GalleryViewState{Gallery, Loading, Error}

	/**
	 * Intent extra keys that callers use to start this screen; only the UID triggers loading,
	 * while the title is optional.
	 */
	public static class Extra {
		public static final String REAL_ESTATE_OFFER_UID = "RealEstateOfferUid";
		public static final String REAL_ESTATE_OFFER_APARTMENT_ID = "RealEstateOfferApartmentId";
		public static final String TITLE = "Title";
	}

	/**
	 * Pair of a row label (left) and its display text (right) for the information list.
	 */
	public class Tuple<X, Y> {
		public final X left;
		public final Y right;

		public Tuple(X left, Y right) {
			this.left = left;
			this.right = right;
		}

		public X getLeft()	{
			return left;
		}

		public Y getRight() {
			return right;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before setup and setClickListeners look up views.
		setContentView(R.layout.activity_real_estate_offer_detail);

		ActionBar actionBar = getSupportActionBar();

		// getSupportActionBar can return null, so every action bar call is guarded.
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// getting values from last activity
		Bundle bundle = getIntent().getExtras();

		// Without extras, both ids stay null and setup skips loading.
		if(bundle != null){
			if(bundle.getString(Extra.TITLE) != null) {
				if(actionBar != null) {
					actionBar.setTitle(bundle.getString(Extra.TITLE));
				}
			}
			realEstateOfferUid = bundle.getString(Extra.REAL_ESTATE_OFFER_UID);
			realEstateOfferApartmentId = bundle.getString(Extra.REAL_ESTATE_OFFER_APARTMENT_ID);
		}

		setup();
		setClickListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared before the dialog is shown, so one successful login shows the dialog
		// once.
		if(showMjLoginDialog) {
			showMjLoginDialog = false;
			DialogHelper.showMjLoginSuccessfulDialog(this);
		}
	}

	private void setClickListeners() {
		findViewById(R.id.information_request_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the validation helper reports completion, the request activity is started
				// with the loaded offer under the key REAL_ESTATE_OFFER_SNIPPET.
				ValidationCheckHelper.checkValidationStates(RealEstateOfferDetailActivity.this, null, ValidationCheckHelper.ValidationType.RealEstateOfferRequest, null, true, new ValidationCheckHelper.ValidationCheckHelperCompletionListener() {
					@Override
					public void finished(boolean success) {
						Intent intent = new Intent(RealEstateOfferDetailActivity.this, RealEstateOfferRequestActivity.class);
						intent.putExtra("REAL_ESTATE_OFFER_SNIPPET", realEstateOffer);
						startActivity(intent);
					}
				});
			}
		});

		findViewById(R.id.maps_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The offer arrives asynchronously, so a tap before it loads only logs an error.
				if(realEstateOffer != null) {
					Intent intent = new Intent(RealEstateOfferDetailActivity.this, MapsActivity.class);
					// initRealEstateOfferViews hides this button when the address is null or both
					// coordinates are 0.
					RealEstateOffer.Address address = realEstateOffer.getAddress();
					intent.putExtra("latitude", address.getLatitude());
					intent.putExtra("longitude", address.getLongitude());
					intent.putExtra("markerTitle", realEstateOffer.getTitle());

					startActivity(intent);
				}
				else {
					TDLog.e("unable to start MapsActivity, RealEstateOffer is null");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Glide requires clearDiskCache to run off the main thread, so a separate thread clears
		// the disk cache while the activity is destroyed.
		new Thread(
			new Runnable() {
				@Override
				public void run() {
					Glide.get(RealEstateOfferDetailActivity.this).clearDiskCache();
				}
			})
			.start();

		super.onDestroy();
	}

	private void setup() {
		TDLog.i("setup");

		// Hides the indicator container before any images are loaded; the text is set to "0 / 0".
		refreshIndicator(0, 0, View.GONE);

		// Without a uid no request is made and the views keep their layout defaults.
		if(realEstateOfferUid != null) {
			initRealEstateOffer();
		}
		else {
			TDLog.w("realEstateOfferUid is null!");
		}

	}

	private void initRealEstateOffer() {
		// Results are moved to the main thread because onNext updates views.
		RealEstateOfferManager.getInstance().getRealEstateOfferByIdThreaded(realEstateOfferUid)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<RealEstateOffer>() {
					@Override
					public void onCompleted() {}

					@Override
					public void onError(Throwable e) {}

					@Override
					public void onNext(RealEstateOffer realEstateOfferFromWebManager) {
						// Stored before the views are built because initRealEstateOfferViews and
						// the click handlers read the field.
						realEstateOffer = realEstateOfferFromWebManager;

						initRealEstateOfferViews();
					}
				});
	}

	protected void trackPageImpression(){
		// Reports the page impression keyed by the apartment id from the intent extras.
		TrackingManager.getInstance(this).trackRealEstateOfferDetailsPageImpression(realEstateOfferApartmentId);
	}

	private void initRealEstateOfferViews() {
		// Guards against a null emission; all field reads below depend on the offer.
		if(realEstateOffer != null) {
			TDLog.i(realEstateOffer.toString());

			// init gallery
			initGallery(realEstateOffer.getUid());

			// init "pull to refresh" for gallery
			SwipeRefreshLayout realEstateOfferDetailGallerySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.realEstateOfferDetailGallerySwipeRefreshLayout);
			// Pull-to-refresh reloads only the images; the text fields and the list are not
			// refetched.
			realEstateOfferDetailGallerySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				  public void onRefresh() {
					initGallery(realEstateOffer.getUid());
				  }
			});

			// init title
			if(realEstateOffer.getTitle() != null) {
				((TextView) findViewById(R.id.title_textView)).setText(realEstateOffer.getTitle());
			}

			// init address
			if(realEstateOffer.getAddress() != null) {
				RealEstateOffer.Address address = realEstateOffer.getAddress();
				// For example, street "Street", number "5", zip "12345" and city "City" give
				// "Street 5, 12345 City".
				String addressString = address.getStreet() + " " + address.getHouseNumber() + ", " + address.getZipCode() + " " + address.getCity();
				((TextView) findViewById(R.id.address_textView)).setText(addressString);
			}

			// init description
			if(realEstateOffer.getDescriptionText() != null) {
				((TextView) findViewById(R.id.description_textView)).setText(realEstateOffer.getDescriptionText());
			}

			// hide "show on map" button, latitude and longitude are not set
			RealEstateOffer.Address address = realEstateOffer.getAddress();
			TDLog.i(address != null ? address.getLatitude() + " " + address.getLongitude() : "address is null");
			// Coordinates of exactly 0/0 count as "not set".
			if(address == null || (address.getLatitude() == 0 && address.getLongitude() == 0)) {
				findViewById(R.id.maps_button).setVisibility(View.GONE);
			}

			// init information list
			ArrayList<Tuple<String, String>> infoListTuple = generateInfoListEntries();

			// Rows are appended in the order generateInfoListEntries returns them.
			LinearLayout listLinearLayout = (LinearLayout) findViewById(R.id.list_linearLayout);
			LayoutInflater inflater = this.getLayoutInflater();

			for(final Tuple tuple : infoListTuple) {
				// One row is inflated per tuple; the label goes into the key view and the value
				// into the value view.
				ViewGroup infoEntryRow = (ViewGroup) inflater.inflate(R.layout.real_estate_offer_detail_info_entry_item, null);

				((TextView) infoEntryRow.findViewById(R.id.property_key_textView)).setText((String) tuple.getLeft());
				((TextView) infoEntryRow.findViewById(R.id.property_value_textView)).setText((String) tuple.getRight());

				// Tuples carry no type tag, so the supplier row is found by matching both its
				// label and its value; it becomes a link only when a contact homepage exists.
				if (realEstateOffer.getContactHomepage() != null
						&& ((String) tuple.getLeft()).equals(getString(R.string.real_estate_offers_detail_contact_person))
						&& ((String) tuple.getRight()).equals(String.valueOf(realEstateOffer.getSupplier()))) {
					// make the supplier entry a link to the contact homepage
					final TextView tv = ((TextView) infoEntryRow.findViewById(R.id.property_value_textView));
					// The colour change marks the value as tappable.
					tv.setTextColor(ContextCompat.getColor(this, R.color.blue_100));

					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The literal string "null" is passed when the apartment id is
							// missing.
							TrackingManager.getInstance(RealEstateOfferDetailActivity.this).trackRealEstateOfferSupplierHomepage("RealEstateOfferDetailsPage",
									realEstateOffer.getApartmentId() == null ? "null" : realEstateOffer.getApartmentId(),
									realEstateOffer.getGalleryURL());

							Intent intent = new Intent(RealEstateOfferDetailActivity.this, WebViewActivity.class);
							// The supplier name becomes the web view title, and back and forward
							// navigation is enabled.
							intent.putExtra(WebViewActivity.Extra.Title.name(), (String) tuple.getRight());
							intent.putExtra(WebViewActivity.Extra.TargetUrl.name(), realEstateOffer.getContactHomepage());
							intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), true);
							intent.putExtra(WebViewActivity.Extra.BackNavigationWithCloseIcon.name(), false);
							startActivity(intent);
						}
					});
				}

				// add entry to list
				listLinearLayout.addView(infoEntryRow);
			}
		}
	}

	private void initGallery(String realEstateOfferUid) {
		// Shows the progress bar on the first load and on each pull-to-refresh.
		setGalleryViewState(GalleryViewState.Loading);

		RealEstateOfferManager.getInstance().getRealEstateOfferImageInformation(this, realEstateOfferUid)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<RealEstateOfferImageInformation>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Error shows the error text and stops the refresh spinner.
						setGalleryViewState(GalleryViewState.Error);
					}

					@Override
					public void onNext(List<RealEstateOfferImageInformation> realEstateOfferImageInformation) {
						// The pager gets its adapter before the state switch, so it becomes
						// visible with its content.
						initViewPager(realEstateOfferImageInformation);
						setGalleryViewState(GalleryViewState.Gallery);
					}
				});
	}

	private void initViewPager(final List<RealEstateOfferImageInformation> realEstateOfferImageInformation) {
		final ViewPager viewPager = (ViewPager) findViewById(R.id.realEstateOfferDetailGalleryViewPager);
		// A new adapter built on each load replaces the previous one.
		RealEstateOfferDetailImageGalleryViewPagerAdapter pagerAdapter = new RealEstateOfferDetailImageGalleryViewPagerAdapter(getSupportFragmentManager(), realEstateOfferImageInformation);

		viewPager.setAdapter(pagerAdapter);

		// Only onPageSelected is used; it turns the 0-based page into a 1-based indicator.
		final ViewPager.OnPageChangeListener indicatorPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// For example, page position 2 of 5 images gives "3 / 5".
				refreshIndicator(position +1, realEstateOfferImageInformation.size(), View.VISIBLE);
			}
		};

		viewPager.addOnPageChangeListener(indicatorPageChangeListener);

		// Setting the adapter does not fire onPageSelected for the initial page, so the indicator
		// is updated once after the pager's pending layout work runs.
		viewPager.post(new Runnable() {

			@Override
			public void run() {
				// call "onPageSelected" to update indicator text (not called automatically because current position is 0)
				indicatorPageChangeListener.onPageSelected(viewPager.getCurrentItem());
			}
		});
	}

	/**
	 * Loading, Error and Gallery each set the progress bar, indicator, pager and error text. Only
	 * Error and Gallery stop the swipe refresh spinner.
	 */
	private void setGalleryViewState(GalleryViewState galleryViewState) {

		this.galleryViewState = galleryViewState;

		switch(galleryViewState) {

			case Loading:
				findViewById(R.id.realEstateOfferDetailGalleryProgressBar).setVisibility(View.VISIBLE);
				findViewById(R.id.realEstateOfferDetailGalleryIndicatorContainer).setVisibility(View.GONE);
				findViewById(R.id.realEstateOfferDetailGalleryViewPager).setVisibility(View.GONE);
				findViewById(R.id.realEstateOfferDetailGalleryErrorTextView).setVisibility(View.GONE);
				break;

			case Error:
				findViewById(R.id.realEstateOfferDetailGalleryProgressBar).setVisibility(View.GONE);
				findViewById(R.id.realEstateOfferDetailGalleryIndicatorContainer).setVisibility(View.GONE);
				findViewById(R.id.realEstateOfferDetailGalleryViewPager).setVisibility(View.GONE);
				findViewById(R.id.realEstateOfferDetailGalleryErrorTextView).setVisibility(View.VISIBLE);

				((SwipeRefreshLayout) findViewById(R.id.realEstateOfferDetailGallerySwipeRefreshLayout)).setRefreshing(false);
				break;

			case Gallery:
				findViewById(R.id.realEstateOfferDetailGalleryProgressBar).setVisibility(View.GONE);
				findViewById(R.id.realEstateOfferDetailGalleryIndicatorContainer).setVisibility(View.VISIBLE);
				findViewById(R.id.realEstateOfferDetailGalleryViewPager).setVisibility(View.VISIBLE);
				findViewById(R.id.realEstateOfferDetailGalleryErrorTextView).setVisibility(View.GONE);

				((SwipeRefreshLayout) findViewById(R.id.realEstateOfferDetailGallerySwipeRefreshLayout)).setRefreshing(false);
				break;
		}

	}

	/**
	 * The text is position, hair space (U+200A), slash, hair space, count. Every call shown passes
	 * a position of 0 or more.
	 */
	private void refreshIndicator(int currentPosition, int count, int viewVisibility) {

		findViewById(R.id.realEstateOfferDetailGalleryIndicatorContainer).setVisibility(viewVisibility);

		if(currentPosition >= 0) {
			((TextView) findViewById(R.id.realEstateOfferDetailGalleryIndicatorTextView) ).setText(currentPosition + "\u200A/\u200A" + count);
		}
	}

	@Override
	public void onImageClicked(List<? extends RealEstateOfferImageInformation> realEstateOfferImageInformation, int i) {
		openGallery(realEstateOfferImageInformation, i);
	}

	private void openGallery(List<? extends RealEstateOfferImageInformation> imageInformationList, int currentPage) {
		// A null list only logs and opens nothing.
		if(imageInformationList == null) {
			TDLog.i("Can not open gallery for " + realEstateOffer.getTitle() + " with URL " + realEstateOffer.getGalleryURL());
			return;
		}

		TDLog.i("Now opening gallery for " + realEstateOffer.getTitle() + " with URL " + realEstateOffer.getGalleryURL());

		Intent intent = new Intent(this, RealEstateOfferFullscreenImageGalleryActivity.class);
		// The list is copied into an ArrayList because putParcelableArrayListExtra takes an
		// ArrayList; its elements are sent as Parcelables.
		intent.putParcelableArrayListExtra("REO_IMAGE_INFORMATION", new ArrayList(imageInformationList));
		intent.putExtra(Extra.REAL_ESTATE_OFFER_APARTMENT_ID, realEstateOfferApartmentId);
		intent.putExtra("INITIAL_POSITION", currentPage);

		// The chosen position returns through onActivityResult with this request code.
		startActivityForResult(intent, REAL_ESTATE_OFFER_IMAGE_GALLERY_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Moves the pager, without animation, to the image last shown fullscreen; if the extra
		// cannot be read as an int, the default is 0.
		if(requestCode == REAL_ESTATE_OFFER_IMAGE_GALLERY_REQUEST_CODE &&
			resultCode == Activity.RESULT_OK &&
			data != null &&
			data.hasExtra("SELECTED_POSITION")) {

			ViewPager realEstateOfferDetailGalleryViewPager = (ViewPager) findViewById(R.id.realEstateOfferDetailGalleryViewPager);
			realEstateOfferDetailGalleryViewPager.setCurrentItem(data.getIntExtra("SELECTED_POSITION", 0), false);
		}

		// The login request code is the ordinal of the LOGIN enum constant, so it must not collide
		// with the gallery's 726.
		if(requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal() && resultCode == Activity.RESULT_OK) {
			if(data.hasExtra("SUCCESS_BOOLEAN") && data.getBooleanExtra("SUCCESS_BOOLEAN", false)) {
				showMjLoginDialog = true;
			}
		}
	}

	/**
	 * Builds the rows in a fixed display order, adding each only when its value is present. An
	 * offer with no values gives an empty list. Numeric fields need a value above 0, and the rent
	 * rows also need a non-empty currency.
	 */
	private ArrayList<Tuple<String, String>> generateInfoListEntries() {
		ArrayList<Tuple<String, String>> infoListTuple = new ArrayList<>();

		// Etage
		if(isNotNullOrEmpty(realEstateOffer.getFloor())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_floor),
					realEstateOffer.getFloor()));
		}

		// Anzahl Etage
		if(isNotNullOrEmpty(realEstateOffer.getFloorAmount())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_floor_amount),
					String.valueOf(realEstateOffer.getFloorAmount())));
		}

		// Wohnflaeche/Gewerbeflaeche
		if(realEstateOffer.getLivingSpace() > 0) {
			String livingSpace = NumberFormatHelper.formatNumber(realEstateOffer.getLivingSpace());
			String livingSpaceTitle = "";
			// Commercial offers label the same area value as commercial space instead of living
			// space.
			if(realEstateOffer.getKindOfUse() == RealEstateOffer.KindOfUse.COMMERCIAL_USAGE) {
				livingSpaceTitle = getString(R.string.real_estate_offers_detail_commercial_space);
			}
			else {
				livingSpaceTitle = getString(R.string.real_estate_offers_detail_living_space);
			}
			infoListTuple.add(new Tuple<>(
					livingSpaceTitle,
					livingSpace + " " + getString(R.string.real_estate_offer_square_meter_postfix)));
		}

		// Frei ab
		if(realEstateOffer.getVacantFrom() != null) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_vacant_from),
					realEstateOffer.generateVacantFromString(this)));
		}

		// Anzahl Räume
		if(realEstateOffer.getRoomAmount() > 0) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_room_amount_more),
					String.valueOf(realEstateOffer.getRoomAmount())));
		}

		// Grundmiete
		if(realEstateOffer.getBasicMonthlyRentPrice() > 0 && isNotNullOrEmpty(realEstateOffer.getCurrency())) {
			String basicRentPriceCurrencyString = NumberFormatHelper.formatCurrencyNumber(realEstateOffer.getBasicMonthlyRentPrice(), realEstateOffer.getCurrency());
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_basic_monthly_rent_price),
					basicRentPriceCurrencyString));
		}

		// Nebenkosten
		if(realEstateOffer.getAdditionalMonthlyCosts() > 0 && isNotNullOrEmpty(realEstateOffer.getCurrency())) {
			String additionalRentPriceCurrencyString = NumberFormatHelper.formatCurrencyNumber(realEstateOffer.getAdditionalMonthlyCosts(), realEstateOffer.getCurrency());
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_additional_monthly_costs),
					additionalRentPriceCurrencyString));
		}

		// Nebenkosten Heizung
		if(realEstateOffer.isAdditionalMonthlyCostsIncludeHeating() != null) {
			if(realEstateOffer.isAdditionalMonthlyCostsIncludeHeating()) {
				infoListTuple.add(new Tuple<>(
						getString(R.string.real_estate_offers_detail_additional_monthly_costs_include_heating),
						getString(R.string.real_estate_offers_detail_yes)));
			}
			else if(!realEstateOffer.isAdditionalMonthlyCostsIncludeHeating()) {
				infoListTuple.add(new Tuple<>(
						getString(R.string.real_estate_offers_detail_additional_monthly_costs_include_heating),
						getString(R.string.real_estate_offers_detail_no)));
			}
		}

		// Gesamtmiete
		if(realEstateOffer.getTotalMonthlyRentPrice() > 0 && isNotNullOrEmpty(realEstateOffer.getCurrency())) {
			String totalMonthlyRentPriceCurrencyString = NumberFormatHelper.formatCurrencyNumber(realEstateOffer.getTotalMonthlyRentPrice(), realEstateOffer.getCurrency());
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_total_monthly_costs),
					totalMonthlyRentPriceCurrencyString));
		}

		// Provision
		if(isNotNullOrEmpty(realEstateOffer.getBrokerage())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_brokerage),
					realEstateOffer.getBrokerage()));
		}

		// Kaution
		if(isNotNullOrEmpty(realEstateOffer.getSecurityDeposit())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_security_deposit),
					realEstateOffer.getSecurityDeposit()));
		}

		// PKW Stellplatz
		if(isNotNullOrEmpty(realEstateOffer.getCarSpace())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_car_space),
					realEstateOffer.getCarSpace()));
		}

		// PKW Stellplatz Gebühr
		if(isNotNullOrEmpty(realEstateOffer.getCostsForCarSpace())) {
			String carSpaceCostsCurrencyString = NumberFormatHelper.formatCurrencyNumber(realEstateOffer.getCostsForCarSpace(), realEstateOffer.getCurrency());
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_costs_for_car_space),
					carSpaceCostsCurrencyString));
		}
		
		// Aufzug
		if(isNotNullOrEmpty(realEstateOffer.getLift())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_lift),
					realEstateOffer.getLift()));
		}

		// Balkon
		if(isNotNullOrEmpty(realEstateOffer.getBalcony())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_balcony),
					realEstateOffer.getBalcony()));
		}

		// Keller
		if(isNotNullOrEmpty(realEstateOffer.getCellar())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_cellar),
					realEstateOffer.getCellar()));
		}

		// Fast barrierefrei
		if(isNotNullOrEmpty(realEstateOffer.getAlmostNoBarrier())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_almost_no_barrier),
					realEstateOffer.getAlmostNoBarrier()));
		}

		// Barrierefrei
		if(isNotNullOrEmpty(realEstateOffer.getBarrierFree())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_barrier_free),
					realEstateOffer.getBarrierFree()));
		}

		// Einbauküche
		if(isNotNullOrEmpty(realEstateOffer.getFittedKitchen())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_fitted_kitchen),
					realEstateOffer.getFittedKitchen()));
		}

		// Gartennutzung
		if(isNotNullOrEmpty(realEstateOffer.getGardenUsage())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_garden_usage),
					realEstateOffer.getGardenUsage()));
		}

		// Gäste WC
		if(isNotNullOrEmpty(realEstateOffer.getGuestToilet())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_guest_toilet),
					realEstateOffer.getGuestToilet()));
		}

		// Haustiere
		if(isNotNullOrEmpty(realEstateOffer.getPetsAllowed())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_pets_allowed),
					realEstateOffer.getPetsAllowed()));
		}

		// Ausstattungsqualität
		if(isNotNullOrEmpty(realEstateOffer.getFurnitureQuality())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_furniture_quality),
					realEstateOffer.getFurnitureQuality()));
		}

		// Seniorengerechte Wohnung
		if(isNotNullOrEmpty(realEstateOffer.getSeniorFocusedLiving())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_senior_focused_living),
					realEstateOffer.getSeniorFocusedLiving()));
		}

		// Ladestation
		if(isNotNullOrEmpty(realEstateOffer.getElectricVehicleChargingStation())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_electric_vehicle_charging_station),
					realEstateOffer.getElectricVehicleChargingStation()));
		}

		// Baujahr
		if(realEstateOffer.getYearOfConstruction() > 0) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_year_of_construction),
					String.valueOf(realEstateOffer.getYearOfConstruction())));
		}

		// Objektzustand
		if(isNotNullOrEmpty(realEstateOffer.getPropertyCondition())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_property_condition),
					realEstateOffer.getPropertyCondition()));
		}

		// Heizungsart
		if(isNotNullOrEmpty(realEstateOffer.getHeatingType())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_heating_type),
					realEstateOffer.getHeatingType()));
		}

		// Energieausweis Typ
		if(isNotNullOrEmpty(realEstateOffer.getEnergyIdentificationType())) {
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_energy_identification_type),
					realEstateOffer.getEnergyIdentificationType()));
		}

		// Endenergiebedarf
		if(isNotNullOrEmpty(realEstateOffer.getUltimateEnergyDemand())) {
			String ultimateEnergyDemandString = realEstateOffer.getUltimateEnergyDemand();
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_ultimate_energy_demand),
					ultimateEnergyDemandString));
		}

		// Ausstellungsdatum
		if(realEstateOffer.getEnergyIdCreationDate() != null) {
			// Formatted with the app's date_format resource string.
			String dateString = DateHelper.getStringFromDateWithFormat(realEstateOffer.getEnergyIdCreationDate(), getString(R.string.date_format));
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_energy_identification_creation_date),
					dateString));
		}

		// Ansprechpartner
		if(isNotNullOrEmpty(realEstateOffer.getSupplier())) {
			// This label and value pair is what the link check in initRealEstateOfferViews
			// compares against.
			infoListTuple.add(new Tuple<>(
					getString(R.string.real_estate_offers_detail_contact_person),
					String.valueOf(realEstateOffer.getSupplier())));
		}

		return infoListTuple;
	}

	/**
	 * Overloads for String, Integer and Double; the numeric versions treat 0 as empty, so an
	 * Integer floor amount of 0 adds no row.
	 */
	private boolean isNotNullOrEmpty(String string) {
		return string != null && !string.isEmpty();
	}

	private boolean isNotNullOrEmpty(Integer integer) {
		return integer != null && integer != 0;
	}

	/**
	 * Compares against 0d, so only an exact zero counts as empty.
	 */
	private boolean isNotNullOrEmpty(Double doublePrimitive) {
		return doublePrimitive != null && doublePrimitive != 0d;
	}
}
