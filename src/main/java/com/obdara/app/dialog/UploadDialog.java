/*
 * A bottom sheet offering up to four upload sources: picture, video, camera and file. Each row
 * appears only when its string resource is not blank. showForFragment checks that the fragment
 * implements both listener interfaces, wires it as the cancel and upload listener, builds the view
 * and shows the sheet, so the view exists only after that call. A row tap passes its position 0–3
 * to the listener and dismisses. onCreate pins the window to the bottom, with a height derived
 * from the screen height.
 */
package com.obdara.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.fragment.WebFragment;
import com.obdara.app.utils.CommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zhuimeng.mz.R;

public class UploadDialog extends BottomSheetDialog {

    private Context context;
    /**
     * Set by showForFragment; while null, row taps do nothing.
     */
    private UploadListener listener;

    public UploadDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called by showForFragment just before show, with the fragment's context.
     */
    private void setupView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.upload_dialog, null);
        setContentView(view);

        setTitle(context.getString(R.string.upload_dialog_title));
        RecyclerView rvOption = view.findViewById(R.id.dialog_layout);

        ((TextView) view.findViewById(R.id.dialog_title)).setText(context
                .getString(R.string.upload_dialog_title));

        rvOption.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        rvOption.setAdapter(new OptionAdapter());

        // Expands the sheet fully when shown so every row is visible without dragging.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 底部弹窗展开
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog)
                        .findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        LinearLayout container;

        public OptionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.operator);
            container = itemView.findViewById(R.id.item_view);
        }
    }

    class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {

        @Override
        public void onBindViewHolder(OptionViewHolder holder,
                                     final int position) {

            // Hidden first because holders are recycled, so a row whose label is blank stays GONE.
            holder.container.setVisibility(View.GONE);

            if (position == 0) {
                // trim makes a whitespace-only string hide the option too.
                if (!TextUtils.isEmpty(context.getString(R.string.upload_dialog_picture).trim())) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.albm));
                    holder.label.setText(context.getString(R.string.upload_dialog_picture));
                }

            } else if (position == 1) {

                if (!TextUtils.isEmpty(context.getString(R.string.upload_dialog_video).trim())) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.video));
                    holder.label.setText(context.getString(R.string.upload_dialog_video));
                }

            } else if (position == 2) {

                if (!TextUtils.isEmpty(context.getString(R.string.upload_dialog_camera).trim())) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.camera));
                    holder.label.setText(context.getString(R.string.upload_dialog_camera));
                }

            } else if (position == 3) {

                if (!TextUtils.isEmpty(context.getString(R.string.upload_dialog_file).trim())) {
                    holder.container.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.file));
                    holder.label.setText(context.getString(R.string.upload_dialog_file));
                }
            }

            // position is the fixed option index, e.g. 2 means camera.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap is ignored and the sheet stays open.
                    if (listener != null) {
                        listener.onUploadClick(position);
                        dismiss();
                    }
                }
            });
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int
                viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_item,
                    parent, false);

            return new OptionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Always four rows; blank ones are hidden rather than removed, so the indices stay
            // fixed.
            return 4;
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * index is the row position: 0 picture, 1 video, 2 camera, 3 file.
     */
    public interface UploadListener {
        void onUploadClick(int index);
    }

    public void showForFragment(Fragment f) {
        // Rejects fragments that do not implement both UploadListener and OnCancelListener.
        if (!(f instanceof UploadListener && f instanceof OnCancelListener)) {
            throw new IllegalArgumentException("Fragment must implements UploadDialogListener and" +
                    " OnCancelListener");
        }

        // A fragment that passes the check but is not a WebFragment throws ClassCastException
        // here.
        WebFragment fragment = (WebFragment) f;
        setOnCancelListener(fragment);
        setListener(fragment);

        setupView(f.getContext());

        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sh is the screen height minus the value returned by the systembar helper.
        int sh = CommonUtils.getScreenHeight(context) - com.flyco.systembar.a_2.a(getContext());

        // A result of 0 falls back to MATCH_PARENT instead of a zero-height window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, sh == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : sh);

        // Clears the decor padding so the sheet spans the full width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setGravity(Gravity.BOTTOM);
    }
}
