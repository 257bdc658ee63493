/*
 * Drives MainActivity under Robolectric through its clicks, dialogs, preferences and broadcasts.
 * It checks what reaches the views, the stub map, AppPrefs, the favourites provider and the
 * started intents. Each test sets preferences or the mock-location app-op first and only then
 * launches, because the activity reads them as it starts. Every user action is followed by
 * draining the main looper, so posted work has run before the asserts. The static helpers are also
 * used by SettingsTest.
 */
package com.dramevan.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevan.gps.activities.MainActivity;
import com.dramevan.gps.database.MyContentProvider;
import com.dramevan.gps.service.FakeGPSService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric gives each test a fresh application, so preferences and the provider start empty
     * unless a test writes them.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper. Clicks, dialog fragments and broadcasts post work
     * there, so asserts made before this would see the old state.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity launch() {
        // setupActivity takes the activity through create, start and resume; the idle afterwards
        // lets fragments shown during start-up, such as the rate dialog, be committed.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns null when no fragment carries the tag, which the rate test uses to assert that a
     * dialog was never shown.
     */
    static Dialog dialog(MainActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    /**
     * Opens the shared "location_input_dialog" with the given button, types the input and presses
     * its positive button. The dialog is returned even if it was dismissed, so callers can check
     * isShowing. A missing dialog fails here with a NullPointerException.
     */
    private static Dialog typeIntoInputDialog(MainActivity activity, int button, String input) {
        click(activity, button);
        Dialog dialog = dialog(activity, "location_input_dialog");
        ((TextView) dialog.findViewById(R.id.editText)).setText(input);
        dialog.findViewById(R.id.positive_button).performClick();
        idle();
        return dialog;
    }

    /**
     * Sets the mock-location app-op for this process's uid and package, which decides whether
     * Start may go ahead.
     */
    private void setMockLocation(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), "com.dramevan.gps", mode);
    }

    @Test
    public void launchShowsTheStoredPlaceAndMapType() {
        // Values are written before launch because the activity reads them at start. The label
        // shows six decimals, so 48.8584 appears as "48.858400".
        AppPrefs.putDouble(app, "latitude", 48.8584);
        AppPrefs.putDouble(app, "longitude", 2.2945);
        AppPrefs.putInt(app, "mapType", 3);
        MainActivity activity = launch();

        assertEquals("48.858400, 2.294500", text(activity, R.id.current_place));
        assertEquals(3, map(activity).getMapType());
        assertEquals(48.8584, map(activity).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void goToCoordinatesMovesTheCameraAndBadInputKeepsTheDialog() {
        MainActivity activity = launch();
        // Valid input closes the dialog, stores the numbers as typed and moves the camera. The
        // label still formats them to six decimals.
        Dialog dialog = typeIntoInputDialog(activity, R.id.go_to, "48.8584, 2.2945");

        assertFalse(dialog.isShowing());
        assertEquals("48.8584", AppPrefs.getLatitude(app));
        assertEquals("2.2945", AppPrefs.getLongitude(app));
        assertEquals(2.2945, map(activity).getCameraPosition().target.longitude, 1e-9);
        assertEquals("48.858400, 2.294500", text(activity, R.id.current_place));

        // Text that does not parse leaves the input dialog open, and the latest dialog's message
        // must name the expected "latitude, longitude" form. The stored latitude stays as before.
        dialog = typeIntoInputDialog(activity, R.id.go_to, "abc");
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .contains("latitude, longitude"));
        assertEquals("48.8584", AppPrefs.getLatitude(app));
    }

    @Test
    public void aNamedFavouriteIsSavedAndAnEmptyNameSavesNothing() {
        MainActivity activity = launch();
        // An empty name must keep the dialog open; the later count of one row proves this attempt
        // inserted nothing.
        Dialog dialog = typeIntoInputDialog(activity, R.id.save_favourite, "");
        assertTrue(dialog.isShowing());

        typeIntoInputDialog(activity, R.id.save_favourite, "Tower");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        try (Cursor cursor = app.getContentResolver().query(MyContentProvider.FAVOURITES_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Tower", cursor.getString(cursor.getColumnIndex("location_name")));
            // No place is stored in this test, so the saved latitude is the one the activity
            // starts with, 37.4219999.
            assertEquals(37.4219999, cursor.getDouble(cursor.getColumnIndex("latitude")), 1e-9);
        }
    }

    @Test
    public void theChosenMapTypeReachesTheMapAndThePreferences() {
        MainActivity activity = launch();
        click(activity, R.id.map_type);
        ((AlertDialog) dialog(activity, "map_type_dialog")).getListView().performItemClick(null, 1, 1);
        idle();

        assertEquals(2, map(activity).getMapType());
        assertEquals(2, AppPrefs.getMapType(app));
    }

    @Test
    public void startWithMockLocationsOffShowsTheHintThatOpensDeveloperOptions() {
        // MODE_ERRORED denies the mock-location app-op, so Start must show the hint instead of
        // starting the service.
        setMockLocation(AppOpsManager.MODE_ERRORED);
        MainActivity activity = launch();
        click(activity, R.id.start_stop);

        AlertDialog hint = (AlertDialog) dialog(activity, "mock_settings_dialog");
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        // Null proves that no service start was requested while the hint was handled.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void startStartsTheServiceAndTheStopBroadcastTurnsTheButtonBack() {
        setMockLocation(AppOpsManager.MODE_ALLOWED);
        MainActivity activity = launch();
        click(activity, R.id.start_stop);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FakeGPSService.class.getName(), started.getComponent().getClassName());
        // The intent must name FakeGPSService and the START action. Because closeOnStart is unset,
        // the activity stays open.
        assertEquals("com.dramevan.gps.START", started.getAction());
        assertEquals("Stop", text(activity, R.id.start_stop));
        assertFalse(activity.isFinishing());

        // The service reports a stop through this broadcast, and the activity's receiver must turn
        // the label back to "Start".
        app.sendBroadcast(new Intent("update.ui.action").putExtra("service_stopped", true));
        idle();
        assertEquals("Start", text(activity, R.id.start_stop));
    }

    @Test
    public void closeOnStartFinishesTheActivity() {
        setMockLocation(AppOpsManager.MODE_ALLOWED);
        // With closeOnStart set, a successful start must finish the activity.
        AppPrefs.putBoolean(app, "closeOnStart", true);
        MainActivity activity = launch();
        click(activity, R.id.start_stop);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFaqOpensOneAnswerAtATime() {
        MainActivity activity = launch();
        click(activity, R.id.faq);
        Dialog dialog = dialog(activity, "faq_dialog");
        ViewGroup rows = dialog.findViewById(R.id.recyclerView);
        // All four questions are laid out, so here each child index equals its list position.
        assertEquals(4, rows.getChildCount());

        rows.getChildAt(0).findViewById(R.id.faq_question_container).performClick();
        idle();
        // Opening the second answer must close the first, and a second click on the same question
        // closes it again.
        rows.getChildAt(1).findViewById(R.id.faq_question_container).performClick();
        idle();
        assertEquals(android.view.View.GONE, rows.getChildAt(0).findViewById(R.id.faq_answer).getVisibility());
        TextView answer = rows.getChildAt(1).findViewById(R.id.faq_answer);
        assertEquals(android.view.View.VISIBLE, answer.getVisibility());
        // The second answer's text must begin with the mock-locations explanation.
        assertTrue(answer.getText().toString().startsWith("Mock locations are off"));

        rows.getChildAt(1).findViewById(R.id.faq_question_container).performClick();
        idle();
        assertEquals(android.view.View.GONE, rows.getChildAt(1).findViewById(R.id.faq_answer).getVisibility());
    }

    /**
     * Sets startCount to 4 and isRated to false before each launch, because preferences persist
     * within a test. This launch is therefore the fifth start and shows the prompt. Returns
     * whether the clicked button marked the app rated.
     */
    private boolean rateWith(int button) {
        AppPrefs.putInt(app, "startCount", 4);
        AppPrefs.putBoolean(app, "isRated", false);
        MainActivity activity = launch();
        dialog(activity, "rate_dialog").findViewById(button).performClick();
        idle();
        return AppPrefs.isRated(app);
    }

    @Test
    public void theRatePromptShowsOnTheFifthStartAndRecordsTheAnswer() {
        // Starting from 3, the launch counts up to 4 and shows no prompt.
        AppPrefs.putInt(app, "startCount", 3);
        assertNull(dialog(launch(), "rate_dialog"));
        assertEquals(4, AppPrefs.getStartCount(app));

        assertTrue(rateWith(R.id.btn_no_thanks));
        assertTrue(rateWith(R.id.btn_dislike));
        // "No thanks" and "dislike" both mark the app rated. Closing the prompt leaves it unrated,
        // so it can show again.
        assertFalse(rateWith(R.id.btn_rate_close));

        // Once the app is rated, a later start shows no prompt even though the count is past the
        // threshold.
        AppPrefs.putInt(app, "startCount", 9);
        AppPrefs.putBoolean(app, "isRated", true);
        assertNull(dialog(launch(), "rate_dialog"));
    }
}
