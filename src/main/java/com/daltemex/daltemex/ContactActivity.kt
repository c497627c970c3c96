/*
 * Shows the contact screen: after the shared setup it optionally applies the Bangla typeface to
 * three labels, then builds one SpannableString with clickable, colored, underlined links and
 * shows it in a TextView that handles link taps. Every span is placed by fixed character offsets
 * into the literal text, so any edit to that text requires recounting all ranges.
 */
package com.daltemex.daltemex

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import com.daltemex.daltemex.database.CustomTypefaceSpan

class ContactActivity: ToolbarActivity() {
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_contact)
		loadPreferences()
		setupToolbar()
		// When the fix flag is off, the bundled Bangla typeface is set on these labels; when on,
		// the system font is kept.
		if (!isFixBangla) {
			findViewById<TextView>(R.id.bangla1).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla2).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla3).apply { typeface = bnFont }
		}
		val contactInfo = findViewById<TextView>(R.id.contactInfo)
		// Span offsets below index into the exact characters of this text
		val info = SpannableString("\u0993\u09df\u09c7\u09ac \u09b8\u09be\u0987\u099f: www.pages.example\n\u0987\u09ae\u09c7\u0987\u09b2: admin.user@mail.example\n\u09ab\u09c7\u0987\u09b8\u09ac\u09c1\u0995 \u09aa\u09c7\u099c: fb.com/examplepagexyz\n\u098f\u09a1\u09ae\u09bf\u09a8\u09c7\u09b0 ID: fb.com/exampleadminxyz")
		// The label is ten characters up to the colon, followed by a space, so the web address
		// starts at 11 and its 17 characters end at 28.
		info.setSpan(URLSpan("https://pages.example"), 11, 28, 0)
		info.setSpan(ForegroundColorSpan(Color.parseColor("#2CD1C0")), 11, 28, 0)
		info.setSpan(UnderlineSpan(), 11, 28, 0)
		info.setSpan(URLSpan("mailto:admin.user@mail.example"), 36, 60, 0)
		info.setSpan(ForegroundColorSpan(Color.parseColor("#DB4437")), 36, 60, 0)
		info.setSpan(UnderlineSpan(), 36, 60, 0)
		info.setSpan(URLSpan("https://facebook.com/examplepagexyz"), 73, 95, 0)
		info.setSpan(ForegroundColorSpan(Color.parseColor("#3B5998")), 73, 95, 0)
		info.setSpan(UnderlineSpan(), 73, 95, 0)
		// The last span runs to info.length so it covers the whole final address without a counted
		// end.
		info.setSpan(URLSpan("https://facebook.com/exampleadminxyz"), 107, info.length, 0)
		info.setSpan(ForegroundColorSpan(Color.parseColor("#3B5998")), 107, info.length, 0)
		info.setSpan(UnderlineSpan(), 107, info.length, 0)
		if (!isFixBangla) {
			// These ranges cover the Bangla labels before each address, enlarged by 10% so they
			// match the Latin text visually.
			info.setSpan(CustomTypefaceSpan("SolaimanLipi", bnFont), 0, 10, 0)
			info.setSpan(RelativeSizeSpan(1.1f), 0, 10, 0)
			info.setSpan(CustomTypefaceSpan("SolaimanLipi", bnFont), 29, 35, 0)
			info.setSpan(RelativeSizeSpan(1.1f), 29, 35, 0)
			info.setSpan(CustomTypefaceSpan("SolaimanLipi", bnFont), 60, 72, 0)
			info.setSpan(RelativeSizeSpan(1.1f), 60, 72, 0)
			info.setSpan(CustomTypefaceSpan("SolaimanLipi", bnFont), 94, 102, 0)
			info.setSpan(RelativeSizeSpan(1.1f), 94, 102, 0)
		}
		contactInfo.apply {
			// Without LinkMovementMethod the URLSpans render but taps do not open them.
			movementMethod = LinkMovementMethod.getInstance()
			text = info
		}
	}
}
