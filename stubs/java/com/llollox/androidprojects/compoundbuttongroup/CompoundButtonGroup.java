// Stand-in for llollox CompoundButtonGroup: a vertical group of radio buttons or check boxes built from a list of entries.
package com.llollox.androidprojects.compoundbuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import java.util.ArrayList;
import java.util.List;

public class CompoundButtonGroup extends LinearLayout {
    public enum CompoundType { RADIO, CHECK_BOX }

    /** Told when the user checks or unchecks a button. */
    public interface OnButtonSelectedListener {
        void onButtonSelected(int position, String value, boolean isChecked);
    }

    private final List<CompoundButton> buttons = new ArrayList<>();
    private CompoundType compoundType = CompoundType.CHECK_BOX;
    private OnButtonSelectedListener listener;
    private boolean updating;

    public CompoundButtonGroup(Context context) {
        this(context, null);
    }

    public CompoundButtonGroup(Context context, AttributeSet attrs) {
        // attrs are never read here, so entries and type given in the layout are ignored, unlike
        // the library's group, which takes them from its attributes. Entries come only from
        // setEntries, and the type only from setCompoundType.
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCompoundType(CompoundType type) {
        compoundType = type;
    }

    public void setEntries(List<String> entries) {
        removeAllViews();
        buttons.clear();
        for (String entry : entries) {
            CompoundButton button = compoundType == CompoundType.RADIO
                    ? new RadioButton(getContext()) : new CheckBox(getContext());
            button.setText(entry);
            int position = buttons.size();
            button.setOnCheckedChangeListener((b, checked) -> onToggled(position, checked));
            buttons.add(button);
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnButtonSelectedListener(OnButtonSelectedListener l) {
        listener = l;
    }

    public List<Integer> getCheckedPositions() {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < buttons.size(); i++) if (buttons.get(i).isChecked()) checked.add(i);
        return checked;
    }

    /** Checks exactly the valid positions in the list, without telling the listener. */
    public void setCheckedPositions(List<Integer> positions) {
        updating = true;
        for (int i = 0; i < buttons.size(); i++) buttons.get(i).setChecked(positions.contains(i));
        updating = false;
    }

    private void onToggled(int position, boolean checked) {
        if (updating) return;
        if (compoundType == CompoundType.RADIO && checked) {
            updating = true;
            for (int i = 0; i < buttons.size(); i++) if (i != position) buttons.get(i).setChecked(false);
            updating = false;
        }
        if (listener != null) listener.onButtonSelected(position, buttons.get(position).getText().toString(), checked);
    }
}
