/*
 * Robolectric tests of the date-range screens. ActivityDateSelector is started with a start and
 * end date in its intent. Each preset finishes it at once with result code 0 and a range whose end
 * is the day after the last day included; return_btn finishes it with code 2 and no data. The
 * custom path builds ActivityDateInput from the intent the selector started, then hands that
 * screen's result back with receiveResult. A business start time picked in a TimePickerDialog is
 * read back through AppUtils and through a newly built selector.
 */
package cn.valririo.www.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.valririo.www.config.AppUtils;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: choosing a date range (preset or custom); every range comes back with an exclusive end. */
@RunWith(RobolectricTestRunner.class)
public class DateRangeTest {

    /**
     * setup() runs create, start and resume, so views and click listeners exist before any click;
     * either extra may be null, as the time test passes.
     */
    private static ActivityDateSelector selector(String start, String end) {
        Intent intent = new Intent().putExtra("startDate", start).putExtra("endDate", end);
        return Robolectric.buildActivity(ActivityDateSelector.class, intent).setup().get();
    }

    /** Taps a preset and returns "result code: start..end". */
    private static String pick(int presetId) {
        // The expected values below come only from DateUtils and today, so the range passed in
        // here plays no part in what a preset returns.
        ActivityDateSelector selector = selector("2024-03-01", "2024-03-02");
        selector.findViewById(presetId).performClick();
        // Every preset, and return_btn, must end the screen on the click itself, with no confirm
        // step.
        assertTrue(selector.isFinishing());
        ShadowActivity shadow = shadowOf(selector);
        Intent result = shadow.getResultIntent();
        // A null result intent leaves just "code: ", which is how the return button's cancel shows
        // as "2: ".
        return shadow.getResultCode() + ": " + (result == null ? "" : result.getStringExtra("startDate") + ".." + result.getStringExtra("endDate"));
    }

    /**
     * AlertDialog buttons deliver the click through a posted message, so the main looper is idled
     * to let the dialog's listener run before the caller asserts.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void presetsEndTheDayAfterTheirLastDay() {
        String today = DateUtils.getToday();
        String tomorrow = DateUtils.getDateAfterDays(1);
        // Today runs to tomorrow and yesterday runs to today: every end is exclusive, one day past
        // the last day covered.
        assertEquals("0: " + today + ".." + tomorrow, pick(R.id.today_tv));
        assertEquals("0: " + DateUtils.getDateAfterDays(-1) + ".." + today, pick(R.id.yestoday_tv));
        // An offset of -6 plus today gives seven days, and -29 gives thirty, both ending tomorrow.
        assertEquals("0: " + DateUtils.getDateAfterDays(-6) + ".." + tomorrow, pick(R.id.near7_tv));
        assertEquals("0: " + DateUtils.getDateAfterDays(-29) + ".." + tomorrow, pick(R.id.near30_tv));
        assertEquals("0: " + DateUtils.getLastWeekStart() + ".." + DateUtils.getWeekStart(), pick(R.id.lastWeek_tv));
        // The return button cancels with code 2 and no range.
        assertEquals("2: ", pick(R.id.return_btn));
    }

    @Test
    public void customRangeIsShownInclusiveAndReturnedThroughTheSelector() {
        // The stored end is exclusive, so ActivityDateInput must show it one day earlier than the
        // end passed in here.
        ActivityDateSelector selector = selector("2024-03-01", "2024-03-04");
        selector.findViewById(R.id.date_input_tv).performClick();
        // This started intent is used twice: to build the input screen and to route its result
        // back to the selector.
        Intent toInput = shadowOf(selector).getNextStartedActivity();
        ActivityDateInput input = Robolectric.buildActivity(ActivityDateInput.class, toInput).setup().get();
        assertEquals("2024-03-01", ((TextView) input.findViewById(R.id.start_date_tv)).getText().toString());
        assertEquals("2024-03-03", ((TextView) input.findViewById(R.id.end_date_tv)).getText().toString());

        input.findViewById(R.id.start_date_ll).performClick();
        DatePickerDialog startPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is the second month, which is why the
        // expected strings below carry -02-.
        startPicker.updateDate(2024, 1, 10);
        confirm(startPicker);
        input.findViewById(R.id.end_date_ll).performClick();
        DatePickerDialog endPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        endPicker.updateDate(2024, 1, 20);
        confirm(endPicker);
        // the start picker again writes the start, not the end picked last
        input.findViewById(R.id.start_date_ll).performClick();
        // The earlier dialog reference is updated again; the end picked last must stay untouched
        // while the start moves to the 11th.
        startPicker.updateDate(2024, 1, 11);
        confirm(startPicker);
        input.findViewById(R.id.ok_btn).performClick();

        Intent range = shadowOf(input).getResultIntent();
        assertEquals(0, shadowOf(input).getResultCode());
        assertEquals("2024-02-11", range.getStringExtra("startDate"));
        // The returned end is one day past the picked end, 20 becoming 21, the same exclusive form
        // the presets use.
        assertEquals("2024-02-21", range.getStringExtra("endDate"));

        // Code 0 with a range must make the selector finish and pass that same range on.
        shadowOf(selector).receiveResult(toInput, 0, range);
        assertTrue(selector.isFinishing());
        assertEquals(0, shadowOf(selector).getResultCode());
        assertEquals("2024-02-21", shadowOf(selector).getResultIntent().getStringExtra("endDate"));
    }

    @Test
    public void cancelledCustomRangeLeavesTheSelectorOpen() {
        ActivityDateSelector selector = selector("2024-03-01", "2024-03-04");
        selector.findViewById(R.id.date_input_tv).performClick();
        Intent toInput = shadowOf(selector).getNextStartedActivity();
        ActivityDateInput input = Robolectric.buildActivity(ActivityDateInput.class, toInput).setup().get();
        input.findViewById(R.id.return_btn).performClick();
        assertEquals(2, shadowOf(input).getResultCode());

        // Code 2 with no data must leave the selector open for another choice.
        shadowOf(selector).receiveResult(toInput, 2, null);
        assertFalse(selector.isFinishing());
    }

    @Test
    public void businessStartTimeIsKeptAndMovesTheRequestTimes() {
        ActivityDateSelector selector = selector("2024-03-01", "2024-03-02");
        TextView time = (TextView) selector.findViewById(R.id.time_select_tv);
        // The business start time shows midnight until one is picked.
        assertEquals("00:00", time.getText().toString());

        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 30);
        confirm(picker);

        assertEquals("06:30", time.getText().toString());
        // The chosen time comes back from AppUtils as a suffix with a leading space and seconds
        // added.
        assertEquals(" 06:30:00", AppUtils.getTimeSuffix());
        // A new selector built with null dates still shows the picked time, so the choice outlives
        // the screen that set it.
        assertEquals("06:30", selector(null, null).timeSelectTv.getText().toString());
    }
}
