/*
 * Shows a scrolling list of ayahs for one id taken from the launching intent, loading the rows off
 * the main thread and restoring a saved scroll position. onCreate reads the extras, and
 * setupToolbar binds the views and starts initRecyclerView, which fills the adapter through
 * AyahLoadTask and then scrolls to scrollPosition. A floating button opens a menu of sub-buttons
 * for full screen, search, settings and, on sura screens, fast navigation. Back presses undo full
 * screen, then the menu, before leaving. scrollPosition is shared by the intent, the saved state,
 * the settings round trip and the load task.
 */
package com.daltemex.daltemex

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.daltemex.daltemex.adapter.AyatAdapter
import com.daltemex.daltemex.database.FontUtils
import com.daltemex.daltemex.model.Ayat
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

/**
 * Base screen for a list of ayahs. Subclasses return "SURA" or "CATEGORY" from getScreenType(). That
 * value picks the database query in AyahLoadTask and decides whether the fast-navigate button is
 * shown in the FAB menu.
 */
abstract class AyahViewActivity : BaseActivity() {
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var ayatsAdapter: AyatAdapter
    /**
     * Starts empty in initRecyclerView and is replaced by the loaded list in AyahLoadTask;
     * onResume wraps the same reference in a new adapter.
     */
    protected lateinit var ayats: ArrayList<Ayat>
    protected var id: Int = 0
        private set
    protected lateinit var name: String
    protected var totalAyah: Int = 0
        private set
    /**
     * Row to scroll to after loading or reloading. It comes from the intent, is overridden by
     * saved state, and is captured from the adapter before settings open.
     */
    protected var scrollPosition = 0

    abstract fun getScreenType(): String

    /**
     * Set only when settings are opened, so onResume rebuilds the adapter once per settings round
     * trip and not on every resume.
     */
    private var needsReload: Boolean = false
    protected lateinit var langCheckboxes: android.view.View
    protected lateinit var mainFab: FloatingActionButton
    /**
     * Tracks whether the sub-button menu is open; onMainFabPressed flips it, and the scroll
     * listener, back press, full screen and search handlers read it to close an open menu.
     */
    private var isMainFabOpen: Boolean = false
    protected lateinit var fullScreenFab: FloatingActionButton
    /**
     * Flipped only in onFullScreenPressed; onBackPressed checks it before anything else.
     */
    private var isFullScreen: Boolean = false
    protected lateinit var fullScreenFabText: android.widget.TextView
    protected fun isLangCheckboxesVisible(): Boolean = langCheckboxes.visibility == View.VISIBLE

