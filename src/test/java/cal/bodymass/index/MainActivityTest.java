/*
 * Launches the app's launcher activity and checks its three-tab layout, the two information pages,
 * the ad behaviour and the back-button dialog. Ads are observed only through lines logged under
 * the Ads tag, which adLog filters by prefix. The static helpers launch, click and shows are also
 * used by CalculatorTest, so changing them affects both test classes. Tab selection and dialog
 * button taps hand their work to the main looper, so the helpers idle it before any assertion
 * reads the result.
 */
package cal.bodymass.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /** Starts the app as a launcher does: the manifest's MAIN / LAUNCHER activity. */
    static MainActivity launch() throws ClassNotFoundException {
        // Resolving the launch intent from the manifest starts whichever activity is declared as
        // launcher; the cast to MainActivity fails if that is a different class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cal.bodymass.index");
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation to resumed and visible, as a user would first
        // see it.
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Before
    public void setUp() throws ClassNotFoundException {
        activity = launch();
    }

    /**
     * Keeps, in log order, the Ads-tagged messages that start with kind, such as banner or
     * interstitial.
     */
    private static List<String> adLog(String kind) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith(kind)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** Taps a dialog button; the dialog hands the tap on through the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs everything queued on the main looper, so the listener's effects, such as a
        // dismissed dialog or a started activity, are in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // Tab selection reaches the pager through queued work, so the current page is only checked
        // after idling; the pager is returned because the page views live under it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        return activity.findViewById(R.id.container);
    }

    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText adds each matching view under root to the list, so true means at least
        // one match anywhere in the tree.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void startShowsThreeTabsWithTheCalculatorFirst() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Tab labels are compared exactly, spelling and capitals included.
        assertEquals("CALICULATE", tabs.getTabAt(0).getText());
        assertEquals("KNOW BMI", tabs.getTabAt(1).getText());
        assertEquals("BMI RANGE", tabs.getTabAt(2).getText());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.caaliculatebmi).isShown());
    }

    @Test
    public void knowBmiPageShowsTheDefinitionAndLoadsItsBanner() {
        View pages = selectTab(1);
        TextView definition = pages.findViewById(R.id.know_bmi);
        assertTrue(definition.getText().toString().startsWith("Body Mass Index (BMI) is"));
        assertTrue("the text has room above the banner", ((View) definition.getParent()).getHeight() > 0);
        // A loaded banner logs its view's resource entry name, so the name tells which page's
        // banner loaded.
        assertTrue(adLog("banner").contains("banner loaded: bmi_banner1"));
    }

    @Test
    public void bmiRangePageShowsTheIntroAndTheTableAndLoadsItsBanner() {
        // The intro text and the table share a parent, and that parent is searched for every table
        // cell.
        View page = (View) selectTab(2).findViewById(R.id.bmi_range).getParent();
        assertTrue("the text has room above the banner", ((View) page.getParent()).getHeight() > 0);
        assertTrue(((TextView) page.findViewById(R.id.bmi_range)).getText().toString()
                .endsWith("shown in the following table."));
        for (String cell : new String[] {"Weight Status", "Below 18.5", "Underweight", "18.5 - 24.9",
                "Normal or Healthy Weight", "25.0 - 29.9", "Overweight", "30.0 and Above", "Obese"}) {
            assertTrue(cell, shows(page, cell));
        }
        assertTrue(adLog("banner").contains("banner loaded: bmi_banner2"));
    }

    @Test
    public void firstInterstitialIsShownOnLoadAndTheSecondWaits() {
        // Launch must show exactly one interstitial, the first unit; comparing the whole list also
        // fails if the second unit was shown early.
        assertEquals(Arrays.asList("interstitial shown: ca-app-pub-0000000000000000/0000000000"),
                adLog("interstitial"));
        // At launch the second interstitial is only loaded, recorded in this flag, and held back
        // for the exit path.
        assertTrue(activity.BMI_INTERSITIAL2_Loaded);
    }

    /**
     * Back must open the More Apps dialog instead of leaving at once; the helper returns that
     * dialog for the test to tap.
     */
    private AlertDialog pressBack() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("More Apps", shadowOf(dialog).getTitle());
        assertEquals("Download More Apps ?", shadowOf(dialog).getMessage());
        return dialog;
    }

    @Test
    public void backThenCancelStays() {
        AlertDialog dialog = pressBack();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backThenYesOpensTheStorePageAndFinishes() {
        // The neutral button must open the developer's store page and finish the activity.
        click(pressBack(), DialogInterface.BUTTON_NEUTRAL);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=example_developer"),
                store.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backThenExitShowsTheSecondInterstitialOnceLoadedAndFinishes()
            throws ClassNotFoundException {
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(adLog("interstitial").contains("interstitial shown: ca-app-pub-0000000000000000/1111111111"));
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is already finishing.
        activity = launch();
        // With the flag cleared, exiting must finish without showing any interstitial.
        activity.BMI_INTERSITIAL2_Loaded = false; // its load has not completed yet
        // Clearing drops the lines logged by both launches, so only lines from the exit tap are
        // checked.
        ShadowLog.clear();
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(new ArrayList<String>(), adLog("interstitial"));
        assertTrue(activity.isFinishing());
    }
}
