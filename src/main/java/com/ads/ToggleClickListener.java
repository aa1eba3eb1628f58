package com.ads;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final ToggleHolder holder;
    final ToggleCallback callback;

    ToggleClickListener(ToggleHolder holder, ToggleCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (holder.active.get()) {
            ToggleHolder.access$3000(holder);
        } else {
            this.callback.handle();
            holder.proceed();
        }

    }
}