    /**
     * Needs id from readIntentExtras. The adapter gets the empty list first, so the view can
     * attach before AyahLoadTask returns the rows.
     */
    private fun initRecyclerView() {
        ayats = ArrayList()
        ayatsAdapter = AyatAdapter(this, db, ayats)
        // The same id is passed as both sura and category id; getScreenType decides which query in
        // AyahLoadTask reads it.
        ayatsAdapter.setSuraId(id)
        ayatsAdapter.setCategoryId(id)
        recyclerView = findViewById<FastScrollRecyclerView>(R.id.ayatsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ayatsAdapter
        // The task runs in the background, so the rows and the scroll restoration arrive later in
        // onPostExecute.
        AyahLoadTask().execute()

        // Hide the main FAB while dragging towards the end, show it again when dragging back
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only user drags react here; flings and programmatic scrolls such as
                // scrollToPosition leave the button as it is.
                if (recyclerView!!.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (dy < 0) {
                        mainFab.show()
                        mainFab.isClickable = true
                    } else {
                        mainFab.hide()
                        mainFab.isClickable = false
                        if (isMainFabOpen) {
                            onMainFabPressed(mainFab)
                        }
                    }
                }
            }
        })
    }

    private fun readIntentExtras(savedInstanceState: Bundle?) {
        // Defaults apply when an extra is missing: ID 1 and TOTAL_AYAH 7. NAME has no default, and
        // the !! throws if it is absent.
        id = intent.getIntExtra("ID", 1)
        name = intent.getStringExtra("NAME")!!
        totalAyah = intent.getIntExtra("TOTAL_AYAH", 7)
        scrollPosition = intent.getIntExtra("SCROLL_POSITION", 0)

        // Saved state wins over the intent. With an intent value of 12 and a saved value of 30,
        // the list reopens at 30; a bundle that lacks the key gives 0, not 12.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION", 0)
        }
    }

    /**
     * Each press undoes one layer: full screen first, then the open menu, and only then leaves the
     * screen, so up to three presses can be needed.
     */
    override fun onBackPressed() {
        if (isFullScreen) {
            onFullScreenPressed(fullScreenFab)
        } else if (isMainFabOpen) {
            onMainFabPressed(mainFab)
        } else {
            super.onBackPressed()
            if (isAnimationSupported) {
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left)
            }
        }
    }

    /**
     * id, name and totalAyah are read here; setupToolbar and initRecyclerView use them, so they
     * must be set first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ayah_view)
        readIntentExtras(savedInstanceState)
    }

    /**
     * Toggles full screen. Entering always keeps the screen on; leaving clears that flag only when
     * the AlwaysLightOn preference is false.
     */
    fun onFullScreenPressed(view: android.view.View) {
        if (isFullScreen) {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (!prefs.getBoolean("AlwaysLightOn", false))
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            supportActionBar!!.show()
            langCheckboxes.visibility = android.view.View.VISIBLE
            fullScreenFab.setImageResource(R.drawable.ic_action_fullscreen)
            fullScreenFabText.text = "Go to FullScreen"
            isFullScreen = false
        } else {
            window.setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
            supportActionBar!!.hide()
            langCheckboxes.visibility = android.view.View.GONE
            window.setFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            fullScreenFab.setImageResource(R.drawable.ic_action_fullscreen_exit)
            fullScreenFabText.text = "Exit FullScreen"
            isFullScreen = true
        }
        // Closes the menu if it is open, so it does not stay over the content after the mode
        // change.
        if (isMainFabOpen) onMainFabPressed(mainFab)
    }

    /**
     * Builds a search dialog with Bengali labels; the fonts are set to bnFont only when
     * isFixBangla is false.
     */
    fun onGlobalSearchPressed(view: android.view.View) {
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.fast_navigate_dialog, null)
        val searchEditText = dialogView.findViewById<android.widget.EditText>(R.id.suraNoEditText)!!
        val searchSubmitBtn = dialogView.findViewById<android.widget.Button>(R.id.navigateBtn)!!
        val builderTitle = dialogView.findViewById<TextView>(R.id.textView5)!!
        if (!isFixBangla) {
            builderTitle.typeface = bnFont
        }
        builderTitle.text = "শব্দ, বাক্য বা সূরা নাম লিখুন"
        if (!isFixBangla) {
            searchEditText.typeface = bnFont
        }
        searchEditText.hint = "শব্দ, বাক্য বা সূরা নাম"
        searchEditText.inputType = android.text.InputType.TYPE_CLASS_TEXT
        if (!isFixBangla) {
            searchSubmitBtn.typeface = bnFont
        }
        searchSubmitBtn.text = "অনুসন্ধান করুন"
        builder.setView(dialogView)
        val alert = builder.create()
        // The first sura returned by searchSuras opens with the same ID, NAME and TOTAL_AYAH
        // extras that readIntentExtras reads. No SCROLL_POSITION is sent, so that screen starts at
        // 0. With no sura match, the raw text goes to SearchableActivity as SEARCH_QUERY.
        searchSubmitBtn.setOnClickListener {
            val surasSearch = db.searchSuras(searchEditText.text.toString())
            if (!surasSearch.isEmpty()) {
                val intent = Intent(this, SingleSuraActivity::class.java)
                intent.putExtra("ID", surasSearch[0].id)
                intent.putExtra("NAME", surasSearch[0].name)
                intent.putExtra("TOTAL_AYAH", surasSearch[0].totalAyah)
                startActivity(intent)
            } else {
                val intent = Intent(this, SearchableActivity::class.java)
                intent.putExtra("SEARCH_QUERY", searchEditText.text.toString())
                startActivity(intent)
            }
            if (isAnimationSupported) {
                overridePendingTransition(R.anim.enter, R.anim.exit)
            }
        }
        alert.show()
        // onMainFabPressed toggles, so this closes the menu whose container holds the search
        // button.
        onMainFabPressed(mainFab)
    }

    fun onGoToSettingsPressed(view: android.view.View) {
        startActivity(Intent(this, SettingsActivity::class.java))
        // The position is captured before leaving, so onResume can return to the same row after
        // the adapter is rebuilt.
        scrollPosition = ayatsAdapter.getLastPosition()
        needsReload = true
    }

    /**
     * Toggles the menu. It rotates the main button and animates the sub-button containers in or
     * out, then sets their visibility to match; the fast-navigate container is included only when
     * getScreenType() is SURA.
     */
    fun onMainFabPressed(view: android.view.View) {
        if (isMainFabOpen) {
            val rotateAnimation = android.view.animation.AnimationUtils.loadAnimation(applicationContext, R.anim.rotate_clockwise_close)
            view.startAnimation(rotateAnimation)
            val closeAnimation = android.view.animation.AnimationUtils.loadAnimation(applicationContext, R.anim.sub_fab_close)
            if (getScreenType() == "SURA")
                findViewById<LinearLayout>(R.id.fastNavigateFabContainer).startAnimation(closeAnimation)
            findViewById<LinearLayout>(R.id.fullScreenFabContainer).startAnimation(closeAnimation)
            findViewById<LinearLayout>(R.id.globalSearchFabContainer).startAnimation(closeAnimation)
            findViewById<LinearLayout>(R.id.goToSettingsFabContainer).startAnimation(closeAnimation)
            if (getScreenType() == "SURA")
                findViewById<LinearLayout>(R.id.fastNavigateFabContainer).visibility = android.view.View.INVISIBLE
            findViewById<LinearLayout>(R.id.fullScreenFabContainer).visibility = android.view.View.INVISIBLE
            findViewById<LinearLayout>(R.id.globalSearchFabContainer).visibility = android.view.View.INVISIBLE
            findViewById<LinearLayout>(R.id.goToSettingsFabContainer).visibility = android.view.View.INVISIBLE
            isMainFabOpen = false
        } else {
            val rotateAnimation = android.view.animation.AnimationUtils.loadAnimation(applicationContext, R.anim.rotate_clockwise_open)
            view.startAnimation(rotateAnimation)
            val openAnimation = android.view.animation.AnimationUtils.loadAnimation(applicationContext, R.anim.sub_fab_open)
            if (getScreenType() == "SURA")
                findViewById<LinearLayout>(R.id.fastNavigateFabContainer).startAnimation(openAnimation)
            findViewById<LinearLayout>(R.id.fullScreenFabContainer).startAnimation(openAnimation)
            findViewById<LinearLayout>(R.id.globalSearchFabContainer).startAnimation(openAnimation)
            findViewById<LinearLayout>(R.id.goToSettingsFabContainer).startAnimation(openAnimation)
            if (getScreenType() == "SURA")
                findViewById<LinearLayout>(R.id.fastNavigateFabContainer).visibility = android.view.View.VISIBLE
            findViewById<LinearLayout>(R.id.fullScreenFabContainer).visibility = android.view.View.VISIBLE
            findViewById<LinearLayout>(R.id.globalSearchFabContainer).visibility = android.view.View.VISIBLE
            findViewById<LinearLayout>(R.id.goToSettingsFabContainer).visibility = android.view.View.VISIBLE
            isMainFabOpen = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds only after a settings trip: a new adapter over the current ayats replaces the
        // old one, and the list jumps back to scrollPosition.
        if (needsReload) {
            ayatsAdapter = AyatAdapter(this, db, ayats)
            recyclerView.adapter = ayatsAdapter
            recyclerView.scrollToPosition(scrollPosition)
            needsReload = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (ayatsAdapter != null) {
            // Stored under the key that readIntentExtras checks, so a recreated screen returns to
            // the last row the adapter reports.
            outState.putInt("SCROLL_POSITION", ayatsAdapter.getLastPosition())
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // CAT_POSITION, when sent, replaces id as the number in the title. For example, with no
        // CAT_POSITION, id 5 and totalAyah 7, the title is the Bengali digits of 5, a dot, the
        // name, and the Bengali digits of 7 in brackets.
        val dynamicPosition = intent.getIntExtra("CAT_POSITION", id)
        supportActionBar!!.title = FontUtils.toBengaliDigits(dynamicPosition) + ". " + name +
                " (" + FontUtils.toBengaliDigits(totalAyah) + ")"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Child 0 of the toolbar is the view given the marquee title style.
        val titleView = toolbar.getChildAt(0)
        FontUtils.applyMarqueeTitleStyle(titleView, bnFont, isFixBangla)
        langCheckboxes = findViewById<android.view.View>(R.id.langCheckboxes)
        mainFab = findViewById<FloatingActionButton>(R.id.singleMainFab)
        fullScreenFabText = findViewById<TextView>(R.id.fullScreenFabText)
        fullScreenFab = findViewById<FloatingActionButton>(R.id.fullScreenFab)
        // Slides the main button up 100 pixels into place over one second.
        val startSlideAnimation = android.view.animation.TranslateAnimation(0f, 0f, 100f, 0f)
        startSlideAnimation.duration = 1000
        mainFab.startAnimation(startSlideAnimation)
        // Runs last, after the views above are bound, because the scroll listener it installs uses
        // mainFab.
        initRecyclerView()
    }

    /**
     * Loads the rows off the main thread. The result is passed through the ayats field, not the
     * return value, which is always null.
     */
    inner class AyahLoadTask : AsyncTask<String?, Void?, String?>() {
        /**
         * Replaces the ayats reference on the background thread. Any other getScreenType() value
         * keeps the empty list made in initRecyclerView.
         */
        override fun doInBackground(vararg strings: String?): String? {
            when (getScreenType()) {
                "SURA" -> ayats = db.getAyatsBySura(id)
                "CATEGORY" -> ayats = db.getAyatsByCategory(id)
            }
            return null
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // Runs on the main thread after the load. It hands the list to the adapter, hides the
            // loader, and restores scrollPosition now that there are rows to scroll to.
            ayatsAdapter.setAyats(ayats)
            findViewById<android.view.View>(R.id.loader).visibility = android.view.View.GONE
            recyclerView.scrollToPosition(scrollPosition)
        }
    }
}
