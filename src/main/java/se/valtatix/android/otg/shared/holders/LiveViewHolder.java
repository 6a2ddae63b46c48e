/*
 * Base RecyclerView holder that requires each subclass to implement updateBLF.
 */
package se.valtatix.android.otg.shared.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveViewHolder extends RecyclerView.ViewHolder {

    public LiveViewHolder(View view) {
        super(view);
    }

    public abstract void updateBLF();
}
