/*
 * Lists the installed activities that can view an http URL and starts the one the user picks with
 * the URL given through setUrl. onCreate queries the package manager once and keeps the list.
 * onCreateView wires a RecyclerView whose adapter renders that list. selectedIndex is shared
 * between row clicks in the adapter and the OK handler. OK with no selection or no URL shows a
 * toast and keeps the dialog open. Cancel, or a successful launch, dismisses it.
 */
package com.obdara.app.dialog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.utils.Tracker;
import com.zhuimeng.mz.R;

import java.util.List;

public class BrowserDialog extends DialogFragment implements View.OnClickListener {
    private RecyclerView recyclerView;

    private Button cancelButton;
    private Button okButton;

    private PackageManager packageManager;
    private List<ResolveInfo> resolveInfos;
    private LinearLayoutManager layoutManager;

    private String url;

    private LayoutInflater inflater;

    /**
     * Adapter position of the highlighted row, or -1 when none is chosen.
     */
    private int selectedIndex = -1;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOk) {
            // Returns before dismiss so the dialog stays open for the user to choose.
            if (selectedIndex == -1 || TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), "请选择浏览器", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Adapter positions follow resolveInfos order, so the selected index picks the
                // same entry that row showed.
                String pkg = resolveInfos.get(selectedIndex).activityInfo.packageName;
                String cls = resolveInfos.get(selectedIndex).activityInfo.name;
                Tracker.log(cls);
                // An explicit class name starts exactly this activity instead of letting the
                // system offer a chooser.
                intent.setClassName(pkg, cls);
                getContext().startActivity(intent);
            }
        }

        // Reached for Cancel and after a launch.
        this.dismiss();
    }

    class BrowserViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public BrowserViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAppIcon);
            name = itemView.findViewById(R.id.tvAppName);
        }
    }

    class BrowserAdapter extends RecyclerView.Adapter<BrowserViewHolder> {

        @Override
        public void onBindViewHolder(BrowserViewHolder holder, int position) {

            Drawable drawable = resolveInfos.get(position).activityInfo.loadIcon(packageManager);
            holder.icon.setImageDrawable(drawable);
            Tracker.trace(resolveInfos.get(position).activityInfo.packageName);
            String name = packageManager.getApplicationLabel(resolveInfos.get(position).activityInfo
                    .applicationInfo).toString();
            holder.name.setText(name);
            // Rebinding restores the highlight from selectedIndex, so recycled views never keep a
            // stale selection.
            holder.itemView.setSelected(position == selectedIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected changes nothing.
                    if (selectedIndex != holder.getLayoutPosition()) {
                        if (selectedIndex > -1) {
                            // If the old row is on screen its highlight is cleared directly;
                            // otherwise notifyItemChanged makes it rebind, unselected, when it
                            // scrolls back.
                            View selected = layoutManager.findViewByPosition(selectedIndex);
                            if (selected != null) {
                                selected.setSelected(false);
                            } else {
                                adapter.notifyItemChanged(selectedIndex);
                            }
                        }
                        holder.itemView.setSelected(true);
                        selectedIndex = holder.getLayoutPosition();
                    }

                }
            });
        }

        @Override
        public BrowserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new BrowserViewHolder(inflater.inflate(R.layout.browser_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Yields an empty list until onCreate has filled resolveInfos.
            return resolveInfos == null ? 0 : resolveInfos.size();
        }
    }

    private BrowserAdapter adapter;

    private List<ResolveInfo> queryBrowsers() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A URI with only the http scheme matches every activity whose filter accepts http with
        // the BROWSABLE category.
        intent.setData(Uri.parse("http://"));

        return packageManager.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        packageManager = getContext().getPackageManager();
        // Queried once per creation; apps installed or removed while the dialog is open are not
        // reflected.
        resolveInfos = queryBrowsers();
        // Kept for the adapter's onCreateViewHolder, which has no other inflater.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        View view = inflater.inflate(R.layout.browser_list_layout, container, false);

        recyclerView = view.findViewById(R.id.rvBrowerList);
        // Held in a field so row clicks can find the previously selected view by position.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .VERTICAL, false);
        adapter = new BrowserAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        cancelButton = view.findViewById(R.id.btnCancel);
        okButton = view.findViewById(R.id.btnOk);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return view;
    }

    /**
     * Must be called before OK is pressed, or the empty-URL toast is shown instead of a launch.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
