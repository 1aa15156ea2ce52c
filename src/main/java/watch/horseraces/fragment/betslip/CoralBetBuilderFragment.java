/*
 * Builds and submits a single-horse bet. The stake field, an each-way switch and a price switch
 * feed a bet that is first validated and then, after the user confirms, placed through
 * CoralClient. onCreate parses the newInstance arguments into the betslip details and a Horse.
 * onViewCreated wires the views and listeners, and onResume either fetches the account balance or
 * leaves the screen if a login was abandoned. The stake watcher and the each-way listener share
 * totalBet, totalStake and currencyCode, which validation and the receipt later read. Validation
 * failure codes route to dialogs, to a price refresh that rewrites details.odds, or to a
 * confirmation whose Ok places the bet and shows a receipt popup.
 */
package watch.horseraces.fragment.betslip;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import util.android.crypt.SecurePreferences;
import util.android.util.AndroidUtil;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Horse;
import watch.horseraces.model.coral.Bet;
import watch.horseraces.model.coral.BetslipDetails;
import watch.horseraces.model.coral.CoralBalance;
import watch.horseraces.model.coral.CoralBetslip;
import watch.horseraces.model.coral.CoralValidateResponse;
import watch.horseraces.model.coral.Leg;
import watch.horseraces.model.coral.Part;
import watch.horseraces.model.coral.PlaceBetResponse;
import watch.horseraces.rx.CoralClient;
import watch.horseraces.util.ATRDialog;
import watch.horseraces.util.ATRDialogSimpleListener;
import watch.horseraces.widget.EditSwitch;

/**
 * Must be created through newInstance, because onCreate reads its arguments without a null check
 * and parses the betslip JSON directly.
 */
public class CoralBetBuilderFragment extends BaseFragment {
	/**
	 * The value "HORSE" is only the key for the betslip details JSON; the Horse JSON itself goes
	 * under "HORSIE".
	 */
	private static final String ARG_EVENT = "HORSE";
	private Gson gson;
	private String eventSource;
	private SwipeRefreshLayout mPullToRefreshLayout;
	private TextView guarantee, ewPlaces;
	private EditSwitch price;
	private Button placeBet;
	private Switch eachWay;
	/**
	 * odds holds fractional text such as 5/2, which is shown on the price switch and sent to
	 * validation; oddsDecimal is the multiplier for estimated returns. The price-change branch of
	 * onCoralValidResponse rewrites both.
	 */
	private BetslipDetails details;
	
	/**
	 * betslipDetails carries the betslip details JSON and goes under ARG_EVENT. horse carries the
	 * Horse JSON and goes under "HORSIE". onCreate parses both.
	 */
	public static CoralBetBuilderFragment newInstance(String betslipDetails, String horse, String race, String raceId, String marketName, String oddsPrice, String bookieId, boolean otherMarket) {
		// These keys must match the strings onCreate reads back; a mismatched key leaves the
		// matching field null.
		Bundle arg = new Bundle();
		arg.putString(ARG_EVENT, betslipDetails);
		arg.putString("HORSIE", horse);
		arg.putString("RACE", race);
		arg.putString("ARG_BET_MARKETNAME", marketName);
		arg.putString("ARG_BET_RACEID", raceId);
		arg.putString("ARG_BET_OTHERMARKET_BOOKIEID", bookieId);
		arg.putString("ARG_BET_OTHERMARKET_ODDS_PRICE", oddsPrice);
		arg.putBoolean("ARG_BET_OTHERMARKET", otherMarket);
		
		CoralBetBuilderFragment fragment = new CoralBetBuilderFragment();
		fragment.setArguments(arg);
		return fragment;
	}
	
