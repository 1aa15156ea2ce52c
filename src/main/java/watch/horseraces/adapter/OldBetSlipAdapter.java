/*
 * Shows a bookmaker's past bets as list rows. The constructor puts the bet list into reverse
 * natural order in place, getCount and getItem index into it, and getView binds one bet to each
 * row. Each row takes its selection, race time, race name and odds from the first part of the
 * bet's first leg, and its receipt, stake, winnings and bet type from the bet itself. The
 * bookmaker passed in picks the logo drawn on every row.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.helper.Constants;
import watch.horseraces.model.ladbrokes.BetHistory;

public class OldBetSlipAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's context and reused to inflate each new row.
     */
    private LayoutInflater mInflater;

    /**
     * Bet history shown by the list; it may be null or have null bets, which getCount treats as no
     * rows.
     */
    private BetHistory DATA;
    /**
     * Stays UNKNOWN when the constructor receives null, so getView falls back to the default logo.
     */
    private Constants.BookmakerNameEnum bookmakerName = Constants.BookmakerNameEnum.UNKNOWN;

    public OldBetSlipAdapter(Context context, BetHistory slips, Constants.BookmakerNameEnum bookmakerName) {
        mInflater = LayoutInflater.from(context);
        if (slips != null && slips.bets != null && slips.bets.bet != null) {
            // Sorts the caller's own list, not a copy, so the caller sees the new order too;
            // sorting then reversing leaves the bets in descending natural order.
            Collections.sort(slips.bets.bet);
            Collections.reverse(slips.bets.bet);
        }
        DATA = slips;
        if (bookmakerName != null)
            this.bookmakerName = bookmakerName;
    }

    public int getCount() {
        int count = 0;
        // Each null level counts as an empty list, so a missing history shows zero rows instead of
        // failing.
        if (DATA != null && DATA.bets != null && DATA.bets.bet != null) {
            count = DATA.bets.bet.size();
        }
        return count;
    }

    public Object getItem(int position) {
        // No null checks here; callers rely on position being below getCount, which already
        // implies the list exists.
        return DATA.bets.bet.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_oldbetslip, parent, false);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.receipt = (TextView) convertView.findViewById(R.id.receiptNo);
            holder.raceName = (TextView) convertView.findViewById(R.id.raceName);
            holder.stake = (TextView) convertView.findViewById(R.id.stake);
            holder.winnings = (TextView) convertView.findViewById(R.id.winnings);
            holder.odds = (TextView) convertView.findViewById(R.id.odds);
            holder.eachWay = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.logo = (ImageView) convertView.findViewById(R.id.imageView14);
            holder.typeText = (TextView) convertView.findViewById(R.id.textView51);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        // LADBROKES and CORAL get their own logos; every other value, UNKNOWN included, gets the
        // app logo.
        switch (bookmakerName) {
            case LADBROKES:
                holder.logo.setImageResource(R.drawable.ladbrokes);
                break;
            case CORAL:
                holder.logo.setImageResource(R.drawable.coral);
                break;
            default:
                holder.logo.setImageResource(R.drawable.logo);
        }

        // Defaults left in place when data is missing: a row without a bet reads "Win" and "Odds:
        // SP" with every other field blank.
        String placeName = "", racecardTimeString = "", typeString = "Win", stakeString = "", winningString = "", raceNameString = "", oddsString = "Odds: SP", receipt = "";
        BetHistory.OldBet bet = null;
        BetHistory.Part firstLegPart = null;
        // The position check keeps a stale index from reading past the end of the list; such a row
        // then shows the defaults.
        if (DATA != null && DATA.bets != null && DATA.bets.bet != null && position < DATA.bets.bet.size()) {
            bet = DATA.bets.bet.get(position);
            // Only the first part of the first leg feeds the selection, time, race name and odds,
            // even for multi-leg bets.
            if (bet.leg != null && !bet.leg.isEmpty() && bet.leg.get(0).part != null && !bet.leg.get(0).part.isEmpty()) {
                firstLegPart = bet.leg.get(0).part.get(0);
            }
        }

        if (bet != null) {
            if (firstLegPart != null) {
                placeName = firstLegPart.selectionName;
                if (firstLegPart.eventDateTime != null) {
                    Date racecardTime = DateUtils.parseAtomDate(firstLegPart.eventDateTime);
                    racecardTimeString = DateUtils.formatLongDate(racecardTime);
                }
                // The race name joins type, event and market with single spaces, the market in
                // brackets; e.g. typeName "T", no eventName and marketName "M" give "T (M)".
                if (firstLegPart.typeName != null)
                    raceNameString += (firstLegPart.typeName + "");
                if (firstLegPart.eventName != null)
                    raceNameString += ((raceNameString.isEmpty() ? "" : " ") + firstLegPart.eventName);
                if (firstLegPart.marketName != null)
                    raceNameString += ((raceNameString.isEmpty() ? "" : " ") + "(" + firstLegPart.marketName + ")");
                // A missing price keeps the "Odds: SP" default; otherwise the fraction is num/den,
                // e.g. 5 and 2 give "Odds: 5/2".
                if (firstLegPart.betPrice != null)
                    oddsString = "Odds: " + firstLegPart.betPrice.num + "/" + firstLegPart.betPrice.den;
            }
            // The receipt line is filled only when a placed time exists, as receipt number, a dash
            // and the long date.
            if (bet.betPlacedTime != null) {
                Date betReceivedDate = DateUtils.parseAtomDate(bet.betPlacedTime);
                receipt = bet.betReceipt + " - " + DateUtils.formatLongDate(betReceivedDate);
            }
            // The currency symbol and grouping come from the device's default locale.
            NumberFormat numberFormat = DecimalFormat.getCurrencyInstance();
            stakeString = "Total stake: " + numberFormat.format(bet.stake)
                    + " (Stake per line: " + numberFormat.format(bet.stakePerLine) + ")";

            boolean eachWay = false;
            // Settled winnings take priority; with no winnings and a zero potentialPayout, a dash
            // is printed rather than a zero amount.
            if (bet.winningAmount != null) {
                winningString = "Winnings: " + numberFormat.format(bet.winningAmount);
            } else if (bet.potentialPayout != 0) {
                winningString = "Potential Winnings: " + numberFormat.format(bet.potentialPayout);
            } else {
                winningString = "Potential Winnings: -";
            }

            // Leg type "E", in any case, marks each way; any other value or null means win.
            if (bet.legType != null) {
                eachWay = bet.legType.equalsIgnoreCase("E");
            }
            if (bet.leg != null) {
                // Fewer than two legs, zero included, counts as a single, e.g. one each-way leg
                // shows "Single\nEach Way"; a null leg list keeps the plain "Win" default.
                if (bet.leg.size() < 2) {
                    typeString = eachWay ? "Single\nEach Way" : "Single\nWin";
                } else {
                    typeString = eachWay ? "Each Way" : "Win";
                }
            }
        }

        // Every view is written on each call so a recycled row never keeps text from the bet it
        // showed before.
        holder.title.setText(placeName);
        holder.subtitle.setText(racecardTimeString);
        holder.receipt.setText(receipt);
        holder.stake.setText(stakeString);
        holder.winnings.setText(winningString);
        // The each-way icon is always hidden here; the bet type text carries that information
        // instead.
        holder.eachWay.setVisibility(View.GONE);
        holder.typeText.setText(typeString);
        holder.typeText.setVisibility(View.VISIBLE);
        holder.raceName.setText(raceNameString);
        holder.odds.setText(oddsString);

        return convertView;
    }

    /**
     * Holds a row's child views, stored as the row's tag when it is first inflated.
     */
    static class ViewHolder {
        TextView title;
        TextView subtitle;
        TextView receipt;
        TextView raceName;
        TextView stake;
        TextView winnings;
        TextView typeText;
        TextView odds;
        ImageView eachWay;
        ImageView logo;
    }
}
