/*
 * Builds and submits a single horse-racing bet to the bookmaker's gateway from a betslip screen.
 * The arguments packed by newInstance are read in onCreate, where the horse and slip JSON are
 * parsed with Gson. onViewCreated then binds the views and wires the stake field, the each-way and
 * price switches, and the place button. The stake field and the each-way switch keep totalBet (the
 * unit stake sent) and totalStake (the shown total) in step, and compute estimated returns from
 * the first selection's odds. Pressing the button runs a chain of asynchronous calls: a price
 * check, a full validation, a confirm dialog, the placement and a receipt popup, each reading the
 * stored access token from SecurePreferences.
 */
package watch.horseraces.fragment.betslip;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import util.android.crypt.SecurePreferences;
import util.android.util.AndroidUtil;

import watch.horseraces.ATRAplication;
import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Horse;
import watch.horseraces.model.bet365.Balance;
import watch.horseraces.model.bet365.Selections;
import watch.horseraces.ui_models.BookieBuilderModel;
import watch.horseraces.util.ATRDialog;
import watch.horseraces.util.ATRDialogSimpleListener;
import watch.horseraces.widget.EditSwitch;

public class Bet365BetBuilderFragment extends BaseFragment
{
    private static final String ARG_BETSLIP = "BETSLIP";
    private static final String ARG_HORSE = "HORSE";
    private static final String ARG_RACE = "RACE";
    /**
     * JSON of the horse and of the betslip as passed in; onCreate parses them into horsie and
     * betSlip.
     */
    private String horseSource;
    private String betSlipSource;
    /**
     * Race name, shown both on this screen and on the receipt popup.
     */
    private String race;
    private Horse horsie;
    private Gson gson;
    private Selections betSlip;

    private SwipeRefreshLayout mPullToRefreshLayout;
    private TextView balanceText;
    private View ballanceContainer;
    private EditText betPriceEt;
    /**
     * Total shown to the user: the unit stake, doubled while each-way is on, so £1.50 each way
     * shows as £3.00.
     */
    private BigDecimal totalStake = new BigDecimal(0);
    private TextView totalStakeTv;
    private TextView estimatedReturnsText;
    private TextView estimatedReturnsLabel;
    private Button placeBet;
    /**
     * Unit stake sent as UnitStake in validation and placement. It is never doubled, so an
     * each-way bet of £1.50 sends 1.50 together with EachWay true.
     */
    private BigDecimal totalBet = new BigDecimal(0);
    private View rootV;
    private TextView ewPlaces;
    private TextView guarantee;
    private Switch eachWaySwitch;
    /**
     * Checked means a starting-price bet. Unchecked means the fixed odds held in its text-off
     * label are bet, and that label is what the price check compares and updates.
     */
    private EditSwitch priceSwitch;
    private WebView footerText;
    /**
     * Participant id for other markets. getLatestOdds also checks this id on every press, whatever
     * forOtherMarkets holds.
     */
    private String bookieId;
    private String raceID;
    private String otherMarketOddsPrice;
    /**
     * When true, validation and placement send bookieId as ParticipantId instead of the horse's
     * own id.
     */
    private boolean forOtherMarkets;
    private String marketFileName;


    /**
     * Packs every argument into a BookieBuilderModel set through setArguments, so the values
     * survive fragment recreation. otherMarket_bookid becomes bookieId, and otherMarket decides
     * which participant id is sent.
     */
    public static Bet365BetBuilderFragment newInstance(String horse, String betslip, String race, String bookaiID_racecard, String betMarketName_marketFileName, String otherMarket_odds, String otherMarket_bookid, boolean otherMarket)
    {
        BookieBuilderModel params = BookieBuilderModel.builder()
                .horse(horse)
                .betslip(betslip)
                .race(race)
                .betRacecardId(bookaiID_racecard)
                .betMarketName(betMarketName_marketFileName)
                .betOtherMarketBookieId(otherMarket_bookid)
                .betOtherMarketOddsPrice(otherMarket_odds)
                .betOtherMarket(otherMarket)
                .build();

        Bet365BetBuilderFragment fragment = new Bet365BetBuilderFragment();
        fragment.setArguments(ATRAplication.toBundle(params));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_builder_bet, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The model is read without a null check, so the fragment must be created through
        // newInstance.
        BookieBuilderModel parcels = getArguments().getParcelable("ATR_BUNDLE_KEY");

        horseSource = parcels.horse();
        race = parcels.race();
        betSlipSource = parcels.betslip();
        marketFileName = parcels.betMarketName();
        raceID = parcels.betRacecardId();
        otherMarketOddsPrice = parcels.betOtherMarketOddsPrice();
        bookieId = parcels.betOtherMarketBookieId();
        forOtherMarkets = parcels.betOtherMarket();

        gson = new Gson();
        // Parsed once here; every later step reads horsie and betSlip, and the odds always come
        // from the first slip selection.
        horsie = gson.fromJson(horseSource, Horse.class);
        betSlip = gson.fromJson(betSlipSource, Selections.class);

    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Place bet");
        // Title and page name are set on each resume, so they come back when the user returns to
        // this screen.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("Betslip: bet365");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        rootV = view;
        footerText = (WebView) view.findViewById(R.id.betWebView);
        balanceText = (TextView) view.findViewById(R.id.textView48);
        ballanceContainer = view.findViewById(R.id.ballance_container);

        mPullToRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.ptr_layout);

