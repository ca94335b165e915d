/*
 * Drives the calculator page of a freshly launched MainActivity the way a user would: it types a
 * height and a weight, checks unit radio buttons and taps the calculate button. It then checks
 * either the result dialog or the toast that appears instead. Each test gets its own activity from
 * MainActivityTest.launch and borrows that class's click and shows helpers. Every case goes
 * through the calculate helper, where a null return means the tap opened no dialog. Result checks
 * read the value from the dialog title and look for the weight band anywhere in the dialog's
 * views.
 */
package cal.bodymass.index;

import static cal.bodymass.index.MainActivityTest.click;
import static cal.bodymass.index.MainActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private MainActivity activity;

    @Before
    public void setUp() throws ClassNotFoundException {
        activity = MainActivityTest.launch();
    }

    /** Fills the calculator page as a user does and taps its button; returns the dialog, if any. */
    private AlertDialog calculate(String height, int heightUnit, String weight, int weightUnit) {
        // Without this reset, getLatestDialog would still return a dialog from an earlier call in
        // the same test, and a rejected input would look like a shown result.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.height)).setText(height);
        ((EditText) activity.findViewById(R.id.weight)).setText(weight);
        // A unit of 0 leaves that radio group untouched, so whatever an earlier call in the same
        // test checked stays checked.
        for (int unit : new int[] {heightUnit, weightUnit}) {
            if (unit != 0) {
                ((RadioButton) activity.findViewById(unit)).setChecked(true);
            }
        }
        activity.findViewById(R.id.caaliculatebmi).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void assertResult(String value, String band, AlertDialog dialog) {
        assertEquals("Your BMI is: " + value, shadowOf(dialog).getTitle());
        assertTrue(band, shows(dialog.getWindow().getDecorView(), band));
    }

    @Test
    public void calculateShowsTheValueAndTheBandBody() {
        // 70 kg over 1.75 m squared (3.0625) is 22.857..., expected rounded to two places as
        // 22.86.
        assertResult("22.86", "Normal", calculate("1.75", R.id.meters, "70", R.id.kilograms));
    }

    @Test
    public void eachBandIncludesItsLowerBound() {
        // With a 2 m height the divisor is 4, so 74, 100 and 120 kg land exactly on 18.5, 25 and
        // 30, and each must fall in the band that starts there; 73 kg gives 18.25, just below
        // Normal.
        assertResult("18.50", "Normal", calculate("2", R.id.meters, "74", R.id.kilograms));
        assertResult("25.00", "Overweight", calculate("2", R.id.meters, "100", R.id.kilograms));
        assertResult("30.00", "Obese", calculate("2", R.id.meters, "120", R.id.kilograms));
        assertResult("18.25", "Underweight", calculate("2", R.id.meters, "73", R.id.kilograms));
    }

    @Test
    public void otherUnitPairsUseTheirOwnFormula() {
        // For centimeters with kilograms the value is expected unrounded: 57 kg over 1.75 m
        // squared, printed with full double precision.
        assertResult("18.612244897959183", "Normal",
                calculate("175", R.id.centimeters, "57", R.id.kilograms));
        // Only checks that a zero centimeter height does not make the tap throw; the dialog it may
        // open is not examined.
        calculate("0", R.id.centimeters, "70", R.id.kilograms); // throws no ArithmeticException
        // Pound weights must give these values: 154 lb with 175 cm comes out as 22.81, and 224 lb
        // with 1.6 m as 39.69, which is in the Obese band.
        assertResult("22.81", "Normal", calculate("175", R.id.centimeters, "154", R.id.pounds));
        assertResult("39.69", "Obese", calculate("1.6", R.id.meters, "224", R.id.pounds));
    }

    @Test
    public void badInputGivesItsToastAndNoDialog() {
        // Each row holds height, weight and the expected toast, with no unit checked. Together the
        // rows fix the order of checks: empty fields are reported before a missing height unit.
        String[][] cases = {
                {"", "", "Enter Height & Weight"},
                {"", "70", "Enter Height"},
                {"175", "", "Enter Weight"},
                {"175", "70", "Please Select Height in Meters or Centimeters"},
        };
        for (String[] input : cases) {
            assertNull(calculate(input[0], 0, input[1], 0));
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // Once the height unit is chosen, the missing weight unit is the next thing reported.
        assertNull(calculate("175", R.id.centimeters, "70", 0));
        assertEquals("Please Select Weight in Pounds or Kilograms", ShadowToast.getTextOfLatestToast());
        // A decimal centimeter value is rejected with its own message even though both units are
        // chosen.
        assertNull(calculate("175.5", R.id.centimeters, "70", R.id.kilograms));
        assertEquals("Centimeters should be a number", ShadowToast.getTextOfLatestToast());
        // A malformed meter value gets the range message rather than a separate parse message.
        assertNull(calculate("1..75", R.id.meters, "70", R.id.kilograms));
        assertEquals("Meters should be in 1.0-5.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheValueAndStatus() {
        // The positive button shares the result, and the app must wrap its send intent in a
        // chooser titled Share with.
        click(calculate("1.75", R.id.meters, "70", R.id.kilograms), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the start of the text is fixed; for a Normal result the shared status reads Healthy
        // or Normalweight, not the dialog's band name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Hey, My Body Mass Index is: 22.86 & I am: Healthy or Normalweight."));
    }

    @Test
    public void reCaliculateEmptiesBothFieldsAndKeepsTheUnits() {
        AlertDialog dialog = calculate("1.75", R.id.meters, "70", R.id.kilograms);
        // The negative button must dismiss the dialog and clear both fields, while the chosen
        // units stay checked for the next entry.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("", ((EditText) activity.findViewById(R.id.height)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.weight)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.meters)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.kilograms)).isChecked());
    }
}
