/*
 * A two-button alert used in three ways: a load failure with retry, an optional update and a
 * forced update. The constructor stores the texts and listeners and initViews inflates and binds
 * them. Each show method then rewrites the texts and visibility before showing. onCreate sets the
 * window to five sixths of the screen width with wrapped height, and onShow applies the same
 * sizing again through resizeWindow.
 */
package com.obdara.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdara.app.utils.CommonUtils;
import com.zhuimeng.mz.R;

public class MessageDialog extends Dialog implements DialogInterface.OnShowListener {
    private TextView messageView;

    private TextView leftButton;
    private TextView rightButton;

    /**
     * Defaults used when the constructor gets empty button texts.
     */
    private String message = "";
    private String leftText = "取消";
    private String rightText = "确定";

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    private Context context;

    public MessageDialog(Context context, String message, String leftText, String rightText,
                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, R.style.mystyle);

        this.context = context;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        this.message = message;
        // Null or empty texts keep the defaults 取消 and 确定.
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText = leftText;
        }
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText = rightText;
        }

        initViews();
        setOnShowListener(this);
    }

    public MessageDialog(Context context, String message, View.OnClickListener leftListener,
                         View.OnClickListener rightListener) {
        // Passes null texts, so the buttons read 取消 and 确定.
        this(context, message, null, null, leftListener, rightListener);
    }

    private LinearLayout contentLayout;
    private TextView contentView;
    private TextView forceUpdateButton;
    private RelativeLayout normalPanel;

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        messageView = view.findViewById(R.id.text);
        messageView.setText(message);
        leftButton = view.findViewById(R.id.tv_left);
        leftButton.setText(leftText);
        rightButton = view.findViewById(R.id.tv_right);
        rightButton.setText(rightText);

        // Full-screen here; onCreate and onShow later replace this with the computed width and
        // wrapped height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .MATCH_PARENT);
        setContentView(view);
        // Without a left listener the left button just dismisses the dialog.
        if (leftListener == null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            leftButton.setOnClickListener(leftListener);

        }

        // Without a right listener the right button has no click handler at all.
        if (rightListener != null) {
            rightButton.setOnClickListener(rightListener);
        }

        contentLayout = view.findViewById(R.id.layout2);
        contentView = view.findViewById(R.id.tvContent);
        // Lets long release notes scroll inside the text view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        normalPanel = view.findViewById(R.id.rlNormalPanle);
        forceUpdateButton = view.findViewById(R.id.btnForceUpdate);
        // The forced-update button shares the right button's listener, so both trigger the same
        // action.
        if (rightListener != null) {
            forceUpdateButton.setOnClickListener(rightListener);
        }
    }

    public void resizeWindow() {
        //设置window属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenWidth = CommonUtils.getScreenWidth(getContext());
        int screenHeight = CommonUtils.getScreenHeight(getContext());

        // Divides before multiplying, so a 1000-pixel width gives 1000/6 = 166, times 5 = 830.
        lp.width = screenWidth / 6 * 5;  //宽度

        lp.height = screenHeight / 5 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度

        getWindow().setAttributes(lp);
    }

    /**
     * An empty message becomes 数据加载失败 and an empty right text becomes 重新加载, while an empty left
     * text keeps its current value.
     */
    public void showLoadFailed(String message, String leftText, String rightText) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        } else {
            this.message = "数据加载失败";
        }
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText = leftText;
        }

        if (!TextUtils.isEmpty(rightText)) {
            this.rightText = rightText;
        } else {
            this.rightText = "重新加载";
        }

        // The same message fills both the body and the title.
        messageView.setText(this.message);
        ((TextView) findViewById(R.id.tvTitle)).setText(this.message);
        rightButton.setText(this.rightText);
        leftButton.setText(this.leftText);

        // context must be an Activity or the cast throws; showing is skipped while it is finishing
        // so no window is added to a closing Activity.
        if (!((Activity) context).isFinishing()) {
            super.show();
        }
    }

    /**
     * Empty arguments fall back to 发现最新版本, 稍后再说 and 马上更新, and the body text is hidden in favour of
     * the scrolling content section.
     */
    public void showUpdate(String message, String leftText, String rightText, String content) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        } else {
            this.message = "发现最新版本";
        }
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText = leftText;
        } else {
            this.leftText = "稍后再说";
        }

        if (!TextUtils.isEmpty(rightText)) {
            this.rightText = rightText;
        } else {
            this.rightText = "马上更新";
        }

        messageView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvTitle)).setText(this.message);
        rightButton.setText(this.rightText);
        leftButton.setText(this.leftText);

        contentView.setText(content);
        contentLayout.setVisibility(View.VISIBLE);

        if (!((Activity) context).isFinishing()) {
            super.show();
        }
    }

    /**
     * Hides the two-button panel so only the forced-update button remains, and shows without
     * checking whether the Activity is finishing.
     */
    public void showForceUpdate(String content) {
        messageView.setVisibility(View.GONE);
        normalPanel.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        forceUpdateButton.setVisibility(View.VISIBLE);

        contentView.setText(content);

        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置window属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenWidth = CommonUtils.getScreenWidth(getContext());
        int screenHeight = CommonUtils.getScreenHeight(getContext());

        lp.width = screenWidth / 6 * 5;  //宽度

        lp.height = screenHeight / 5 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度

        getWindow().setAttributes(lp);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Re-applies the size on every show, after the content may have changed.
        resizeWindow();
    }
}
