// Stand-in for the listener of the month-picker library the account fragment calls.
package uc558uc54cuc54cuc5b4uc54cuc694.uc558uc558uc54cuc694uc558uc694uc558uc694uc694uc558.uc558uc5b4uc54cuc54cuc5b4uc558uc694.uc5b4uc54cuc558uc558uc694uc5b4

import android.view.View
import java.util.Date

interface uc558uc54cuc54cuc5b4uc54cuc694_2 {
    fun onTimeSelect(date: Date?, v: View?)
}
