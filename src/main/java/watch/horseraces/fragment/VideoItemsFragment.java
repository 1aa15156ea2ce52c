/*
 * Shows up to two race videos in one pager page, each with a title, start time and poster
 * thumbnail whose dark borders are cropped away. newInstance packs two JSON-encoded SeriesLink
 * strings into the arguments, and onCreate decodes them and builds the list of border colours.
 * onViewCreated binds the views, and onResume fills them and wires taps to PlayerActivity.
 * onResume reads video1, video2, removeColours and every view field, so it relies on onCreate and
 * onViewCreated having run first. The second slot is filled and made visible only when the second
 * string decodes to a SeriesLink.
 */
package watch.horseraces.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.Transform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.android.util.AndroidUtil;
import util.android.util.DateUtils;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.activities.PlayerActivity;
import watch.horseraces.model.mediamanager.SeriesLink;
import watch.horseraces.ui_models.VideoItemModel;

public class VideoItemsFragment extends BaseFragment {

    /**
     * Views of the first slot; the fields ending in 2 below are the matching views of the second
     * slot.
     */
    private TextView vidTitle;
    private TextView vidDate;
    private ImageView thumb;
    private TextView vidTitle2;
    private TextView vidDate2;
    private ImageView thumb2;

    /**
     * JSON texts of the two SeriesLink objects as passed to newInstance.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Decoded forms of mParam1 and mParam2; Gson returns null for null input, so video2 is null
     * when mParam2 is null and onResume then skips the second slot.
     */
    private SeriesLink video1;
    private SeriesLink video2;

    private ProgressBar loadVid1;
    private ProgressBar loadVid2;

    private View play1;
    private View play2;

    /**
     * Opaque colours that removeMargins counts as border, built once per fragment in onCreate.
     */
    private List<Integer> removeColours;

