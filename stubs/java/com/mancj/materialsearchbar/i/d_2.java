// Stand-in for mancj MaterialSearchBar: base adapter of the suggestion list (inflater, row height, suggestions, bind).
package com.mancj.materialsearchbar.i;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class d_2<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public interface a {
        void a(int position, View v);
        void b(int position, View v);
    }

    private final LayoutInflater inflater;
    private List<S> suggestions = new ArrayList<>();

    public d_2(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater H() {
        return inflater;
    }

    /** Row height in dp. */
    public abstract int J();

    public List<S> K() {
        return suggestions;
    }

    public void setSuggestions(List<S> list) {
        suggestions = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public abstract void L(S suggestion, V holder, int position);

    @Override
    public void onBindViewHolder(V holder, int position) {
        L(suggestions.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
