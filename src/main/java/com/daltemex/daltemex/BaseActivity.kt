/*
 * Shared base for the app's screens: onCreate opens the private "settings" preferences and applies
 * the light or dark theme plus the keep-screen-on flag. A subclass is expected to call
 * setContentView, then loadPreferences, then setupToolbar, since setupToolbar looks up
 * R.id.toolbar in the inflated layout. Those two calls fill the lateinit fields and the animation
 * and Bangla flags that screens read afterwards.
 */
package com.daltemex.daltemex

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.WindowManager
import com.daltemex.daltemex.database.CustomTypefaceSpan
import com.daltemex.daltemex.database.FontUtils

/**
 * AppCompatActivity 25.3.1 declares findViewById without a type parameter; this is the typed form
 * that the screens call.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER", "UNCHECKED_CAST")
fun <T : View> AppCompatActivity.findViewById(id: Int): T = findViewById(id) as T

abstract class BaseActivity: AppCompatActivity() {

    /**
     * Assigned in onCreate, so it is usable from a subclass's onCreate once super.onCreate has
     * returned.
     */
    protected lateinit var prefs: SharedPreferences
    /**
     * Assigned only by loadPreferences and only when isDatabaseEnabled is true; reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    protected lateinit var db: QuranRepository
    protected lateinit var toolbar: Toolbar
    protected lateinit var bnFont: Typeface
    /**
     * Stays null unless setCustomFont(true) was called before setupToolbar.
     */
    @JvmField
    protected var fontSpan: CustomTypefaceSpan? = null

    private var animationSupport = false
    private var customFont = false
    private var fixBangla = false
    protected open val isDatabaseEnabled = true

    protected val isAnimationSupported: Boolean
        get() = animationSupport

    protected val isFixBangla: Boolean
        get() = fixBangla

    open fun findCachedView(id: Int): View? = findViewById(id)

    protected fun setCustomFont(value: Boolean) {
        this.customFont = value
    }

    /**
     * Theme and window flags are applied here, before any subclass inflates its layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE)
        applyTheme()
    }

    private fun applyTheme() {
        // A missing "night_mode" key counts as false, so the light theme is the default.
        setTheme(if (prefs.getBoolean("night_mode", false)) R.style.AppTheme_Dark else R.style.AppTheme_Light)
        // The flag is cleared explicitly in the other branch so turning the setting off takes
        // effect on the next screen.
        if (prefs.getBoolean("AlwaysLightOn", false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    protected fun loadPreferences() {
        // Defaults to true when the key was never written.
        animationSupport = prefs.getBoolean("AnimationSupport", true)
        if (isDatabaseEnabled) db = QuranRepository(applicationContext)
        fixBangla = prefs.getBoolean("FixBangla", false)
    }

    /**
     * Requires a layout containing R.id.toolbar and must follow loadPreferences only if a subclass
     * relies on the flags it sets.
     */
    protected open fun setupToolbar() {
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        bnFont = FontUtils.getSolaimanLipiTypeface(this)
        if (customFont) fontSpan = CustomTypefaceSpan("SolaimanLipi", bnFont)
    }

}
