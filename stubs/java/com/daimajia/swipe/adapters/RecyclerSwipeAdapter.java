// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipe.adapters): a RecyclerView adapter
// whose mItemManger remembers which position is swiped open (one at a time) and restores that state on
// recycled rows.
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final ItemManager mItemManger = new ItemManager();

    /** The id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public class ItemManager {
        private final Set<Integer> openPositions = new HashSet<>();
        private final Map<SwipeLayout, Integer> shownLayouts = new HashMap<>();
        private final SwipeLayout.SwipeListener tracker = new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // Opening one row closes the others.
                for (SwipeLayout other : shownLayouts.keySet()) {
                    if (other != layout) other.close(true, false);
                }
                openPositions.clear();
                Integer position = shownLayouts.get(layout);
                if (position != null) openPositions.add(position);
            }

            @Override
            public void onClose(SwipeLayout layout) {
                openPositions.remove(shownLayouts.get(layout));
            }
        };

        public void bindView(View view, int position) {
            SwipeLayout layout = view.findViewById(getSwipeLayoutResourceId(position));
            if (layout == null) return;
            layout.addSwipeListener(tracker);
            shownLayouts.put(layout, position);
            if (openPositions.contains(position)) layout.open(false, false);
            else layout.close(false, false);
        }

        public void closeAllItems() {
            openPositions.clear();
            for (SwipeLayout layout : shownLayouts.keySet()) layout.close(true, false);
        }

        public void removeShownLayouts(SwipeLayout layout) {
            shownLayouts.remove(layout);
        }
    }
}
