package watch.horseraces.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;


import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.android.util.DateUtils;

import watch.horseraces.model.williamhill.Bet;

/**
 * The William Hill bet slip's free-bet spinner: a fixed "Do not use freebet" row at position 0,
 * then the slip's free bets, so bet i sits at position i+1. getItem(0) is null, which the slip
 * reads as "no free bet".
 */
public class WilliamHillFreebetAdapter extends BaseAdapter {
    private final List<Bet.Freebet> mData;
    private final LayoutInflater mInflater;

    public WilliamHillFreebetAdapter(Context context, List<Bet.Freebet> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size() + 1; // 1 for the choice not to use an offer
    }

    @Override
    public Bet.Freebet getItem(int position) {
        return position == 0 ? null : mData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.two_line_list_item, parent, false);
        }

        TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);

        Bet.Freebet freebet = getItem(position);
        if (freebet == null) {
            text1.setText("Do not use freebet");
            text2.setText("");
        } else {
            // The value comes as text, e.g. "5.00"; it is shown in pounds, as William Hill books them.
            NumberFormat pounds = NumberFormat.getCurrencyInstance(Locale.UK);
            String value = freebet.value != null ? pounds.format(new BigDecimal(freebet.value)) : "";
            text1.setText(value + " " + (freebet.offerName != null ? freebet.offerName : ""));

            if (freebet.expiryDateTime != null) {
                Date expiryDate = DateUtils.parseAtomDate(freebet.expiryDateTime, DateUtils.TZ_UTC);
                text2.setText("Valid until: " + DateUtils.formatLongDate(expiryDate) + ", "
                        + DateUtils.formatTime(expiryDate, DateFormat.MEDIUM, DateUtils.TZ_LONDON));
            } else {
                text2.setText("");
            }
        }
        return convertView;
    }
}
