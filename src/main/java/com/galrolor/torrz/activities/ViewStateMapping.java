package com.galrolor.torrz.activities;

import com.galrolor.torrz.viewModel.LoadState;

// Maps view state ordinals to switch case indices.
public abstract class ViewStateMapping {
    /**
     * Indexed by ViewState ordinal. ERROR maps to 1 and EMPTY to 2, and every other state stays 0.
     */
    public static final int[] $SwitchMap$com$galrolor$torrz$viewModel$ViewState = new int[LoadState.values().length];

    static {
        $SwitchMap$com$galrolor$torrz$viewModel$ViewState[LoadState.ERROR.ordinal()] = 1;
        $SwitchMap$com$galrolor$torrz$viewModel$ViewState[LoadState.EMPTY.ordinal()] = 2;
    }
}
