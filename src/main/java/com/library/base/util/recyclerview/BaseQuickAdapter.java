/*
 * Binds a list of items to rows that share one layout: onCreateViewHolder inflates it and attaches
 * click handlers once per holder, onBindViewHolder hands each holder and its item to the
 * subclass's convert, and the add, set, remove and clear methods change the list and then notify.
 * Subclasses supply only convert.
 */
package com.library.base.util.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row is inflated from layoutResId and filled by convert();
 * clicks and long clicks on a row go to the OnItemClickListener. Every change rebinds all rows, so
 * positions stored at bind time stay current.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends RecyclerView.Adapter<BaseAdapterHelper> {

    protected Context context;
    private final int layoutResId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A given list is kept, not copied, so the caller and getData share it; changes made to it
        // directly show on screen only after a notify call.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseAdapterHelper helper = new BaseAdapterHelper(
                LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        helper.itemView.setOnClickListener(v -> {
            // Reads the holder's position at click time; it is NO_POSITION while the row is being
            // removed or the adapter awaits layout, and such clicks are dropped.
            int position = helper.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        helper.itemView.setOnLongClickListener(v -> {
            int position = helper.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemLongClick(v, position);
                // Returning true consumes the long press so no click follows it; with no listener
                // the method returns false and leaves the press to the framework.
                return true;
            }
            return false;
        });
        return helper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        convert((H) helper, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert(H helper, T item);

    /**
     * Returns null for a position outside the list.
     */
    public T getItem(int position) {
        // With three items, positions 0 to 2 return items, while 3 or -1 return null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<T> getData() {
        return data;
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void set(int index, T item) {
        data.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        // Passing getData() itself leaves the list empty, since it is cleared before its items are
        // copied back.
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
