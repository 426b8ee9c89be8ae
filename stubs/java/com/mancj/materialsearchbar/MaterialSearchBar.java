// Stand-in for mancj MaterialSearchBar: a search field, a popup menu button and a suggestion list with a search history.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MaterialSearchBar extends LinearLayout {
    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);
        void onSearchConfirmed(CharSequence text);
        /**
         * This stub has no navigation, speech or back button, so onButtonClicked is never called,
         * whereas the library's bar calls it when one of those is pressed.
         */
        void onButtonClicked(int buttonCode);
    }

    private final EditText searchEdit;
    private final PopupMenu popupMenu;
    private final RecyclerView suggestionList;
    private final List<String> history = new ArrayList<>();
    private SuggestionsAdapter<?, ?> adapter;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        // attrs are passed on but never read, so placeholder, menu and other settings from the
        // layout are ignored, unlike the library's bar, which reads its own attributes.
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) return false;
            confirmSearch();
            return true;
        });
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Here the state follows focus, whereas the library reports true and false when the
            // bar's search mode is enabled and disabled.
            if (listener != null) listener.onSearchStateChanged(hasFocus);
        });
        row.addView(searchEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton menuButton = new ImageButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_more);
        popupMenu = new PopupMenu(context, menuButton);
        menuButton.setOnClickListener(v -> popupMenu.show());
        row.addView(menuButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        suggestionList = new RecyclerView(context);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        suggestionList.setVisibility(GONE);
        addView(suggestionList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchActionListener(OnSearchActionListener l) {
        listener = l;
    }

    /** Confirms the current text: records it first in the history, hides the list and tells the listener. */
    public void confirmSearch() {
        String text = searchEdit.getText().toString().trim();
        if (!text.isEmpty()) {
            history.remove(text);
            history.add(0, text);
        }
        clearSuggestions();
        if (listener != null) listener.onSearchConfirmed(searchEdit.getText());
    }

    public void addTextChangeListener(TextWatcher w) {
        searchEdit.addTextChangedListener(w);
    }

    public CharSequence getText() {
        return searchEdit.getText();
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public void setPlaceHolder(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public EditText getSearchEditText() {
        return searchEdit;
    }

    public void inflateMenu(int menuRes) {
        popupMenu.inflate(menuRes);
    }

    public PopupMenu getMenu() {
        return popupMenu;
    }

    public SuggestionsAdapter<?, ?> getCustomSuggestionAdapter() {
        return adapter;
    }

    public void setCustomSuggestionAdapter(SuggestionsAdapter<?, ?> adapter) {
        this.adapter = adapter;
        suggestionList.setAdapter(adapter);
    }

    public List<String> getLastSuggestions() {
        return new ArrayList<>(history);
    }

    /** Replaces the history with the given list and shows it; an empty or null list hides the list. */
    public void setLastSuggestions(List<String> list) {
        history.clear();
        if (list != null) history.addAll(list);
        show(history);
    }

    /** Shows the given suggestions; an empty or null list hides the list. */
    public void updateLastSuggestions(List<?> suggestions) {
        show(suggestions);
    }

    /** Clears the shown suggestions and hides the list. */
    public void clearSuggestions() {
        show(Collections.emptyList());
    }

    /** Takes a clicked suggestion (the view's tag) into the search field. */
    public void OnItemClickListener(int position, View v) {
        String text = (String) v.getTag();
        searchEdit.setText(text);
        searchEdit.setSelection(searchEdit.getText().length());
        clearSuggestions();
    }

    public boolean isSuggestionsVisible() {
        return suggestionList.getVisibility() == VISIBLE;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(List<?> list) {
        List<?> items = list == null ? Collections.emptyList() : list;
        if (adapter != null) ((SuggestionsAdapter) adapter).setSuggestions(items);
        boolean visible = adapter != null && !items.isEmpty();
        if (visible) {
            suggestionList.getLayoutParams().height =
                    (int) (items.size() * adapter.getSingleViewHeight() * getResources().getDisplayMetrics().density);
            suggestionList.requestLayout();
        }
        suggestionList.setVisibility(visible ? VISIBLE : GONE);
    }
}
