/*
 * Binds a list of FileInfo to plain TextView rows built in code, with no layout file. Each bind
 * sets the row text and a click listener that hands that row's FileInfo to the listener given to
 * setOnFileSelectedListener. The adapter keeps the caller's list itself, not a copy, so changes to
 * that list show only after a RecyclerView notify call.
 */
package com.gallero.xlabel.function.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallero.xlabel.function.model.FileInfo;

import java.util.ArrayList;

/**
 * Lists found files, one text row each; a tap reports the file to the listener.
 */
public class FolderDataRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<FileInfo> data;
    /**
     * When true, a row shows the file's full path under its name.
     */
    private boolean showPath;
    private OnFileSelectedListener onFileSelectedListener = null;

    public FolderDataRecycleAdapter(Context context, ArrayList<FileInfo> data, boolean showPath) {
        this.context = context;
        this.data = data;
        this.showPath = showPath;
    }

    public void setOnFileSelectedListener(OnFileSelectedListener onFileSelectedListener) {
        this.onFileSelectedListener = onFileSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp turned into pixels for this screen's density, e.g. 32 px at density 2.0, used on
        // all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        // In sp, so the text follows the user's font scale setting.
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // ViewHolder is abstract, hence the empty anonymous subclass; the TextView itself is the
        // item view.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileInfo fileInfo = data.get(position);
        ((TextView) holder.itemView).setText(showPath ? fileInfo.getFileName() + "\n" + fileInfo.getFilePath() : fileInfo.getFileName());
        // Set again on every bind, so a recycled row reports the file now bound to it, not the one
        // it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (onFileSelectedListener != null) {
                    onFileSelectedListener.onSelected(fileInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnFileSelectedListener {
        void onSelected(FileInfo info);
    }
}
