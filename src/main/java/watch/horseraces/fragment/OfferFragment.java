/*
 * Lists sign-up and trading offers in a RecyclerView and opens a tapped offer's link in
 * WebActivity. onActivityCreated builds an OfferPresenterImpl with the optional HashMap from the
 * arguments and this fragment as its OfferView, then asks it for sign-up offers. The OfferView
 * methods toggle three areas: the progress layout, the offer container and the no-offers text. A
 * WebView in the same layout shows a fixed disclaimer page.
 */
package watch.horseraces.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.android.util.AndroidUtil;

import watch.horseraces.R;
import watch.horseraces.activities.WebActivity;
import watch.horseraces.adapter.recyclerview.OffersAdapter;
import watch.horseraces.adapter.recyclerview.OnItemClickedListener;
import watch.horseraces.model.offer.signupoffer.SignUpOffer;
import watch.horseraces.model.offer.tradingoffer.TradingOffer;
import watch.horseraces.presenter.OfferPresenterImpl;
import watch.horseraces.presenter.OfferView;

public class OfferFragment extends BaseFragment implements OfferView,OnItemClickedListener{
    private RecyclerView offerRecyclerView;
    private TextView no_offer_text;
    private RelativeLayout progressLayout;
    private LinearLayout offerContainer;

    /**
     * The map is stored only when non-null. onActivityCreated tests containsKey, so a missing map
     * reaches the presenter as null. The map's contents must be serializable for the bundle to be
     * saved.
     */
    public static OfferFragment newInstance(HashMap listenMap) {
        Bundle args = new Bundle();
        if(listenMap != null){
            args.putSerializable("TRADEOFFER_MAP",listenMap);
        }
        OfferFragment fragment = new OfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.offer_layout, container, false);
        return fragment;
    }

    @Override
    public void onViewCreated(View v, Bundle instanceState) {
        super.onViewCreated(v, instanceState);
        v.setBackgroundResource(R.drawable.window_background);
        offerContainer = (LinearLayout) v.findViewById(R.id.offercontainer);
        progressLayout = (RelativeLayout) v.findViewById(R.id.progresslayout);
        offerRecyclerView = (RecyclerView) v.findViewById(R.id.offerrecycler);
        no_offer_text = (TextView) v.findViewById(R.id.no_offer_text);
        // The list needs a layout manager before its adapter can place rows. A vertical,
        // non-reversed one shows headers and offers from top to bottom.
        offerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        WebView w = (WebView) v.findViewById(R.id.webView2);
        // The disclaimer page is fixed. The transparent background lets the window background set
        // above show through.
        w.loadUrl("http://static.streamvendor.example/app/mobile/terms/disclaimer.html");
        w.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HashMap map = getArguments().containsKey("TRADEOFFER_MAP")? (HashMap) getArguments().getSerializable("TRADEOFFER_MAP") : null;
                // Loading starts only once the activity exists, because the presenter is handed
                // getActivity as well as this fragment.
                new OfferPresenterImpl(getActivity(),this,map).getSignUpOffers();
    }

    /**This method tries to open the link of trading offers and signup offers on webview*/
    private void openUrlOnWebview(String link) {
        Bundle b = new Bundle();
        b.putString("url",link);
        // The activity can be gone when a tap arrives after detaching, and the link is then
        // ignored.
        if(getActivity() != null ) AndroidUtil.openActivity(getActivity(),WebActivity.class,b);
    }

    @Override
    public void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOffers(List<SignUpOffer> signUpOffers, List<TradingOffer> tradingOffers, boolean tradingLastItemClicked) {
        hideLoading();
        // Builds one mixed list for OffersAdapter: a header String from resources, then that
        // group's offers, and any group that is null or empty is skipped. tradingLastItemClicked
        // decides which group comes first. Example: two trading offers, no sign-up offers and the
        // flag false give the trading header followed by both trading offers.
        List<Object> itemsList = new ArrayList<Object>();
        FragmentActivity activity = getActivity();
        if(activity != null && isAdded()){
        if(tradingLastItemClicked){
            if (tradingOffers != null && !tradingOffers.isEmpty()) {
                itemsList.add(getString(R.string.trading_offers_text));
                itemsList.addAll(tradingOffers);
            }
            if (signUpOffers != null && !signUpOffers.isEmpty()) {
                itemsList.add(getString(R.string.signup_offers_text));
                itemsList.addAll(signUpOffers);
            }
        }else{
            if (signUpOffers != null && !signUpOffers.isEmpty()) {
                itemsList.add(getString(R.string.signup_offers_text));
                itemsList.addAll(signUpOffers);
            }
            if (tradingOffers != null && !tradingOffers.isEmpty()) {
                itemsList.add(getString(R.string.trading_offers_text));
                itemsList.addAll(tradingOffers);
            }
        }
        }
        // An empty list shows the no-offers text instead of an adapter. The list is empty either
        // because there were no offers or because the fragment was detached.
        if (itemsList.isEmpty() || !isAdded() || activity == null)
        {
            showOfferError();
            return;
        } else {
            offerContainer.setVisibility(View.VISIBLE);
            OffersAdapter offersAdapter = new OffersAdapter(getActivity(), itemsList, this);
            offerRecyclerView.setAdapter(offersAdapter);
        }
    }

    @Override
    public void showOfferError() {
        hideLoading();
        no_offer_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTradingOfferError() {

    }

    @Override
    public void showSignUpOffersError() {

    }

    @Override
    public void onItemClicked(Object itemObject) {
        // Header strings in the adapter list match neither type, so tapping a header does nothing.
        if(itemObject instanceof SignUpOffer) openUrlOnWebview(((SignUpOffer)itemObject).getLink());
        if(itemObject instanceof TradingOffer) openUrlOnWebview(((TradingOffer)itemObject).getLink());
    }
}
