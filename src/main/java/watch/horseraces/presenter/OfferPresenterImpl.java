/*
 * Loads sign-up offers and then trading offers through ATRClient, filters both, and passes what
 * remains to an OfferView. Completion of the sign-up subscription starts the trading request, and
 * completion of the trading subscription calls showOffers, so in this chain showOffers runs after
 * both fetches. An error in the sign-up fetch ends the chain before trading offers load. Each
 * offer is tied to a bookmaker by an FID entry at the start of its pipe-separated trailing note.
 * Trading offers are then matched against race attributes in tradeOfferMap.
 */
package watch.horseraces.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import rx.Subscriber;

import util.android.crypt.SecurePreferences;

import watch.horseraces.model.Bookmakers;
import watch.horseraces.model.Startup;
import watch.horseraces.model.offer.signupoffer.SignUpOffer;
import watch.horseraces.model.offer.signupoffer.SignUpOffers;
import watch.horseraces.model.offer.tradingoffer.TradingOffer;
import watch.horseraces.model.offer.tradingoffer.TradingOffers;
import watch.horseraces.rx.ATRClient;

public class OfferPresenterImpl implements OfferPresenter {

    private OfferView view;
    private Context context;
    /**
     * Unfiltered lists from the latest replies. The filters read these and build the ToShow lists
     * that showOffers hands to the view.
     */
    private List<SignUpOffer> signUpOfferList;
    private List<SignUpOffer> signUpOffersToShow;
    private List<TradingOffer> tradingOfferList;
    /**
     * Starts empty and is cleared on every trading filter; null when no offer matches the race.
     * signUpOffersToShow stays null until an offer matches.
     */
    private List<TradingOffer> tradingOffersToShow = new ArrayList<>();
    /**
     * Race attributes under upper-case keys such as RACEID and MEETINGID, read only by
     * isValueMatch. A null map makes every race match fail.
     */
    private HashMap<String, String> tradeOfferMap;

    public OfferPresenterImpl(Context context, OfferView view, HashMap<String, String> tradeOfferMap) {
        this.context = context;
        this.view = view;
        this.tradeOfferMap = tradeOfferMap;
    }

    @Override
    public void getSignUpOffers() {
        // Shows the loading state before subscribing; no method in this class hides it again.
        view.showLoading();
        ATRClient atrClient = new ATRClient(context);
        atrClient.getSignUpOffers().subscribe(new Subscriber<SignUpOffers>() {
            @Override
            public void onCompleted() {
                // Starts the trading fetch only on completion, so trading offers are requested
                // after sign-up filtering has run.
                getTradingOffers();
            }

            @Override
            public void onError(Throwable e) {
                // Under the Rx contract onCompleted is not called after onError, so this path
                // never reaches getTradingOffers or showOffers.
                view.showSignUpOffersError();
            }

            @Override
            public void onNext(SignUpOffers signUpOffers) {
                if (signUpOffers != null && !signUpOffers.signUpOffer.isEmpty()) {
                    signUpOfferList = signUpOffers.signUpOffer;
                    filterSignUpOffers();
                }
            }
        });
    }

