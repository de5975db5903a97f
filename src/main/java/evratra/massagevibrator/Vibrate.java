package evratra.massagevibrator;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Vibrate extends Activity {
    static ImageView moreView;
    /**
     * Static so the menu click and onResume share the flag across the menu activity's lifetime.
     */
    static boolean button_switcher = false; // false is add, true is remove
    volatile boolean isVibrating;
    Vibrator vibrator;
    ToggleButton toggleButton;

    public enum Vibrate_Pattern {
        Simple,
        Pattern
    }
    /**
     * Static so menu_activity can change the mode; it only takes effect on the next toggle on.
     */
    static Vibrate_Pattern pattern = Vibrate_Pattern.Simple;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vibrate);

        //banner ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        moreView = (ImageView) findViewById(R.id.more);

        vibrator = (Vibrator) getApplication().getSystemService(Activity.VIBRATOR_SERVICE);

        toggleButton = (ToggleButton) findViewById(R.id.toggleButton1);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVibrating = isChecked;
                if (isVibrating) {
                    if (pattern == Vibrate_Pattern.Simple) {
                        new VibratingForever().execute();
                    } else { // user selected pattern
                        // Array alternates off and on durations starting with a delay: wait 1000,
                        // vibrate 5000, wait 2000, vibrate 1000, wait 1000, vibrate 500.
                        long[] timings = {1000, 5000, 2000, 1000, 1000, 500}; // milliseconds
                        // Repeat index 1 restarts at the 5000 ms vibration, skipping the initial
                        // 1000 ms delay, and repeats until cancel.
                        vibrator.vibrate(timings, 1);
                    }
                } else { // user stops
                    // Cancel stops both modes; the background loop also exits because isVibrating
                    // is now false, and cancels the vibration it issued last.
                    vibrator.cancel();
                }
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Vibration is stopped before opening the menu, though the toggle stays checked.
                isVibrating = false;
                vibrator.cancel();

                button_switcher = true;
                moreView.setImageDrawable(getResources().getDrawable(R.drawable.remove));

                Intent i = new Intent(v.getContext(), menu_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the add icon only once after returning from the menu.
        if (button_switcher) {
            moreView.setImageDrawable(getResources().getDrawable(R.drawable.add));
            button_switcher = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the background loop and any pattern when the screen is closed.
        isVibrating = false;
        vibrator.cancel();
    }

    private class VibratingForever extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        //------Doing processing in non-UI thread(background thread)-----//
        @Override
        protected Void doInBackground(Void... params) {
            // The loop re-issues a 30 second vibration while simple mode is selected and the
            // toggle is on; clearing isVibrating or changing pattern ends it after the current
            // call returns, and what it issued last is then cancelled.
            while (pattern == Vibrate_Pattern.Simple && isVibrating) {
                vibrator.vibrate(30000);
            }
            vibrator.cancel();
            return null;
        }
    }
}
