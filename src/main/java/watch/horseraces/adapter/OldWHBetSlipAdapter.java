/*
 * Lists past bets from a second bookmaker's history as rows, each bound in getView from the bet
 * and from the first part of its first leg. The constructor sorts the bet list in place into
 * ascending natural order, getCount and getItem read that list, and every row carries the same
 * fixed logo.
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
import watch.horseraces.model.williamhill.BetHistory;

public class OldWHBetSlipAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private BetHistory DATA;


    public OldWHBetSlipAdapter(Context context, BetHistory slips) {
        mInflater = LayoutInflater.from(context);
        try {
            // Sorts the caller's list in place; a null history or list throws inside the try and
            // is only logged, and DATA is still set to what was passed.
            Collections.sort(slips.bets);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DATA = slips;
    }

    public int getCount() {
        int count = 0;
        // A null history or list gives zero rows.
        if (DATA != null && DATA.bets != null) {
            count = DATA.bets.size();
        }
        return count;
    }

    public Object getItem(int position) {
        // Assumes position is below getCount.
        return DATA.bets.get(position);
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

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.logo.setImageResource(R.drawable.willianhill);

        // Reads legs.get(0).parts.get(0) directly, so each bet needs at least one leg with at
        // least one part; the title is the description followed by the result text in brackets.
        String title = DATA.bets.get(position).legs.get(0).parts.get(0).description + " (" + DATA.bets.get(position).legs.get(0).parts.get(0).getResultText() + ")";
        holder.title.setText(title);
        // startDateTime is parsed as an Atom date and shown in the long date format.
        Date date = DateUtils.parseAtomDate(DATA.bets.get(position).legs.get(0).parts.get(0).startDateTime);
        holder.subtitle.setText(DateUtils.formatLongDate(date));

        holder.receipt.setText(DATA.bets.get(position).receipt);

        NumberFormat numberFormat = DecimalFormat.getCurrencyInstance();

        // Stake and winnings arrive as strings and are parsed as doubles before currency
        // formatting, e.g. "2.5" becomes 2.50 in the locale's currency; text that is not a number
        // makes parseDouble throw.
        String stake = "Total bet: " + numberFormat.format(Double.parseDouble(DATA.bets.get(position).stake));
        holder.stake.setText(stake);

        String winnings = "Winnings: " + numberFormat.format(Double.parseDouble(DATA.bets.get(position).winnings));
        holder.winnings.setText(winnings);

        // The each-way icon is shown or hidden per row from the first leg's type, with "E" in any
        // case meaning each way.
        holder.eachWay.setVisibility(DATA.bets.get(position).legs.get(0).type.equalsIgnoreCase("E") ? View.VISIBLE : View.GONE);

        holder.raceName.setText(DATA.bets.get(position).legs.get(0).parts.get(0).eventDescription);

        String odds = "";
        // A null or empty numerator means a starting price, shown as "Odds: SP"; otherwise the
        // odds read num/den, e.g. "11" and "4" give "Odds: 11/4".
        if ((DATA.bets.get(position).legs.get(0).parts.get(0).priceNum != null) && (!DATA.bets.get(position).legs.get(0).parts.get(0).priceNum.equalsIgnoreCase(""))) {
            try {
                odds = "Odds: " + DATA.bets.get(position).legs.get(0).parts.get(0).priceNum + "/" + DATA.bets.get(position).legs.get(0).parts.get(0).priceDen;
                holder.odds.setText(odds);
            } catch (Exception e) {
                e.printStackTrace();
                holder.odds.setText("");
            }
        } else {
            holder.odds.setText("Odds: SP");
        }

        return convertView;
    }

    /**
     * Child views cached for each inflated row through its tag.
     */
    static class ViewHolder {
        TextView title;
        TextView subtitle;
        TextView receipt;
        TextView raceName;
        TextView stake;
        TextView winnings;
        TextView odds;
        ImageView eachWay;
        ImageView logo;
    }
}
