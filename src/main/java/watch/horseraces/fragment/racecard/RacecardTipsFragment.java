/*
 * Shows up to two tips for one race, taken from a racecard passed in as an XML string. newInstance
 * stores the XML in the fragment arguments, onCreate reads it back into source, and onCreateView
 * binds the views. onResume, which the fragment lifecycle runs after onCreateView, parses the XML
 * on each resume and fills each tip block from one verdict and the racecard horse that verdict
 * picks. When the app type allows it, tapping a filled block loads the race odds, finds the same
 * horse by id and opens the bookmaker selector for it. If no racecard parses or it has no
 * verdicts, only the empty view is shown.
 */
package watch.horseraces.fragment.racecard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;

import util.android.util.DateUtils;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Horse;
import watch.horseraces.model.RaceOdds;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Verdict;
import watch.horseraces.model.Verdicts;
import watch.horseraces.ui_models.StringModel;

public class RacecardTipsFragment extends BaseFragment {
    /**
     * Wraps the XML in a StringModel and stores it with ATRAplication.toBundle. onCreate reads it
     * back from the "ATR_BUNDLE_KEY" entry, so both sides must keep agreeing on that key.
     */
    @Nullable
    public static RacecardTipsFragment newInstance(@NonNull String xml) {
        StringModel model = StringModel.builder().value(xml).build();
        RacecardTipsFragment result = new RacecardTipsFragment();
        Bundle arguments = ATRAplication.toBundle(model);
        result.setArguments(arguments);
        return result;
    }
    private View emptyView;
    private TextView tip1;
    private TextView tip2;

    /**
     * Parsed from source on each resume. The click callbacks read raceId, time and courseName from
     * it later, when the odds arrive.
     */
    private Racecard racecard;
    /**
     * Racecard XML copied from the arguments in onCreate.
     */
    private String source;

    private ImageView silk1;
    private TextView name1;
    private TextView price1;

    private ImageView silk2;
    private TextView name2;
    private TextView price2;

    private RatingBar rating1;
    private RatingBar rating2;

    private View block1;
    private View block2;

    private View title1;
    private View title2;


    public RacecardTipsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires the arguments set by newInstance. Without them getArguments() is null and this
        // line throws.
        StringModel model = arguments.getParcelable("ATR_BUNDLE_KEY");
        source = model.value();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are kept in fields because onResume and showEmptyView fill or hide them. Every id
        // looked up below must exist in the layout, or later calls on the field throw.
        View result = inflater.inflate(R.layout.fragment_tips, container, false);

        emptyView = result.findViewById(R.id.empty_view);
        tip1 = (TextView) result.findViewById(R.id.tip1);
        tip2 = (TextView) result.findViewById(R.id.tip2);

        silk1 = (ImageView) result.findViewById(R.id.imageView1);
        name1 = (TextView) result.findViewById(R.id.textView1);
        price1 = (TextView) result.findViewById(R.id.textView2);

        silk2 = (ImageView) result.findViewById(R.id.imageView2);
        name2 = (TextView) result.findViewById(R.id.textView3);
        price2 = (TextView) result.findViewById(R.id.textView4);

        block1 = result.findViewById(R.id.block1);
        block2 = result.findViewById(R.id.block2);

        rating1 = (RatingBar) result.findViewById(R.id.ratingBar1);
        rating2 = (RatingBar) result.findViewById(R.id.ratingBar2);

