/*
 * RecyclerView adapter for ayat rows, working in one of three modes chosen from the hosting
 * activity's class name: sura, category or search. The constructor wires three checkboxes in the
 * activity layout that show or hide the Arabic, Bangla and English text, saves their state in the
 * "settings" preferences and rebinds every row. onBindViewHolder fills the text, highlights the
 * search match in search mode, applies visibility and animates by scroll direction. Each view
 * holder builds a long-press menu for copy, share, open in sura, bookmark and last read. The menu
 * reads the row values copied in at bind time plus the adapter's categoryId and searchQuery, which
 * the host supplies through setters.
 */
package com.daltemex.daltemex.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltemex.daltemex.QuranRepository;
import com.daltemex.daltemex.R;
import com.daltemex.daltemex.SingleSuraActivity;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Ayat;

import java.util.ArrayList;

public class AyatAdapter extends RecyclerView.Adapter<AyatAdapter.AyatViewHolder> {

    private Context context;
    private Activity activity;
    private QuranRepository database;
    private ArrayList<Ayat> ayats;
    /**
     * Most recently bound position, exposed through getLastPosition.
     */
    private int lastPosition;
    /**
     * Starts at -1 so the first row bound animates from below.
     */
    int previousPosition = -1;
    private final boolean animationEnabled;
    private int suraId = -1;
    /**
     * Stays -1 unless the host calls setCategoryId; it is stored with bookmarks and last-read
     * entries.
     */
    private int categoryId = -1;

    private AppCompatCheckBox arabicCheckBox;
    private AppCompatCheckBox banglaCheckBox;
    private AppCompatCheckBox englishCheckBox;

    private String searchQuery = null;
    private ForegroundColorSpan highlightSpan;
    private RelativeSizeSpan sizeSpan;

    private SharedPreferences preferences;

    public AyatAdapter(Context context, QuranRepository database, ArrayList<Ayat> ayats) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.database = database;
        this.ayats = ayats;

