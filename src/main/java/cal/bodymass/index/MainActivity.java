/*
 * Hosts a three-tab BMI calculator: the tab layout mirrors a view pager whose adapter supplies a
 * calculator page, an explanation page and a ranges page. Two interstitial ads are requested at
 * startup. The first is shown as soon as it loads, while the second only records that it loaded,
 * so the Exit button of the back-button dialog can show it. The calculator page reads height and
 * weight with their unit radio buttons, checks the height text, computes BMI and opens a dialog
 * with share and reset actions whose body layout depends on the weight category.
 */
package cal.bodymass.index;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * The first interstitial is shown from its own load callback; the second is held until the
     * user exits.
     */
    InterstitialAd BMI_INTERSITIAL1,BMI_INTERSITIAL2;
    /**
     * Set only by the second interstitial's load callback and read by the Exit button in
     * onBackPressed, so the exit path shows that ad only once it has finished loading.
     */
    boolean BMI_INTERSITIAL2_Loaded=false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        // The adapter must be set on the pager before setupWithViewPager, because the tab layout
        // builds its tabs from the adapter's count and page titles.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        BMI_INTERSITIAL1=new InterstitialAd(MainActivity.this);
        BMI_INTERSITIAL2=new InterstitialAd(MainActivity.this);

        BMI_INTERSITIAL1.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        BMI_INTERSITIAL2.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // One request object is built and passed to both interstitials.
        AdRequest adRequest = new AdRequest.Builder().build();
        BMI_INTERSITIAL1.loadAd(adRequest);
        BMI_INTERSITIAL2.loadAd(adRequest);

        // The listener shows this ad the moment it loads, so it appears over the UI at whatever
        // point in the session loading finishes.
        BMI_INTERSITIAL1.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                BMI_INTERSITIAL1.show();
            }
        });
        BMI_INTERSITIAL2.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                BMI_INTERSITIAL2_Loaded=true;
            }
        });
    }
    /**
     * Maps pager positions to pages; the positions in getItem and getPageTitle must stay aligned
     * with the count returned by getCount.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            // Any position other than 0 to 2 would return null, but getCount keeps the pager
            // within that range.
            switch (position) {
                case 0:
                    fragment= PlaceholderFragment.newInstance(position + 1);
                    break;
                case 1:
                    fragment=Know_BMI.newInstance();
                    break;
                case 2:
                    fragment=BMI_Range.newInstance();
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            // Adding a page means raising this count and adding matching cases to both getItem and
            // getPageTitle.
            return 3;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "CALICULATE";
                case 1:
                    return "KNOW BMI";
                case 2:
                    return "BMI RANGE";
            }
            // Reached only for positions outside the three pages.
            return null;
        }
    }

    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Stores the section number in the arguments bundle so it survives the fragment being
         * re-created.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The whole calculation runs in the button's click handler below. The fields and radio
            // groups are final so the handler and its dialog buttons can capture them.
            final View rootView = inflater.inflate(R.layout.fragment_main, container, false);

            final EditText Height=rootView.findViewById(R.id.height);
            final EditText Weight=rootView.findViewById(R.id.weight);

            final RadioGroup Radio_Height=rootView.findViewById(R.id.radio_height);
            final RadioGroup Radio_Weight=rootView.findViewById(R.id.radio_weight);

            Button Caliculate_Bmi=rootView.findViewById(R.id.caaliculatebmi);
            Caliculate_Bmi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String height = Height.getText().toString();
                    String weight = Weight.getText().toString();
                    // bmi stays 0 whenever a check fails, and the dialog further down is shown
                    // only when it is non-zero.
                    double bmi = 0;
                    String result = "";

                    // Empty fields are checked first, so a toast names whichever of height and
                    // weight is missing before the units are checked.
                    if (height.equals("") && weight.equals("")) {
                        Toast.makeText(getActivity().getApplicationContext(), "Enter Height & Weight", Toast.LENGTH_SHORT).show();
                    } else if (height.equals("") && weight != "") {
                        Toast.makeText(getActivity().getApplicationContext(), "Enter Height", Toast.LENGTH_SHORT).show();
                    } else if (weight.equals("") && height != "") {
                        Toast.makeText(getActivity().getApplicationContext(), "Enter Weight", Toast.LENGTH_SHORT).show();
                    } else {

                        // getCheckedRadioButtonId returns -1 when nothing in the group is
                        // selected, which the two checks below test before the selected buttons'
                        // labels are read.
                        int radioheight = Radio_Height.getCheckedRadioButtonId();
                        RadioButton Selected_Height = rootView.findViewById(radioheight);
                        int radioweight = Radio_Weight.getCheckedRadioButtonId();
                        RadioButton Selected_Weight = rootView.findViewById(radioweight);

                        if (radioheight == -1) {
                            Toast.makeText(getActivity().getApplicationContext(), "Please Select Height in Meters or Centimeters", Toast.LENGTH_SHORT).show();
                        } else if (radioweight == -1) {
                            Toast.makeText(getActivity().getApplicationContext(), "Please Select Weight in Pounds or Kilograms", Toast.LENGTH_SHORT).show();
                        } else {
                            String Final_Height = Selected_Height.getText().toString();
                            String Final_Weight = Selected_Weight.getText().toString();

                            // The unit is picked by comparing the selected button's label text, so
                            // renaming the radio button label changes which branch runs.
                            if (Final_Height.equals("Centimeters")) {
                                char[] checkinput = height.toCharArray();
                                boolean validheight = false;
                                // Any listed symbol, a space or a dot stops the scan with
                                // validheight false. Any other character sets it true, so an input
                                // made only of other characters, such as "175", passes.
                                for (int i = 0; i < checkinput.length; i++) {
                                    if (checkinput[i] == '(' || checkinput[i] == '/' || checkinput[i] == ')' || checkinput[i] == '-' || checkinput[i] == 'N' || checkinput[i] == ',' || checkinput[i] == '.' || checkinput[i] == '*' || checkinput[i] == '#' || checkinput[i] == ';' || checkinput[i] == '+' || checkinput[i] == ' ') {
                                        validheight = false;
                                        break;
                                    } else
                                        validheight = true;
                                }

                                if (validheight) {

                                    // Only the height text is checked, and both values are parsed
                                    // as whole numbers. A weight that Integer.valueOf cannot parse
                                    // throws here instead of showing a toast.
                                    int Height = Integer.valueOf(height);
                                    int Weight = Integer.valueOf(weight);
                                    if (Final_Weight.equals("Kilograms")) {
                                        // Centimetres are turned into metres squared by
                                        // multiplying by 10000, e.g. 70 kg at 175 cm gives
                                        // 700000.0 / 30625 ≈ 22.857. String.valueOf keeps every
                                        // digit of the double rather than two decimals.
                                        bmi = Weight * 10000.0 / (Height * Height);
                                        result = String.valueOf(bmi);
                                    } else {
                                        // The weight is scaled by 0.45359. Example: 154 at 175 cm
                                        // gives 1540000 × 0.45359 / 30625 ≈ 22.81.
                                        bmi = (Weight * 10000) * 0.45359 / (Height * Height);
                                        result = String.format("%.2f", bmi);
                                    }
                                } else
                                    Toast.makeText(getActivity().getApplicationContext(), "Centimeters should be a number", Toast.LENGTH_SHORT).show();
                            } else {
                                char[] checkinput = height.toCharArray();
                                boolean validheight = false;
                                int dotcount = 0;
                                // Metres allow a decimal point: dots are counted and skipped, and
                                // the listed symbols reject the input. validheight becomes true
                                // only when at least one other character is seen, so "." alone
                                // fails.
                                for (int i = 0; i < checkinput.length; i++) {
                                    if (checkinput[i] == '(' || checkinput[i] == '/' || checkinput[i] == ')' || checkinput[i] == '-' || checkinput[i] == 'N' || checkinput[i] == ',' || checkinput[i] == '*' || checkinput[i] == '#' || checkinput[i] == ';' || checkinput[i] == '+' || checkinput[i] == ' ') {
                                        validheight = false;
                                        break;
                                    } else if (checkinput[i] == '.') {
                                        dotcount++;
                                        continue;
                                    } else
                                        validheight = true;
                                }
                                // More than one dot is rejected, e.g. "1.75" passes with dotcount
                                // 1 while "1.7.5" fails with 2.
                                if (validheight && dotcount < 2) {
                                    float Height = Float.valueOf(height);
                                    int Weight = Integer.valueOf(weight);
                                    if (Final_Weight.equals("Kilograms")) {
                                        // Integer weight divided by the float square gives a
                                        // float, e.g. 70 / (1.75 × 1.75) = 70 / 3.0625 ≈ 22.86
                                        // after formatting.
                                        bmi = Weight / (Height * Height);
                                        result = String.format("%.2f", bmi);
                                    } else {
                                        // The same 0.45359 scaling as the centimetre branch,
                                        // applied before dividing by the squared metres.
                                        bmi = Weight * 0.45359 / (Height * Height);
                                        result = String.format("%.2f", bmi);
                                    }
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), "Meters should be in 1.0-5.0", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    if (bmi != 0) {
                        String status = "";
                        AlertDialog.Builder aBuilder = new AlertDialog.Builder(v.getContext());
                        LayoutInflater factory = LayoutInflater.from(v.getContext());

                        // Categories are [<18.5], [18.5, 25), [25, 30) and [≥30], each inflating
                        // its own layout as the dialog body and showing the result in the title.
                        if (bmi < 18.5) {
                            status = "Underweight.";
                            aBuilder.setTitle("Your BMI is: " + result);
                            final View sample1 = factory.inflate(R.layout.sample1, null);
                            aBuilder.setView(sample1);
                        } else if (bmi >= 18.5 && bmi < 25) {
                            status = "Healthy or Normalweight.";
                            aBuilder.setTitle("Your BMI is: " + result);
                            final View sample2 = factory.inflate(R.layout.sample2, null);
                            aBuilder.setView(sample2);
                        } else if (bmi >= 25 && bmi < 30) {
                            status = "Overweight.";
                            aBuilder.setTitle("Your BMI is: " + result);
                            final View sample3 = factory.inflate(R.layout.sample3, null);
                            aBuilder.setView(sample3);

                        } else if (bmi >= 30) {
                            status = "Obese.";
                            aBuilder.setTitle("Your BMI is: " + result);
                            final View sample4 = factory.inflate(R.layout.sample4, null);
                            aBuilder.setView(sample4);
                        }

                        // Copied into final locals so the dialog button listeners can capture the
                        // result and the status text.
                        final String Result = result;
                        final String Status = status;
                        // Sends the result and category as plain text through a chooser, so the
                        // user picks the receiving app.
                        aBuilder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, My Body Mass Index is: " + Result + " & I am: " + Status + "\nCheck yours by using the app:\nhttps://play.google.com/store/apps/details?id=cal.bodymass.index");
                                startActivity(Intent.createChooser(shareIntent, "Share with"));
                            }
                        });
                        aBuilder.setNegativeButton("Re-Caliculate", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // These are the captured EditText fields, not the parsed numbers
                                // of the same names, which exist only inside the calculation
                                // branches. Clearing them readies the form for new input.
                                Height.setText("");
                                Weight.setText("");
                                dialog.dismiss();
                            }
                        });
                        aBuilder.show();
                    }
                }
            });
            return rootView;
        }
    }

    /**
     * Replaces the default back behaviour: the activity only finishes through the Yes or Exit
     * buttons of this dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
        aBuilder.setTitle("More Apps");
        aBuilder.setMessage("Download More Apps ?");
        aBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Opens the store listing through ACTION_VIEW and then finishes the activity, so returning
        // from the store does not land back in the calculator.
        aBuilder.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri myUri = Uri.parse("https://play.google.com/store/apps/developer?id=example_developer");
                Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
                startActivity(intent);
                finish();
            }
        });
        aBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The ad is shown only if its load callback has fired. finish is called in both
                // cases, so exit never waits on an ad.
                if(BMI_INTERSITIAL2_Loaded) {
                    BMI_INTERSITIAL2.show();
                    finish();
                }
                else
                    finish();
            }
        });
        aBuilder.show();
    }
}
