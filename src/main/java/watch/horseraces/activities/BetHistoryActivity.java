/*
 * Shows a read-only list of past bets, picking one of two adapters from the "bookie" extra.
 * onCreate sets up the toolbar, then gives the list an empty view and the adapter that
 * createAdapter builds from the intent extras. Coral's parcelable summary is first rebuilt by
 * toLadbrokesForm into the JSON tree the Ladbrokes model expects. That tree is then parsed with
 * the same Gson, carrying the custom list adapters, that reads the Ladbrokes string. The Home
 * button only finishes the screen.
 */
package watch.horseraces.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import watch.horseraces.R;
import watch.horseraces.adapter.OldBet365SlipAdapter;
import watch.horseraces.adapter.OldBetSlipAdapter;
import watch.horseraces.helper.Constants;
import watch.horseraces.model.coral.BetHistorySummary;
import watch.horseraces.model.coral.BetSummary;
import watch.horseraces.model.ladbrokes.BetHistory;

/**
 * Lists the bets an account page fetched. "bookie" names the bookmaker: bet365 and Ladbrokes pass
 * their history as JSON under "data", Coral passes its BetHistorySummary under "history", which is
 * shown through the Ladbrokes form of the list.
 */
public class BetHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.bet_history_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ListView list = (ListView) findViewById(R.id.list);
        // The empty view stands in whenever the adapter reports no rows, including when the parsed
        // history is null.
        list.setEmptyView(findViewById(R.id.empty));
        list.setAdapter(createAdapter(getIntent().getExtras()));
    }

    private ListAdapter createAdapter(Bundle extras) {
        // With no extras the bookie is null, so neither named branch matches and the Ladbrokes
        // branch below also gets a null history.
        String bookie = extras != null ? extras.getString("bookie") : null;
        // bet365 history needs no custom adapters, so a plain Gson parses it into bet365's own
        // BetHistory model.
        if ("bet365".equals(bookie)) {
            return new OldBet365SlipAdapter(this,
                    new Gson().fromJson(extras.getString("data"), watch.horseraces.model.bet365.BetHistory.class));
        }
        if ("coral".equals(bookie)) {
            // A missing summary still works: toLadbrokesForm then returns {"bets":{"bet":[]}},
            // which parses to a history with no bets.
            BetHistorySummary summary = extras.getParcelable("history");
            return new OldBetSlipAdapter(this, ladbrokesGson().fromJson(toLadbrokesForm(summary), BetHistory.class),
                    Constants.BookmakerNameEnum.CORAL);
        }
        // Every bookie value other than "bet365" and "coral", including a missing one, is read as
        // a Ladbrokes JSON string.
        BetHistory history = extras != null ? ladbrokesGson().fromJson(extras.getString("data"), BetHistory.class) : null;
        return new OldBetSlipAdapter(this, history, Constants.BookmakerNameEnum.LADBROKES);
    }

    /** The Gson LadbrokesFragment wrote the history with: bets and legs as an object or a list. */
    private static Gson ladbrokesGson() {
        // A new Gson is built on each call; the adapters are keyed by the generic list types, so
        // only List<OldBet> and List<Leg> fields use them.
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<BetHistory.OldBet>>() {
                }.getType(), new BetHistory.OldBetTypeAdapter())
                .registerTypeAdapter(new TypeToken<List<BetHistory.Leg>>() {
                }.getType(), new BetHistory.LegTypeAdapter())
                .create();
    }

    /** Coral's bets in the JSON form of the Ladbrokes history: one leg of one part each. */
    private static JsonObject toLadbrokesForm(BetHistorySummary summary) {
        JsonArray bets = new JsonArray();
        // Any missing level of the summary leaves the bet array empty rather than failing.
        if (summary != null && summary.getResponse() != null && summary.getResponse().getBetSummary() != null) {
            for (BetSummary s : summary.getResponse().getBetSummary()) {
                JsonObject part = new JsonObject();
                part.addProperty("selectionName", s.outcomeName);
                part.addProperty("eventName", s.eventName);
                // A price such as "5/2" splits into num 5 and den 2; a null price or one without
                // exactly one slash adds no betPrice.
                String[] odds = s.odds != null ? s.odds.split("/") : new String[0];
                if (odds.length == 2) {
                    JsonObject price = new JsonObject();
                    price.addProperty("num", Integer.valueOf(odds[0]));
                    price.addProperty("den", Integer.valueOf(odds[1]));
                    part.add("betPrice", price);
                }
                JsonArray parts = new JsonArray();
                parts.add(part);
                JsonObject leg = new JsonObject();
                leg.add("part", parts);
                JsonObject bet = new JsonObject();
                bet.addProperty("betReceipt", s.getId());
                bet.addProperty("betPlacedTime", s.getDate());
                bet.addProperty("legType", s.getLegType());
                // Both stake fields are left out when the summary has no stake object.
                if (s.getStake() != null) {
                    bet.addProperty("stake", s.getStake().getContent());
                    bet.addProperty("stakePerLine", s.getStake().getStakePerLine());
                }
                // Only bets settled as "Y" get a winningAmount, so unsettled bets show no return.
                if ("Y".equals(s.getSettled())) {
                    bet.addProperty("winningAmount", s.getWinnings());
                }
                bet.add("leg", leg);
                bets.add(bet);
            }
        }
        // The bets are wrapped as {"bets":{"bet":[...]}}, the nesting BetHistory reads.
        JsonObject betsObject = new JsonObject();
        betsObject.add("bet", bets);
        JsonObject history = new JsonObject();
        history.add("bets", betsObject);
        return history;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
