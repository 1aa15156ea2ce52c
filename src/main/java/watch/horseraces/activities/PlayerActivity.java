/*
 * Plays one video stream full-screen, with a seek bar, a play/pause button and elapsed and total
 * time labels. onCreate reads STREAM, TITLE and END from the intent and wires up the
 * SystemUiHider, and onResume sets the URI and starts playback. onPrepared runs once the stream is
 * ready: it hooks up the seek bar and button, seeks to END and starts updateRunnable, which
 * redraws the bar, labels and button every second until onPause removes it and stops playback.
 * Each time the controls are shown, delayedHide schedules them to hide again, and it keeps at most
 * one hide pending.
 */
package watch.horseraces.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.flurry.android.FlurryAgent;

import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.helper.RateAppHelper;
import watch.horseraces.util.SystemUiHider;

public class PlayerActivity extends BaseActivity implements
		MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Whether or not the system UI should be auto-hidden after
	 * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
	 */ 
	private static final boolean AUTO_HIDE = true;

	/**
	 * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
	 * user interaction before hiding the system UI.
	 */
	private static final int AUTO_HIDE_DELAY_MILLIS = 8000;

	/**
	 * Flags passed to the {@link SystemUiHider} instance.
	 */
	private static final int HIDER_FLAGS = SystemUiHider.FLAG_FULLSCREEN | SystemUiHider.FLAG_HIDE_NAVIGATION;

	/**
	 * Static, so it is shared by every instance; onPause must remove updateRunnable from it, or
	 * the loop keeps rescheduling itself.
	 */
	private static Handler mHandler = new Handler();
	
	/**
	 * When a touch starts, toggle the system UI visibility on or off.
	 */
	private static final boolean TOGGLE_ON_CLICK = true;
	/**
	 * The instance of the {@link SystemUiHider} for this activity.
	 */
	private SystemUiHider mSystemUiHider;
	
	private VideoView mVideo;
	private TextView mTitle;
	private ProgressBar mProgress;
	private SeekBar mSeek;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private ImageButton mButton;
	private String mStream;
	private String title;
	/**
	 * Start point in seconds; onPrepared multiplies it by 1000 for seekTo, and 0 leaves playback
	 * at the beginning.
	 */
	private int endPos = 0;
	private Toolbar toolbar;

	/**
	 * Touch listener to use for views that affect system UI parts. 
	 */
	private final View.OnTouchListener mDelayHideTouchListener = (view, motionEvent) -> {
		view.performClick();
		delayedHide(AUTO_HIDE_DELAY_MILLIS);
		return false;
	};
	
    /**
     * Handler used to execute delayed tasks
     */
    Handler mHideHandler = new Handler();
    /**
     * Posted only through delayedHide, so each new call replaces any earlier pending hide.
     */
    Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			mSystemUiHider.hide();
		}
    };
    
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		setContentView( R.layout.activity_player );

		final View controlsView = findViewById( R.id.fullscreen_content_controls );
		
		mVideo = findViewById( R.id.videoView1 );
		mTitle = findViewById( R.id.dummy_button );
		mSeek = findViewById( R.id.SeekBar1 );
		mButton = findViewById( R.id.imageButton1 );
		mProgress = findViewById( R.id.progressBar5 );
		toolbar = findViewById(R.id.toolbar);
		mCurrentTime = findViewById( R.id.currentTimeTextView );
		mTotalTime = findViewById( R.id.totalTimeTextView );
		
		Intent appIntent = getIntent();
		Bundle extras = appIntent.getExtras();
		if( extras != null ) {
			if (extras.containsKey("STREAM")) {
			    mStream = extras.getString("STREAM");
			}
			
			if (extras.containsKey("TITLE")) {
			    title = extras.getString("TITLE");
			}

			if (extras.containsKey("END")) {
				endPos = extras.getInt("END");
			}
		}

		// With no URI set yet, any value under one second, including a negative one, formats as
		// zero minutes and seconds.
		updateVideoTime( mTotalTime, mVideo.getDuration() );
		updateVideoTime( mCurrentTime, mVideo.getCurrentPosition() );
		
		mTitle.setText( title );
		mVideo.setOnPreparedListener( this );
		
		mSystemUiHider = SystemUiHider.getInstance( this, mVideo, HIDER_FLAGS );
		mSystemUiHider.setup();
		mSystemUiHider.setOnVisibilityChangeListener( visible -> {
			controlsView.setVisibility( visible ? View.VISIBLE : View.GONE );
			showActionBar( visible );
			// once shown, hide the controls again after a delay
            if ( visible && AUTO_HIDE ) {
                delayedHide( AUTO_HIDE_DELAY_MILLIS );
            }
		});
		
		// Tapping the video toggles the controls; the visibility listener above then shows or
		// hides the action bar and, when showing, schedules the next hide.
		mVideo.setOnClickListener( clickedView -> 
			mSystemUiHider.toggle()
		);

		// Set up the user interaction to manually show or hide the system UI.
		findViewById( R.id.dummy_button ).setOnTouchListener( mDelayHideTouchListener );

		initActionBar();
	}

	private void initActionBar() {
		setSupportActionBar( toolbar );
		if( getSupportActionBar() != null ) {
			getSupportActionBar().setTitle( null );
			getSupportActionBar().setDisplayShowHomeEnabled( true );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		}
	}
	
	private void showActionBar( boolean visible ) {
		if( getSupportActionBar() != null ) {
			if( visible ) {
				getSupportActionBar().show();
			}
			else {
				getSupportActionBar().hide();
			}
		}
	}


	@Override
	protected void onPostCreate( Bundle savedInstanceState ) {
		super.onPostCreate( savedInstanceState );

		// Trigger the initial hide() shortly after the activity has been
		// created, to briefly hint to the user that UI controls
		// are available.
		delayedHide( 100 );
	}

	/**
	 * Schedules a call to hide() in [delay] milliseconds, canceling any
	 * previously scheduled calls.
	 */
	private void delayedHide( int delayMillis ) {
		// Removing first makes repeated calls push the hide back instead of stacking it, so
		// touches at 0 s and 5 s hide the controls at 13 s, not at 8 s.
		mHideHandler.removeCallbacks( mHideRunnable );
		mHideHandler.postDelayed( mHideRunnable, delayMillis );
	}

	@Override
	public void onPrepared( MediaPlayer mp ) {
		// The bar's range is the duration in milliseconds, the same unit that seekTo and
		// getCurrentPosition use.
		mSeek.setMax( mp.getDuration() );
		mSeek.setIndeterminate( false );
		mProgress.setVisibility( View.GONE );
		mSeek.setOnSeekBarChangeListener( this );

		// The icon is chosen from isPlaying after the toggle, so it shows the state actually
		// reached.
		mButton.setOnClickListener( view -> {
			if( mVideo.isPlaying() ) {
				mVideo.pause();
			}
			else {
				mVideo.start();
			}
			
			if( mVideo.isPlaying() ) {
				mButton.setImageResource( R.drawable.ic_action_pause );
			}
			else {
				mButton.setImageResource( R.drawable.ic_action_play );
			}
		});
		
		// END is in seconds, so endPos 90 seeks to 90,000 ms, and the secondary progress marks
		// that point on the bar.
		if( endPos > 0 ) {
			mVideo.seekTo( endPos * 1000 );
			mSeek.setSecondaryProgress( endPos * 1000 );
		}
		
		// Starts the one-second refresh loop that onPause stops.
		mHandler.post( updateRunnable );
		
		RateAppHelper.trackUserWatchedAnotherVideo( this );
	}

	@Override
	public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
		// Only user drags seek; the refresh loop's setProgress calls arrive with fromUser false,
		// so they never move the video.
		if( fromUser ) {
			mVideo.seekTo( progress );
		}
	}

	@Override
	public void onStartTrackingTouch( SeekBar seekBar ) {
	}

	@Override
	public void onStopTrackingTouch( SeekBar seekBar ) {
	}
	
	
	private Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			// Rereads max, position and both labels from the VideoView on each tick, then reposts
			// itself one second later.
			mSeek.setMax( mVideo.getDuration() );
			mSeek.setProgress( mVideo.getCurrentPosition() );
			updateVideoTime( mTotalTime, mVideo.getDuration() );
			updateVideoTime( mCurrentTime, mVideo.getCurrentPosition() );
			if( mVideo.isPlaying() ) {
				mButton.setImageResource( R.drawable.ic_action_pause );
			}
			else{
				mButton.setImageResource( R.drawable.ic_action_play );
			}
			mHandler.postDelayed( updateRunnable, 1000 );
		}
	};
	
	/**
	 * Splits milliseconds into whole hours, minutes and seconds: 3,725,000 gives 1 h, then 62 − 60
	 * = 2 min, then 3725 − 3600 − 120 = 5 s, formatted with the hour template; under one hour the
	 * minute template is used.
	 */
	private void updateVideoTime( TextView view, int currentTime ) {
		double time = currentTime;
		int hours = (int) ( time / (1000 * 60 * 60) );
		int minutes = (int) ( time / (1000 * 60)) - ( hours * 60 );
		int seconds = ( int ) ( time / 1000 ) - ( hours * 60 * 60 ) - ( minutes *60 );
		
		if( hours > 0 ) {
			String text = this.getString( R.string.video_player_time_template_hour,  hours, minutes, seconds );
			view.setText( text );
		}
		else {
			String text = this.getString( R.string.video_player_time_template_min, minutes, seconds );
			view.setText( text );
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected( MenuItem menuItem ) {
		// Only the Up button finishes the screen; other items get the default handling.
		switch( menuItem.getItemId() )
        {
	        case android.R.id.home: {
	        	finish();
	        	return true;
	        }
        }
		return super.onOptionsItemSelected( menuItem );
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// (Re)opens the stream onPause stopped; onPrepared restarts the refresh loop.
		mVideo.setVideoURI( Uri.parse( mStream ) );
		mVideo.start();
	}

	@Override
	protected void onPause() {
		// The refresh loop is stopped first; if stopPlayback throws, the trace is printed and
		// super.onPause still runs.
		mHandler.removeCallbacks( updateRunnable );
		try {
			mVideo.stopPlayback();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTrackers.getInstance().activityStart( this );
		
		FlurryAgent.onStartSession(this, getString(R.string.flurry));
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTrackers.getInstance().activityStop( this );
		FlurryAgent.onEndSession(this);
	}
}
