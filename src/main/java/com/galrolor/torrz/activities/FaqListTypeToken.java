/*
 * Subclass that captures List<? extends FAQ> as a runtime type for Gson deserialization.
 */
package com.galrolor.torrz.activities;

import com.galrolor.torrz.model.FAQ;

import java.util.List;

public final class FaqListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends FAQ>> {
    FaqListTypeToken() {
    }
}
