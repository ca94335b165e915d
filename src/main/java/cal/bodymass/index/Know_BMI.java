/*
 * Shows a fixed explanation of body mass index on one pager tab, with a banner ad loaded in the
 * same layout. The main activity's pager adapter gets an instance through newInstance.
 * onCreateView then inflates the layout, starts the banner request and fills the text view before
 * returning the view.
 */
package cal.bodymass.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A simple {@link Fragment} subclass explaining what BMI is.
 * Use the {@link Know_BMI#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Know_BMI extends Fragment {

        /**
         * The framework re-creates fragments through this no-argument constructor when it restores
         * them, so setup data cannot come through constructor parameters.
         */
        public Know_BMI() {
            // Required empty public constructor
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment Know_BMI.
         */
        public static Know_BMI newInstance() {
            return new Know_BMI();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // attachToRoot is false because the pager attaches the returned view to the container
            // itself.
            View rootView=inflater.inflate(R.layout.fragment_know__bmi,container,false);
            TextView BMI_DEF=rootView.findViewById(R.id.know_bmi);
            AdView Bmi_Banner1=rootView.findViewById(R.id.bmi_banner1);
            // A new request is built each time the view is created, so a page the pager destroys
            // and re-creates loads its banner again.
            AdRequest adRequest= new AdRequest.Builder().build();
            Bmi_Banner1.loadAd(adRequest);

            // The text is set in code, so any layout text in this view is replaced on each view
            // creation.
            BMI_DEF.setText("Body Mass Index (BMI) is a person's weight in kilograms divided by the " +
                    "square of height in meters. It is a simple index of weight-for-height that is" +
                    " commonly used to classify underweight, overweight and obesity in adults. \n\n" +
                    "BMI does not measure body fat directly, but research has shown that BMI is " +
                    "moderately correlated with more direct measures of body fat obtained from skinfold " +
                    "thickness measurements, bioelectrical impedance, densitometry (underwater weighing)," +
                    " dual energy x-ray absorptiometry (DXA) and other methods. Furthermore, " +
                    "BMI appears to be as strongly correlated with various metabolic and disease " +
                    "outcome as are these more direct measures of body fatness. In general, BMI is" +
                    " an inexpensive and easy-to-perform method of screening for weight category, " +
                    "for example underweight, normal or healthy weight, overweight, and obesity.");
            return rootView;
        }

    }