        ewPlaces = (TextView) view.findViewById(R.id.textView7);
        guarantee = (TextView) view.findViewById(R.id.textView8);
        eachWaySwitch = (Switch) view.findViewById(R.id.switch2);
        priceSwitch = (EditSwitch)view.findViewById(R.id.switch1);

        totalStakeTv = (TextView)view.findViewById(R.id.totalStakeTextView);
        estimatedReturnsText = (TextView)view.findViewById(R.id.textView6);
        estimatedReturnsLabel = (TextView)view.findViewById(R.id.textView4);
        betPriceEt = (EditText)view.findViewById(R.id.stakeEditText);
        placeBet = (Button)view.findViewById(R.id.betButton);
        TextView horseNameText = (TextView)view.findViewById(R.id.textView1);
        TextView raceNameText = (TextView)view.findViewById(R.id.textView2);
        ImageView silkImage = (ImageView)view.findViewById(R.id.imageView2);
        ImageView bookieImage = (ImageView)view.findViewById(R.id.imageView1);

        ewPlaces.setVisibility(View.GONE);

        // These run only after every view is bound: setPriceSwitch may hide the returns views, and
        // the listeners read eachWaySwitch and priceSwitch. setBetPriceEt writes its initial text
        // before adding its watcher, so no estimate is computed until the first edit.
        setBottomLinks();
        setPriceSwitch();
        setEachWaySwitch();
        setBetPriceEt();

