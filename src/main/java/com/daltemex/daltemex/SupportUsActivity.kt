/*
 * Shows the donation screen: builds the donation text with the same phone number linked twice as a
 * tel: URL, makes it tappable, and optionally switches the labels and the text itself to the
 * Bangla typeface.
 */
package com.daltemex.daltemex

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

class SupportUsActivity: ToolbarActivity() {
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_support_us)
		loadPreferences()
		setupToolbar()
		val donationInfo = findViewById<TextView>(R.id.donationInfo)
		// Span offsets below index into the exact characters of this text
		val info = SpannableString("\u09ac\u09bf\u0995\u09be\u09b6\u09c7\u09b0 \u09ae\u09be\u09a7\u09ae\u09c7-\n\u09ac\u09bf\u0995\u09be\u09b6 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0\u0983 01555000111 (Personal)\n\n\u09a1\u09be\u09b0\u09cd\u099a \u09ac\u09be\u0982\u09b2\u09be \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u09ac\u09cd\u09af\u09be\u0982\u0995 (\u09b0\u0995\u09c7\u099f) \u098f\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7-\nDBBL \u09ac\u09be \u09b0\u0995\u09c7\u099f \u09a8\u09ae\u09cd\u09ac\u09b0\u0983 01555000111 (9)\n")
		// Counting the text, the first line plus its newline is 15 characters and the Bangla label
		// through its space ends at 30, so the 11-digit number occupies 30 to 41.
		info.setSpan(URLSpan("tel:+8801555000111"), 30, 41, 0)
		// Same number again in the second block; the tel: target adds the country prefix to the
		// local digits shown.
		info.setSpan(URLSpan("tel:+8801555000111"), 119, 130, 0)
		donationInfo.apply {
			isClickable = true
			movementMethod = LinkMovementMethod.getInstance()
			text = info
		}
		// donationInfo gets the typeface too, after its spans are set; the typeface applies to the
		// whole view while the URLSpans stay in place.
		if (!isFixBangla) {
			findViewById<TextView>(R.id.bangla1).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla2).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla3).apply { typeface = bnFont }
			donationInfo.apply { typeface = bnFont }
		}
	}
	
}
