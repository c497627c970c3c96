/*
 * Inflates the about screen, gives its text views the typeface from FontUtils, and fills three of
 * them with SpannableStrings whose link ranges can be tapped. Each link is a URLSpan stacked with
 * color, underline and usually a 1.2x size span over the same character range. The ranges are
 * mostly fixed offsets into the literal text. Editing a literal without recounting the offsets
 * moves the links onto the wrong characters, or throws when a range runs past the end of the text.
 */
package com.daltemex.daltemex.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltemex.daltemex.R;
import com.daltemex.daltemex.database.FontUtils;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);

        // The same typeface object is set on every text view below. The six numbered views only
        // get the typeface here, not text.
        Typeface font = FontUtils.getSolaimanLipiTypeface(this.getActivity());
        TextView aboutAppTextView = (TextView) view.findViewById(R.id.aboutAppTextView);
        TextView developerTextView = (TextView) view.findViewById(R.id.appDeveloperTextView);
        TextView founderInfoTextView = (TextView) view.findViewById(R.id.founderInfoTextView);
        aboutAppTextView.setTypeface(font);
        ((TextView) view.findViewById(R.id.textView3)).setTypeface(font);
        ((TextView) view.findViewById(R.id.textView5)).setTypeface(font);
        ((TextView) view.findViewById(R.id.textView7)).setTypeface(font);
        ((TextView) view.findViewById(R.id.textView9)).setTypeface(font);
        ((TextView) view.findViewById(R.id.textView11)).setTypeface(font);
        ((TextView) view.findViewById(R.id.textView13)).setTypeface(font);


        SpannableString aboutApp = new SpannableString("\u098f\u0987 App \u099f\u09bf Android \u099a\u09be\u09b2\u09bf\u09a4 \u09b8\u09cd\u09ae\u09be\u09b0\u09cd\u099f \u09ab\u09cb\u09a8\u09c7\u09b0 \u099c\u09a8\u09cd\u09af AyahsApp \u09aa\u09cd\u09b0\u09cb\u099c\u09c7\u0995\u09cd\u099f\u09c7\u09b0 \u098f\u0995\u099f\u09bf App\u0964 \n" +
                        "App \u09ad\u09be\u09b0\u09cd\u09b8\u09a8\u0983 2.4, \n" +
                        "\u09ac\u09be\u0982\u09b2\u09be \u0985\u09a8\u09c1\u09ac\u09be\u09a6\u0995\u0983 \u09ae\u09b9\u09bf\u0989\u09a6\u09cd\u09a6\u09bf\u09a8 \u0996\u09be\u09a8\n" +
                        "English Translator: Yusuf Ali\n" +
                        "\u098f\u0987 \u09ab\u09bf\u09b8\u09be\u09ac\u09bf\u09b2\u09bf\u09b2\u09cd\u09b2\u09be\u09b9 \u09aa\u09cd\u09b0\u09cb\u099c\u09c7\u0995\u09cd\u099f \u099f\u09bf \u09a4\u09c8\u09b0\u09bf \u09b9\u09df\u09c7\u099b\u09c7 \u098f\u0995\u09a6\u09b2 \u09b8\u09cd\u09ac\u09c7\u099a\u09cd\u099b\u09be \u09b8\u09c7\u09ac\u0995 \u09aa\u09cd\u09b0\u09cb\u0997\u09cd\u09b0\u09be\u09ae\u09be\u09b0 \u0993 \u09a1\u09bf\u099c\u09be\u0987\u09a8\u09be\u09b0\u09a6\u09c7\u09b0 \u09a6\u09cd\u09ac\u09be\u09b0\u09be\u0964 \u099a\u09be\u0987\u09b2\u09c7 \u0986\u09aa\u09a8\u09bf\u0993 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b8\u09be\u09a5\u09c7 \u09af\u09c1\u0995\u09cd\u09a4 \u09b9\u09a4\u09c7 \u09aa\u09be\u09b0\u09c7\u09a8\u0964\n" +
                        "By AyahsApp - www.ayahs.example");
        // The link covers the last 17 characters, which is exactly the trailing web address.
        // Counting from the end lets the earlier lines change length, but the address text itself
        // must stay 17 characters long.
        aboutApp.setSpan(new URLSpan("https://ayahs.example"), aboutApp.length() - 17, aboutApp.length(), 0);
        aboutApp.setSpan(new ForegroundColorSpan(Color.parseColor("#2CD1C0")), aboutApp.length() - 17, aboutApp.length(), 0);
        aboutApp.setSpan(new UnderlineSpan(), aboutApp.length() - 17, aboutApp.length(), 0);
        // LinkMovementMethod is what turns taps on URLSpan ranges into opening the link. Without
        // it the spans only look like links; each of the three text views sets it.
        aboutAppTextView.setClickable(true);
        aboutAppTextView.setMovementMethod(LinkMovementMethod.getInstance());
        aboutAppTextView.setText(aboutApp);

        SpannableString developerInfo = new SpannableString("Name: Jamil Hassan (Web and Software Developer)\n" +
                                                            "Facebook: @jamilhdev or @jamil.dev\n" +
                                                            "Website: jamil-h-dev.example or jamil-dev\n" +
                                                            "Playstore: Jamil Hassan");
        // Offsets count from the start. The first line is 48 characters with its newline, and the
        // 10-character label brings that to 58. The 10-character handle then ends at 68. The later
        // ranges (72-82, 92-111, 115-124, 136-148) are counted the same way, so editing any
        // earlier line shifts them all.
        developerInfo.setSpan(new URLSpan("https://facebook.com/jamilhdev"), 58,  68, 0);
        developerInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 58,  68, 0);
        developerInfo.setSpan(new UnderlineSpan(), 58, 68, 0);
        developerInfo.setSpan(new RelativeSizeSpan(1.2f), 58, 68, 0);

        // This range starts 4 characters after the previous one, skipping the separator between
        // the two handles.
        developerInfo.setSpan(new URLSpan("https://facebook.com/jamil.dev"), 72,  82, 0);
        developerInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 72,  82, 0);
        developerInfo.setSpan(new UnderlineSpan(), 72, 82, 0);
        developerInfo.setSpan(new RelativeSizeSpan(1.2f), 72, 82, 0);

        // The second line ends at 83 with its newline, and the 9-character label brings the start
        // to 92.
        developerInfo.setSpan(new URLSpan("https://jamil-h-dev.example"), 92, 111, 0);
        developerInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 92,  111, 0);
        developerInfo.setSpan(new UnderlineSpan(), 92, 111, 0);
        developerInfo.setSpan(new RelativeSizeSpan(1.2f), 92, 111, 0);

        developerInfo.setSpan(new URLSpan("https://jamil-dev.example"), 115,  124, 0);
        developerInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 115,  124, 0);
        developerInfo.setSpan(new UnderlineSpan(), 115, 124, 0);
        developerInfo.setSpan(new RelativeSizeSpan(1.2f), 115, 124, 0);

        // This range ends at 148, which is the full length of the text. It is written as a fixed
        // number rather than taken from length(), so appending text would leave it short.
        developerInfo.setSpan(new URLSpan("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"), 136,  148, 0);
        developerInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#00D7FF")), 136,  148, 0);
        developerInfo.setSpan(new UnderlineSpan(), 136, 148, 0);
        developerInfo.setSpan(new RelativeSizeSpan(1.2f), 136, 148, 0);

        developerTextView.setClickable(true);
        developerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        developerTextView.setText(developerInfo);

        // The two handles sit at 10-26 and 30-45: a 10-character label, a 16-character handle, a
        // 4-character separator and a 15-character handle. The email part runs from 54 to the end,
        // so its range stays right whatever the address length.
        SpannableString founderInfo = new SpannableString("Facebook: @ayahsfoundation or @ayahsapp.pages \nEmail: founder@ayahs.example");
        founderInfo.setSpan(new URLSpan("https://facebook.com/ayahsfoundation"), 10, 26, 0);
        founderInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 10, 26, 0);
        founderInfo.setSpan(new UnderlineSpan(), 10, 26, 0);
        founderInfo.setSpan(new RelativeSizeSpan(1.2f), 10, 26, 0);

        founderInfo.setSpan(new URLSpan("https://facebook.com/ayahsapp.pages"), 30, 45, 0);
        founderInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#3B5998")), 30, 45, 0);
        founderInfo.setSpan(new UnderlineSpan(), 30, 45, 0);
        founderInfo.setSpan(new RelativeSizeSpan(1.2f), 30, 45, 0);

        // URLSpan hands this mailto URI to the system as a view intent, which an app that handles
        // email can take.
        founderInfo.setSpan(new URLSpan("mailto:founder@ayahs.example"), 54, founderInfo.length(), 0);
        founderInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#DB4437")), 54, founderInfo.length(), 0);
        founderInfo.setSpan(new UnderlineSpan(), 54, founderInfo.length(), 0);
        founderInfo.setSpan(new RelativeSizeSpan(1.2f), 54, founderInfo.length(), 0);

        founderInfoTextView.setClickable(true);
        founderInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        founderInfoTextView.setText(founderInfo);

        return view;
    }
}
