/*
 * Bottom sheet dialog type that passes its context to BottomSheetDialog unchanged.
 */
package com.obdara.app.dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 应用的底部弹窗
 */
public class AppBottomSheetDialog extends BottomSheetDialog {

    public AppBottomSheetDialog(Context context) {
        super(context);
    }
}
