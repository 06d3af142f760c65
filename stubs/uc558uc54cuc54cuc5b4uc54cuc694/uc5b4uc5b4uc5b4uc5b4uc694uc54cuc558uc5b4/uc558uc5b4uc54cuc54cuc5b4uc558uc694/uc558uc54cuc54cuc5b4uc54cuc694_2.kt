// Stand-in for SwipeRecyclerView's row click listener.
package uc558uc54cuc54cuc5b4uc54cuc694.uc5b4uc5b4uc5b4uc5b4uc694uc54cuc558uc5b4.uc558uc5b4uc54cuc54cuc5b4uc558uc694

import android.view.View

interface uc558uc54cuc54cuc5b4uc54cuc694_2 {
    fun onItemClick(itemView: View?, position: Int)
}
