/*
 * Builds a message dialog from dialog_common. Its views are looked up once in the constructor,
 * then adjusted by setters that each return this, so calls can be chained before show. Both
 * buttons always have click handlers, which read the listener field when clicked. They forward to
 * it if one is set and otherwise do nothing, not even dismiss, so closing the dialog is the
 * listener's job.
 */
package com.example.weijian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.weijian.R;

/**
 * Message dialog set up by chained calls: title, message, policy line, button texts, one or two
 * buttons, and a listener for the buttons.
 */
public class CommonDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvPolicy;
    private final TextView tvNegtive;
    private final TextView tvPositive;
    private final View line;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvPolicy = findViewById(R.id.tv_policy);
        tvNegtive = findViewById(R.id.tv_negtive);
        tvPositive = findViewById(R.id.tv_positive);
        line = findViewById(R.id.line);
        tvPositive.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
        });
        tvNegtive.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
        });
    }

    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        // A null or empty title hides the title with GONE, leaving no blank space. Any non-empty
        // text makes it visible again.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setMessage(String message) {
        // Unlike the title, the message view is never hidden, even for null or empty text.
        tvMessage.setText(message);
        return this;
    }

    /**
     * Changes only the visibility; the policy text itself comes from the layout.
     */
    public CommonDialog setPlicyVisi(boolean visible) {
        tvPolicy.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonDialog setPositive(String text) {
        tvPositive.setText(text);
        return this;
    }

    public CommonDialog setNegtive(String text) {
        tvNegtive.setText(text);
        return this;
    }

    /**
     * true: only the positive button.
     */
    public CommonDialog setSingle(boolean single) {
        // The divider is hidden along with the negative button, so the positive button stands
        // alone. Passing false restores both.
        tvNegtive.setVisibility(single ? View.GONE : View.VISIBLE);
        line.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
