package com.galrolor.torrz.activities;

import com.galrolor.torrz.viewModel.LoadState;

// Maps load state ordinals to switch case indices.
public abstract class ViewStateMapping {
    /**
     * Indexed by LoadState ordinal. ERROR maps to 1 and EMPTY to 2, and every other state stays 0.
     */
    public static final int[] LOAD_STATE_CASES = new int[LoadState.values().length];

    static {
        LOAD_STATE_CASES[LoadState.ERROR.ordinal()] = 1;
        LOAD_STATE_CASES[LoadState.EMPTY.ordinal()] = 2;
    }
}
