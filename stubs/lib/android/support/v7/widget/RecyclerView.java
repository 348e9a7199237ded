// Stand-in for the support library's RecyclerView: a ListView whose rows come from a
// RecyclerView.Adapter. A bridge adapter makes each row's ViewHolder with onCreateViewHolder,
// keeps it in the row view's tag and binds it with onBindViewHolder; every notify* call
// refreshes the whole list.
package android.support.v7.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to. */
        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public final void notifyItemRemoved(int position) {
            // Refreshes every row without animation; the support RecyclerView animates the single
            // removal and shifts the later positions.
            observable.notifyChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            observable.notifyChanged();
        }
    }

    /** Hands the ListView's row requests on to a RecyclerView.Adapter. */
    private static final class RowAdapter extends BaseAdapter {
        private final Adapter<ViewHolder> adapter;

        RowAdapter(Adapter<ViewHolder> adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Always asks for view type 0, where the support RecyclerView passes the adapter's
                // getItemViewType result, so every row reuses holders of one kind.
                holder = adapter.onCreateViewHolder(parent, 0);
                holder.itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.observable.unregisterObserver(observer);
        }
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        setAdapter(new RowAdapter(adapter));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setSmoothScrollbarEnabled(layoutManager.smoothScrollbar);
    }

    private int itemDecorationCount;

    /** The list draws its own dividers between rows; the decoration is only counted. */
    public void addItemDecoration(DividerItemDecoration decoration) {
        itemDecorationCount++;
    }

    public int getItemDecorationCount() {
        return itemDecorationCount;
    }

    /** Every row is measured as it comes, so the hint changes nothing. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }
}
