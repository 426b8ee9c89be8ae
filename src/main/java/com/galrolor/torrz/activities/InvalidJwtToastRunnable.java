package com.galrolor.torrz.activities;

import android.widget.Toast;

import com.galrolor.torrz.R;

final class InvalidJwtToastRunnable implements Runnable {
    final WebClientActivity.JwtCallback holder;

    InvalidJwtToastRunnable(WebClientActivity.JwtCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The activity is read through the holder when this runs.
        Toast.makeText(holder.activity, holder.activity.getString(R.string.invalid_jwt_msg), Toast.LENGTH_SHORT).show();
    }
}