        // title1 and title2 are only used by showEmptyView, which hides them.
        title1 = result.findViewById(R.id.imageView3);
        title2 = result.findViewById(R.id.imageView4);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the views are refilled each time the fragment comes back.
            // If parsing throws, racecard keeps its earlier value, which is null on the first
            // resume.
            racecard = (Racecard) Racecard.createObjectFromXml(source, Racecard.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the racecard does not parse or has no verdicts element, every tip view is hidden and
        // the empty view is shown.
        Verdicts verdicts = racecard != null ? racecard.mVerdicts : null;
        if (verdicts == null) {
            showEmptyView();
        } else {
            try {
                // An empty or null verdict list throws here and goes to the outer catch at the
                // end, which hides both tips.
                Verdict   verdict1 = verdicts.verdictList.get(0);
                Verdict   verdict2 = null;
                try {
                    // The second verdict is optional: with only one entry, get(1) throws and
                    // verdict2 stays null.
                    verdict2 = verdicts.verdictList.get(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String text = verdict1.text;
                    tip1.setText(text);

                    // The first verdict names its horse through pickSelection. If the lookup
                    // yields null, reading horseName throws and the catch below hides tip 1.
                    final Horse horse = racecard.mHorses.getHorseByPAID(verdict1.pickSelection);
                    name1.setText(horse.horseName);
                    price1.setText(horse.forecastPrice);
                    try {
                        // Text that does not decode throws and clears
                        // the silk. Bytes that are not an image make decodeByteArray return null,
                        // which also leaves the silk empty.
                        byte[] base64 = Base64.decode(horse.silkBase64, Base64.DEFAULT);
                        Bitmap src = BitmapFactory.decodeByteArray(base64, 0, base64.length);
                        silk1.setImageBitmap(src);
                    } catch (Exception e) {
                        silk1.setImageBitmap(null);
                    }
                    try {
                        // A null or non-numeric rating throws and hides the bar. For example "3.5"
                        // sets the bar to 3.5, while "" hides it.
                        Float rating = Float.parseFloat(horse.timeFormStarRating);
                        rating1.setRating(rating);
                        rating1.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        rating1.setRating(0f);
                        rating1.setVisibility(View.GONE);
                    }

                    // The listener captures horse, so the odds lookup always matches the horse
                    // shown in this block, even after a later resume.
                    block1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the app type does not call for the bookmaker selector, a tap
                            // does nothing.
                            if (AppTypeHelper.shouldDisplayBookMakerSelectorScreen()) {
                                Racecard.loadOdds(getActivity(), racecard.raceId, new FutureCallback<Response<byte[]>>() {
                                    @Override
                                    public void onCompleted(Exception e, Response<byte[]> result1) {
                                        // Any failure in this block is printed and swallowed, and
                                        // then nothing opens. This covers a null result,
                                        // unparsable XML and a drawable that is not a
                                        // BitmapDrawable.
                                        try {
                                            // The body bytes become a String in the platform
                                            // default charset and are parsed as XML into RaceOdds.
                                            RaceOdds raceOdds = Racecard.gsonXml.fromXml(new String(result1.getResult()), RaceOdds.class);

                                            // find horse
                                            Horse horse1 = null;
                                            // Odds entries are matched to the racecard horse by
                                            // comparing item.id with horseId. The first match
                                            // wins, and with no match the tap has no visible
                                            // effect.
                                            for (Horse item : raceOdds.horses) {
                                                if (item.id.equals(horse.horseId)) {
                                                    horse1 = item;
                                                    break;
                                                }
                                            }

                                            if (horse1 != null) {

                                                // The odds entry takes the silk exactly as
                                                // displayed, re-encoded as PNG, when one is shown.
                                                // PNG is lossless, so the quality of 100 has no
                                                // effect. Name and jockey are taken from the
                                                // racecard horse.
                                                if (((BitmapDrawable) silk1.getDrawable()).getBitmap() != null) {
                                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                    ((BitmapDrawable) silk1.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                    horse1.silkBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                }
                                                horse1.horseName = horse.horseName;
                                                horse1.jockeyName = horse.jockeyName;

                                                // The title is the race time, parsed as an Atom date
                                                // and formatted in London time with the MEDIUM time
                                                // style, followed by a space and the course name.
                                                String title = DateUtils.formatTime(DateUtils.parseAtomDate(racecard.time, DateUtils.TZ_LONDON), DateFormat.MEDIUM, DateUtils.TZ_LONDON) + " " + racecard.courseName;
                                                // The response's last-modified header is passed on
                                                // as the race time argument of the selector screen.
                                                String raceTime = result1.getHeaders().getHeaders().get("last-modified");
                                                BookmakerSelectorActivity.launchActivity(getContext(), horse1.toJson(), title, racecard.raceId, raceTime, null, null, null);

                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });

                } catch (Exception e1) {
                    // Any failure while filling tip 1 hides its text. Its block becomes INVISIBLE,
                    // which still takes up layout space, unlike GONE.
                    tip1.setVisibility(View.GONE);
                    block1.setVisibility(View.INVISIBLE);
                }

                // Hides block 2 at once when there is no second verdict.
                if (verdict2 == null) {
                    try {
                        block2.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // a missing second verdict fails here and hides the second tip below
                    String text = verdict2.text;
                    tip2.setText(text);

                    // The second verdict names its horse through selection1, whereas the first
                    // uses pickSelection.
                    final Horse horse = racecard.mHorses.getHorseByPAID(verdict2.selection1);
                    name2.setText(horse.horseName);
                    price2.setText(horse.forecastPrice);
                    try {
                        byte[] base64 = Base64.decode(horse.silkBase64, Base64.DEFAULT);
                        Bitmap src = BitmapFactory.decodeByteArray(base64, 0, base64.length);
                        silk2.setImageBitmap(src);
                    } catch (Exception e1) {
                        silk2.setImageBitmap(null);
                    }
                    try {
                        Float rating = Float.parseFloat(horse.timeFormStarRating);
                        rating2.setRating(rating);
                        rating2.setVisibility(View.VISIBLE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        rating2.setRating(0f);
                        rating2.setVisibility(View.GONE);
                    }
                    // Same flow as block 1's listener, using silk2 and this block's horse for the
                    // PNG silk, name and jockey.
                    block2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppTypeHelper.shouldDisplayBookMakerSelectorScreen()) {
                                Racecard.loadOdds(getActivity(), racecard.raceId, new FutureCallback<Response<byte[]>>() {
                                    @Override
                                    public void onCompleted(Exception e, Response<byte[]> result1) {
                                        try {
                                            RaceOdds raceOdds = Racecard.gsonXml.fromXml(new String(result1.getResult()), RaceOdds.class);

                                            // find horse
                                            Horse horse1 = null;
                                            for (Horse item : raceOdds.horses) {
                                                if (item.id.equals(horse.horseId)) {
                                                    horse1 = item;
                                                    break;
                                                }
                                            }

                                            if (horse1 != null) {

                                                if (((BitmapDrawable) silk2.getDrawable()).getBitmap() != null) {
                                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                    ((BitmapDrawable) silk2.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                                                    horse1.silkBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                                }
                                                horse1.horseName = horse.horseName;
                                                horse1.jockeyName = horse.jockeyName;

                                                String title = DateUtils.formatTime(DateUtils.parseAtomDate(racecard.time, DateUtils.TZ_LONDON), DateFormat.MEDIUM, DateUtils.TZ_LONDON) + " " + racecard.courseName;
                                                String raceTime = result1.getHeaders().getHeaders().get("last-modified");
                                                BookmakerSelectorActivity.launchActivity(getContext(), horse1.toJson(), title, racecard.raceId, raceTime, null, null, null);

                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });

                } catch (Exception e2) {
                    e2.printStackTrace();
                    tip2.setVisibility(View.GONE);
                    block2.setVisibility(View.INVISIBLE);
                }
            } catch (Exception exc) {
                // Reached when the first verdict cannot be read, for example with an empty list.
                // Both tips and blocks are hidden, but unlike showEmptyView the empty view is not
                // shown.
                exc.printStackTrace();
                try {
                    block1.setVisibility(View.INVISIBLE);
                    block2.setVisibility(View.INVISIBLE);
                    tip1.setVisibility(View.GONE);
                    tip2.setVisibility(View.GONE);
                    block1.setVisibility(View.INVISIBLE);
                    block2.setVisibility(View.INVISIBLE);
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides every tip view with GONE, so none of them take layout space, including the two title
     * images. The empty view is then shown in their place.
     */
    private void showEmptyView() {
        tip1.setVisibility(View.GONE);
        tip2.setVisibility(View.GONE);

        silk1.setVisibility(View.GONE);
        name1.setVisibility(View.GONE);
        price1.setVisibility(View.GONE);

        silk2.setVisibility(View.GONE);
        name2.setVisibility(View.GONE);
        price2.setVisibility(View.GONE);

        block1.setVisibility(View.GONE);
        block2.setVisibility(View.GONE);

        rating1.setVisibility(View.GONE);
        rating2.setVisibility(View.GONE);

        title1.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);

        emptyView.setVisibility(View.VISIBLE);
    }
}