    /**
     * Both arguments are JSON texts of a SeriesLink; param2 may be null for a page holding one
     * video.
     */
    public static VideoItemsFragment newInstance(String param1, String param2) {
        VideoItemModel itemModel = VideoItemModel.builder().param1(param1).param2(param2).build();
        VideoItemsFragment fragment = new VideoItemsFragment();
        fragment.setArguments(ATRAplication.toBundle(itemModel));
        return fragment;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, so state must
     * travel in the arguments bundle that newInstance sets.
     */
    public VideoItemsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the VideoItemModel that newInstance stored under this key; getArguments() is
        // non-null only when the fragment was given arguments.
        VideoItemModel itemModel = getArguments().getParcelable("ATR_BUNDLE_KEY");

        mParam1 = itemModel.param1();
        mParam2 = itemModel.param2();
        removeColours = getRemoveColours();

        Gson gson = new Gson();
        video1 = gson.fromJson(mParam1, SeriesLink.class);
        video2 = gson.fromJson(mParam2, SeriesLink.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.video_pager_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vidTitle = (TextView) view.findViewById(R.id.textView4);
        vidDate = (TextView) view.findViewById(R.id.textView3);
        thumb = (ImageView) view.findViewById(R.id.imageView1);

        vidTitle2 = (TextView) view.findViewById(R.id.textView42);
        vidDate2 = (TextView) view.findViewById(R.id.textView32);
        thumb2 = (ImageView) view.findViewById(R.id.imageView12);

        loadVid1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        loadVid2 = (ProgressBar) view.findViewById(R.id.progressBar2);

        play1 = view.findViewById(R.id.imageView2);
        play2 = view.findViewById(R.id.imageView22);

    }


    // Near-black colours treated as margin when cropping thumbnails
    private List<Integer> getRemoveColours() {
        // Pure black goes in first, and Color.rgb(0,0,0) equals it as well, so the list holds it
        // twice; contains is unaffected.
        List<Integer> ints = new ArrayList<>();
        int blackColor = 0xff000000;
        ints.add(blackColor);

        // Adds every opaque colour whose red, green and blue are each 0 to 44, which is 45*45*45 =
        // 91,125 entries plus the leading black. On OutOfMemoryError the colours gathered so far
        // are returned, so later cropping treats fewer shades as border.
        for (int a = 0; a < 45; a++) {
            for (int b = 0; b < 45; b++) {
                for (int c = 0; c < 45; c++) {
                    try {
                        int newColor = Color.rgb(a, b, c);
                        ints.add(newColor);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return ints;
                    }
                }
            }
        }

        return ints;
    }


    /**
     * Crops away the outer rows and columns made only of colours in removeColours and returns the
     * inner rectangle. Each scan stops at the first pixel whose exact ARGB value is not in the
     * list. When every pixel is listed, all four margins stay 0 and the whole image is returned.
     */
    private static Bitmap removeMargins(Bitmap image, List<Integer> removeColours) {
        int[] imagePixels = new int[image.getWidth() * image.getHeight()];
        int[][] pixels = new int[image.getWidth()][image.getHeight()];


        // getPixels fills the flat array row by row, with a stride equal to the width.
        image.getPixels(imagePixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        // Re-indexes the flat array as pixels[x][y]: with width 4, flat index 5 lands at x = 1, y
        // = 1.
        int x = 0;
        int y = 0;
        for (int a = 0; a < imagePixels.length; a++) {
            pixels[x][y] = imagePixels[a];
            x++;
            if (x >= image.getWidth()) {
                x = 0;
                y++;
                if (y >= image.getHeight()) {
                    break;
                }
            }
        }

        // The top margin is the index of the first row, counted from the top, that holds any
        // non-border pixel.
        int marginTop = 0;
        boolean foundColorTop = false;
        for (int q = 0; q < pixels[0].length && foundColorTop == false; q++) {
            for (int g = 0; g < pixels.length && foundColorTop == false; g++) {
                if (!removeColours.contains(pixels[g][q])) {
                    marginTop = q;
                    foundColorTop = true;
                    break;
                }
            }
        }

        //bottom
        int marginBottom = 0;
        // The bottom margin is the height minus the index of the last row holding a non-border
        // pixel: height 200 with that row at 179 gives 21.
        boolean foundColorBottom = false;
        for (int q = pixels[0].length - 1; q >= 0 && foundColorBottom == false; q--) {
            for (int g = 0; g < pixels.length && foundColorBottom == false; g++) {
                if (!removeColours.contains(pixels[g][q])) {
                    marginBottom = image.getHeight() - q;
                    foundColorBottom = true;
                    break;
                }
            }
        }


        // The left and right margins scan columns the same way: width 100 with non-border pixels
        // first at column 10 and last at column 89 gives marginLeft 10 and marginRight 11.
        int marginLeft = 0;
        boolean foundColorLeft = false;
        for (int q = 0; q < pixels.length && foundColorLeft == false; q++) {
            for (int g = 0; g < pixels[0].length && foundColorLeft == false; g++) {
                if (!removeColours.contains(pixels[q][g])) {
                    marginLeft = q;
                    foundColorLeft = true;
                    break;
                }
            }
        }


        int marginRight = 0;
        boolean foundColorRight = false;
        for (int q = pixels.length - 1; q >= 0 && foundColorRight == false; q--) {
            for (int g = 0; g < pixels[0].length && foundColorRight == false; g++) {
                if (!removeColours.contains(pixels[q][g])) {
                    marginRight = image.getWidth() - q;
                    foundColorRight = true;
                    break;
                }
            }
        }

        // The crop width is the width minus both margins, so the example above keeps 79 columns
        // starting at column 10; the height is worked out the same way from the top and bottom
        // margins.
        Bitmap cropped = Bitmap.createBitmap(image, marginLeft, marginTop, image.getWidth() - marginRight - marginLeft,
                image.getHeight() - marginBottom - marginTop);
        return cropped;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the views are refilled and the requests restarted each time the
        // fragment comes back.
        vidTitle.setText(video1.epg_title);

        // The anonymous Transform captures this list, and Ion calls it with the downloaded poster.
        final List<Integer> finalRemoveColours = removeColours;
        // Loads the first poster into thumb, resized and centre-cropped to 420 by 210, with
        // removeMargins added to the transform chain.
        Ion.getDefault(getActivity()).build(thumb).resize(420, 210).centerCrop().transform(new Transform() {

            @Override
            public Bitmap transform(Bitmap b) {
                return removeMargins(b, finalRemoveColours);
            }

            @Override
            public String key() {
                return null;
            }
        }).load(video1.streams.poster);


        // epg_start is parsed as an Atom date and shown as the abbreviated weekday, day,
        // abbreviated month and 24-hour time in the device's default time zone.
        Date date = DateUtils.parseAtomDate(video1.epg_start);
        SimpleDateFormat formatter = new SimpleDateFormat("EEE d MMM, HH:mm");
        vidDate.setText(formatter.format(date));

        // The second slot is filled, made clickable and shown only when a second video was passed.
        if (video2 != null) {
            vidTitle2.setText(video2.epg_title);

            final List<Integer> finalRemoveColours2 = removeColours;
            Ion.getDefault(getActivity()).build(thumb2).resize(420, 210).centerCrop().transform(new Transform() {

                @Override
                public Bitmap transform(Bitmap b) {
                    return removeMargins(b, finalRemoveColours2);
                }

                @Override
                public String key() {
                    return null;
                }
            }).load(video2.streams.poster);

            date = DateUtils.parseAtomDate(video2.epg_start);
            vidDate2.setText(formatter.format(date));

            thumb2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle extras = new Bundle();
                    // The player gets the adaptive HLS link of the first encoding under STREAM and
                    // the title under TITLE.
                    extras.putString("STREAM", video2.streams.encodings.get(0).links.adaptiveHls);
                    extras.putString("TITLE", video2.epg_title);
                    AndroidUtil.openActivity(getActivity(), PlayerActivity.class, extras);
                }
            });

            thumb2.setVisibility(View.VISIBLE);
            play2.setVisibility(View.VISIBLE);
        }
        // The second spinner is hidden whether or not a second video exists, so a one-video page
        // shows no pending loader.
        loadVid2.setVisibility(View.GONE);

        // Tapping the first thumbnail opens the player for video1 with the same keys.
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                extras.putString("STREAM", video1.streams.encodings.get(0).links.adaptiveHls);
                extras.putString("TITLE", video1.epg_title);
                AndroidUtil.openActivity(getActivity(), PlayerActivity.class, extras);
            }
        });
        loadVid1.setVisibility(View.GONE);

        thumb.setVisibility(View.VISIBLE);
        play1.setVisibility(View.VISIBLE);


    }
}