        // The hosting layout must contain the arabic, bangla and english ids; otherwise
        // findViewById returns null and the setChecked calls below throw.
        arabicCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.arabic);
        banglaCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.bangla);
        englishCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.english);

        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        animationEnabled = preferences.getBoolean("AnimationSupport", true);

        // By default Arabic and Bangla are shown and English is hidden.
        arabicCheckBox.setChecked(preferences.getBoolean("arabic_checked", true));
        banglaCheckBox.setChecked(preferences.getBoolean("bangla_checked", true));
        englishCheckBox.setChecked(preferences.getBoolean("english_checked", false));

        arabicCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row applies the visibility rules in onBindViewHolder to the new
                // checkbox state.
                notifyDataSetChanged();
                preferences.edit().putBoolean("arabic_checked", arabicCheckBox.isChecked()).apply();
            }
        });
        banglaCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                preferences.edit().putBoolean("bangla_checked", banglaCheckBox.isChecked()).apply();
            }
        });
        englishCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDataSetChanged();
                preferences.edit().putBoolean("english_checked", englishCheckBox.isChecked()).apply();
            }
        });

        // Highlight spans exist only on the search screen and stay null elsewhere.
        // onBindViewHolder uses them only in search mode.
        if (activity.getLocalClassName().equals("SearchableActivity")) {
            highlightSpan = new ForegroundColorSpan(Color.parseColor("#2CD1C0"));
            sizeSpan = new RelativeSizeSpan(1.2f);
        }
    }

    /**
     * getLocalClassName is the class name relative to the app package. Renaming or moving either
     * activity therefore silently falls back to "sura".
     */
    private String getMode() {
        String mode = "sura";
        if (activity.getLocalClassName().equals("SingleCategoryActivity")) {
            mode = "category";
        } else if (activity.getLocalClassName().equals("SearchableActivity")) {
            mode = "search";
        }
        return mode;
    }

    @Override
    public int getItemCount() {
        return ayats.size();
    }

    @Override
    public AyatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ayats_single, parent, false);
        return new AyatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AyatViewHolder holder, int position) {
        Ayat ayat = ayats.get(position);
        int suraId = ayat.getSuraId();
        int ayatNumber = ayat.getAyatNumber();
        String arabic = ayat.getArabicText();
        String fullArabic = ayat.getArabicFull();
        String bangla = ayat.getBanglaText();
        String english = ayat.getEnglishText();

        // Holders are recycled, so these fields are refreshed on every bind; the menu actions read
        // them at click time.
        holder.setPosition(position);
        holder.setAyatNumber(ayatNumber);
        holder.setSuraId(suraId);
        holder.setArabicText(arabic);

        // With FixArabic off (the default) the full Arabic text is shown in the font set in the
        // holder constructor. With it on, the plain text is shown in the default font.
        if (!preferences.getBoolean("FixArabic", false)) {
            holder.arabicView.setText(fullArabic);
        } else {
            holder.arabicView.setText(arabic);
        }
        holder.banglaView.setText(bangla);
        holder.englishView.setText(english);

        // Other modes list ayats from different suras, so their label also carries the sura name.
        if (getMode().equals("sura")) {
            holder.ayatNoView.setText(FontUtils.toBengaliDigits(ayatNumber));
        } else {
            holder.ayatNoView.setText("\u09b8\u09c2\u09b0\u09be\u0983 "
                    + database.getSuraName(suraId)
                    + ", \u0986\u09df\u09be\u09a4\u0983 " + FontUtils.toBengaliDigits(ayatNumber));
        }
        if (getMode().equals("search")) {
            // A Bengali query highlights the whole word containing the match. For "ab cdef gh" and
            // query "de": indexOf gives 4, the space before it is at 2 so start is 3, the next
            // space is at 7, and "cdef" is highlighted.
            if (FontUtils.containsBengali(searchQuery)) {
                int start = bangla.indexOf(searchQuery);

                // With no match, start is -1, lastIndexOf(" ", -1) returns -1 and nothing is
                // highlighted. A match in the first word has no space before it, so the highlight
                // starts at the match itself.
                if (bangla.lastIndexOf(" ", start) != -1) {
                    start = bangla.lastIndexOf(" ", start) + 1;
                }

                if (start != -1) {
                    int end;
                    if (bangla.indexOf(" ", start) != -1) {
                        end = bangla.indexOf(" ", start);
                    } else {
                        end = bangla.length();
                    }
                    // The plain setText above runs on every bind, so a recycled row never keeps an
                    // earlier row's spans; rows without a match stay plain.
                    Spannable spannable = new SpannableString(bangla);
                    spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.banglaView.setText(spannable);
                }
            } else if (FontUtils.isEnglishText(searchQuery)) {
                // The match is case-insensitive and the highlight spans exactly the query's
                // length.
                int start = english.toLowerCase().indexOf(searchQuery.toLowerCase());

                if (start != -1) {
                    int end = start + searchQuery.length();
                    Spannable spannable = new SpannableString(english);
                    spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.englishView.setText(spannable);
                }
            } else if (FontUtils.containsArabic(searchQuery)) {
                // The two arrays are parallel. Each round i rewrites every search[i] in the query
                // to replace[i], adding to earlier rewrites, then retries the match. Round 0 pairs
                // a space with a space, so the query is first tried as typed.
                char[] search = {' ', '\u0627', '\u0627', '\u0627', '\u0648', '\u064a', '\u0649', '\u0649', '\u0642', '\u0643', '\u062d', '\u0647', '\u062b', '\u0639', '\u0627'};
                char[] replace = {' ', '\u0623', '\u0625', '\u0622', '\u0624', '\u0649', '\u064a', '\u0626', '\u0643', '\u0642', '\u0647', '\u062d', '\u0633', '\u0627', '\u0639',};

                // The rewrites go into this local copy, so the field keeps the query as typed for
                // later binds and for saved bookmarks or last-read entries.
                String searchQuery = this.searchQuery;
                int start = -1;
                int startMax = -1;
                for (int i = 0; i < search.length; i++) {
                    // Each round matches the whole query from its first character.
                    int j = 0;
                    if (search[i] != ' ') {
                        // The whole loop ends, not just this round, at the first search character
                        // absent from the current query.
                        if (searchQuery.indexOf(search[i]) == -1) {
                            break;
                        }
                        searchQuery = searchQuery.replace(search[i], replace[i]);
                    }

                    // Subsequence match that allows up to three extra characters between
                    // consecutive query characters. For text "xaybz" and query "ab": start and
                    // startMax become 1, 'b' is found at 3 (not past 1+3), so startMax becomes 4
                    // and start stays 1.
                    while (j < searchQuery.length()) {
                        char c = searchQuery.charAt(j);
                        if (start == -1) {
                            start = arabic.indexOf(c); // find start position
                            startMax = arabic.indexOf(c);
                            j++;
                            continue;
                        }
                        startMax = startMax > start ? startMax : start;
                        int index = arabic.indexOf(c, startMax);
                        if (index == -1) {
                            start = -1;
                            break;
                        }

                        // The gap is too wide, so matching restarts from the query's first
                        // character one position further on.
                        if (index > startMax + 3) {
                            j = 0;
                            startMax = startMax + 1;
                            start = startMax;
                            continue;
                        }

                        startMax = index + 1;
                        // start follows the first occurrence of the query's first character at or
                        // after the current start.
                        start = arabic.indexOf(searchQuery.charAt(0), start);
                        j++;
                    }
                    // A successful round ends the search; a failed one tries again with more
                    // rewrites.
                    if (start != -1) {
                        break;
                    }
                }
                if (start != -1) {
                    int end;
                    // The highlight runs from the match start to the next space after the last
                    // matched character, or to the end. "xaybz" with query "ab" highlights "aybz".
                    if (arabic.indexOf(" ", startMax) != -1) {
                        end = arabic.indexOf(" ", startMax);
                    } else {
                        end = arabic.length();
                    }

                    if (end != -1) {
                        // The span is built on the plain Arabic text, so a matched row shows plain
                        // text even when FixArabic is off.
                        Spannable spannable = new SpannableString(arabic);
                        spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.arabicView.setText(spannable);
                    }
                }
            }
        }

        // If all three boxes are unchecked, Arabic is re-checked so one language stays visible.
        // setChecked does not fire the click listener, so this choice is not saved to preferences.
        if (!arabicCheckBox.isChecked()) {
            if (banglaCheckBox.isChecked() || englishCheckBox.isChecked()) {
                holder.arabicView.setVisibility(View.GONE);
            } else {
                arabicCheckBox.setChecked(true);
            }
        }
        // VISIBLE is set explicitly because a recycled holder may still carry GONE from an earlier
        // bind.
        if (arabicCheckBox.isChecked()) {
            holder.arabicView.setVisibility(View.VISIBLE);
        }
        if (!banglaCheckBox.isChecked()) {
            if (arabicCheckBox.isChecked() || englishCheckBox.isChecked()) {
                holder.banglaView.setVisibility(View.GONE);
            }
        } else {
            holder.banglaView.setVisibility(View.VISIBLE);
        }
        if (!englishCheckBox.isChecked()) {
            if (banglaCheckBox.isChecked() || arabicCheckBox.isChecked()) {
                holder.englishView.setVisibility(View.GONE);
            }
        } else {
            holder.englishView.setVisibility(View.VISIBLE);
        }

        // A position above the last animated one means scrolling down, so the row slides in from
        // below; otherwise it slides in from above. previousPosition is updated only while
        // animation is on.
        if (this.animationEnabled) {
            if (previousPosition < position) {
                holder.animateFromBelow();
            } else {
                holder.animateFromAbove();
            }
            previousPosition = position;
        }

        lastPosition = position;
    }

    class AyatViewHolder extends RecyclerView.ViewHolder {
        private TextView arabicView;
        private TextView banglaView;
        private TextView englishView;
        private TextView ayatNoView;

        private String arabicText;
        private int position;
        private int ayatNumber;
        private int suraId;

        private Animation fromAboveAnimation;
        private Animation fromBelowAnimation;

        /**
         * Fonts and sizes are read from preferences only here. A change reaches only holders
         * created later.
         */
        public AyatViewHolder(View itemView) {
            super(itemView);

            arabicView = (TextView) itemView.findViewById(R.id.ayatAr);
            banglaView = (TextView) itemView.findViewById(R.id.ayatBn);
            englishView = (TextView) itemView.findViewById(R.id.ayatEn);
            ayatNoView = (TextView) itemView.findViewById(R.id.ayatNo);

            Typeface solaimanLipi = FontUtils.getSolaimanLipiTypeface(context);
            if (!preferences.getBoolean("FixArabic", false)) {
                arabicView.setTypeface(FontUtils.getNoorehudaTypeface(context));
            }
            if (!preferences.getBoolean("FixBangla", false)) {
                banglaView.setTypeface(solaimanLipi);
            }
            ayatNoView.setTypeface(solaimanLipi);

            arabicView.setTextSize(preferences.getInt("ArabicFontSize", 22));
            banglaView.setTextSize(preferences.getInt("BanglaFontSize", 18));
            englishView.setTextSize(preferences.getInt("EnglishFontSize", 14));

            int animDuration = context.getResources().getInteger(R.integer.animation_time);
            // The offsets are absolute pixels: rows slide 100 px into place.
            fromBelowAnimation = new TranslateAnimation(0, 0, 100, 0);
            fromBelowAnimation.setDuration(animDuration);
            fromAboveAnimation = new TranslateAnimation(0, 0, -100, 0);
            fromAboveAnimation.setDuration(animDuration);

            // Each holder inflates its own menu and bookmark dialogs once. Their listeners use the
            // holder fields set at bind time.
            View menuDialogView = LayoutInflater.from(context).inflate(R.layout.single_ayat_context_menu, null);
            Button copy = (Button) menuDialogView.findViewById(R.id.copy);
            Button share = (Button) menuDialogView.findViewById(R.id.share);
            Button readInSura = (Button) menuDialogView.findViewById(R.id.read_in_sura);
            Button saveToBookmarks = (Button) menuDialogView.findViewById(R.id.save_to_bookmarks);
            Button saveAsLastRead = (Button) menuDialogView.findViewById(R.id.save_as_last_read);

            if (getMode().equals("sura")) {
                readInSura.setVisibility(View.GONE);
            }

            ((TextView) menuDialogView.findViewById(R.id.label)).setTypeface(solaimanLipi);
            copy.setTypeface(solaimanLipi);
            share.setTypeface(solaimanLipi);
            readInSura.setTypeface(solaimanLipi);
            saveToBookmarks.setTypeface(solaimanLipi);
            saveAsLastRead.setTypeface(solaimanLipi);

            // The builder is reused for the bookmark dialog below. menuDialog keeps the menu view
            // because create() has already built it.
            AlertDialog.Builder menuDialogBuilder = new AlertDialog.Builder(context);
            menuDialogBuilder.setView(menuDialogView);
            final AlertDialog menuDialog = menuDialogBuilder.create();

            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareText = getShareText();
                    ClipboardManager clipMan = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipMan.setPrimaryClip(ClipData.newPlainText("Bangla Quran", shareText));
                    Toast.makeText(context, "\u0986\u09df\u09be\u09a4 \u0995\u09aa\u09bf \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                    // hide() keeps the dialog for the next long press instead of destroying it.
                    menuDialog.hide();
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareBody = getShareText();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    sharingIntent.setType("text/plain");
                    context.startActivity(Intent.createChooser(sharingIntent,
                            "Share via"));
                }
            });

            // Sura mode hides this button and skips its listener.
            if (!getMode().equals("sura")) {
                readInSura.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SingleSuraActivity.class);
                        intent.putExtra("ID", suraId);
                        intent.putExtra("NAME", database.getSuraName(suraId));
                        intent.putExtra("TOTAL_AYAH", database.countSuraAyats(suraId));
                        intent.putExtra("SCROLL_POSITION", ayatNumber - 1);
                        context.startActivity(intent);
                        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });
            }

            final View dialogView = LayoutInflater.from(context).inflate(R.layout.bookmark_save_dialog, null);
            final EditText label = (EditText) dialogView.findViewById(R.id.bookmark_label);
            final Button dialogButton = (Button) dialogView.findViewById(R.id.bookmark_save);

            // Any editor action from the keyboard, such as Done, triggers the save button.
            label.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    dialogButton.performClick();
                    return true;
                }
            });

            TextView title = (TextView) dialogView.findViewById(R.id.bookmark_dialog_title);
            title.setTypeface(solaimanLipi);
            label.setTypeface(solaimanLipi);
            dialogButton.setTypeface(solaimanLipi);

            menuDialogBuilder.setView(dialogView);
            final AlertDialog openDialog = menuDialogBuilder.create();

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String labelText = label.getText().toString();
                    // An empty label shows a toast and leaves the dialog open.
                    if (labelText.length() < 1) {
                        Toast.makeText(context, "\u09b2\u09c7\u09ac\u09c7\u09b2 \u099f\u09be\u0987\u09aa \u0995\u09b0\u09c1\u09a8", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // suraId here is the holder's field, which shadows the adapter's. categoryId is
                    // the adapter's and stays -1 unless setCategoryId was called.
                    database.addBookmark(labelText, getMode(), position, ayatNumber, suraId, categoryId, searchQuery);
                    Toast.makeText(context, "\u0986\u09df\u09be\u09a4 \u099f\u09bf \u09ac\u09c1\u0995\u09ae\u09be\u09b0\u09cd\u0995\u09c7 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a8 \u09b8\u09ab\u09b2 \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                    openDialog.hide();
                    menuDialog.hide();
                }
            });

            saveToBookmarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialog.show();
                }
            });

            saveAsLastRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same field resolution as the bookmark save: the holder's suraId, the
                    // adapter's categoryId.
                    database.saveLastRead(getMode(), position, suraId, categoryId, searchQuery);
                    menuDialog.hide();
                    Toast.makeText(context, "\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09aa\u09be\u09a0 \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09a8 \u09b8\u09ab\u09b2 \u09b9\u09df\u09c7\u099b\u09c7\u0964 ", Toast.LENGTH_SHORT).show();
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    menuDialog.show();
                    return true;
                }
            });
        }

        /**
         * Builds the text for copy and share from the enabled languages. The "translation" labels
         * appear only when Arabic is included: with Arabic off, Bangla and English follow each
         * other unlabelled. Bangla and English come from the views, so any highlight spans are
         * dropped by toString. The text ends with the sura and ayat reference and an attribution
         * line.
         */
        private String getShareText() {
            String shareText = "";
            if (arabicCheckBox.isChecked()) {
                shareText = arabicText + "\n";
            }
            if (banglaCheckBox.isChecked()) {
                // "" + shareText is just shareText, so without Arabic the Bangla line is appended
                // unlabelled.
                shareText = (arabicCheckBox.isChecked() ? shareText + "\u09ac\u09be\u0982\u09b2\u09be \u0985\u09a8\u09c1\u09ac\u09be\u09a6\u0983 " : "" + shareText)
                        + banglaView.getText().toString() + "\n";
            }
            if (englishCheckBox.isChecked()) {
                shareText = (arabicCheckBox.isChecked() ? shareText + "English Translation: " : "" + shareText)
                        + englishView.getText().toString() + "\n";
            }
            // Uses this holder's suraId and ayatNumber from its last bind.
            shareText += "(\u09b8\u09c2\u09b0\u09be\u0983 " + database.getSuraName(suraId)
                    + ", \u0986\u09df\u09be\u09a4\u0983 " + FontUtils.toBengaliDigits(ayatNumber) + ")\n";
            shareText += "By \"Bangla Quran\" App - https://app-site.example/AndroidApp";
            return shareText;
        }

        public void setArabicText(String arabicText) {
            this.arabicText = arabicText;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setAyatNumber(int ayatNumber) {
            this.ayatNumber = ayatNumber;
        }

        public void setSuraId(int suraId) {
            this.suraId = suraId;
        }

        public void animateFromBelow() {
            itemView.startAnimation(fromBelowAnimation);
        }

        public void animateFromAbove() {
            itemView.startAnimation(fromAboveAnimation);
        }

    }

    /**
     * Takes effect on the next bind; setAyats or a checkbox click triggers one.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setAyats(ArrayList<Ayat> ayats) {
        this.ayats = ayats;
        notifyDataSetChanged();
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setSuraId(int suraId) {
        this.suraId = suraId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
