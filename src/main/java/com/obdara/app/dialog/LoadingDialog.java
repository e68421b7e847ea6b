/*
 * Shows a panel-themed dialog with a fixed cleaning message and a GIF whose source URL comes from
 * the instance AppConfig in the config package, resolved through ImageUtils. A touch outside
 * cancels it, and dismiss does nothing unless the dialog is showing.
 */
package com.obdara.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdara.app.config.AppConfig;
import com.obdara.app.utils.ImageUtils;
import com.zhuimeng.mz.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Light_Panel);

        View view = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);

        ImageView ivLoading = view.findViewById(R.id.ivLoading);

        TextView loadText = view.findViewById(R.id.load_text);

        loadText.setText("正在清理，请稍后...");

        // This is the instance-based AppConfig from the config package, not the static one in
        // config2.
        String url = AppConfig.getInstance(context).clearLoadAnimation;

        Glide.with(context).asGif().load(ImageUtils.getImageSource(context, url)).into(ivLoading);

        setCanceledOnTouchOutside(true);

        setContentView(view);
    }

    @Override
    public void dismiss() {
        // Skips the framework dismiss when the dialog was never shown or is already closed.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
