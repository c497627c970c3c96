/*
 * Fills a ListView with categories, reusing the sura row layout. Each row shows a one-based
 * number, the category name and its ayah count, with digits converted by
 * FontUtils.toBengaliDigits. A new row gets a RowHolder kept in the view's tag, and recycled rows
 * reuse it. getView updates the holder's position on every call, and the click listener uses it to
 * open SingleCategoryActivity for the category now shown. Preferences in "settings" control slide
 * animation and typeface.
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
import com.daltemex.daltemex.SingleCategoryActivity;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {

    private Context context;
    /**
     * The same list is given to ArrayAdapter, so indices here match the base adapter's items.
     */
    private ArrayList<Category> items;
    private final SharedPreferences prefs;
    private final boolean animationEnabled;
    /**
     * Starts at -1 so position 0 is not greater and gets the enter animation.
     */
    private int lastPosition = -1;

    public CategoryAdapter(Context context, int resourceId, ArrayList<Category> items) {
        super(context, resourceId, items);

        this.context = context;
        this.items = items;
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.animationEnabled = prefs.getBoolean("AnimationSupport", true);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Get reference to the view of Single Row
        if (v == null){
            // Only a freshly inflated view gets a holder; later calls read it back from the tag,
            // so the tag must be set here.
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = mInflater.inflate(R.layout.row_suras_single, parent, false);
            RowHolder holder = new RowHolder(v);
            v.setTag(holder);
        }
        final RowHolder holder = (RowHolder) v.getTag();
        // Updated on every call so a recycled row's click opens the category it now shows, not the
        // one it was built for.
        holder.setPosition(position);

        // Set text to each TextView of ListView item
        holder.numberButton.setText(FontUtils.toBengaliDigits(position + 1));
        holder.nameText.setText(items.get(position).getName());
        holder.descText.setText("মোট আয়াত " + FontUtils.toBengaliDigits(items.get(position).getCount()) + " টি");

        // lastPosition only moves while animation is on. Going back up (for example from 6 to 5)
        // plays the exit animation from 100 px above; otherwise the enter animation rises from 100
        // px below.
        if (animationEnabled){
            v.startAnimation(lastPosition > position ? holder.exitAnim : holder.enterAnim);
            lastPosition = position;
        }

        return v;
    }

    /**
     * Inner class so it reads the adapter's context, prefs and items.
     */
    class RowHolder {
        private Button numberButton;
        private TextView nameText;
        private TextView descText;
        private int position;
        private Animation enterAnim;
        private Animation exitAnim;

        public RowHolder(View v) {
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
            enterAnim = new TranslateAnimation(0, 0, 100, 0);
            enterAnim.setDuration(animationTime);
            exitAnim = new TranslateAnimation(0, 0, -100, 0);
            exitAnim.setDuration(animationTime);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SingleCategoryActivity.class);
                    // The item is read at click time through the stored position.
                    intent.putExtra("ID", items.get(position).getId());
                    // Sends the one-based display number alongside the category id.
                    intent.putExtra("CAT_POSITION", position + 1);
                    intent.putExtra("NAME", items.get(position).getName());
                    intent.putExtra("TOTAL_AYAH", items.get(position).getCount());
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
