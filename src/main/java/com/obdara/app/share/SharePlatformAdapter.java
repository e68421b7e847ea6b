/*
 * Binds each PlatformBean to a button that shows its name with its icon above. A click calls the
 * ShareManager's shareTo with that platform, so the share uses whatever content the manager
 * already holds. The list is kept by reference, and getItemCount reads its current size.
 */
package com.obdara.app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.modes.PlatformBean;
import com.zhuimeng.mz.R;

import java.util.List;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.PlatformViewHolder> {
    List<PlatformBean> platforms;
    Context context;
    ShareManager shareManager;

    public SharePlatformAdapter(Context context, List<PlatformBean> platforms, ShareManager shareManager) {
        this.context = context;
        this.platforms = platforms;
        this.shareManager = shareManager;
    }

    @Override
    public void onBindViewHolder(PlatformViewHolder holder, int position) {
        // Name and icon are read again on every bind, and the icon sits above the text at its own
        // size.
        holder.button.setText(platforms.get(position).getPlatformName());
        Drawable drawable = ContextCompat.getDrawable(context, platforms.get(position).getPlatformIcon());
        holder.button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The position is captured at bind time, so it is correct only while the list does not
        // change after binding.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shareTo also dismisses the manager's current dialog.
                shareManager.shareTo(platforms.get(position).getPlatform());
            }
        });
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params, with attachToRoot false so the
        // RecyclerView can attach the view itself.
        return new PlatformViewHolder(LayoutInflater.from(context).inflate(R.layout.share_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return platforms.size();
    }

    public static class PlatformViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.mBtn);
        }
    }
}