    /**
     * Keeps the sign-up offers whose trailing note starts with an FID token naming a known
     * bookmaker and that pass offerValid, and attaches that bookmaker to each kept offer. The
     * result then goes through filterAccounts. If nothing survives either stage, the view gets
     * showSignUpOffersError, but the chain still goes on to trading offers.
     */
    @Override
    public void filterSignUpOffers() {
        if (signUpOfferList != null && !signUpOfferList.isEmpty()) {
            Startup startup = Startup.getInstance(context);
            List<Bookmakers> aBookmakerModels = Arrays.asList(startup.bookmakers);
            StringTokenizer stringTokenizer;
            String token, nextToken, fID;
            for (SignUpOffer signUpOffer : signUpOfferList) {
                if (signUpOffer.getTrailingNote() != null) {
                    stringTokenizer = new StringTokenizer(signUpOffer.getTrailingNote(), "|");
                    // Only the first pipe-separated token is checked, so the FID entry must come
                    // first. An empty note has no token, and nextToken then throws
                    // NoSuchElementException.
                    token = stringTokenizer.nextToken();
                    if (token.startsWith("FID")) {
                        // substring(4) drops "FID" and the one separator after it, so "FID:12"
                        // gives "12".
                        nextToken = token.substring(4).trim();
                        for (Bookmakers bookmakerModel : aBookmakerModels) {
                            fID = bookmakerModel.fID;
                            if (fID.equals(nextToken)) {
                                if (offerValid(signUpOffer)) {
                                    signUpOffer.setBookmakers(bookmakerModel);
                                    if (signUpOffersToShow == null) {
                                        signUpOffersToShow = new ArrayList<>();
                                    }
                                    signUpOffersToShow.add(signUpOffer);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (signUpOffersToShow != null && !signUpOffersToShow.isEmpty()) {
            // Replaces the list with the account-filtered copy. An empty result is still a
            // non-null list, and showOffers treats it the same as null.
            signUpOffersToShow = filterAccounts(signUpOffersToShow);
            if (signUpOffersToShow.isEmpty()) {
                view.showSignUpOffersError();
            }
        } else {
            view.showSignUpOffersError();
        }
    }

    /**
     * Builds a new list of offers whose bookmaker name is one of six known names, compared
     * ignoring case, and has no stored key of the matching name in SecurePreferences. For example,
     * a "Paddy Power" offer survives only when no "paddy_power" key exists. Offers for any other
     * bookmaker are dropped. Each offer must already have its bookmaker set, as filterSignUpOffers
     * does.
     */
    @Override
    public List<SignUpOffer> filterAccounts(List<SignUpOffer> signUpOfferList) {
        SecurePreferences securePreferences = new SecurePreferences(context, "fixldb.xml",
                "android_id", true);
        List<SignUpOffer> signUpOffers = new ArrayList<>();
        // Keep only offers for bookmakers the user has no stored account for
        for (SignUpOffer signUpOffer : signUpOfferList) {
            String name = signUpOffer.getBookmakers().getName();
            if (name.equalsIgnoreCase("bet365") && !securePreferences.containsKey("bet365")) {
                signUpOffers.add(signUpOffer);
            } else if (name.equalsIgnoreCase("ladbrokes") && !securePreferences.containsKey("ladbrokes")) {
                signUpOffers.add(signUpOffer);
            } else if (name.equalsIgnoreCase("William Hill") && !securePreferences.containsKey("williamhill")) {
                signUpOffers.add(signUpOffer);
            } else if (name.equalsIgnoreCase("Coral") && !securePreferences.containsKey("coral")) {
                signUpOffers.add(signUpOffer);
            } else if (name.equalsIgnoreCase("Paddy Power") && !securePreferences.containsKey("paddy_power")) {
                signUpOffers.add(signUpOffer);
            } else if (name.equalsIgnoreCase("Betfair") && !securePreferences.containsKey("betfair")) {
                signUpOffers.add(signUpOffer);
            }
        }
        return signUpOffers;
    }

    /**
     * An offer counts only when its approval status is 1 and it gives an active date that parses
     * and lies before now. If an expiry date is also given, it must lie after now. Dates use the
     * pattern yyyy-MM-dd'T'HH:mm:ss in the device's default time zone. An offer with no active
     * date, or one that fails to parse, is invalid.
     */
    private boolean offerValid(SignUpOffer signUpOffer) {
        Date now = new Date();
        boolean offerValid = false;
        SimpleDateFormat simpleDatePattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        if (signUpOffer.getApprovalStatus() == 1) {
            try {
                if (signUpOffer.isActiveDateSpecified() && !TextUtils.isEmpty(signUpOffer.getActiveDate()) &&
                        simpleDatePattern.parse(signUpOffer.getActiveDate()).before(now)) {
                    offerValid = true;
                }

                if (signUpOffer.isExpiryDateSpecified() && !TextUtils.isEmpty(signUpOffer.getExpiryDate())) {
                    offerValid = simpleDatePattern.parse(signUpOffer.getExpiryDate()).after(now) && offerValid;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return offerValid;
    }

    /**
     * Same date rules without the approval and specified-flag checks. A missing active date means
     * invalid, a missing expiry means no upper bound, and any parse failure means invalid.
     * Example: an active date an hour ago with no expiry gives true.
     */
    private boolean offerValid(String activeDate, String expiryDate) {
        boolean offerValid = false;
        Date now = new Date();
        SimpleDateFormat simpleDatePattern = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            if (!TextUtils.isEmpty(activeDate)) {
                if (simpleDatePattern.parse(activeDate).before(now)) {
                    offerValid = true;
                }
            }
            if (!TextUtils.isEmpty(expiryDate)) {
                offerValid = simpleDatePattern.parse(expiryDate).after(now) && offerValid;
            }


        } catch (ParseException e) {
            offerValid = false;
        }
        return offerValid;
    }

    /**
     * Fetches trading offers without its own loading call. Each reply is filtered by bookmaker and
     * date, then narrowed to the offers that match the race, and completion triggers showOffers.
     */
    @Override
    public void getTradingOffers() {
        ATRClient atrClient = new ATRClient(context);
        atrClient.getTradingOffers().subscribe(new Subscriber<TradingOffers>() {
            @Override
            public void onCompleted() {
                showOffers();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the trading error and skips showOffers, since onCompleted does not follow
                // onError.
                view.showTradingOfferError();
            }

            @Override
            public void onNext(TradingOffers tradingOffers) {
                if (tradingOffers != null && !tradingOffers.tradingOffers.isEmpty()) {
                    tradingOfferList = tradingOffers.tradingOffers;
                    filterTradingOffers();
                    // Replaces the working list with the race matches, which are null when no
                    // offer matches.
                    tradingOffersToShow = filterTradingMatch(tradingOffersToShow);
                }
            }
        });
    }

    /**
     * Rebuilds tradingOffersToShow from tradingOfferList with the same FID lookup used for sign-up
     * offers, but through the string offerValid overload, so approval status is not checked.
     * Matching offers get their bookmaker attached, and no account filtering is applied.
     */
    @Override
    public void filterTradingOffers() {
        // Clears the shared list first, so that a repeated reply does not add to earlier matches.
        tradingOffersToShow.clear();
        if (tradingOfferList != null && !tradingOfferList.isEmpty()) {

            Startup startup = Startup.getInstance(context);
            List<Bookmakers> aBookmakerModels = Arrays.asList(startup.bookmakers);
            StringTokenizer stringTokenizer;
            String token, nextToken, fID;
            for (TradingOffer tradingOffer : tradingOfferList) {

                if (tradingOffer.getTrailingNote() != null) {
                    stringTokenizer = new StringTokenizer(tradingOffer.getTrailingNote(), "|");
                    token = stringTokenizer.nextToken();
                    if (token.startsWith("FID")) {
                        nextToken = token.substring(4).trim();
                        for (Bookmakers bookmakerModel : aBookmakerModels) {
                            fID = bookmakerModel.fID;
                            if (fID.equals(nextToken)) {
                                if (offerValid(tradingOffer.getActiveDate(), tradingOffer.getExpiryDate())) {
                                    Log.d("OfferDebug  2: ", bookmakerModel.getName() + " " + bookmakerModel.fID + "activieDAte " + tradingOffer.getActiveDate() + " ::: " + tradingOffer.getExpiryDate());
                                    tradingOffer.setBookmakers(bookmakerModel);
                                    tradingOffersToShow.add(tradingOffer);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new list that holds an offer once, as soon as any of its pipe-separated key:value
     * segments matches the race. For the note "FID:12|RACEID:345", the FID segment never matches,
     * and the offer is kept if tradeOfferMap holds "345" under RACEID. Each segment needs both a
     * key and a value; a segment without ":" makes the second nextToken throw.
     */
    @Override
    public List<TradingOffer> filterTradingMatch(List<TradingOffer> tradingOffers) {
        List<TradingOffer> tradingOfferList = null;
        StringTokenizer stringTokenizer, stringTokenizer1;
        String token, firstToken, nextToken;
        for (TradingOffer tradingOffer : tradingOffers) {
            if (tradingOffer.getTrailingNote() != null) {
                stringTokenizer = new StringTokenizer(tradingOffer.getTrailingNote(), "|");
                while (stringTokenizer.hasMoreElements()) {
                    token = stringTokenizer.nextToken();
                    stringTokenizer1 = new StringTokenizer(token, ":");
                    firstToken = stringTokenizer1.nextToken();
                    nextToken = stringTokenizer1.nextToken();
                    if (isValueMatch(firstToken, nextToken)) {
                        if (tradingOfferList == null) {
                            tradingOfferList = new ArrayList<>();
                        }
                        tradingOfferList.add(tradingOffer);
                        break;
                    }
                }
            }
        }
        return tradingOfferList;
    }

    /**
     * A GLOBAL key matches every race when its value is "true". The five race keys are looked up
     * in tradeOfferMap under their upper-case names and compared ignoring case, and a missing map
     * entry gives no match. Any other key, FID included, returns false, as does a null map.
     */
    private boolean isValueMatch(String key, String value) {
        if (tradeOfferMap == null) {
            return false;
        }

        if (key.equalsIgnoreCase("GLOBAL")) {
            return value.equalsIgnoreCase("true");
        }

        String offerKey = "";
        if (key.equalsIgnoreCase("MEETINGID")) {
            offerKey = "MEETINGID";
        }

        if (key.equalsIgnoreCase("RACEID")) {
            offerKey = "RACEID";
        }

        if (key.equalsIgnoreCase("COURSEID")) {
            offerKey = "COURSEID";
        }

        if (key.equalsIgnoreCase("TRACKTYPE")) {
            offerKey = "TRACKTYPE";
        }

        if (key.equalsIgnoreCase("RACETYPE")) {
            offerKey = "RACETYPE";
        }

        if (!TextUtils.isEmpty(offerKey)) {
            return value.equalsIgnoreCase(tradeOfferMap.get(offerKey));
        }
        return false;
    }

    /**
     * Shows offers when either list has entries, and otherwise reports a general error. The third
     * argument is true when there are no trading matches. For example, two sign-up offers with
     * null trading offers pass true, while no sign-up offers with one trading match pass null
     * sign-ups with false.
     */
    @Override
    public void showOffers() {
        if ((signUpOffersToShow != null && !signUpOffersToShow.isEmpty()) || !isShowTradingFirst()) {
            view.showOffers(signUpOffersToShow, tradingOffersToShow, isShowTradingFirst());
        } else {
            view.showOfferError();
        }

    }

    /**
     * True when trading offers are null or empty; showOffers reads its negation as "some trading
     * offer matched".
     */
    private boolean isShowTradingFirst() {
        return tradingOffersToShow == null || tradingOffersToShow.isEmpty();
    }
}
