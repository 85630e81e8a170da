// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for a vertical list: rows are dragged up and down and swiped left or
 * right; moves and swipes go to the adapter, the start and end of each gesture to the row's holder.
 * Long-press drag and swipe can each be switched off (both are on at first).
 */
public class SimpleItemTouchCallback extends ItemTouchHelper.Callback {
    private final BaseItemTouchAdapter<?, ?> adapter;
    private boolean longPressDragEnabled = true;
    private boolean itemViewSwipeEnabled = true;

    public SimpleItemTouchCallback(BaseItemTouchAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        itemViewSwipeEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getBindingAdapterPosition(), direction);
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder instanceof BaseItemTouchViewHolder) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                ((BaseItemTouchViewHolder) viewHolder).onDrag();
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                ((BaseItemTouchViewHolder) viewHolder).onSwipe();
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof BaseItemTouchViewHolder) {
            ((BaseItemTouchViewHolder) viewHolder).onClear();
        }
    }
}
