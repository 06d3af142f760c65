// Stand-in for SwipeRecyclerView's swipe menu button: background, text, text colour, width and height (px, or MATCH_PARENT for the row's height).
package uc558uc54cuc54cuc5b4uc54cuc694.uc5b4uc5b4uc5b4uc5b4uc694uc54cuc558uc5b4.uc558uc5b4uc54cuc54cuc5b4uc558uc694

import android.content.Context

class uc558uc54cuc54cuc694uc54c_2(context: Context?) {
    var background = 0
    var title = ""
    var titleColor = 0
    var width = 0
    var height = 0
    val titleSize = 16 * (context?.resources?.displayMetrics?.scaledDensity ?: 1f)

    fun 았았어알요(color: Int) { background = color }

    fun 았알요알았알요(text: String) { title = text }

    fun 어요알요어았(color: Int) { titleColor = color }

    fun 어어요았알았어았알(px: Int) { width = px }

    fun 았알알요알(px: Int) { height = px }
}
