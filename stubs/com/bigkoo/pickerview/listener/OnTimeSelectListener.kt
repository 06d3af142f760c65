// Stand-in for the listener of the time-picker library (PickerView) that the account fragment calls.
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

interface OnTimeSelectListener {
    fun onTimeSelect(date: Date?, v: View?)
}
