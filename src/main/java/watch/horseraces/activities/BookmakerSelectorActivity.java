/*
 * Shows the bookmakers' prices for one runner and, on a tap, fetches that bookmaker's bet slip and
 * shows it in a fragment over the list. launchActivity packs the race details into a parcelable
 * model and passes the horse as a JSON string; onCreate reads both back and builds the price rows
 * once. openBetSlip uses the loading flag to block a second tap, then sends the bookmaker's
 * request asynchronously. Each reply ends in showBetSlip or showSlipError, and both clear that
 * flag and hide the progress view. A back-stack listener hides the list while a slip fragment is
 * showing and brings it back when the stack empties.
 */
package watch.horseraces.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.Subscriber;

import util.android.crypt.SecurePreferences;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.fragment.betslip.Bet365BetBuilderFragment;
import watch.horseraces.fragment.betslip.BetBuilderFragment;
import watch.horseraces.fragment.betslip.CoralBetBuilderFragment;
import watch.horseraces.fragment.betslip.LadbrokesBetBuilderFragment;
import watch.horseraces.helper.BookiesHelper;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Selection;
import watch.horseraces.model.bet365.Selections;
import watch.horseraces.model.coral.BetslipDetails;
import watch.horseraces.model.coral.Outcome;
import watch.horseraces.model.coral.Oxip;
import watch.horseraces.model.ladbrokes.BetSlipPost;
import watch.horseraces.model.ladbrokes.BetSlipResponse;
import watch.horseraces.model.othermarkets.HorseForOdds;
import watch.horseraces.rx.CoralClientFeeds;
import watch.horseraces.ui_models.BetBuilderViewModel;
import watch.horseraces.ui_models.BookmakerSelectorModel;
import watch.horseraces.util.BookiesEnum;

/**
 * Lists the bookmakers' prices for one runner (from the racecard's odds, or from an other-markets
 * runner when horseForOdds is given). A tap asks that bookmaker for the bet slip and opens its
 * builder over the list, on the back stack: bet365, Coral and Ladbrokes have their own builders,
 * William Hill, Paddy Power and Betfair share BetBuilderFragment with a BetBuilderViewModel.
 */
public class BookmakerSelectorActivity extends BaseActivity {

    /**
     * The racecard of the race last opened from other markets; set by OtherMarketsAdapter before it
     * launches this screen.
     */
    public static Racecard racecard;

    /**
     * Extra key for the horse JSON, stored beside the model bundle and handed on unparsed to the
     * bet slip builders.
     */
    private static final String ARG_HORSE = "HORSE";

    /**
     * One Gson instance parses the horse and the slip replies and serializes Coral's details.
     */
    private final Gson gson = new Gson();
    private BookmakerSelectorModel model;
    private String horseJson;
    private Horse horse;
    private View listContainer;
    private View progress;
    /** True while a bet slip is being fetched, so a second tap does nothing. */
    private boolean loading;

