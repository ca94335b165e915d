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
 * A simple {@link Fragment} subclass showing the BMI ranges.
 * Use the {@link BMI_Range#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BMI_Range extends Fragment {

        /**
         * The framework re-creates fragments through this no-argument constructor when it restores
         * state, so the constructor must stay public and empty.
         */
        public BMI_Range() {
            // Required empty public constructor
        }

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment BMI_Range.
         */
        public static BMI_Range newInstance() {
            return new BMI_Range();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // attachToRoot is false because the pager attaches the returned view itself.
            View rootView=inflater.inflate(R.layout.fragment_bmi__range,container,false);
            AdView Bmi_Banner2=rootView.findViewById(R.id.bmi_banner2);
            // A new default request is built each time the view is created, so the banner loads
            // again whenever this page's view is rebuilt.
            AdRequest adRequest= new AdRequest.Builder().build();
            Bmi_Banner2.loadAd(adRequest);

            TextView BMI_RANGE=rootView.findViewById(R.id.bmi_range);
            // Text set here replaces whatever text the layout declares for this view.
            BMI_RANGE.setText("For adults 20 years old and older, BMI is interpreted using standard " +
                    "weight status categories. These categories are the same for men and women of all" +
                    " body types and ages.\n\n" +
                    "The standard weight status categories associated with BMI ranges for adults are" +
                    " shown in the following table.");
            return rootView;
        }

    }
