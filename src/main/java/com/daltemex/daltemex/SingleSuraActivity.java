/*
 * Shows a single sura's ayahs as an AyahViewActivity screen of type "SURA" and adds a dialog to
 * jump to a chosen ayah. onCreate runs the base setup, then loads preferences and builds the
 * toolbar. The jump dialog reads a number, checks it against the total ayah count from the base
 * class, and scrolls the inherited recyclerView to a position shifted by one or two rows depending
 * on whether the language checkboxes are visible.
 */
package com.daltemex.daltemex;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltemex.daltemex.database.FontUtils;

public class SingleSuraActivity extends AyahViewActivity {

    @Override
    public String getScreenType()
    {
        return "SURA";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        loadPreferences();
        setupToolbar();
    }

    /**
     * Asks for an ayah number, checks it against getTotalAyah(), then passes an adjusted index to
     * recyclerView.scrollToPosition.
     */
    public void onFastNavigatePressed(View view)
    {

        final AlertDialog.Builder dialog = new AlertDialog.Builder( this );
        View inflater = getLayoutInflater().inflate( R.layout.fast_navigate_dialog, null );
        final EditText suraNoInput = inflater.findViewById( R.id.suraNoEditText );

        final Button navigateBtn = inflater.findViewById( R.id.navigateBtn );

        // The Bengali font goes onto the label, input and button only when isFixBangla() returns
        // false.
        if ( !isFixBangla() ) {

            ((TextView)inflater.findViewById( R.id.textView5 )).setTypeface( bnFont );

            suraNoInput.setTypeface( bnFont );

            navigateBtn.setTypeface( bnFont );

        }

        // Any editor action, such as pressing Done on the keyboard, runs the same checks as
        // tapping the button; returning true consumes the event.
        suraNoInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                navigateBtn.performClick();
                return true;
            }
        });

        dialog.setView( inflater );

        final AlertDialog alertDialog = dialog.create();

        navigateBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Empty input shows a long toast and leaves the dialog open, so the user can type
                // a number or back out.
                if ( suraNoInput.getText().length() < 1 ) {
                    Toast.makeText(
                            SingleSuraActivity.this,
                            "\u0986\u09df\u09be\u09a4 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09b2\u09bf\u0996\u09c1\u09a8, \u0985\u09a5\u09ac\u09be \u09ac\u09be\u09a4\u09bf\u09b2 \u0995\u09b0\u09a4\u09c7 \u09ac\u09cd\u09af\u09be\u0995 \u09ac\u09be\u099f\u09cb\u09a8 \u09aa\u09cd\u09b0\u09c7\u09b8 \u0995\u09b0\u09c1\u09a8",
                            Toast.LENGTH_LONG).show();
                } else {

                    // The dialog closes before the number is checked, so an out-of-range entry
                    // shows its toast after the dialog is gone.
                    alertDialog.dismiss();

                    // A number too large for an int, or no number at all, counts as past the end.
                    int ayahNo;
                    try {
                        ayahNo = Integer.parseInt( suraNoInput.getText().toString() );
                    } catch ( NumberFormatException e ) {
                        ayahNo = Integer.MAX_VALUE;
                    }

                    // For a sura of 7 ayahs, entry 7 scrolls and entry 8 shows a toast giving the
                    // total 7 in Bengali digits.
                    if ( getTotalAyah() >= ayahNo ) {

                        // Ayah n maps to list position n-1 while the checkboxes are visible and
                        // n-2 otherwise; ayah 5 scrolls to 4 or to 3.
                        if ( isLangCheckboxesVisible() ) {
                            ayahNo = ayahNo - 1;
                        } else {
                            ayahNo = ayahNo - 2;
                        }

                        recyclerView.scrollToPosition( ayahNo );

                    } else {

                        Toast.makeText(
                                SingleSuraActivity.this,
                                "\u098f\u0987 \u09b8\u09c1\u09b0\u09be\u09a4\u09c7 \u09b8\u09b0\u09cd\u09ac\u09ae\u09cb\u099f \u0986\u09df\u09be\u09a4 " + FontUtils.toBengaliDigits(getTotalAyah()) + " \u099f\u09bf",
                                Toast.LENGTH_SHORT).show();

                    }

                }

            }

        } );

        alertDialog.show();

        // After the dialog appears, the main FAB handler runs with mainFab, and the input gets
        // focus and a click so typing can start at once.
        onMainFabPressed( mainFab );
        suraNoInput.requestFocus();
        suraNoInput.performClick();

    }

}
