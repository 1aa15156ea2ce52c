/*
 * Lists past bets from a bet history, one row per bet, with a view holder cached in each row's
 * tag. Each row shows only the bet's first selection: participant and result, event date and time,
 * market and odds. It also shows the bet reference with placement time, the total stake, and the
 * winnings line and each-way icon when they apply. Dates are parsed in the Europe/London zone, and
 * amounts use the device locale's currency format.
 */
package watch.horseraces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.TimeZone;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.model.bet365.BetHistory;

public class OldBet365SlipAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private BetHistory DATA;

	public OldBet365SlipAdapter(Context context, BetHistory data) {
		mInflater = LayoutInflater.from(context);
		DATA = data;
	}

	@Override
	public int getCount() {
		// Gives no rows when the history or its bet list is null.
		return (DATA != null && DATA.Bets != null) ? DATA.Bets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return DATA.Bets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Views are looked up once when a row is inflated and kept in its tag; recycled rows take
		// them back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_oldbetslip, parent, false);
			holder = new ViewHolder();
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.subtitle = ((TextView) convertView.findViewById(R.id.subtitle));
			holder.receipt = ((TextView) convertView.findViewById(R.id.receiptNo));
			holder.raceName = ((TextView) convertView.findViewById(R.id.raceName));
			holder.stake = ((TextView) convertView.findViewById(R.id.stake));
			holder.winnings = ((TextView) convertView.findViewById(R.id.winnings));
			holder.odds = ((TextView) convertView.findViewById(R.id.odds));
			holder.eachWay = ((ImageView) convertView.findViewById(R.id.imageView1));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// set the data for each row

		holder.title.setText(DATA.Bets.get(position).Selections.get(0).Participant + " ("
				+ DATA.Bets.get(position).Selections.get(0).Result + ")");

		Date eventDateTime = DateUtils.parseAtomDate(DATA.Bets.get(position).Selections.get(0).EventDate,
				TimeZone.getTimeZone("Europe/London"));
		holder.subtitle.setText(DateUtils.formatLongDate(eventDateTime) + " "
				+ DateUtils.formatTime(eventDateTime, DateFormat.MEDIUM));

		Date betPlacedDateTime = DateUtils.parseAtomDate(DATA.Bets.get(position).BetPlacedDateTime,
				TimeZone.getTimeZone("Europe/London"));
		holder.receipt.setText(DATA.Bets.get(position).BetReference + " ("
				+ DateUtils.formatLongDate(betPlacedDateTime) + " "
				+ DateUtils.formatTime(betPlacedDateTime, DateFormat.MEDIUM) + ")");

		NumberFormat currencyFormatter = DecimalFormat.getCurrencyInstance();

		holder.stake.setText("Total bet: " + currencyFormatter.format(DATA.Bets.get(position).TotalStake));

		// Winnings show only for settled bets; GONE removes the line from the row's layout.
		holder.winnings.setVisibility(DATA.Bets.get(position).Settled ? View.VISIBLE : View.GONE);
		holder.winnings.setText("Winnings: " + currencyFormatter.format(DATA.Bets.get(position).Returns));
		holder.eachWay.setVisibility(DATA.Bets.get(position).Selections.get(0).EachWay ? View.VISIBLE
				: View.GONE);
		holder.raceName.setText(DATA.Bets.get(position).Selections.get(0).Market);
		// If building the odds text throws, the stack trace is printed and the odds cell is
		// emptied, so it does not keep a recycled row's old text.
		try {
			holder.odds.setText("Odds: " + DATA.Bets.get(position).Selections.get(0).Odds);
		} catch (Exception e) {
			e.printStackTrace();
			holder.odds.setText("");

		}
		return convertView;
	}

	/**
	 * Holds the row's views so getView does not repeat findViewById calls on recycled rows.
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
	}
}
