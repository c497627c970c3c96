/*
 * Fills a ListView with suras. Each row shows the sura id as its number, the name, and the ayah
 * total and juz, with digits converted by FontUtils.toBengaliDigits. Holders are created for new
 * rows and read back from the view tag for recycled ones. Each holder stores the current position,
 * and its click listener uses it to open SingleSuraActivity for the sura shown. Slide animation
 * and typeface follow "AnimationSupport" and "FixBangla" in the "settings" preferences.
 */
package com.daltemex.daltemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.daltemex.daltemex.R;
import com.daltemex.daltemex.SingleSuraActivity;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Sura;

import java.util.ArrayList;

public class SuraAdapter extends ArrayAdapter<Sura> {

    private Context context;
    private ArrayList<Sura> items;
    private final SharedPreferences prefs;
    private final boolean animationEnabled;
    private int lastPosition = -1;

    public SuraAdapter(Context context, int resourceId, ArrayList<Sura> items) {
        super(context, resourceId, items);

        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.animationEnabled = prefs.getBoolean("AnimationSupport", true);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Get reference to the view of Single Row
        Sura sura = items.get(position);
        SuraViewHolder holder;
        // A new holder is made only for a freshly inflated view; recycled views give back the one
        // stored in their tag.
        if (v == null){
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.row_suras_single, parent, false);
            holder = new SuraViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (SuraViewHolder) v.getTag();
        }

        // Set text to each TextView of ListView item
        holder.numberButton.setText(FontUtils.toBengaliDigits(sura.getId()));
        holder.nameText.setText(sura.getName());
        holder.descText.setText("আয়াত " + FontUtils.toBengaliDigits(sura.getTotalAyah()) + " টি, পারা " + FontUtils.toBengaliDigits(sura.getJuz()));

        if (animationEnabled) {
            // Example: moving from position 5 to 4 gives 5 > 4, so the exit animation slides the
            // row down from 100 px above; moving on to 6 plays the enter animation from below.
            v.startAnimation(lastPosition > position ? holder.exitAnim : holder.enterAnim);
            lastPosition = position;
        }
        // The listener reads the position only when clicked, so setting it after the text is still
        // in time.
        holder.setPosition(position);

        return v;
    }

    class SuraViewHolder {
        private Button numberButton;
        private TextView nameText;
        private TextView descText;
        private int position;
        private Animation enterAnim;
        private Animation exitAnim;

        public SuraViewHolder(View v) {
            numberButton = (Button) v.findViewById(R.id.sura_no);
            nameText = (TextView) v.findViewById(R.id.sura_name);
            descText = (TextView) v.findViewById(R.id.sura_des);

            Typeface solaimanLipi = FontUtils.getSolaimanLipiTypeface(context);
            numberButton.setTypeface(solaimanLipi);
            // The number always uses the custom typeface; name and description use it only while
            // "FixBangla" is false, its default.
            if (!prefs.getBoolean("FixBangla", false)){
                nameText.setTypeface(solaimanLipi);
                descText.setTypeface(solaimanLipi);
            }

            int animationTime = v.getContext().getResources().getInteger(R.integer.animation_time);
            // Both animations move only vertically over the shared resource duration, ending at
            // the row's resting place.
            enterAnim = new TranslateAnimation(0, 0, 100, 0);
            enterAnim.setDuration(animationTime);
            exitAnim = new TranslateAnimation(0, 0, -100, 0);
            exitAnim.setDuration(animationTime);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SingleSuraActivity.class);
                    // Reads the sura at click time through the stored position; no SCROLL_POSITION
                    // extra is sent, unlike BookmarkAdapter.
                    intent.putExtra("ID", items.get(position).getId());
                    intent.putExtra("NAME", items.get(position).getName());
                    intent.putExtra("TOTAL_AYAH", items.get(position).getTotalAyah());
                    context.startActivity(intent);
                    // Applied after startActivity and requires the context to be an Activity.
                    if (animationEnabled)
                        ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });
        }

        public void setPosition(int position){
            this.position = position;
        }

    }

}
