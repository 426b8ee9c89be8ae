// Stand-in for mancj MaterialSearchBar: base adapter of the suggestion list (inflater, row height, suggestions, bind).
package com.mancj.materialsearchbar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * The library's adapter can also add and delete suggestions within a maximum count. Here the list
 * changes only through setSuggestions, which copies it.
 */
public abstract class SuggestionsAdapter<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public interface OnItemViewClickListener {
        void OnItemDeleteListener(int position, View v);
        void OnItemClickListener(int position, View v);
    }

    private final LayoutInflater inflater;
    private List<S> suggestions = new ArrayList<>();

    public SuggestionsAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    /** Row height in dp. */
    public abstract int getSingleViewHeight();

    public List<S> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<S> list) {
        suggestions = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public abstract void onBindSuggestionHolder(S suggestion, V holder, int position);

    @Override
    public void onBindViewHolder(V holder, int position) {
        onBindSuggestionHolder(suggestions.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
