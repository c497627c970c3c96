/*
 * Binds a list of saved bookmarks to RecyclerView rows and turns taps into navigation back to the
 * saved place. Each row shows a number counted from the end of the list, the bookmark label, and a
 * description built from the sura name looked up in QuranRepository plus the ayah number, worded
 * by bookmark type ("sura", "category" or "search"). A tap opens the matching activity with the
 * saved scroll position. A long press on a row whose id is at least 1 offers to delete the
 * bookmark from the repository and from the shared list. Preferences in the "settings" file decide
 * slide animations and whether text uses the custom typeface.
 */
package com.daltemex.daltemex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltemex.daltemex.QuranRepository;
import com.daltemex.daltemex.R;
import com.daltemex.daltemex.SearchableActivity;
import com.daltemex.daltemex.SingleCategoryActivity;
import com.daltemex.daltemex.SingleSuraActivity;
import com.daltemex.daltemex.database.FontUtils;
import com.daltemex.daltemex.model.Bookmark;
import com.daltemex.daltemex.model.Category;

import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

    private Context context;
    /**
     * Held by reference, so the removal in the delete dialog changes the caller's list as well.
     */
    private ArrayList<Bookmark> bookmarks;
    private QuranRepository database;
    private final SharedPreferences prefs;
    /**
     * Read once in the constructor, so a changed preference only applies to a newly created
     * adapter.
     */
    private final boolean animationEnabled;
    /**
     * Last bound position; starting at -1 makes the first bind (position 0) see -1 < 0 and play
     * the enter animation.
     */
    private int lastPosition = -1;

    public BookmarkAdapter(Context context, ArrayList<Bookmark> bookmarks, QuranRepository database) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.database = database;
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        this.animationEnabled = prefs.getBoolean("AnimationSupport", true);
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bookmarks_single, parent, false);
        // The repository is handed to each holder so its click handlers can look up sura names,
        // ayah counts and categories.
        return new BookmarkViewHolder(v, database);
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        final Bookmark bookmark = bookmarks.get(position);
        // The holder keeps the bookmark and position so its listeners read whatever was bound
        // last, not what the row was created for.
        holder.setBookmark(bookmark);
        holder.setPosition(position);
        // Numbered from the bottom of the list up
        holder.numberButton.setText(FontUtils.toBengaliDigits(getItemCount() - position));
        // Reset on every bind because a recycled row may still be INVISIBLE from an earlier
        // bookmark of unknown type.
        holder.numberButton.setVisibility(View.VISIBLE);
        holder.labelText.setText(bookmark.getLabel());
        // The three known types differ only in the trailing phrase; the sura name is fetched from
        // the repository on each bind.
        if (bookmark.getType().equals("sura")){
            holder.descText.setText("সূরাঃ " + database.getSuraName(bookmark.getSuraId()) + ", আয়াতঃ " + FontUtils.toBengaliDigits(bookmark.getAyahNumber()) + ", নির্বাচিত সূরা থেকে। ");
        } else if (bookmark.getType().equals("category")){
            holder.descText.setText("সূরাঃ " + database.getSuraName(bookmark.getSuraId()) + ", আয়াতঃ " + FontUtils.toBengaliDigits(bookmark.getAyahNumber()) + ", বিষয় ভিত্তিক আয়াত থেকে। ");
        } else if (bookmark.getType().equals("search")){
            holder.descText.setText("সূরাঃ " + database.getSuraName(bookmark.getSuraId()) + ", আয়াতঃ " + FontUtils.toBengaliDigits(bookmark.getAyahNumber()) + ", অনুসন্ধান ফলাফল থেকে। ");
        } else {
            // Any other type gets an empty description and a hidden number; INVISIBLE still keeps
            // the number's space in the layout.
            holder.descText.setText("");
            holder.numberButton.setVisibility(View.INVISIBLE);
        }

        // Binding a higher position than the last one plays the enter animation, rising 100 px
        // from below; binding a lower one plays the exit animation, dropping 100 px from above.
        if (animationEnabled)
            holder.animate(lastPosition < position);
        // Updated whether or not animation is enabled, so it always holds the most recently bound
        // position.
        lastPosition = position;

    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Non-static inner class, so it reads the adapter's context, prefs, bookmarks and
     * animationEnabled directly.
     */
    class BookmarkViewHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private TextView descText;
        private Button numberButton;
        private int position;
        private Bookmark bookmark;
        private Animation enterAnim;
        private Animation exitAnim;
        private View itemView;

        public BookmarkViewHolder(View v, final QuranRepository database) {
            super(v);
            itemView = v;
            numberButton = (Button) itemView.findViewById(R.id.bookmark_no);
            labelText = (TextView) itemView.findViewById(R.id.bookmark_label);
            descText = (TextView) itemView.findViewById(R.id.bookmark_des);

            // The number always gets the custom typeface; label and description get it only while
            // "FixBangla" is false, its default.
            Typeface solaimanLipi = FontUtils.getSolaimanLipiTypeface(context);
            numberButton.setTypeface(solaimanLipi);
            if (!prefs.getBoolean("FixBangla", false)){
                labelText.setTypeface(solaimanLipi);
                descText.setTypeface(solaimanLipi);
            }
            // Both animations share one resource duration and move only vertically, ending at the
            // row's resting place.
            int animationTime = itemView.getContext().getResources().getInteger(R.integer.animation_time);
            enterAnim = new TranslateAnimation(0, 0, 100, 0);
            enterAnim.setDuration(animationTime);
            exitAnim = new TranslateAnimation(0, 0, -100, 0);
            exitAnim.setDuration(animationTime);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For sura bookmarks the name and ayah count come from the repository; for
                    // category bookmarks both come from the category looked up by id; search
                    // bookmarks rerun their stored query. Any other type starts nothing.
                    if (bookmark.getType().equals("sura")){
                        Intent intent = new Intent(itemView.getContext(), SingleSuraActivity.class);
                        intent.putExtra("ID", bookmark.getSuraId());
                        intent.putExtra("NAME", database.getSuraName(bookmark.getSuraId()));
                        intent.putExtra("TOTAL_AYAH", database.countSuraAyats(bookmark.getSuraId()));
                        intent.putExtra("SCROLL_POSITION", bookmark.getScrollPosition());
                        itemView.getContext().startActivity(intent);
                    } else if (bookmark.getType().equals("category")) {
                        Category category = database.getCategory(bookmark.getCategoryId());
                        Intent intent = new Intent(itemView.getContext(), SingleCategoryActivity.class);
                        intent.putExtra("ID", bookmark.getCategoryId());
                        intent.putExtra("NAME", category.getName());
                        intent.putExtra("TOTAL_AYAH", category.getCount());
                        intent.putExtra("SCROLL_POSITION", bookmark.getScrollPosition());
                        itemView.getContext().startActivity(intent);
                    } else if (bookmark.getType().equals("search")){
                        Intent intent = new Intent(itemView.getContext(), SearchableActivity.class);
                        intent.putExtra("SEARCH_QUERY", bookmark.getSearchQuery());
                        intent.putExtra("SCROLL_POSITION", bookmark.getScrollPosition());
                        itemView.getContext().startActivity(intent);
                    }
                    // Applied right after startActivity, and the cast requires the adapter's
                    // context to be an Activity.
                    if (animationEnabled)
                        ((Activity) context).overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Returning false leaves the long press unconsumed, so bookmarks with an id
                    // below 1 show no dialog.
                    if (bookmark.getId() < 1)
                        return false;

                    // The negative button has no listener, so choosing it only dismisses the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            itemView.getContext(), R.style.Base_Theme_AppCompat_Dialog_Alert);
                    builder.setTitle("বুকমার্ক ডিলিট!")
                            .setMessage("আপনি কি বুকমার্কটি মুছে ফেলতে চান?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("হ্যা",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On success the item at the last bound position is
                                        // removed and the whole list is refreshed, which also
                                        // renumbers every row because numbers count from the end.
                                        // On failure only a toast appears and the list is
                                        // unchanged.
                                        if (database.deleteBookmark(bookmark.getId())){
                                            bookmarks.remove(position);
                                            notifyDataSetChanged();
                                            Toast.makeText(itemView.getContext(), "বুকমার্ক মুছে ফেলা সফল হয়েছে। ", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(itemView.getContext(), "বুকমার্ক মুছে ফেলা সফল হয়নি। ", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            )
                            .setNegativeButton("না", null)
                            .show();
                    // Consuming the long press keeps the normal click listener from also firing.
                    return true;
                }
            });
        }

        public void setBookmark(Bookmark bookmark){
            this.bookmark = bookmark;
        }

        public void animate(boolean playEnter){
            Animation playAnim = playEnter? enterAnim : exitAnim;

            itemView.startAnimation(playAnim);
        }

        public void setPosition(int position){
            this.position = position;
        }

    }

}