	private EditText betPrice;
	/**
	 * Total stake as displayed: the typed amount, doubled when each-way is on. Example: 12.34
	 * typed with each-way on gives 24.68.
	 */
	private BigDecimal totalStake = new BigDecimal(0.00);
	/**
	 * Per-line stake, set to the undoubled typed amount by both the stake watcher and the each-way
	 * listener; validateBet sends it as stakePerLine.
	 */
	private BigDecimal totalBet = new BigDecimal(0.00);
	private TextView totalStakeText;
	/**
	 * Assigned only by fetchBalance, so it is null until the first fetch; every dismissal checks
	 * for null first.
	 */
	private ProgressDialog progressDialog;
	private TextView estimatedReturnsText, estimatedReturnsLabel;

	private String marketFileName;
	private boolean forOtherMarkets;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_builder_bet, container, false);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless newInstance set it, and this line would then throw.
		eventSource = getArguments().getString(ARG_EVENT);
		race = getArguments().getString("RACE");
		gson = new Gson();
		details = gson.fromJson(eventSource, BetslipDetails.class);//use oddsDecimal for est. returns
		// Gson returns null for null JSON, so horsie can be null here; the silk decoding below
		// checks for that.
		horsie = gson.fromJson(getArguments().getString("HORSIE"), Horse.class);
		marketFileName = getArguments().getString("ARG_BET_MARKETNAME");
		raceID = getArguments().getString("ARG_BET_RACEID");
		forOtherMarkets = getArguments().getBoolean("ARG_BET_OTHERMARKET");
	}
	
	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		root = v;
		logo = (ImageView) v.findViewById(R.id.imageView1);
		balanceText = (TextView) v.findViewById(R.id.textView48);
		ballanceContainer = v.findViewById(R.id.ballance_container);
		eachWay = (Switch) v.findViewById(R.id.switch2);
		price = (EditSwitch) v.findViewById(R.id.switch1);
		totalStakeText = (TextView) v.findViewById(R.id.totalStakeTextView);
		estimatedReturnsText = (TextView) v.findViewById(R.id.textView6);
		estimatedReturnsLabel = (TextView) v.findViewById(R.id.textView4);
		placeBet = (Button) v.findViewById(R.id.betButton);
		betPrice = (EditText) v.findViewById(R.id.stakeEditText);
		ewPlaces = (TextView) v.findViewById(R.id.textView7);
		guarantee = (TextView) v.findViewById(R.id.textView8);
		mPullToRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.ptr_layout);
		footerText = (WebView) v.findViewById(R.id.betWebView);

		TextView textView = (TextView) v.findViewById(R.id.textView1);
		ImageView silks = (ImageView) v.findViewById(R.id.imageView2);
		
		// The free-bet chooser in the shared layout is hidden on this screen.
		v.findViewById(R.id.freeBetSpinner).setVisibility(View.GONE);
		
		footerText.loadUrl("http://static.example/mobile/terms/coral"+(".html"));
		footerText.setBackgroundColor(Color.TRANSPARENT);
		// Links with an http or https scheme open in an external viewer through ACTION_VIEW, and
		// returning true stops the WebView loading them itself. Any other URL loads in place.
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
		logo.setImageResource(R.drawable.coral);
		setBottomLinks();
		
		// Pulling to refresh only clears the spinner; nothing is reloaded.
		mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPullToRefreshLayout.setRefreshing(false);
			}
		});
		
		
		ewPlaces.setVisibility(View.GONE);
		guarantee.setVisibility(View.GONE);
		
		// The stake watcher is attached later in this method, so this initial text is not
		// reformatted. The symbol comes from the default currencyCode until fetchBalance replaces
		// it.
		betPrice.setText(Currency.getInstance(currencyCode).getSymbol()+"0.00");
		
		// Hide the keyboard when the stake field loses focus
				betPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				    @Override
				    public void onFocusChange(View v, boolean hasFocus) {
				        if (hasFocus == false) {
				            try {
				                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				                imm.hideSoftInputFromWindow(CoralBetBuilderFragment.this.getActivity()
				                                                    .getCurrentFocus()
				                                                    .getWindowToken(), 0);
				            } catch (Exception e) {        
				                e.printStackTrace();
				            }
				        }
				    }
				});
		
		//place bet listener
		setOnPlaceBetButtonClickListener();
		
		setEachWaySwith();
		
		setBetPriceEditText();
		
		// The estimated returns are visible only when both the price switch and the each-way
		// switch are off. The each-way listener applies the same rule from its side.
		price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					estimatedReturnsText.setVisibility(View.INVISIBLE);
					estimatedReturnsLabel.setVisibility(View.INVISIBLE);
				}
				else if(!eachWay.isChecked()){	
					estimatedReturnsText.setVisibility(View.VISIBLE);
					estimatedReturnsLabel.setVisibility(View.VISIBLE);
				}
				else{
					estimatedReturnsText.setVisibility(View.INVISIBLE);
					estimatedReturnsLabel.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		// The unchecked state shows the fractional odds. validateBet reads this text back and
		// splits it into numerator and denominator.
		price.setTextOff(details.odds);
		price.setChecked(false);
		// Compares the betslip odds with the price the Horse holds under the same key, and warns
		// the user when they differ.
		if(!details.odds.equalsIgnoreCase(horsie.getPriceFor("coral"))) {
			Toast.makeText(getActivity(), "Odds have changed. Showing new odds.", Toast.LENGTH_SHORT).show();
		}
		if(horsie != null && horsie.silkBase64 != null){
			// The silk image arrives as Base64 text and is decoded into a bitmap.
			byte[] decodedString = Base64.decode(horsie.silkBase64, Base64.DEFAULT);
			silks.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
		}
		textView.setText(details.horseName);
		
		
		// Whether the key "coral" exists in these secure preferences is the logged-in test.
		// onResume uses the same test, and logout removes the key.
		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);
		if (prefs.containsKey("coral")) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} else {
			// Opens the account screen for a result; onActivityResult then sets loginAttempted,
			// which onResume checks.
			launchAccountManagerActivity();
		}
	}
	
	/**
	 * Stays false until the account screen returns, so a first onResume without a login does not
	 * close the fragment.
	 */
	boolean loginAttempted = false;
	@Override
	public void onResume() {
		super.onResume();
		((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Place bet");
		AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("Betslip: Coral");
		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);
		// Logged in means the balance is loaded. Otherwise, if the user came back from the account
		// screen still without the key, the fragment pops itself.
		if (prefs.containsKey("coral")) {
			fetchBalance();
		} else if (loginAttempted) {
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}
	
	private void setBetPriceEditText() {
		betPrice.addTextChangedListener(new TextWatcher() {
			// The last text this watcher wrote. Comparing the new text against it stops the
			// watcher from acting on its own setText.
			private String current = "";
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reformat the typed digits as a currency amount in pence
				if (!s.toString().equals(current)) {
					// Detached while the field is rewritten, so setText does not re-enter this
					// method; it is re-attached at the end.
					betPrice.removeTextChangedListener(this);

					String cleanString =removeNonDigits(s.toString());
					if (cleanString.isEmpty()) {
						cleanString = "0";
					}
					
					// Treats every typed digit as pence. For example, "£0.00" followed by a typed
					// 5 gives the digits 0005, then 5.00, then 0.05. Digits 1234 become 1234.00
					// divided by 100, which is 12.34; divide keeps the scale of 2.
					BigDecimal parsed = new BigDecimal(cleanString).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
					
					NumberFormat formatCurrency = NumberFormat.getCurrencyInstance();
					formatCurrency.setCurrency(Currency.getInstance(currencyCode));
					String formatted = formatCurrency.format(parsed);
					
					current = formatted;
					betPrice.setText(formatted);
					// Puts the cursor at the end so that the next digit is appended and shifts the
					// amount left.
					betPrice.setSelection(formatted.length());
					
					
					totalStake = parsed;
					totalBet = parsed;

					// The estimate uses the single stake, before any each-way doubling: 12.34 ×
					// oddsDecimal "3.5" = 43.190, formatted as 43.19. new BigDecimal throws if
					// oddsDecimal is not numeric text.
					String estimated = formatCurrency.format(totalStake.multiply(new BigDecimal(details.oddsDecimal)));
					
					if(eachWay.isChecked()){
						// An each-way bet stakes the amount twice
						totalStake = totalStake.multiply(new BigDecimal(2));

						String parsedStake = formatCurrency.format(totalStake);
						totalStakeText.setText(parsedStake);
						estimatedReturnsText.setText(estimated);
					}
					else{

						String parsedStake = formatCurrency.format(totalStake);
						totalStakeText.setText(parsedStake);
						estimatedReturnsText.setText(estimated);
					}
					
					betPrice.addTextChangedListener(this);
				}
			}
		});
	}
	/**
	 * Clears the login key, starts the account screen and finishes the host activity. As a result,
	 * the next visit finds no key and asks for a login again.
	 */
	protected void logout() {
		SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);
		prefs.removeValue("coral");
		AccountManagerActivity.launchActivity(getContext(), "CORAL");	
		getActivity().finish();
	}
	/**
	 * Recomputes the stake totals from the current field text whenever each-way is toggled, and
	 * updates the visibility of the estimated returns.
	 */
	private void setEachWaySwith() {
		eachWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				String cleanString =removeNonDigits(betPrice.getText().toString());
				if (cleanString.isEmpty()) {
					cleanString = "0";
				}
				
				BigDecimal parsed = new BigDecimal(cleanString).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
				
				
				String formatted = NumberFormat.getCurrencyInstance().format(parsed);
				
				
				totalBet = parsed;
				// If this text differs from what the watcher last wrote, setText runs the watcher
				// synchronously. The assignments below then set totalStake again, so the values
				// left at the end are this method's.
				betPrice.setText(formatted);
				betPrice.setSelection(formatted.length());
				
				
				totalStake = parsed;

				String estimated = NumberFormat.getCurrencyInstance().format(totalStake.multiply(new BigDecimal(details.oddsDecimal)));
				
				if(eachWay.isChecked()){
					totalStake = totalStake.multiply(new BigDecimal(2));

					String parsedStake = NumberFormat.getCurrencyInstance().format(totalStake);
					totalStakeText.setText(parsedStake);
					estimatedReturnsText.setText(estimated);
				}
				else{

					String parsedStake = NumberFormat.getCurrencyInstance().format(totalStake);
					totalStakeText.setText(parsedStake);
					estimatedReturnsText.setText(estimated);
				}
				// Estimated returns are hidden while each-way is on, or while the price switch is
				// checked.
				if(isChecked){
					estimatedReturnsText.setVisibility(View.INVISIBLE);
					estimatedReturnsLabel.setVisibility(View.INVISIBLE);
				}
				else{
					if(!price.isChecked()){
						estimatedReturnsText.setVisibility(View.VISIBLE);
						estimatedReturnsLabel.setVisibility(View.VISIBLE);
					}
					else{
						estimatedReturnsText.setVisibility(View.INVISIBLE);
						estimatedReturnsLabel.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}
	
	private void fetchBalance() {
		// The indeterminate dialog is dismissed by whichever callback arrives first: onNext,
		// onError or onCompleted.
		progressDialog = ProgressDialog.show(getActivity(), null, "Fetching account details...", true);
		CoralClient.getInstance(getActivity())
		.getBalance(getActivity())
		.subscribe(new Subscriber<CoralBalance>() {
			
			@Override
			public void onError(Throwable e) {
				hideProgressBar();
				Toast.makeText(getContext(), e.getLocalizedMessage()+" Please login.", Toast.LENGTH_SHORT).show();
				logout();
			}
			
			@Override
			public void onCompleted() {
				hideProgressBar();
			}
			
			@Override
			public void onNext(CoralBalance balance) {
				hideProgressBar();
				
				NumberFormat formatCurrency = NumberFormat.getCurrencyInstance();
				formatCurrency.setCurrency(Currency.getInstance(balance.getBalances().getBalance().getCurrencyCode()));
				// The account's currency replaces the default, and later stake formatting and the
				// receipt use it.
				currencyCode = balance.getBalances().getBalance().getCurrencyCode();
				
				// The amount text is parsed as a double and rounded half-even to 2 places before
				// it is formatted.
				BigDecimal decimalBalance = new BigDecimal(Double.parseDouble(balance.getBalances().getBalance().getAmount())).setScale(2, BigDecimal.ROUND_HALF_EVEN);
				String formatedBallance = formatCurrency.format(decimalBalance);
				
				balanceText.setText(formatedBallance);
				ballanceContainer.setVisibility(View.VISIBLE);
				
				// The watcher is attached by now, so this reset runs it: the field is reformatted
				// in the account currency and both totals drop to zero.
				betPrice.setText(Currency.getInstance(currencyCode).getSymbol()+"0.00");
			}
		});
	}
	private void hideProgressBar() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	private String removeNonDigits(final String s) {
		// Keeps only the digits, e.g. "£1,234.50" becomes "123450", which the stake code then
		// reads as pence.
		return s.replaceAll("[^\\d]", "");
	}
	
	private void validateBet() {
		// Builds a slip with exactly one single bet, holding one leg and one part that name the
		// horse's outcome id.
		final CoralBetslip coralBetSlip = new CoralBetslip();
		final Bet bet = new Bet();
		bet.setBetNo("1");
		bet.setBetType("SGL");
		bet.setStakePerLine(String.valueOf(totalBet));
		// "E" is sent when each-way is on, and "W" otherwise.
		bet.setLegType(eachWay.isChecked() ? "E" : "W");

		final Leg leg = new Leg();
		leg.setLegNo("1");
		leg.setLegSort("--");
		Part part = new Part();
		part.setPartNo("1");
		part.setOutcome(details.horseId);
		// A checked price switch sends "S". Otherwise "G" is sent when details.gpAvailable is set,
		// else "L".
		part.setPriceType(price.isChecked() ? "S" : details.gpAvailable ? "G":"L");
		if (!price.isChecked()) {
			// Expects fractional odds such as "5/2", which gives the numerator "5" and the
			// denominator "2". Text without a slash has no split[1].
			String priceStr = price.getTextOff().toString();
			String[] split = priceStr.split("/");
			part.setPriceNum(split[0]);
			part.setPriceDen(split[1]);
		}

		
		leg.setPart(part);
		bet.setLeg(leg);

		final List<Bet> betList = new ArrayList<Bet>();
		betList.add(bet);

		coralBetSlip.setBet(betList);
		
		// Kept in a field so that the price-change branch of onCoralValidResponse can unsubscribe.
		validateSubscription = CoralClient.getInstance(getActivity())
				.validateBet(getActivity(), coralBetSlip)
				.subscribe(new Subscriber<CoralValidateResponse>() {

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable error) {
						showErrorPlacingBet();
					}

					@Override
					public void onNext(CoralValidateResponse coralValidateResponse) {
						onCoralValidResponse(coralValidateResponse, coralBetSlip);
					}
				});

	}
	private void onCoralValidResponse(CoralValidateResponse coralValidateResponse, CoralBetslip coralBetSlip) {
		// The branches are tested in order: the specific failure codes first, then any failure
		// carrying betFailureDetail (taken as a price change), then codes 539 and 538. Only the
		// final else shows the confirmation. That else includes the case of no failure at all, and
		// a failure with another code and no detail.
		if (coralValidateResponse.getResponse().betFailure != null && coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("540")) {
			ATRDialog.newInstance("Betting on this outcome has been suspended.", null, null, "Ok", R.drawable.logo, false).show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);

		} else if(coralValidateResponse.getResponse().betFailure != null && coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("537"))  {
			ATRDialog.newInstance("This event has already started.  Betting is no longer permitted.", null, null, "Ok", R.drawable.logo, false).show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
		}
		else if(coralValidateResponse.getResponse().betFailure != null && coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("516")) {
			if(CoralBetBuilderFragment.this.getActivity() != null){
			ATRDialog atrDialog = ATRDialog.newInstance("Live price is not available.  Defaulting to starting price.", null, null, "Ok", R.drawable.logo, false);
			atrDialog.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
				@Override
				public void onDialogPositiveClick() {
					// Ok switches to the starting price, which hides the estimate; the next
					// validation then sends price type "S".
					price.setChecked(true);
				}
			});
			atrDialog.show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
			}
			
		} else if (coralValidateResponse.getResponse().betFailure != null && coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("500")) {
			if(CoralBetBuilderFragment.this.getActivity() != null){
			  ATRDialog.newInstance("Guaranteed Price is not available.", null, null, "Ok", R.drawable.logo, false).show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
			}
		} else if(coralValidateResponse.getResponse().betFailure != null && coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("508")) {
			showInsufficientFundsDialog();
		} else if (coralValidateResponse.getResponse().betFailure != null && coralValidateResponse.getResponse().getBetFailure().betFailureDetail != null) {
			// The price has changed: take over the new odds and refresh the stake display
			details.odds =  coralValidateResponse.getResponse().getBetFailure().betFailureDetail.priceNum + "/" +  coralValidateResponse.getResponse().getBetFailure().betFailureDetail.priceDen;
			// Turns the fraction into a decimal multiplier that includes the stake. For example, 9
			// and 4 give "9/4", then 2.25 + 1 = 3.25.
			details.oddsDecimal = String.valueOf(getDecimalPrice(details.odds)+1);
			price.setTextOff(coralValidateResponse.getResponse().getBetFailure().betFailureDetail.priceNum + "/" +  coralValidateResponse.getResponse().getBetFailure().betFailureDetail.priceDen);
			
			// Writing "0" and then the old text makes the stake watcher run twice. The second run
			// differs from the watcher's last output, so it recomputes the totals and the estimate
			// with the new oddsDecimal.
			String displayedLatest = betPrice.getText().toString();
			betPrice.setText("0");
			betPrice.requestLayout();
			
			betPrice.setText(displayedLatest);
			validateSubscription.unsubscribe();
			showBetslipChangedDialog();
		} else if (coralValidateResponse.getResponse().betFailure != null && (coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("539") || coralValidateResponse.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("538"))) {
			// Shows the server's allowed minimum and maximum stake.
			showMinAmountNeededDialog(coralValidateResponse);
		}
		else {
			showPlaceBetDialog(coralBetSlip);
		}
	}
	
	private void requestPlaceBet(CoralBetslip coralBetSlip) {
		// The agent id is set on the first bet, the only one validateBet builds, before the slip
		// is sent.
		coralBetSlip.getBet().get(0).clientUserAgentID = "YOUR_CLIENT_USER_AGENT_ID";
		
		CoralClient.getInstance(getActivity())
		.placeBet(getActivity(), coralBetSlip)
		.subscribe(new Subscriber<PlaceBetResponse>() {
			
			@Override
			public void onNext(PlaceBetResponse response) {
					// Code 508 gets the insufficient-funds message. Any other failure gets the
					// generic error, and only a response with no failure shows the receipt.
					if (response.getResponse().betFailure != null && response.getResponse().betFailure.getBetFailureCode().equalsIgnoreCase("508")) {
						showInsufficientFundsDialog();
					} else if (response.getResponse().betFailure != null) {
						showErrorPlacingBet();
					} 
					else {
						showReceiptView(response);
					}
			}
			
			@Override
			public void onCompleted() {
				
			}
			
			@Override
			public void onError(Throwable error) {
				showErrorPlacingBet();
			}
		});
	}
	private void showReceiptView(PlaceBetResponse response) {
		
		final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.receipt_layout, null, false);
		// Full-screen popup. Any touch on it finishes the host activity while it is showing, so
		// the receipt is the last screen shown.
		final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);

		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (window.isShowing()) {
					if(CoralBetBuilderFragment.this.getActivity() != null){
						CoralBetBuilderFragment.this.getActivity().finish();
					}
				}
				return true;
			}
		});
		TextView titleText = (TextView) popupView.findViewById(R.id.title);
		TextView receiptText = (TextView) popupView.findViewById(R.id.receiptNo);
		TextView raceText = (TextView) popupView.findViewById(R.id.raceName);
		TextView stakeText = (TextView) popupView.findViewById(R.id.stake);
		TextView freebetText = (TextView) popupView.findViewById(R.id.freebet);
		TextView winningsText = (TextView) popupView.findViewById(R.id.winnings);
		ImageView logoImageView = (ImageView)popupView.findViewById(R.id.imageView1);
		ImageView bookie_image = (ImageView)popupView.findViewById(R.id.imageView14);
		bookie_image.setImageResource(R.drawable.coral);
		titleText.setText(horsie.horseName);
		receiptText.setText(response.getResponse().getBetPlacement().getReceipt());
		NumberFormat formatCurrency = DecimalFormat.getCurrencyInstance();
		formatCurrency.setCurrency(Currency.getInstance(currencyCode));
		// The total stake comes from the placement response, not from totalStake, and is parsed as
		// a double before formatting.
		stakeText.setText("Total stake: "+formatCurrency.format(Double.parseDouble(response.getResponse().getBetPlacement().getTotalStake())));
		winningsText.setVisibility(View.GONE);
		logoImageView.setVisibility(View.GONE);
		raceText.setText(race);
		
		((TextView) popupView.findViewById(R.id.odds)).setText(price.isChecked() ? "Odds: SP" : "Odds: "+price.getTextOff().toString());
		
		// The receipt shows the potential win when the response has one, and "N/A" when it does
		// not.
		if (response.getResponse().getBetPlacement().getBetPotentialWin() != null) {
			winningsText.setVisibility(View.VISIBLE);
			winningsText.setText("Potential returns: "+formatCurrency.format(Double.parseDouble(response.getResponse().getBetPlacement().getBetPotentialWin())));
		} else {
			winningsText.setVisibility(View.VISIBLE);
			winningsText.setText("Potential returns: N/A");
		}
		
		WebView footerText = (WebView) popupView.findViewById(R.id.webView);
		footerText.loadUrl("http://static.example/mobile/terms/coral"+"_receipt.html");
		footerText.setBackgroundColor(Color.TRANSPARENT);
		footerText.setVisibility(View.VISIBLE);
		
		// Anchored to this fragment's root view, which must still be attached when the response
		// arrives.
		window.showAtLocation(getView(), Gravity.CENTER, 0, 0);
	}
	private void setOnPlaceBetButtonClickListener() {
		placeBet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				validateBet();
			}
		});
	}
	private double getDecimalPrice(String price){
		// "5/2" gives 2.5 and "7" gives 7.0. A slash with only one piece, e.g. "5/", gives 0
		// because split drops the empty trailing part.
		if(price.contains("/")){
			String[] priceSplit = price.split("/");
			if (priceSplit.length >= 2) {

				return Double.parseDouble(priceSplit[0]) / Double.parseDouble(priceSplit[1]);
			}
			return 0;
		}
		return Double.parseDouble(price);
	}
	
	
	private void launchAccountManagerActivity() {
		Bundle b = new Bundle();
		
		b.putString("bookie", "coral");
		
		b.putString("bookmaker", "coral");
		
		Intent intent = new Intent(getActivity(), AccountManagerActivity.class);
		intent.putExtras(b);
		// onActivityResult matches this request code to set loginAttempted.
		startActivityForResult(intent, 404);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; onResume decides by whether the login key now exists.
		super.onActivityResult(requestCode, resultCode, data);
		// Set on return from the account screen, so that onResume can tell an abandoned login
		// apart from a first visit.
		loginAttempted = requestCode == 404;
	}
	private void setBottomLinks() {
		// Each of the three footer logos opens its page in the external browser, and each needs
		// root, which onViewCreated assigns before calling here.
		root.findViewById(R.id.gaLogoImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.openBrowser(getActivity(), "http://gambleaware.co.uk/");
			}
		});
		root.findViewById(R.id.gameCareLogoImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.openBrowser(getActivity(), "http://gamcare.co.uk/");
			}
		});
		root.findViewById(R.id.gamblingTherapyLogoImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.openBrowser(getActivity(), "http://gamblingtherapy.org/");
			}
		});
		
	}
	private void showInsufficientFundsDialog() {
		// Used for failure code 508 both at validation and at placement.
		ATRDialog.newInstance("Your account balance is insufficient to place this bet.", null, null, "Ok", R.drawable.logo, false)
			.show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
	}
	private void showErrorPlacingBet() {
		ATRDialog.newInstance("There was a problem placing this bet. \n\nPlease try again.", null, null, "Ok", R.drawable.logo, false).show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
	}
	private void showMinAmountNeededDialog(CoralValidateResponse coralValidateResponse) {
		// %1s and %2s are string specifiers with width 1, filled with the formatted minimum and
		// then the maximum stake.
		ATRDialog.newInstance(String.format("Bet amount should be between %1s and %2s.\n\nPlease change your bet and try again.",
				NumberFormat.getCurrencyInstance().format(new BigDecimal(coralValidateResponse.getResponse().betFailure.getBetMinStake())),
				NumberFormat.getCurrencyInstance().format(new BigDecimal(coralValidateResponse.getResponse().betFailure.getBetMaxStake()))), null, null, "Ok", R.drawable.logo, false)
				.show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
	}
	private void showPlaceBetDialog(final CoralBetslip coralBetSlip) {
		// Only Ok places the bet; Cancel leaves the validated slip unused.
		ATRDialog atrDialog = ATRDialog.newInstance("Are you sure you want to place this bet with Coral?", null, "Cancel", "Ok", R.drawable.logo, true);
		atrDialog.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
			@Override
			public void onDialogPositiveClick() {
				CoralBetBuilderFragment.this.requestPlaceBet(coralBetSlip);
			}
		});
		atrDialog.show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
	}
	private void showBetslipChangedDialog() {
		ATRDialog.newInstance(getString(R.string.betslip_price_changed), null, null, "Ok", R.drawable.logo, true)
		.show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
	}
	private void showNotFullValueUsedForFreebetDialog() {
		// On Yes, runs the same validation path as the place-bet button.
		ATRDialog atrDialog = ATRDialog.newInstance("You have not used the full value of your freebet. The unused portion of the freebet will be lost. Are you sure you want to continue?", null, "No", "Yes", R.drawable.logo, true);
		atrDialog.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
			@Override
			public void onDialogPositiveClick() {
				validateBet();
			}
		});
		atrDialog.show(CoralBetBuilderFragment.this.getActivity().getSupportFragmentManager(), null);
	}
	
	/**
	 * footerText, logo, balanceText, ballanceContainer and root are assigned in onViewCreated, so
	 * the methods that use them need the view to exist.
	 */
	private WebView footerText;
	private ImageView logo;
	private TextView balanceText;
	private View ballanceContainer;
	private View root;
	/**
	 * Used for formatting until fetchBalance replaces it with the account's currency.
	 */
	private String currencyCode = "GBP";
	private Horse horsie;
	private String race;
	private String raceID;
	/**
	 * Set by validateBet and unsubscribed when the validation reports a price change.
	 */
	private Subscription validateSubscription;
}
