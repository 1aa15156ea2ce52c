/*
 * Lets the user stake on one horse's selection with the bookmaker's API. The horse, bet slip and
 * race arrive as JSON strings in the fragment arguments and are parsed in onCreate. On each resume
 * fetchSelection loads the live price. onSelectionAvailable then wires the stake field and both
 * switches, which recompute the total stake and estimated returns. Placing a bet runs in order:
 * stake range check, createBet builds the JSON body, postCheckBet validates it, a confirmation
 * dialog appears, postRequestplaceBet submits the same body, and showReceiptView shows the result.
 * A 401 from any wallet or betting call logs the user out through onUnauthorizedAccess.
 */
package watch.horseraces.fragment.betslip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.UUID;

import util.android.crypt.SecurePreferences;
import util.android.util.AndroidUtil;

import watch.horseraces.ATRAplication;
import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Horse;
import watch.horseraces.model.ladbrokes.APIError;
import watch.horseraces.model.ladbrokes.BetSlipResponse;
import watch.horseraces.model.ladbrokes.CheckBetslipResponse;
import watch.horseraces.model.ladbrokes.PlaceBetResponse;
import watch.horseraces.model.ladbrokes.Selection;
import watch.horseraces.model.ladbrokes.SingleBet;
import watch.horseraces.model.ladbrokes.Wallet;
import watch.horseraces.ui_models.BookieBuilderModel;
import watch.horseraces.util.ATRDialog;
import watch.horseraces.util.ATRDialogSimpleListener;
import watch.horseraces.widget.EditSwitch;

/**
 * Fragment class for 
 * 
 * <ul>
 * 	<li>Giving user a choice to place bet on a particular race</li>
 * 	<li>Do data validation</li>
 * </ul>
 */
public class LadbrokesBetBuilderFragment extends BaseFragment {

	private WebView footerText;
	private Horse horse;	
	private EditText betPrice;
	private Switch eachWaySwitch;
	private EditSwitch priceSwitch;
	private TextView totalStakeText;
	private TextView estimatedReturnsTextV;
	private TextView estimatedReturnsLabel;
	private ImageView horseSilkIv;

	private TextView horseNameTextV;
	private TextView raceDetailsTextV;
	private String race;

	private Button placeBet;
	private String placeBetJsonBody = "";
	private SwipeRefreshLayout mPullToRefreshLayout;
	private String estimatedReturnsFromatted = "";
	private String originalOdds;
	private ProgressDialog pd;
	private TextView balanceText;
	private TextView guarantee;
	/**
	 * Stake shown in the total stake label, and the value checked against the min and max stakes.
	 * It is doubled when each way is on, so a 5.00 stake each way gives 10.00.
	 */
	private BigDecimal totalStake = new BigDecimal(0.0);
	/**
	 * Stake for a single part, never doubled. createBet sends this value, so with each way on it
	 * stays 5.00 while totalStake is 10.00.
	 */
	private BigDecimal totalBet = new BigDecimal(0.0);
	private BetSlipResponse betSlip;
	private View ballanceContainer;
	private Selection selection;
	private Gson gson;
	private View root;

	private String marketFileName;

	/* Bet slip data */
	private String betSlipSource;

	private String horseSource;
	private String raceID;

	private String bookieId;

	private boolean forOtherMarkets;
	
	/**
	 * Constructor
	 * 
	 * Does nothing
	 */
	public LadbrokesBetBuilderFragment() { }
	
