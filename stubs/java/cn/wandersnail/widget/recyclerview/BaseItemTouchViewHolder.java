// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a {@link BaseItemTouchAdapter}, told by {@link SimpleItemTouchCallback} when it starts
 * being dragged or swiped and when that gesture is over.
 */
public abstract class BaseItemTouchViewHolder extends RecyclerView.ViewHolder {
    public BaseItemTouchViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void onDrag();

    public abstract void onSwipe();

    public abstract void onClear();
}
