/*
 * Shows the predictor list for one race. onActivityCreated asks Racecard.loadPredictor for the
 * predictor XML, and xmlCallback parses it into a Predictor. The callback copies jockey names and
 * silk images from the racecard XML passed in as the source argument, then sets a
 * PredictorListAdapter on the list. It then calls getOdds, which loads the odds XML, uses the
 * cached odds on error, and copies selection and bestFID onto the predictor horses. The predictor
 * and raceOdds fields carry state between the two callbacks, so odds merging does nothing until a
 * predictor has been parsed.
 */
package watch.horseraces.fragment.racecard;

import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.adapter.PredictorListAdapter;
import watch.horseraces.fragment.BaseListFragment;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Predictor;
import watch.horseraces.model.RaceOdds;
import watch.horseraces.model.Racecard;
import watch.horseraces.ui_models.RaceCardPredictorModel;
import watch.horseraces.util.Cache;

public class RacecardPredictorFragment extends BaseListFragment {

    private static final String ARG_RACE_ID = "race_id";
    private static final String ARG_COURSE_NAME_ID = "course_name";
    private static final String ARG_RACECARD = "rc_source";
    private String raceId;
    private String courseName;
    private Predictor predictor;
    private String source;
    private RaceOdds raceOdds;

    /**
     * Packs the three values into a RaceCardPredictorModel and stores it as the fragment arguments
     * so they survive fragment recreation; onCreate reads them back.
     */
    public static RacecardPredictorFragment newInstance(String raceId, String courseName, String rc_source) {
        final RaceCardPredictorModel frag_model = RaceCardPredictorModel.builder()
                .raceId(raceId)
                .courseName(courseName)
                .source(rc_source).build();
        RacecardPredictorFragment fragment = new RacecardPredictorFragment();
        fragment.setArguments(ATRAplication.toBundle(frag_model));
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the model back under "ATR_BUNDLE_KEY", so the fragment must have been made through
        // newInstance: a missing arguments bundle or model throws here.
        final RaceCardPredictorModel args = getArguments().getParcelable("ATR_BUNDLE_KEY");
        raceId = args.raceId();
        courseName = args.courseName();
        source = args.source();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the row dividers and shows the list at once, with a "no data yet" empty text while
        // the predictor loads.
        if (getListView() != null) {
            getListView().setDividerHeight(0);
            getListView().setDivider(null);
            setListShown(true);
            setEmptyText(getString(R.string.message_no_data_yet));
        }

        // The load starts only after the list view exists, because xmlCallback sets the adapter on
        // it.
        Racecard.loadPredictor(getActivity(), raceId, xmlCallback);
    }

    private FutureCallback<Response<byte[]>> xmlCallback = new FutureCallback<Response<byte[]>>() {
        @Override
        public void onCompleted(Exception e, Response<byte[]> response) {
            // The response can arrive after the fragment has been detached; returning then avoids
            // using a null activity or list view, and also skips the odds request.
            if (!isAdded()) {
                return;
            }
            if (e == null && response != null && response.getResult() != null) {
                String xmlSource = new String(response.getResult());
                // The payload is already decoded into a Java string, so the declaration is
                // rewritten to claim UTF-8 before the XML parser sees it, instead of the UTF-16
                // the server declares.
                xmlSource = xmlSource.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
                String utf16String = xmlSource;
                try {
                    utf16String = new String(xmlSource.getBytes(), "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    // A parse failure is only printed; predictor keeps its previous value, which
                    // is null on the first load, and the list stays empty.
                    predictor = Fixtures.gsonXml.fromXml(utf16String, Predictor.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Racecard details come only from the source argument; without it no adapter is
                // set and the empty text stays.
                if (source != null && predictor != null) {
                    System.out.println(source);
                    Racecard racecard = (Racecard) Racecard.createObjectFromXml(source, Racecard.class);


                    if (racecard != null && predictor != null &&
                            predictor.mHorses != null && predictor.mHorses.horseList != null) {
                        for (Horse p : predictor.mHorses.horseList) {

                            // Horses are matched by horseId; predictor horses absent from the
                            // racecard keep their own jockey and silk values.
                            Horse rcHorse = racecard.mHorses.getHorseById(p.horseId);
                            if (rcHorse != null) {
                                p.jockeyName = rcHorse.jockeyName;
                                try {
                                    p.silkBase64 = rcHorse.silkBase64;
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        if(predictor.mHorses!=null) {
                            // The response's last-modified header is handed to the adapter along
                            // with the horses, race id and course name.
                            getListView().setAdapter(new PredictorListAdapter(getActivity(),predictor.mHorses.horseList,raceId,courseName,response.getHeaders().getHeaders().get("last-modified")));
                        }
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }

                }
            }

            // Called whether or not the predictor loaded, so odds are requested once the predictor
            // response has been handled.
            getOdds();
        }
    };

    private void getOdds() {
        try {
            Racecard.loadOdds(getActivity(), raceId, new FutureCallback<Response<byte[]>>() {
                @Override
                public void onCompleted(Exception e, Response<byte[]> response) {
                    if (!isAdded()) {
                        return;
                    }
                    String oddsXml = null;
                    // A body is needed even on error; with a null response or body nothing is
                    // parsed and raceOdds keeps its earlier value.
                    if (response != null && response.getResult() != null) {
                        String responseXml = new String(response.getResult());
                        oddsXml = responseXml;
                        // Example: if the request failed but a body came back, cached odds that
                        // parse are used; if the cache is empty or parsing throws
                        // JsonSyntaxException, oddsXml goes back to the received body.
                        if (e != null) {
                            // on error prefer the cached odds, falling back to the received body
                            oddsXml = Cache.getRacecardOdds(getActivity(), raceId);
                            if (oddsXml != null) {
                                try {
                                    raceOdds = (RaceOdds) Racecard.createObjectFromXml(oddsXml, RaceOdds.class);
                                } catch (JsonSyntaxException ex) {
                                    ex.printStackTrace();
                                    oddsXml = responseXml;
                                }
                            } else {
                                oddsXml = responseXml;
                            }
                        }
                        // The racecard is parsed again from source, so the jockey and silk copy is
                        // repeated here before the odds fields are added.
                        Racecard racecard = (Racecard) Racecard.createObjectFromXml(source, Racecard.class);
                        try {
                            raceOdds = (RaceOdds) Racecard.createObjectFromXml(oddsXml, RaceOdds.class);

                            if (predictor != null &&
                                    predictor.mHorses != null) {
                                for (Horse h : predictor.mHorses.horseList) {
                                    if (racecard != null) {
                                        Horse rcHorse = racecard.mHorses.getHorseById(h.horseId);
                                        if (rcHorse != null) {
                                            h.jockeyName = rcHorse.jockeyName;
                                            try {
                                                h.silkBase64 = rcHorse.silkBase64;
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }

                                    // Odds are matched by horseId too; any exception while merging
                                    // is caught below and ends the loop, so later horses get no
                                    // odds fields.
                                    Horse oddHorse = raceOdds.getHorseID(h.horseId);
                                    if (oddHorse != null) {
                                        h.selection = oddHorse.selection;
                                        h.bestFID = oddHorse.bestFID;
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
