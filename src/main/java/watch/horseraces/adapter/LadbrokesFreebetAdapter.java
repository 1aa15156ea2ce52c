/*
 * Lists free bets as choices, with an extra first row for not using one. Position 0 is that row
 * and position n maps to mData entry n-1 in every method, so three bets give four rows.
 */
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

import util.android.util.DateUtils;

import watch.horseraces.model.ladbrokes.FreebetDetails;

public class LadbrokesFreebetAdapter extends BaseAdapter {
    Context mContext;
    List<FreebetDetails> mData;
    LayoutInflater mInflater;

    public LadbrokesFreebetAdapter(Context context, List<FreebetDetails> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list gives no rows at all, not even the opt-out row.
        if (mData == null) return 0;

        return mData.size()+1; // 1 for the choice not to use an offer
    }

    @Override
    public Object getItem(int position) {
        if (mData == null || position == 0) return null;
        return mData.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        if (mData == null) return 0;

        if (position == 0) {
            return 0;
        } else {

            // The opt-out row has id 0, and each bet row uses its freebet key as its id.
            return mData.get(position-1).freebet.key;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.two_line_list_item, parent, false);
        }

        TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
        TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);

        if (position == 0) {
            text1.setText("Do not use freebet");
            text2.setText("");
        } else {
            FreebetDetails details = mData.get(position-1);

            // The amount is cut to two decimals by rounding down, so 5.129 becomes 5.12. It is
            // then shown in the device locale's currency format, followed by the description.
            BigDecimal amount = new BigDecimal(details.freebet.amount).setScale(2, BigDecimal.ROUND_FLOOR);

            text1.setText(NumberFormat.getCurrencyInstance().format(amount) + " "+details.freebet.description);

            // The expiry is parsed as UTC; its time part is then formatted as a medium time in the
            // London zone.
            Date expiryDate = DateUtils.parseAtomDate(details.freebet.expiry, DateUtils.TZ_UTC);

            text2.setText("Valid until: "+DateUtils.formatLongDate(expiryDate)+", "+DateUtils.formatTime(expiryDate, DateFormat.MEDIUM, DateUtils.TZ_LONDON));
            text2.setTextSize(14);
        }


        return convertView;
    }
}