	/**
	 * Creates new instance of {@link LadbrokesBetBuilderFragment}
	 */
	public static LadbrokesBetBuilderFragment newInstance(
			String horse,
			String betSlip,
			String race,
			String originalOdds,
			String raceID,
			String marketName,
			String bookieId,
			boolean otherMarket
			) {
		
		// Packs every argument into one model, so onCreate can read them all back as a single
		// parcelable.
		BookieBuilderModel model = BookieBuilderModel.builder()
				.horse(horse)
				.betslip(betSlip)
				.race(race)
				.betRacecardId(raceID)
				.betMarketName(marketName)
				.betOtherMarketBookieId(bookieId)
				.betOtherMarketOddsPrice(originalOdds)
				.betOtherMarket(otherMarket)
				.build();
				
		
		LadbrokesBetBuilderFragment frag = new LadbrokesBetBuilderFragment();
		
		// onCreate reads the model back under "ATR_BUNDLE_KEY", so that key must match the one
		// toBundle stores it under.
		frag.setArguments(ATRAplication.toBundle(model));
		return frag;
	}

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(
				R.layout.fragment_builder_bet, container, false);
	}

	/* (non-Javadoc)
	 * @see watch.horseraces.fragment.BaseFragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// originalOdds comes from the betOtherMarketOddsPrice slot that newInstance filled.
		// onSelectionAvailable later compares it with the live price.
		BookieBuilderModel model = getArguments().getParcelable("ATR_BUNDLE_KEY");
		
		horseSource = model.horse();
		race = model.race();
		betSlipSource = model.betslip();
		marketFileName = model.betMarketName();
		raceID = model.betRacecardId();
		originalOdds = model.betOtherMarketOddsPrice();
		bookieId = model.betOtherMarketBookieId();
		forOtherMarkets = model.betOtherMarket();

		gson = new Gson();
		// horse must parse to a non-null object, because onViewCreated and showReceiptView read
		// its fields without a null check. betSlip only supplies the min and max stakes used by
		// the place-bet button.
		horse = gson.fromJson(horseSource, Horse.class);
		betSlip = gson.fromJson(betSlipSource, BetSlipResponse.class);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		root = view;

		root.findViewById(R.id.progressBar).setVisibility(View.GONE);
		root.findViewById(R.id.textView7).setVisibility(View.GONE);

		footerText = (WebView) root.findViewById(R.id.betWebView);
		balanceText = (TextView) root.findViewById(R.id.textView48);
		ballanceContainer = root.findViewById(R.id.ballance_container);
		guarantee = (TextView)root.findViewById(R.id.textView8);
		betPrice = (EditText)root.findViewById(R.id.stakeEditText);
		mPullToRefreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.ptr_layout);
		/* Each way- switch widget */
		eachWaySwitch = (Switch)root.findViewById(R.id.switch2);
		/* Odds- switch widget */
		priceSwitch = (EditSwitch)root.findViewById(R.id.switch1);
		totalStakeText = (TextView)root.findViewById(R.id.totalStakeTextView);

		estimatedReturnsTextV = (TextView)root.findViewById(R.id.textView6);
		estimatedReturnsLabel = (TextView)root.findViewById(R.id.textView4);

		placeBet = (Button)root.findViewById(R.id.betButton);

		horseSilkIv = (ImageView)root.findViewById(R.id.imageView2);

		// set the horse name and race details
		horseNameTextV = (TextView)root.findViewById(R.id.textView1);
		raceDetailsTextV = (TextView)root.findViewById(R.id.textView2);

		
		// Only a placeholder. No TextWatcher is attached until the selection has loaded, so edits
		// made before that update no totals.
		betPrice.setText(
				NumberFormat.getCurrencyInstance()
				.getCurrency().getSymbol()+"0.00");

		horseNameTextV.setText(horse.horseName);
		raceDetailsTextV.setText(race);

		guarantee.setVisibility(View.GONE);
		setFooter();
		setOnGamblingLinksClick();
		setHorseSilkImage();
		setOnPlaceBetBtnClickListener();
		fetchBalance();

		// A pull-to-refresh reloads the price. The fetch callback clears the spinner whether it
		// succeeds or fails.
		mPullToRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				fetchSelection();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();

		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Place bet");
		AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("Betslip: Ladbrokes");

		// Shown on every resume and dismissed when fetchSelection completes, so the odds are
		// reloaded each time the screen comes back.
		if (pd != null) {
			pd.dismiss();
		}
		// Any earlier dialog is dismissed first, so a second resume never leaves an orphaned
		// dialog. fetchSelection dismisses this one when its callback runs.
		pd = ProgressDialog.show(getActivity(), "", "Loading odds from Ladbrokes...", true);
		fetchSelection();
	}

	private void setOnPlaceBetBtnClickListener() {

		placeBet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// make sure the total stake in <= max bet and >= min bet plus
				// edge case to be good to the customer

				if (betSlip != null && betSlip.betslip != null 
						&& betSlip.betslip.bets != null && betSlip.betslip.bets.bet != null && !betSlip.betslip.bets.bet.isEmpty()
						&& betSlip.betslip.bets.bet.get(0).eligibleBetType != null && !betSlip.betslip.bets.bet.get(0).eligibleBetType.isEmpty()) {

					// Both limits come from the first eligible bet type of the first bet in the
					// bet slip passed in at creation, not from the freshly fetched selection.
					BigDecimal minStake = new BigDecimal(
							betSlip.betslip.bets.bet.get(0).eligibleBetType.get(0).betMinStake);

					BigDecimal maxStake = new BigDecimal(
							betSlip.betslip.bets.bet.get(0).eligibleBetType.get(0).betMaxStake);

					// A zero stake is always rejected. The lower bound is relaxed by 0.01, so with
					// a min stake of 1.00 a stake of 0.99 still passes, while 0.98 shows the range
					// dialog. The bound is built from a double, so it sits a fraction below 0.99.
					if (totalStake.compareTo(new BigDecimal(0)) != 0
							&& totalStake.compareTo(
									minStake.subtract(new BigDecimal(0.01))) >= 0
									&& totalStake.compareTo(maxStake) <= 0) {
						createBet();
					} else {
						String msg = String.format(
								"Bet amount should be between %1s and "
										+ "%2s.\n\nPlease change your bet and try again.",
										NumberFormat.getCurrencyInstance().format(minStake), 
										NumberFormat.getCurrencyInstance().format(maxStake));

						showSimpleOkDialog(msg);
					}
				}
			}
		});
	}

	/**
	 * Runs only when both the base64 silk and the silk name are present. Otherwise the image view
	 * keeps its layout default.
	 */
	private void setHorseSilkImage() {
		if(horse.silkBase64 != null){
			if (horse.silk != null) {
				byte [] encodeByte=Base64.decode(horse.silkBase64,Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
				horseSilkIv.setImageBitmap(bitmap);

				// clear the imageview before loading the silk from its url
				horseSilkIv.setImageBitmap(null);

				Ion.getDefault(getActivity()).configure()
						.setLogging("ATR", Log.VERBOSE);
				Ion.getDefault(getActivity()).build(horseSilkIv)
						.load(Horse.getSilkURL(getActivity(), horse.silk));
			}
		}
	}

	/**
	 * Binds the bet price edittext to an edit text listener
	 * At listener it computes the total stake
	 *
	 * The digits typed are read as cents, so whenever we construct
	 * a BigDecimal from the text we need to divide it by 100
	 */
	private void setBetPriceEt(final Selection selection) {
		// Registered on every successful selection load, because onSelectionAvailable calls this
		// each time.
		betPrice.addTextChangedListener(new TextWatcher() {

			// Last text this watcher wrote. Its own setText call fires afterTextChanged again, and
			// this comparison stops that second pass from reformatting.
			private String current = "";

			@Override
			public void onTextChanged(
					CharSequence cs, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(
					CharSequence cs, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

				if (!arg0.toString().equals(current)) {
					// Strips the locale currency symbol, commas, dots and whitespace, so only
					// digits remain, for example "£1.234" becomes "1234". Clearing the field gives
					// the empty string, which is treated as 0.
					String cleanString =
							arg0.toString().replaceAll(
									String.format("[%s,.\\s]",
											NumberFormat
											.getCurrencyInstance()
											.getCurrency().getSymbol()),
											"");
					if (cleanString.isEmpty()) {
						cleanString = "0";
					}

					// The digits are read as cents: 1234 becomes 1234.00, and dividing by 100 with
					// floor rounding at scale 2 gives 12.34.
					BigDecimal parsed =
							new BigDecimal(cleanString).setScale(
									2, BigDecimal.ROUND_FLOOR
									).divide(new BigDecimal(100),
											BigDecimal.ROUND_FLOOR);

					String formatted =
							NumberFormat.getCurrencyInstance().format(
									parsed);

					// Must be set before setText, because setText re-enters this method and the
					// equality check needs the new value.
					current = formatted;

					betPrice.setText(formatted);
					betPrice.setSelection(
							formatted.length());

					// totalStake and totalBet start equal here. totalStake may be doubled below
					// for each way.
					totalStake = parsed;
					totalBet = totalStake;

					// if its an sp- shortcircuit this
					if (!isSP()) {
						// Returns are the single stake times the decimal price, computed before
						// the each-way doubling. A 2.00 stake at a decimal price of 3.5 gives
						// 7.00.
						BigDecimal estimatedReturns
						= totalStake.multiply(
								selection.selection.prices.price.get(0).decimalPrice);

						estimatedReturnsFromatted
						= NumberFormat.getCurrencyInstance()
						.format(estimatedReturns);

						estimatedReturnsTextV.setText(
								estimatedReturnsFromatted);
					}

					// we also need to update the total stake label edit text
					if(eachWaySwitch.isChecked()) {
						// Each way is two bets of the same stake, so the displayed total is twice
						// the entry.
						totalStake = totalStake.multiply(new BigDecimal(2));
						String formatted2 = NumberFormat.getCurrencyInstance()
								.format(totalStake);
						totalStakeText.setText(formatted2);
					} else {
						String formatted2 = NumberFormat.getCurrencyInstance()
								.format(totalStake);
						totalStakeText.setText(formatted2);
					}

					// Applies visibility using the current state of both switches, after the
					// returns text has been refreshed.
					setReturnsText();

					betPrice.addTextChangedListener(this);
				}
			}
		});
	}

	/**
	 *  Sets correctly the text for potential returns so it does not overlap
	 *  with the guarantee label
	 */
	private void setReturnsText() {
		// Returns stay hidden when the price is SP, when the price switch is on (SP chosen), or
		// when each way is on, because the single-stake returns figure would mislead in those
		// cases.
		if (isSP()) {
			estimatedReturnsTextV.setVisibility(View.INVISIBLE);
			estimatedReturnsLabel.setVisibility(View.INVISIBLE);
		} else {
			if (priceSwitch.isChecked()) {
				estimatedReturnsTextV.setVisibility(View.INVISIBLE);
				estimatedReturnsLabel.setVisibility(View.INVISIBLE);
			} else {
				estimatedReturnsTextV.setText(estimatedReturnsFromatted);
				estimatedReturnsTextV.setVisibility(eachWaySwitch.isChecked() ? View.INVISIBLE : View.VISIBLE);
				estimatedReturnsLabel.setVisibility(!eachWaySwitch.isChecked() ?  View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	/**
	 * Binds the each way switch to an {@link OnCheckedChangeListener}
	 *
	 * It helps us on fixing the each way price
	 */
	private void setEachWaySwitch(final Selection selection) {

		/*
		 * This one updates the price with the adequate formatting
		 * Only when the eachway change
		 *
		 * If sp- it does not compute the estimated returns
		 */

		eachWaySwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean state) {
				// Re-parses the current field text with the same cents rule as the TextWatcher, so
				// toggling each way gives a total that matches what the field shows.
				String cleanString = betPrice.getText().toString().replaceAll(
						String.format("[%s,.\\s]",
								NumberFormat.getCurrencyInstance()
										.getCurrency().getSymbol()), "");
				if (cleanString.isEmpty()) {
					cleanString = "0";
				}

				BigDecimal parsed = new BigDecimal(cleanString)
						.setScale(2, BigDecimal.ROUND_FLOOR).divide(
								new BigDecimal(100), BigDecimal.ROUND_FLOOR);

				String formatted = NumberFormat.getCurrencyInstance().format(
						parsed);
				
				// Resets the per-part stake to the entered amount, so createBet never sends a
				// doubled value.
				totalBet = parsed;

				betPrice.setText(formatted);
				betPrice.setSelection(formatted.length());

				// let's compute the updated total stake and estimated returns
				totalStake = parsed;

				// if sp, shortcircuit
				if(!isSP()){
					// As in the TextWatcher, returns use the undoubled stake. They are skipped for
					// SP, where there is no fixed price.
					BigDecimal estimatedReturns = totalStake
							.multiply(selection.selection.prices.price.get(0).decimalPrice);

					String formatted2 = NumberFormat.getCurrencyInstance()
							.format(estimatedReturns);

					estimatedReturnsTextV.setText(formatted2);
				}
				
				// Reading the switch here matches the state parameter, since the listener runs
				// after the check state has changed.
				if(eachWaySwitch.isChecked()) {
					totalStake = totalStake.multiply(new BigDecimal(2));
					String formatted2 = NumberFormat.getCurrencyInstance()
							.format(totalStake);
					totalStakeText.setText(formatted2);
				} else {
					String formatted2 = NumberFormat.getCurrencyInstance()
							.format(totalStake);
					totalStakeText.setText(formatted2);
				}

				// Passes the each-way state, so turning each way on hides the returns.
				updateReturnsTextViews(state);
			}
		});
	}

	/**
	 * Needs the selection loaded by fetchSelection. Calling it earlier dereferences a null field.
	 */
	private boolean isSP() {
		return selection.selection.prices.price.get(0)
				.selectionPriceType.equalsIgnoreCase("SP");
	}

	/**
	 * state is the check state of whichever switch was just toggled: each way from its listener,
	 * or SP from the price switch. The returns show only when the price is not SP, that switch is
	 * off and the price switch is also off.
	 */
	private void updateReturnsTextViews(boolean state) {
		if (isSP()) {
			estimatedReturnsTextV.setVisibility(View.INVISIBLE);
			estimatedReturnsLabel.setVisibility(View.INVISIBLE);
			return;
		}

		if(state) {
			estimatedReturnsTextV.setVisibility(View.INVISIBLE);
			estimatedReturnsLabel.setVisibility(View.INVISIBLE);
		} else {
			if(!priceSwitch.isChecked()){
				estimatedReturnsTextV.setVisibility(View.VISIBLE);
				estimatedReturnsLabel.setVisibility(View.VISIBLE);
			} else {
				estimatedReturnsTextV.setVisibility(View.INVISIBLE);
				estimatedReturnsLabel.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Fills the balance label from the wallet endpoint. The container stays hidden unless a wallet
	 * with contents is parsed.
	 */
	private void fetchBalance() {

		// The stored bearer token lives in this encrypted preferences file. Every request in this
		// class opens the same file to read it.
		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml",  Secure.ANDROID_ID, true);

		Ion.with(getActivity())
		.load("https://api.ladbrokes.com/v1/banking-api/wallets/sportsbook-wallet?accept=application/json&locale=en-GB&api-key="+ getResources().getString(R.string.ladbrokesKeyLong))
		.setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
		.setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
		.setHeader("Authorization", getHeaderValueForAuthorisation(prefs))
		.asString()
		.withResponse()
		.setCallback(new FutureCallback<Response<String>>() {

			@Override
			public void onCompleted(Exception arg0, Response<String> response) {
				if (response != null) {

					// A rejected token sends the user through logout, and the activity closes once
					// the logout request answers.
					if(response.getHeaders().code() == 401) {
						onUnauthorizedAccess();
						return;
					}

					Wallet wallet = gson.fromJson(response.getResult(), Wallet.class);
					// Any other error body parses to a wallet without contents.
					if (wallet == null || wallet.wallet == null) {
						return;
					}

					// Rounds the balance half-even to two places, so 10.005 becomes 10.00 and
					// 10.015 becomes 10.02.
					BigDecimal balance = new BigDecimal(wallet.wallet.balance).setScale(2, 
							BigDecimal.ROUND_HALF_EVEN);

					NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
					// Formats with the wallet's currency code rather than the device locale's
					// currency. Currency.getInstance throws for a code it does not know.
					numberFormat.setCurrency(Currency.getInstance(wallet.wallet.currency));					
					
					String formatted2 = numberFormat.format(balance);
					

					balanceText.setText(formatted2);
					ballanceContainer.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	/**
	 * Creates a bet instance
	 *
	 */
	private void createBet() {
		// The stake sent is the per-part totalBet. The price type is SP when the price switch is
		// on and LP otherwise, and it is always paired with the fractional numerator and
		// denominator of the first price.
		SingleBet bet = new SingleBet(totalBet.doubleValue(), eachWaySwitch.isChecked(), bookieId, priceSwitch.isChecked() ? "SP" : "LP",
				selection.selection.prices.price.get(0).numPrice, selection.selection.prices.price.get(0).denPrice);
		bet.betslip.bets.bet.get(0).leg.get(0).legSortCode = "SS";
		// postCheckBet and postRequestplaceBet both send this stored body, so the confirmed bet is
		// exactly the one that was checked.
		placeBetJsonBody = gson.toJson(bet, SingleBet.class);

		postCheckBet();
	}

	/**
	 * Revokes the stored access token on the server, clears it locally and closes the activity.
	 */
	private void onUnauthorizedAccess() {

		Toast.makeText(getActivity(), "Unable to authorize. Please log in.",
				Toast.LENGTH_SHORT).show();

		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml",  Secure.ANDROID_ID, true);

		// The URL and Authorization header are built here, before the preference entries are
		// removed below, so the revoke request still carries the old user and token.
		Ion.with(getContext())
		.load("DELETE", "https://api.ladbrokes.com/v1/customer-api/customers/"
				+ prefs.getString("ladbrokes_user")
				+ "/access-tokens/"
				+ prefs.getString("ladbrokes")
				+ "?accept=application/json&locale=en-GB&api-key="
				+ getResources().getString(R.string.ladbrokesKeyLong))
				.setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
				.setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
				.setHeader("Authorization", prefs.containsKey("ladbrokes") ? "Bearer " + 
						prefs.getString("ladbrokes") : "")
						.asString()
						.withResponse()
						.setCallback(new FutureCallback<Response<String>>() {
							@Override
							public void onCompleted(Exception arg0, Response<String> arg1) {
								// Closes only after a response arrives and while still attached. A
								// failed request with no response leaves the screen open.
								if (arg1 != null && getActivity() != null) {
									getActivity().finish();
								}
							}
						});

		prefs.removeValue("ladbrokes");
		prefs.removeValue("ladbrokes_user");
	}

	/**
	 * Validates the bet body with the check endpoint before anything is placed. Success only opens
	 * the confirmation dialog.
	 */
	private void postCheckBet() {

		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml",  Secure.ANDROID_ID, true);

		final String url =
				"https://api.ladbrokes.com/v2/betting-api/sportsbook/betslips/check?accept=application/json&locale=en-GB&api-key="
				+ getResources().getString(R.string.ladbrokesKeyLong);

		Ion.with(getActivity())
				.load(url)
				.setHeader("Content-Type", "application/json")
				.setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
				.setHeader("Authorization", getHeaderValueForAuthorisation(prefs))
				.setStringBody(placeBetJsonBody)
				.asString()
				.withResponse()
				.setCallback(new FutureCallback<Response<String>>() {

					@Override
					public void onCompleted(Exception arg0,
							Response<String> response) {
						if(response != null) {
							if(response.getHeaders().code() == 401) {
								onUnauthorizedAccess();
								return;
							}

							// A null or empty response body parses to null, and the next line then
							// throws.
							CheckBetslipResponse betslip = gson.fromJson(
									response.getResult(), CheckBetslipResponse.class);


							// A valid check has no apiError and a bet slip. Anything else is
							// parsed again as an APIError for a specific message.
							if(betslip.apiError == null && betslip.betslip != null){
								showBetConfirmationDialog();
							} else {
								if(gson.fromJson(response.getResult(), APIError.class) != null) {
									APIError error = gson.fromJson(response.getResult(),
											APIError.class);

									onRequestDetailsError(error);
								}
							}

						} else {
							// Reached when the request produced no response at all, for example a
							// network failure.
							Toast.makeText(getContext(), "Unable request details",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

	}

	/**
	 * Submits the checked body for real. It runs only from the confirmation dialog's OK button.
	 */
	private void postRequestplaceBet() {

		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml",  Secure.ANDROID_ID, true);

		final String url =
				"https://api.ladbrokes.com/v2/betting-api/sportsbook/betslips?accept=application/json&locale=en-GB&api-key="
				+ getResources().getString(R.string.ladbrokesKeyLong);

		Ion.with(getActivity())
				.load(url)
				.setHeader("Content-Type", "application/json")
				.setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
				.setHeader("Authorization", getHeaderValueForAuthorisation(prefs))
				.setStringBody(placeBetJsonBody)
				.asString()
				.withResponse()
				.setCallback(new FutureCallback<Response<String>>() {

					@Override
					public void onCompleted(Exception arg0,
							Response<String> response) {

						if (response != null) {

							if(response.getHeaders().code() == 401) {
								onUnauthorizedAccess();
								return;
							}

							PlaceBetResponse betResponse =
									gson.fromJson(response.getResult(), PlaceBetResponse.class);

							// An empty body parses to null and is handled like a failed placement.
							if (betResponse != null && betResponse.isSuccess()) {
								showReceiptView(betResponse);
							} else {
								showErrorPlacingBetDialog();
							}
						}
					}
				});
	}

	/**
	 * With no stored token this returns an empty header value rather than omitting the header.
	 */
	private String getHeaderValueForAuthorisation(final SecurePreferences prefs) {
		return prefs.containsKey("ladbrokes") ? "Bearer " + prefs.getString("ladbrokes") : "";
	}

	private void setOnGamblingLinksClick() {
		root.findViewById(R.id.gaLogoImageView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtil.openBrowser(getActivity(), "http://gambleaware.co.uk/");
			}
		});

		root.findViewById(R.id.gameCareLogoImageView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtil.openBrowser(getActivity(), "http://gamcare.co.uk/");		
			}
		});

		root.findViewById(R.id.gamblingTherapyLogoImageView).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AndroidUtil.openBrowser(getActivity(), "http://gamblingtherapy.org/");			
			}
		});
	}

	/**
	 * Sets the footer
	 */
	private void setFooter(){
		String termsUrl = "http://static.terms-host.example/app/mobile/terms/ladbrokes.html";

		footerText.loadUrl(termsUrl);
		footerText.setBackgroundColor(Color.TRANSPARENT);
		// Links starting with http, which include https, open in an external viewer, and returning
		// true stops the WebView from loading them. Other schemes load inside the footer.
		footerText.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith("http")) {
					view.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				} else {					
					return false;
				}
			}
		});
	}

	/**
	 * Skipped when the fragment is detached, because the fragment manager comes from the activity.
	 */
	private void showSimpleOkDialog(String msg) {
		if(getActivity() != null){
			ATRDialog dialog = ATRDialog.newInstance(msg, null,
					null, "OK", R.drawable.logo, true);
			dialog.show(getActivity().getSupportFragmentManager(), null);
		}
	}

	private void onRequestDetailsError(APIError error) {
		// Only a 400 with the INSUFFICIENT-FUNDS code, matched case-insensitively, gets the funds
		// message. Every other error shares one generic message.
		if (error.apiError.responseStatusCode == 400
				&& error.apiError.errorCode.equalsIgnoreCase("INSUFFICIENT-FUNDS")) {

			ATRDialog dialog = ATRDialog.newInstance(
					"You do not have enough funds in your account to place this bet.", null,
					null, "Ok", R.drawable.logo, true);
			dialog.show(getActivity().getSupportFragmentManager(), null);
		} else {

			ATRDialog dialog = ATRDialog.newInstance(
					"Unable to request details", null,
					null, "Ok", R.drawable.logo, true);
			dialog.show(getActivity().getSupportFragmentManager(), null);
		}
	}

	private void showErrorPlacingBetDialog() {

		ATRDialog dialog = ATRDialog.newInstance("There was a problem placing your bet.", null, null,
				"Ok", R.drawable.logo, true);

		dialog.show(getActivity().getSupportFragmentManager(), null);
	}

	/**
	 * Loads the live price for the selection identified by bookieId. It also dismisses the loading
	 * dialog and stops the pull-to-refresh spinner.
	 */
	private void fetchSelection() {

		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml",  Secure.ANDROID_ID, true);

		Ion.with(getActivity())
				.load("https://api.ladbrokes.com/v2/sportsbook-api/classes/"+null+"/types/"
						+ null + "/subtypes/"
						+ null + "/events/"
						+ null + "/markets/"
						+ null + "/selections/"
						+ bookieId
						+ "?accept=application/json&locale=en-GB&api-key="
						+ getResources().getString(R.string.ladbrokesKeyLong))
				.setHeader("Authorization", prefs.containsKey("ladbrokes") ? "Bearer " 
						+ prefs.getString("ladbrokes") 
						: "")
				.setLogging("Selection Response [Ladbrokes]", Log.VERBOSE)
				.asString()
				.withResponse()
				.setCallback(new FutureCallback<Response<String>>() {

					@Override
					public void onCompleted(Exception error,
							Response<String> response) {
						mPullToRefreshLayout.setRefreshing(false);

						if(pd != null){
							pd.dismiss();
						}

						// Only HTTP 200 with no exception is accepted. Any error, or any other
						// status, closes the screen, because the bet cannot be priced without a
						// selection.
						if (error == null && response.getHeaders().code() == 200) {
							Selection selection = gson.fromJson(response.getResult(), Selection.class);

							onSelectionAvailable(selection);
						} else {
							Toast.makeText(getActivity(),
									"There was an error loading the selection!",
									Toast.LENGTH_SHORT).show();
							getActivity().finish();
						}
					}
				});
	}

	/**
	 * Runs after every successful fetch. It stores the selection that isSP and createBet read,
	 * then rebinds the stake field and both switches to it.
	 */
	private void onSelectionAvailable(Selection selection) {
		this.selection = selection;

		String formatted = getFormattedPrice();
		this.priceSwitch.setTextOff(formatted);
		
		// An SP-only price forces the price switch on and locks it, so createBet always sends SP
		// for such selections.
		if (formatted.equalsIgnoreCase("SP")) {
			priceSwitch.setChecked(true);
			priceSwitch.setEnabled(false);
		}

		priceSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				updateReturnsTextViews(isChecked);				
			}
		});

		setBetPriceEt(selection);
		setEachWaySwitch(selection);

		// Compares the odds the caller passed in with the fetched fractional price. On a mismatch
		// it warns once and records the new value, so the next refresh does not warn again.
		if(!originalOdds.equalsIgnoreCase(priceSwitch.getTextOff().toString())){
			Toast.makeText(getActivity(), 
					"Odds have changed. Showing new odds.", 
					Toast.LENGTH_SHORT).show();

			originalOdds = priceSwitch.getText().toString();
		}
	}

	/**
	 * Gives "SP" for starting-price selections, otherwise numerator/denominator, so 5 and 2 give
	 * "5/2". It gives an empty string before any selection has loaded.
	 */
	String getFormattedPrice() {
		if(selection != null && selection.selection != null){
			if(selection.selection.prices.price.get(0).selectionPriceType.equalsIgnoreCase("SP")) {
				return "SP";
			} else {
				return selection.selection.prices.price.get(0).numPrice
						+ "/" + selection.selection.prices.price.get(0).denPrice;
			}
		} else {
			return "";
		}
	}

	/**
	 * On OK, refetches the selection so the switch and the returns pick up the new price.
	 */
	private void showDialogDetailsChanged() {
		ATRDialog dialog = ATRDialog.newInstance(
				"The details of this race have changed. Please "
						+ "click to update the latest odds.",
						null, null, "Ok", R.drawable.logo, true);
		dialog.setATRDialogSimpleListener(
				new ATRDialogSimpleListener() {
					@Override
					public void onDialogPositiveClick() {
						fetchSelection();
					}
				});

		dialog.show(getActivity().getSupportFragmentManager(), null);
	}

	// do the place bet post
	private void showBetConfirmationDialog() {

		// Cancel has no listener, so it only closes the dialog. OK goes straight to placement
		// without re-checking the stake.
		ATRDialog dialog = ATRDialog.newInstance(
				"Are you sure you want to place this bet with Ladbrokes?",
				null, "Cancel", "Ok", R.drawable.logo, true);
		dialog.setATRDialogSimpleListener(
				new ATRDialogSimpleListener() {
					@Override
					public void onDialogPositiveClick() {
						postRequestplaceBet();

					}
				});

		dialog.show(getActivity().getSupportFragmentManager(), null);

	}

	/**
	 * Shows the receipt as a full-screen popup. Dismissing it or touching anywhere closes the
	 * activity, which ends the betting flow.
	 */
	private void showReceiptView(PlaceBetResponse betResponse) {
		final View view = LayoutInflater.from(getActivity()).
				inflate(R.layout.receipt_layout, null, false);

		final PopupWindow window = new PopupWindow(view, 
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		window.setBackgroundDrawable(null);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(window.isShowing()){
					if (getActivity() != null) {
						getActivity().finish();
					}
				}

				return true;
			}
		});

		((TextView)view.findViewById(R.id.title)).setText(horse.horseName);
		((ImageView)view.findViewById(R.id.imageView14)).setImageResource(R.drawable.ladbrokes);
		// This image is visible only when the bet was each way.
		view.findViewById(R.id.imageView1).setVisibility(
				eachWaySwitch.isChecked() ? View.VISIBLE : View.INVISIBLE);
		((TextView)view.findViewById(R.id.raceName)).setText(race);
		((TextView)view.findViewById(R.id.odds)).setText("Odds: "+getFormattedPrice());
		((TextView)view.findViewById(R.id.stake)).setText("Total stake: "+ totalStakeText.getText());

		// SP bets have no fixed returns, so the winnings line is removed rather than showing a
		// blank figure.
		if (isSP()) {
			view.findViewById(R.id.winnings).setVisibility(View.GONE);
		} else {
			((TextView)view.findViewById(R.id.winnings)).setText("Potential returns: "
					+ estimatedReturnsTextV.getText());
		}

		TextView receiptNo = (TextView)view.findViewById(R.id.receiptNo);

		// The receipt number comes from the first bet in the placement response.
		if(betResponse.isSuccess()){
			receiptNo.setText(betResponse.betslip.bets.bet.get(0).betReceipt);
		} else {
			receiptNo.setVisibility(View.GONE);
		}

		// Anchored to the fragment's root view, so this must run while the view still exists.
		window.showAtLocation(getView(), Gravity.CENTER, 0, 0);	
	}
}
