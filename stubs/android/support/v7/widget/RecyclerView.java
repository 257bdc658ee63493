// Stand-in for the support library's RecyclerView, its Adapter (a) and ViewHolder (w), under the
// names the app's files use. It recycles nothing: a scrolling list that makes and binds one holder
// per item whenever the adapter says its data changed, and drops the rows that it says were removed.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private a adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        rows.setOrientation(layoutManager.orientation);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every row is laid out anew on each change, so the hint has nothing to save.
    }

    public void setAdapter(a adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        adapter.recyclerView = this;
        bindRows();
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        rows.removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            w holder = adapter.b(rows, 0);
            holder.position = position;
            adapter.a(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class a<VH extends w> {
        private RecyclerView recyclerView;
        private boolean hasStableIds;

        /** getItemCount. */
        public abstract int a();

        /** getItemId. */
        public long a(int position) {
            return -1L;
        }

        /** setHasStableIds. */
        public void b(boolean hasStableIds) {
            this.hasStableIds = hasStableIds;
        }

        /** hasStableIds. */
        public final boolean d() {
            return hasStableIds;
        }

        /** notifyDataSetChanged. */
        public final void f() {
            if (recyclerView != null) {
                recyclerView.bindRows();
            }
        }

        /** notifyItemRangeRemoved: drops those rows and leaves the others as they are. */
        public final void a(int positionStart, int itemCount) {
            if (recyclerView != null) {
                recyclerView.rows.removeViews(positionStart, itemCount);
            }
        }

        /** onBindViewHolder. */
        public abstract void a(VH holder, int position);

        /** onCreateViewHolder. */
        public abstract VH b(ViewGroup parent, int viewType);
    }

    public abstract static class w {
        public final View itemView;
        private int position = -1;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition. */
        public final int e() {
            return position;
        }
    }
}