        //Footer
        footerText.loadUrl("http://static.simplestream.com.s3.amazonaws.com/atr/mobile/terms/bet365.html");
        footerText.setBackgroundColor(Color.TRANSPARENT);
        // Links starting with http, which includes https, leave the WebView for whatever app
        // handles ACTION_VIEW. Any other URL loads in place.
        footerText.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (url!=null && url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        placeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text-off label holds the current fixed odds, or SP when the price switch is
                // locked.
                String priceToSend = priceSwitch.getTextOff().toString();
                // Starts the chain getLatestOdds, then validateRequestCall, then
                // showPlaceBetConfirmDialog, then placeBet; no bet is placed from here directly.
                getLatestOdds(bookieId, priceToSend);
            }
        });


        bookieImage.setImageResource(R.drawable.bet365);

        guarantee.setVisibility(View.GONE);

        horseNameText.setText(horsie.horseName);
        raceNameText.setText(race);

        //set silk
        if(horsie.silkBase64 != null)
        {
            // The decoded bytes must be an image BitmapFactory can read,
            // or the silk view is left empty.
            byte[] imageAsBytes = Base64.decode(horsie.silkBase64, Base64.DEFAULT);
            silkImage.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
        }

        //Add balance
        SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);

        // The balance is fetched only when a stored entry exists under this key. Otherwise the
        // balance row is left as it was laid out.
        if(prefs.containsKey("bet365"))
            fetchBalance(prefs);

        mPullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                mPullToRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Each toggle re-reads the stake field, reformats it and recomputes the totals, because the
     * shown total depends on the switch.
     */
    private void setEachWaySwitch() {
        //Listen for each way
        eachWaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                //Each way toggled
                String currencySymbol = NumberFormat.getCurrencyInstance().getCurrency().getSymbol();
                // Builds a regex character class of the locale's currency symbol, commas, dots and
                // whitespace, so only digits remain and the field is read as a count of pence:
                // "£1.50" becomes "150".
                String symbolPattern = String.format("[%s,.\\s]", currencySymbol);

                String digits = betPriceEt.getText().toString().replaceAll(symbolPattern, "");
                if (digits.isEmpty()) {
                    digits = "0";
                }
                // 150 becomes 150.00, and dividing by 100 keeps scale 2, giving 1.50. Flooring
                // loses nothing here because the input is whole pence.
                BigDecimal pence = new BigDecimal(digits).setScale(2, BigDecimal.ROUND_FLOOR);
                BigDecimal stake = pence.divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
                String stakeText = NumberFormat.getCurrencyInstance().format(stake);

                totalBet = stake;
                // setText fires the watcher from setBetPriceEt, which repeats the same calculation
                // on the formatted text. Both give the same result because "£1.50" parses back to
                // the same 150 pence.
                betPriceEt.setText(stakeText);
                // Keeps the cursor at the end, so further typing appends digits.
                betPriceEt.setSelection(stakeText.length());

                //Total stake
                totalStake = stake;

                //Estimated return

                BigDecimal decimalPrice = new BigDecimal(getDecimalPrice(betSlip.Selections.get(0).Odds));
                // Returns are worked out on the single unit stake, before any doubling. 1.50 at
                // 5/2 gives 1.50 × 2.5 = 3.75 profit, plus the 1.50 stake, shown as £5.25.
                BigDecimal win = totalStake.multiply(decimalPrice);

                BigDecimal totalWinnings = win.add(totalStake);

                //Set Estimated return
                String returnsText = NumberFormat.getCurrencyInstance().format(totalWinnings);

                // Only the shown total is doubled for each-way; totalBet stays at the unit stake
                // that is sent.
                if(eachWaySwitch.isChecked())
                {
                    totalStake = totalStake.multiply(new BigDecimal(2));
                    String ctotalStake = NumberFormat.getCurrencyInstance().format(totalStake);
                    totalStakeTv.setText(ctotalStake);
                    estimatedReturnsText.setText(returnsText);
                }
                else
                {
                    String ctotalStake = NumberFormat.getCurrencyInstance().format(totalStake);
                    totalStakeTv.setText(ctotalStake);
                    estimatedReturnsText.setText(returnsText);
                }

                // Returns stay visible only when each-way is off and the price switch is off.
                // Either switch being on hides both the label and the value.
                if(b)
                {
                    estimatedReturnsText.setVisibility(View.INVISIBLE);
                    estimatedReturnsLabel.setVisibility(View.INVISIBLE);
                }
                else {

                    if (priceSwitch.isChecked())
                    {
                        estimatedReturnsText.setVisibility(View.INVISIBLE);
                        estimatedReturnsLabel.setVisibility(View.INVISIBLE);
                    }
                    else {
                        estimatedReturnsText.setVisibility(View.VISIBLE);
                        estimatedReturnsLabel.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Seeds the field with the locale's symbol and 0.00 before attaching the watcher, so the seed
     * triggers no calculation.
     */
    private void setBetPriceEt() {
        betPriceEt.setText(NumberFormat.getCurrencyInstance().getCurrency().getSymbol() + "0.00");
        betPriceEt.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void afterTextChanged(Editable arg0)
            {
                //Total stake
                String currencySymbol = NumberFormat.getCurrencyInstance().getCurrency().getSymbol();
                String symbolPattern = String.format("[%s,.\\s]", currencySymbol);
                String digits = arg0.toString().replaceAll(symbolPattern, "");
                // Same pence parsing as the each-way listener: "£0.05" gives "005", so 0.05. A
                // field left with no digits counts as 0.
                if (digits.isEmpty()) {
                    digits = "0";
                }
                BigDecimal pence = new BigDecimal(digits).setScale(2, BigDecimal.ROUND_FLOOR);
                BigDecimal totalStake = pence.divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);

                // Both fields are first set to the unit stake; the each-way branch below then
                // doubles only totalStake.
                Bet365BetBuilderFragment.this.totalStake = totalStake;
                Bet365BetBuilderFragment.this.totalBet = totalStake;

                //Estimated return
                BigDecimal decimalPrice = new BigDecimal(getDecimalPrice(getOdds()));
                BigDecimal win = Bet365BetBuilderFragment.this.totalStake.multiply(decimalPrice);
                BigDecimal totalWinnings = win.add(Bet365BetBuilderFragment.this.totalStake);

                String returnsText = NumberFormat.getCurrencyInstance().format(totalWinnings);

                if(eachWaySwitch.isChecked())
                {
                    Bet365BetBuilderFragment.this.totalStake = Bet365BetBuilderFragment.this.totalStake.multiply(new BigDecimal(2));
                    String stake = NumberFormat.getCurrencyInstance().format(Bet365BetBuilderFragment.this.totalStake);
                    totalStakeTv.setText(stake);
                    estimatedReturnsText.setText(returnsText);
                }
                else
                {
                    String stake = NumberFormat.getCurrencyInstance().format(Bet365BetBuilderFragment.this.totalStake);
                    totalStakeTv.setText(stake);
                    estimatedReturnsText.setText(returnsText);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

        });
    }

    /**
     * The slip must hold at least one selection, or get(0) throws.
     */
    private String getOdds() {

        return betSlip.Selections.get(0).Odds;
    }

    /**
     * Requests the member balance using the stored user id and bearer token; the result arrives
     * later through the callback.
     */
    private void fetchBalance(SecurePreferences prefs) {

        Ion.with(getActivity())
                .load("https://gateway-members.bet365.com/v1/members/balance/"+prefs.getString("bet365_user"))
                .setHeader("Authorization", "Bearer "+prefs.getString("bet365_access"))
                .setHeader("X-Clacks-Overhead", "GNU Terry Pratchett")
                .setHeader("Accept", "application/json")
                .setHeader("Host", "gateway-members.bet365.com")
                .setHeader("Content-Type", "application/json")
                .setLogging("BET 365----", Log.VERBOSE)
                .asString().withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> response) {


                        // Only a response with a body updates the screen. The exception argument
                        // is not inspected, so a failure changes nothing and shows no message.
                        if(response != null && response.getResult() != null)
                        {

                            Balance balance = gson.fromJson(response.getResult(), Balance.class);
                            BigDecimal value = new BigDecimal(balance.Total);
                            // Rounds half-even to pence before currency formatting, so a total of
                            // 12.345 shows as 12.34.
                            value = value.setScale(2, BigDecimal.ROUND_HALF_EVEN);
                            String val = NumberFormat.getCurrencyInstance().format(value);
                            Bet365BetBuilderFragment.this.balanceText.setText(val);
                            ballanceContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Chooses between a locked starting-price mode and a toggle between fixed odds and SP, based
     * on the horse's price string for this bookmaker.
     */
    private void setPriceSwitch() {


        // A price string of "-2" locks the switch on, labels it SP and hides the returns.
        // getPriceFor must not return null here.
        if(horsie.getPriceFor("bet 365").equalsIgnoreCase("-2"))
        {
            priceSwitch.setChecked(true);
            priceSwitch.setTextOff("SP");
            // The switch is disabled and no listener is attached in this branch, so the returns
            // views stay hidden.
            priceSwitch.setEnabled(false);
            estimatedReturnsLabel.setVisibility(View.INVISIBLE);
            estimatedReturnsText.setVisibility(View.INVISIBLE);

        }
        else {
            priceSwitch.setChecked(false);
            // Holds the slip odds; getLatestOdds may later set it to the latest price, and
            // validateRequestCall reset it to the slip odds.
            priceSwitch.setTextOff(getOdds());



            // Applies the each-way listener's visibility rule from the price side: returns show
            // only when both switches are off.
            priceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        estimatedReturnsText.setVisibility(View.INVISIBLE);
                        estimatedReturnsLabel.setVisibility(View.INVISIBLE);
                    } else {

                        if (!eachWaySwitch.isChecked()) {
                            estimatedReturnsText.setVisibility(View.VISIBLE);
                            estimatedReturnsLabel.setVisibility(View.VISIBLE);
                        } else {
                            estimatedReturnsText.setVisibility(View.INVISIBLE);
                            estimatedReturnsLabel.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }

    }

    /**
     * Second step after the price check. It validates the real bet built by getValidateJsonBody
     * (stake, each-way and price mode) and, on a clean response, moves on to the confirm dialog.
     */
    private void validateRequestCall() {
        SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);
        String body = getValidateJsonBody();

        Ion.with(getActivity())
                .load("POST", "https://gateway.bet365.com/v1/sports/bet/validate")
                .setHeader("Authorization", "Bearer " + prefs.getString("bet365_access"))
                .setHeader("Accept", "application/json")
                .setHeader("Host", "gateway.bet365.com")
                .setHeader("Content-Type", "application/json")
                .setStringBody(body)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {

                        // A transport failure leaves e set and shows nothing; the user can press
                        // the button again.
                        if (e == null) {
                            Selections selections = gson.fromJson(s, Selections.class);

                            // Only the first error's description is shown. The price label is
                            // reset to the slip odds, so the next press checks against the slip
                            // price again.
                            if (selections.Errors != null && selections.Errors.size() > 0) {
                                Bet365BetBuilderFragment.this.priceSwitch.setTextOff(Bet365BetBuilderFragment.this.getOdds());

                                ATRDialog.newInstance(selections.Errors.get(0).Description, null,
                                        "Cancel", null, R.drawable.bet365, false)
                                        .show(getActivity().getSupportFragmentManager(), null);
                            } else {

                                showPlaceBetConfirmDialog();
                            }
                        }

                    }
                });
    }

    /**
     * Runs from a network callback, so it checks that the fragment is still attached before
     * showing the dialog. Pressing OK places the bet.
     */
    private void showPlaceBetConfirmDialog() {
        if (getActivity() != null)
        {
            ATRDialog atrDialog = ATRDialog.newInstance("Are you sure you want to place this bet with bet365?",
                    null, "Cancel", "OK", R.drawable.logo, false);

            atrDialog.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
                @Override
                public void onDialogPositiveClick() {
                    placeBet();
                }
            });

            atrDialog.show(getActivity().getSupportFragmentManager(), null);
        }

    }

    /**
     * Shows a full-screen receipt built from the placement response. A touch anywhere on it
     * finishes the host activity.
     */
    private void showBidAcceptedDialog(Selections selections) {
        final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.receipt_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // An empty background drawable is set alongside setOutsideTouchable so the popup handles
        // touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Finishes the activity only while the popup is showing and the fragment is
                // attached. The touch is consumed in every case.
                if(popupWindow.isShowing()&& getActivity()!=null){
                    getActivity().finish();
                }
                return true;
            }
        });

        //FIELDS
        TextView title = (TextView) popupView.findViewById(R.id.title);
        TextView receiptNo = (TextView) popupView.findViewById(R.id.receiptNo);
        TextView raceName = (TextView) popupView.findViewById(R.id.raceName);
        TextView stake = (TextView) popupView.findViewById(R.id.stake);
        TextView winings = (TextView) popupView.findViewById(R.id.winnings);
        TextView odds = (TextView) popupView.findViewById(R.id.odds);
        ImageView bookieImage = (ImageView)popupView.findViewById(R.id.imageView1);

        title.setText(horsie.horseName);
        receiptNo.setText(selections.BetReference);

        // Stake and returns are formatted in the default locale's currency. A PotentialReturns of
        // zero or less hides the winnings line.
        NumberFormat formatter = DecimalFormat.getCurrencyInstance();
        //Stake
        stake.setText("Total bet: " + formatter.format(selections.TotalStake));

        //Winnings
        if (selections.PotentialReturns > 0) {
            winings.setVisibility(View.VISIBLE);
            winings.setText("Potential winnings: " + formatter.format(selections.PotentialReturns));
        } else {
            winings.setVisibility(View.GONE);
        }

        // On the receipt the bookie image marks an each-way bet: it is shown only when the first
        // selection has EachWay true.
        bookieImage.setVisibility(selections.Selections.get(0).EachWay==true?View.VISIBLE:View.GONE);

        raceName.setText(race);

        // Any exception while reading the odds leaves that line blank instead of stopping the
        // receipt.
        try {
            odds.setText("Odds: " + selections.Selections.get(0).Odds);
        } catch (Exception ex) {
            ex.printStackTrace();
            odds.setText("");
        }


        // Centred over the fragment's root view, so getView must still be non-null when OK on the
        // accepted dialog is pressed.
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Final step, run only from the confirm dialog. It sends the same fields that
     * getValidateJsonBody builds, then reports the result.
     */
    private void placeBet() {
        SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);

        JsonObject rootObject = new JsonObject();
        JsonObject selections = new JsonObject();

        // For other markets the bet goes on bookieId; otherwise the horse's own id for this
        // bookmaker is looked up.
        selections.addProperty("ParticipantId", forOtherMarkets?bookieId:horsie.getIDFor("Bet 365"));
        selections.addProperty("EachWay", eachWaySwitch.isChecked());
        selections.addProperty("UnitStake", totalBet);

        // A checked price switch sends SP with StartingPrice true. Otherwise it sends the label's
        // odds, which the price check may have updated.
        if (priceSwitch.isChecked()) {
            selections.addProperty("Odds", "SP");
            selections.addProperty("StartingPrice", true);
        } else {
            String betPrice = priceSwitch.getTextOff().toString();
            selections.addProperty("Odds", betPrice);
            selections.addProperty("StartingPrice", false);
        }

        JsonArray array = new JsonArray();
        array.add(selections);

        rootObject.add("Selections", array);
        // Multiples is always sent empty, because this screen only places single bets.
        rootObject.add("Multiples", new JsonArray());

        String bodyJson = rootObject.toString();

        Log.i("A GREAT BIG", bodyJson);

        Ion.with(getActivity())
                .load("POST", "https://gateway.bet365.com/v1/sports/bet/place")
                .setHeader("Authorization", "Bearer " + prefs.getString("bet365_access"))
                .setHeader("Accept", "application/json")
                .setHeader("Host", "gateway.bet365.com")
                .setHeader("Content-Type", "application/json")
                .setLogging("Bet 65 API", Log.VERBOSE)
                .setStringBody(bodyJson)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {

                        if (e == null) {
                            final Selections selections1 = gson.fromJson(s, Selections.class);

                            // A response with errors shows only the first description; an empty or
                            // absent error list counts as success.
                            if (selections1.Errors != null && selections1.Errors.size() > 0) {
                                ATRDialog.newInstance(selections1.Errors.get(0).Description, null,
                                        "Cancel", null, R.drawable.bet365, false)
                                        .show(getActivity().getSupportFragmentManager(), null);
                            } else {

                                // Success is acknowledged first. The receipt popup appears only
                                // after OK, and it uses the parsed response kept in selections1.
                                ATRDialog atrDialog1 = ATRDialog.newInstance("Your bet was accepted.\n\nGood luck.",
                                        null, null, "OK", R.drawable.logo, true);


                                atrDialog1.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
                                    @Override
                                    public void onDialogPositiveClick() {
                                        showBidAcceptedDialog(selections1);
                                    }
                                });

                                atrDialog1.show(getActivity().getSupportFragmentManager(), null);
                            }
                        } else if (getActivity() != null) {
                            // A transport failure shows a generic message, but only while the
                            // fragment is attached.
                            ATRDialog.newInstance("There was a problem placing your bet.", null, null,
                                    "OK", R.drawable.logo, true)
                                    .show(getActivity().getSupportFragmentManager(), null);
                        }
                    }
                });
    }

    /**
     * Price check before validation: a minimal single bet at the shown price is validated, and the
     * shown price is compared with the price in the response.
     */
    private void getLatestOdds(String betId, final String betslipSP) {
        SecurePreferences prefs = new SecurePreferences(getActivity(), "fixldb.xml", "android_id", true);

        JsonObject rootObject = new JsonObject();
        JsonObject selections = new JsonObject();

        // Stake, each-way and price mode are fixed here, so from one press to the next only the
        // participant id and the shown odds vary.
        selections.addProperty("Sport", "HorseRacing");
        selections.addProperty("ParticipantId", betId);
        selections.addProperty("EachWay", false);
        selections.addProperty("StartingPrice", false);
        selections.addProperty("UnitStake", 0.10d);
        selections.addProperty("Odds", betslipSP);
        JsonArray array = new JsonArray();
        array.add(selections);

        rootObject.add("Selections", array);
        rootObject.add("Multiples", new JsonArray());

        String bodyJson = rootObject.toString();

        Ion.with(getActivity())
                .load("POST", "https://gateway.bet365.com/v1/sports/bet/validate")
                .setHeader("Authorization", "Bearer " + prefs.getString("bet365_access"))
                .setHeader("Accept", "application/json")
                .setHeader("Host", "gateway.bet365.com")
                .setHeader("Content-Type", "application/json")
                .setLogging("Bet365 API", Log.VERBOSE)
                .setStringBody(bodyJson)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String s) {
                        // Any exception from parsing, or from a response whose Selections list is
                        // empty or absent, falls through to the catch, which shows the generic
                        // error while attached.
                        try {

                            if (s != null) {

                                // The shown price is compared with the price in the response.
                                String sp = priceSwitch.getTextOff().toString();
                                String latest = gson.fromJson(s, Selections.class).Selections.get(0).Odds;
                                // The comparison ignores case. If the price changed, the label
                                // takes the new odds and the user must press again to continue; if
                                // it matches, validateRequestCall runs.
                                if (!sp.equalsIgnoreCase(latest)) {

                                    priceSwitch.setTextOff(latest);
                                    ATRDialog.newInstance(getString(R.string.betslip_price_changed),
                                            null, null, "OK", R.drawable.logo, true)
                                            .show(getActivity().getSupportFragmentManager(), null);
                                } else {

                                    validateRequestCall();
                                }
                            } else {

                                ATRDialog.newInstance("There was an error creating your betslip. Please try again later.",
                                        null, null, "OK", R.drawable.logo, true)
                                        .show(getActivity().getSupportFragmentManager(), null);

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                            if (getActivity() != null) {
                                ATRDialog.newInstance("There was an error creating your betslip. Please try again later.",
                                        null, null, "OK", R.drawable.logo, true)
                                        .show(getActivity().getSupportFragmentManager(), null);
                            }
                        }
                    }
                });
    }

    /**
     * Turns odds text into the profit per unit stake used for returns: "5/2" gives 2.5 and "11/10"
     * gives 1.1, using only the first two parts of a split. Text without a slash is parsed as it
     * is, so "3.5" gives 3.5. Text that is neither, such as "SP", makes parseDouble throw
     * NumberFormatException, and a zero denominator gives Infinity.
     */
    private double getDecimalPrice(String betslipSP) {

        double decimal = 0;

        if (betslipSP.contains("/")) {
            String[] prices = betslipSP.split("/");

            double price1 = Double.parseDouble(prices[0]);
            double price2 = Double.parseDouble(prices[1]);

            decimal = price1 / price2;

        } else {
            decimal = Double.parseDouble(betslipSP);
        }
        return decimal;
    }

    /**
     * Wires the three support logos to open their sites in a browser through AndroidUtil. It needs
     * rootV, so it can run only after onViewCreated stores it.
     */
    private void setBottomLinks() {
        View bottomLink1 = rootV.findViewById(R.id.gaLogoImageView);
        View bottomLink2 = rootV.findViewById(R.id.gameCareLogoImageView);
        View bottomLink3 = rootV.findViewById(R.id.gamblingTherapyLogoImageView);

        bottomLink1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AndroidUtil.openBrowser(getActivity(), "http://gambleaware.co.uk/");
            }
        });
        bottomLink2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AndroidUtil.openBrowser(getActivity(), "http://gamcare.co.uk/");
            }
        });
        bottomLink3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AndroidUtil.openBrowser(getActivity(), "http://gamblingtherapy.org/");
            }
        });
    }

    /**
     * Body for validateRequestCall, read at call time: the current each-way state, totalBet as the
     * unit stake and the price label. A stake or switch changed after the price check is therefore
     * what gets validated.
     */
    private String getValidateJsonBody() {
        JsonObject rootObject = new JsonObject();
        JsonObject selections = new JsonObject();

        selections.addProperty("ParticipantId", forOtherMarkets?bookieId:horsie.getIDFor("Bet 365"));
        selections.addProperty("EachWay", eachWaySwitch.isChecked());
        selections.addProperty("UnitStake", totalBet);

        if (priceSwitch.isChecked()) {
            selections.addProperty("Odds", "SP");
            selections.addProperty("StartingPrice", true);
        } else {
            String betPrice = priceSwitch.getTextOff().toString();
            selections.addProperty("Odds", betPrice);
            selections.addProperty("StartingPrice", false);
        }

        JsonArray array = new JsonArray();
        array.add(selections);

        rootObject.add("Selections", array);
        rootObject.add("Multiples", new JsonArray());
        return rootObject.toString();
    }
}