    /**
     * updated is the time the prices were updated; the three other-markets arguments are null for
     * a racecard runner.
     */
    public static void launchActivity(Context context, String horseJson, String raceTitle, String raceId,
                                      String updated, String courseAbbr, String otherMarketsFileName,
                                      HorseForOdds horseForOdds) {
        // The race details travel as one parcelable model rather than as separate extras.
        BookmakerSelectorModel model = BookmakerSelectorModel.builder()
                .race(raceTitle)
                .raceId(raceId)
                .updated(updated)
                .courseAbbr(courseAbbr)
                .otherMarketsFileName(otherMarketsFileName)
                .horseForOdds(horseForOdds)
                .build();
        Intent intent = new Intent(context, BookmakerSelectorActivity.class);
        intent.putExtras(ATRAplication.toBundle(model));
        intent.putExtra(ARG_HORSE, horseJson);
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmaker_selector);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.betslip_choose_bookmaker);

        // Expects the extras that launchActivity fills; the model sits under
        // ATRAplication.BUNDLE_KEY.
        model = getIntent().getExtras().getParcelable(ATRAplication.BUNDLE_KEY);
        horseJson = getIntent().getStringExtra(ARG_HORSE);
        // Gson returns null for a null string, so horse can be null; the name then shows empty,
        // and only an other-markets runner has any prices.
        horse = gson.fromJson(horseJson, Horse.class);

        listContainer = findViewById(R.id.bookmakerListContainer);
        progress = findViewById(R.id.selectorProgress);
        ((TextView) findViewById(R.id.selectorHorseName)).setText(horse != null ? horse.horseName : "");
        ((TextView) findViewById(R.id.selectorRace)).setText(model.race());

        // Final so that the click listener indexes the same list the adapter draws; row position
        // equals list index.
        final List<Price> prices = getPrices();
        ListView list = (ListView) findViewById(R.id.bookmakerList);
        list.setAdapter(new PriceAdapter(this, prices));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openBetSlip(prices.get(position));
            }
        });
        // The empty message is shown by hand, since the list is given no empty view.
        findViewById(R.id.bookmakerEmpty).setVisibility(prices.isEmpty() ? View.VISIBLE : View.GONE);

        // The list hides while a bet slip is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A count of zero means no slip is open, so the list and the "choose bookmaker" title
            // come back.
            boolean showingList = getSupportFragmentManager().getBackStackEntryCount() == 0;
            listContainer.setVisibility(showingList ? View.VISIBLE : View.GONE);
            getSupportActionBar().setTitle(showingList ? R.string.betslip_choose_bookmaker : R.string.betslip_place_bet);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed so that an open slip is popped first, and only a bare
            // list closes the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row per bookmaker the app can bet with, in the feed's order. A pd of "-2" is the starting
     * price.
     */
    private List<Price> getPrices() {
        // Other-markets selections take priority over the horse's own; rows keep the feed's order
        // after filtering.
        List<Price> prices = new ArrayList<>();
        HorseForOdds horseForOdds = model.horseForOdds();
        if (horseForOdds != null) {
            for (watch.horseraces.model.othermarkets.Selection s : horseForOdds.getSelection()) {
                addPrice(prices, s.getFid(), s.getPf(), s.getPd(), s.getBookieId(), s.getMarketId());
            }
        } else if (horse != null && horse.selection != null) {
            for (Selection s : horse.selection) {
                // Only Paddy Power and Betfair rows get a market id, each from its own getter;
                // every other bookmaker gets null.
                String marketId = BookiesEnum.paddy_power.getFid().equals(s.fid) ? s.getMarketIdForPaddyPower()
                        : BookiesEnum.betfair.getFid().equals(s.fid) ? s.getMarketIdForBetfair() : null;
                addPrice(prices, s.fid, s.pf, s.pd, s.bookieId, marketId);
            }
        }
        return prices;
    }

    private void addPrice(List<Price> prices, String fid, String pf, String pd, String bookieId, String marketId) {
        // A feed id not on BookiesHelper's list, or an empty fractional price, adds no row.
        if (!BookiesHelper.isThisBookieOnTheList(fid) || TextUtils.isEmpty(pf)) {
            return;
        }
        // The first row for a feed id wins; later duplicates from the feed are dropped.
        for (Price p : prices) {
            if (p.bookie.getFid().equals(fid)) {
                return;
            }
        }
        // The feed id picks the enum constant; a pd of "-2" sets sp, so the row shows the
        // starting-price label instead of pf.
        for (BookiesEnum bookie : BookiesEnum.values()) {
            if (bookie.getFid().equals(fid)) {
                prices.add(new Price(bookie, pf, "-2".equals(pd), bookieId, marketId));
            }
        }
    }

    private void openBetSlip(final Price price) {
        // A tap while a slip is loading is ignored; the flag is cleared only by showBetSlip or
        // showSlipError.
        if (loading) {
            return;
        }
        showLoading(true);
        // The builders are told whether the runner came from other markets, which decides what
        // they use to place the bet.
        boolean otherMarket = model.horseForOdds() != null;
        switch (price.bookie) {
            case bet365:
                fetchBet365Slip(price, otherMarket);
                break;
            case coral:
                fetchCoralSlip(price, otherMarket);
                break;
            case ladbrokes:
                fetchLadbrokesSlip(price, otherMarket);
                break;
            default:
                // Every bookmaker without its own fetcher shares this path; a starting-price row
                // sends "SP" as the price rather than the fraction.
                final BetBuilderViewModel viewModel = new BetBuilderViewModel(price.bookie, horse, model.race(),
                        price.bookieId, price.marketId, price.sp ? "SP" : price.pf);
                // The fragment is built only once the view model has its selection, inside the
                // callback it passes back.
                viewModel.fetchSelection(this, () -> {
                    BetBuilderFragment fragment = new BetBuilderFragment();
                    fragment.setViewModel(viewModel);
                    showBetSlip(fragment);
                });
        }
    }

    /**
     * bet365 validates a token stake at the shown price, as the builder's own price check does; the
     * answer is the slip the builder reads.
     */
    private void fetchBet365Slip(final Price price, final boolean otherMarket) {
        // The bet365 access token is read from encrypted preferences and sent as a bearer token.
        SecurePreferences prefs = new SecurePreferences(this, "fixldb.xml", "android_id", true);
        // The request body holds one win-only selection at the listed odds and an empty Multiples
        // array.
        JsonObject selection = new JsonObject();
        selection.addProperty("Sport", "HorseRacing");
        selection.addProperty("ParticipantId", price.bookieId);
        selection.addProperty("EachWay", false);
        selection.addProperty("StartingPrice", false);
        selection.addProperty("UnitStake", 0.10d);
        selection.addProperty("Odds", price.pf);
        JsonArray selections = new JsonArray();
        selections.add(selection);
        JsonObject body = new JsonObject();
        body.add("Selections", selections);
        body.add("Multiples", new JsonArray());

        Ion.with(this)
                .load("POST", "https://gateway.bet365.com/v1/sports/bet/validate")
                .setHeader("Authorization", "Bearer " + prefs.getString("bet365_access"))
                .setHeader("Accept", "application/json")
                .setHeader("Content-Type", "application/json")
                .setStringBody(body.toString())
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // A transport error skips parsing, and parse gives null for malformed
                        // JSON, so both end in the error branch.
                        Selections slip = e == null ? parse(result, Selections.class) : null;
                        // A reply counts as a slip only when it has at least one selection; the
                        // raw reply string is what the builder gets.
                        if (slip != null && slip.Selections != null && !slip.Selections.isEmpty()) {
                            showBetSlip(Bet365BetBuilderFragment.newInstance(horseJson, result, model.race(), model.raceId(),
                                    model.otherMarketsFileName(), price.pf, price.bookieId, otherMarket));
                        } else {
                            // The first error description from bet365 is shown if there is one;
                            // otherwise the generic selection error is shown.
                            showSlipError(slip != null && slip.Errors != null && !slip.Errors.isEmpty()
                                    ? slip.Errors.get(0).Description : null);
                        }
                    }
                });
    }

    /**
     * Coral's slip details come from its outcome feed: the price and whether a guaranteed price
     * applies.
     */
    private void fetchCoralSlip(final Price price, final boolean otherMarket) {
        // The outcome feed is queried by the row's bookie id; only onNext or onError ends the
        // loading state, onCompleted does nothing.
        CoralClientFeeds.getInstance(this)
                .getOutcome(this, price.bookieId)
                .subscribe(new Subscriber<Outcome>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showSlipError(null);
                    }

                    @Override
                    public void onNext(Outcome outcome) {
                        // The emitted Outcome is searched as an Oxip tree for the outcome whose id
                        // matches the row.
                        BetslipDetails details = getCoralDetails(outcome, price.bookieId);
                        if (details == null) {
                            showSlipError(null);
                            return;
                        }
                        // The details go to the builder as a JSON string, alongside the horse JSON
                        // and race ids.
                        showBetSlip(CoralBetBuilderFragment.newInstance(gson.toJson(details), horseJson, model.race(),
                                model.raceId(), model.otherMarketsFileName(), price.pf, price.bookieId, otherMarket));
                    }
                });
    }

    private static BetslipDetails getCoralDetails(Oxip feed, String outcomeId) {
        // A feed missing its response, event or market list gives null, which the caller shows as
        // a selection error.
        if (feed.getResponse() == null || feed.getResponse().getEvent() == null
                || feed.getResponse().getEvent().getMarket() == null) {
            return null;
        }
        for (Oxip.Market market : feed.getResponse().getEvent().getMarket()) {
            if (market.getOutcome() == null) {
                continue;
            }
            for (Oxip.Outcome outcome : market.getOutcome()) {
                // An outcome counts only if its id matches and it carries both fractional and
                // decimal odds; the first such outcome is returned.
                if (outcome.getId() != null && outcome.getId().equals(outcomeId)
                        && outcome.getOdds() != null && outcome.getOddsDecimal() != null) {
                    BetslipDetails details = new BetslipDetails();
                    details.horseId = outcome.getId();
                    details.horseName = outcome.getName();
                    details.odds = outcome.getOdds();
                    details.oddsDecimal = outcome.getOddsDecimal();
                    // The guaranteed-price flag is taken from the outcome's market and accepted as
                    // "Y" or "true" in any case.
                    details.gpAvailable = "Y".equalsIgnoreCase(market.getGuarenteedPriceAvailable())
                            || "true".equalsIgnoreCase(market.getGuarenteedPriceAvailable());
                    return details;
                }
            }
        }
        return null;
    }

    /**
     * Ladbrokes builds a bet slip for the selection; its answer carries the stake limits the builder
     * checks.
     */
    private void fetchLadbrokesSlip(final Price price, final boolean otherMarket) {
        // The Ladbrokes token is optional; without it the Authorization header is sent empty.
        SecurePreferences prefs = new SecurePreferences(this, "fixldb.xml", "android_id", true);
        BetSlipPost post = new BetSlipPost();
        // Relies on BetSlipPost being created with one bet, whose selection key becomes the row's
        // bookie id.
        post.betslip.bets.bet.get(0).selectionKey = Collections.singletonList(price.bookieId);

        // The API key comes from a string resource, and each request gets a fresh random request
        // id.
        Ion.with(this)
                .load("POST", "https://api.ladbrokes.com/v2/betting-api/sportsbook/betslips/build?accept=application/json&locale=en-GB&api-key="
                        + getString(R.string.ladbrokesKeyLong))
                .setHeader("Content-Type", "application/json")
                .setHeader("X-Client-Request-ID", UUID.randomUUID().toString())
                .setHeader("Authorization", prefs.containsKey("ladbrokes") ? "Bearer " + prefs.getString("ladbrokes") : "")
                .setStringBody(gson.toJson(post))
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> response) {
                        // e is checked first, so the response is read only on success; any status
                        // but 200, or bad JSON, shows the generic error.
                        BetSlipResponse slip = e == null && response.getHeaders().code() == 200
                                ? parse(response.getResult(), BetSlipResponse.class) : null;
                        if (slip != null && slip.betslip != null) {
                            showBetSlip(LadbrokesBetBuilderFragment.newInstance(horseJson, response.getResult(), model.race(),
                                    price.pf, model.raceId(), model.otherMarketsFileName(), price.bookieId, otherMarket));
                        } else {
                            showSlipError(null);
                        }
                    }
                });
    }

    /**
     * Every parse failure becomes null, so callers treat malformed replies like missing ones.
     */
    private <T> T parse(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The slips arrive asynchronously, so the transaction may come after the state was saved.
     */
    private void showBetSlip(Fragment fragment) {
        // Loading is cleared before the finishing check, so the flag resets even when no fragment
        // is shown.
        showLoading(false);
        if (isFinishing()) {
            return;
        }
        // Replacing into the container and adding to the back stack fires the listener that hides
        // the list; Back pops the slip and shows the list again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void showSlipError(String description) {
        // A null description falls back to the generic selection error text.
        showLoading(false);
        Toast.makeText(this, description != null ? description : getString(R.string.betslip_selection_error),
                Toast.LENGTH_SHORT).show();
    }

    private void showLoading(boolean show) {
        // The tap guard and the progress view always change together.
        loading = show;
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A bookmaker's price for the runner, with the ids its bet slip needs.
     */
    private static class Price {
        final BookiesEnum bookie;
        /** Fractional price as the feed gives it. */
        final String pf;
        /**
         * True when the feed's pd was "-2"; the row then shows the starting-price label and bets
         * send "SP".
         */
        final boolean sp;
        /**
         * The bookmaker's own id for the selection, used as participant, outcome or selection key
         * depending on the bookmaker.
         */
        final String bookieId;
        /** Paddy Power/Betfair market; null for the others. */
        final String marketId;

        Price(BookiesEnum bookie, String pf, boolean sp, String bookieId, String marketId) {
            this.bookie = bookie;
            this.pf = pf;
            this.sp = sp;
            this.bookieId = bookieId;
            this.marketId = marketId;
        }
    }

    private static class PriceAdapter extends ArrayAdapter<Price> {

        PriceAdapter(Context context, List<Price> prices) {
            // The layout given to ArrayAdapter goes unused, since getView inflates the row itself.
            super(context, R.layout.item_bookmaker, prices);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are rebound in place; only a fresh row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bookmaker, parent, false);
            }
            // Logo, name and price are set on every bind, so a recycled row never keeps another
            // bookmaker's values.
            Price price = getItem(position);
            ((ImageView) convertView.findViewById(R.id.bookmakerLogo)).setImageResource(getLogo(price.bookie));
            ((TextView) convertView.findViewById(R.id.bookmakerName)).setText(price.bookie.getName());
            ((TextView) convertView.findViewById(R.id.bookmakerPrice)).setText(
                    price.sp ? getContext().getString(R.string.starting_price_label) : price.pf);
            return convertView;
        }

        /**
         * Any bookmaker not listed here, Betfair included, gets the Betfair logo.
         */
        private static int getLogo(BookiesEnum bookie) {
            switch (bookie) {
                case bet365:
                    return R.drawable.bet365;
                case coral:
                    return R.drawable.coral;
                case ladbrokes:
                    return R.drawable.ladbrokes;
                case william:
                    return R.drawable.willianhill;
                case paddy_power:
                    return R.drawable.paddypower;
                default:
                    return R.drawable.betfair;
            }
        }
    }
}
