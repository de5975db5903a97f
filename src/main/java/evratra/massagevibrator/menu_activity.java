/*
 * Lets the user choose the vibration mode by writing the shared static Vibrate.pattern, which
 * Vibrate reads the next time its toggle is switched on; any click closes this screen.
 */
package evratra.massagevibrator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class menu_activity extends Activity implements View.OnClickListener {
    private RelativeLayout btn_return;
    private Button btn_simple, btn_pattern;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_dialog);

        btn_return=(RelativeLayout) findViewById(R.id.menu_dialog_layout);
        btn_simple=(Button)findViewById(R.id.btn_simple);
        btn_pattern=(Button)findViewById(R.id.btn_pattern);


        // All three views share this activity as listener, and onClick tells them apart by id.
        btn_pattern.setOnClickListener(this);
        btn_return.setOnClickListener(this);
        btn_simple.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_pattern:
                Vibrate.pattern = Vibrate.Vibrate_Pattern.Pattern;
                Toast.makeText(this, "you have selected pattern mode", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_simple:
                Vibrate.pattern = Vibrate.Vibrate_Pattern.Simple;
                Toast.makeText(this, "you have selected simple mode", Toast.LENGTH_SHORT).show();
                break;
            // A click on the surrounding layout lands here and leaves the mode unchanged.
            default:
                break;
        }
        // Runs for every click, so Vibrate.onResume then restores its add icon.
        finish();
    }
}
