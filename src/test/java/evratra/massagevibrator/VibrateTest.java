/*
 * Robolectric tests that start the app's launcher activity as Vibrate and drive its toggle button,
 * more icon and menu_activity, then check the shadow vibrator, toasts and icon resources.
 * Vibrate.pattern and Vibrate.moreView are static, so state can carry from one test to the next.
 * Tests poll or sleep because the vibrator may change state only after the call that triggers it
 * returns.
 */
package evratra.massagevibrator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrateTest {
    ActivityController<? extends Activity> controller;
    Vibrate v;
    ShadowVibrator vibrator;

    @Before
    public void launch() throws Exception {
        // The static pattern outlives each activity, so it is reset before every launch.
        Vibrate.pattern = Vibrate.Vibrate_Pattern.Simple;
        Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("evratra.massagevibrator");
        // Resolving the launcher intent checks that the manifest's launcher is Vibrate; setup()
        // runs create, start and resume.
        controller = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
        v = (Vibrate) controller.get();
        vibrator = shadowOf(v.vibrator);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 10 ms, about one second, then asserts once more so a timeout
        // fails the test.
        for (int t = 0; t < 100 && !condition.getAsBoolean(); t++) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    int icon() {
        // Compares icons by the resource id the more icon's drawable was created from.
        return shadowOf(Vibrate.moreView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensVibrate() {
        assertFalse(v.toggleButton.isChecked());
        assertEquals(R.drawable.add, icon());
    }

    @Test
    public void simpleModeVibratesUntilToggledOff() throws Exception {
        for (int round = 0; round < 10; round++) {
            v.toggleButton.setChecked(true);
            // Cancels the vibration the toggle started, so the await passes only if a 30000 ms
            // vibration starts again.
            v.vibrator.cancel();
            await(() -> vibrator.isVibrating() && vibrator.getMilliseconds() == 30000);
            v.toggleButton.setChecked(false);
            Thread.sleep(200);
            assertFalse(vibrator.isVibrating());
        }
        v.toggleButton.setChecked(true);
        // The toggle is left on while the activity is destroyed, so destroying must stop the
        // vibration.
        controller.pause().stop().destroy();
        Thread.sleep(200);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void moreIconStopsVibrationAndOpensMenu() throws Exception {
        v.toggleButton.setChecked(true);
        await(vibrator::isVibrating);
        Vibrate.moreView.performClick();
        Thread.sleep(200);
        assertFalse(vibrator.isVibrating());
        assertTrue(v.toggleButton.isChecked());
        assertEquals(R.drawable.remove, icon());
        assertEquals(menu_activity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
        // A pause and resume puts the add icon back.
        controller.pause().resume();
        assertEquals(R.drawable.add, icon());
    }

    static void click(int id) {
        // Each call builds a fresh menu, and every click checked here must finish it.
        menu_activity menu = Robolectric.buildActivity(menu_activity.class).setup().get();
        menu.findViewById(id).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuPatternTakesEffectOnNextToggleOn() {
        click(R.id.btn_pattern);
        assertEquals("you have selected pattern mode", ShadowToast.getTextOfLatestToast());
        v.toggleButton.setChecked(true);
        assertArrayEquals(new long[] {1000, 5000, 2000, 1000, 1000, 500}, vibrator.getPattern());
        // Repeat index 1 makes each pass after the first restart at the 5000 entry.
        assertEquals(1, vibrator.getRepeat());
        assertTrue(vibrator.isVibrating());
        v.toggleButton.setChecked(false);
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void menuSimpleAndBackground() {
        Vibrate.pattern = Vibrate.Vibrate_Pattern.Pattern;
        // A click on the dialog background shows no toast and leaves the pattern as it was.
        click(R.id.menu_dialog_layout);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Vibrate.Vibrate_Pattern.Pattern, Vibrate.pattern);
        click(R.id.btn_simple);
        assertEquals("you have selected simple mode", ShadowToast.getTextOfLatestToast());
        assertEquals(Vibrate.Vibrate_Pattern.Simple, Vibrate.pattern);
    }
}
