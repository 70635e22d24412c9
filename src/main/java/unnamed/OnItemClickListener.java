/*
 * Callback for a tap on a RecyclerView row, given its position, view and holder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {

    void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
}
