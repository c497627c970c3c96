/*
 * Shows the projects screen, applying the Bangla typeface to four labels unless the fix flag is
 * set.
 */
package com.daltemex.daltemex

import android.os.Bundle
import android.widget.TextView

class OurProjectsActivity: ToolbarActivity() {
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_our_projects)
		loadPreferences()
		setupToolbar()
		// The layout ids skip bangla2; only these four are restyled.
		if (!isFixBangla) {
			findViewById<TextView>(R.id.bangla1).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla3).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla4).apply { typeface = bnFont }
			findViewById<TextView>(R.id.bangla5).apply { typeface = bnFont }
		}
	}
	
}
