/*
 * Shows a consent dialog for the user agreement and privacy policy until the user agrees. The
 * agreement is tracked by a boolean "first" flag in the "LuckyPrivacy" SharedPreferences.
 * showIfFirstLaunch reads that flag and, while it is still true, builds and shows the dialog.
 * onCreate inflates the layout, fills the linked message text and wires the two buttons. Agreeing
 * clears the flag, so later checks skip the dialog, while disagreeing leaves it set, so the dialog
 * appears again on the next check.
 */
package app.privacy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.diary.app.R;
import com.zenreria.zdzq.activty.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import config.AppConfig;

import app.permission.PermissionHelper;

public class PrivacyDialog extends Dialog {
    /**
     * This listener is optional: both button handlers check it for null first, so a dialog without
     * a listener still dismisses itself.
     */
    public PrivacyDialogListener listener;
    private QMUIAlphaImageButton negativeButton;
    private QMUIAlphaImageButton positiveButton;
    private TextView hintView, titleView, messageView;
    private int state = -1;
    private String messageText;
    /**
     * updateContent reads this flag on each refresh; while it is false, the negative button stays
     * visible.
     */
    private boolean hideNegative = false;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * This must run after initViews, because it uses the button fields that initViews looks up.
     */
    private void bindClickListeners() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The dialog is dismissed first. apply() then updates the in-memory preferences at
                // once and writes to disk in the background, so the flag already reads false when
                // onAgree runs.
                dismiss();
                SharedPreferences sp = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
                // This is the same preferences file and key that showIfFirstLaunch reads. If one
                // name changes without the other, the dialog would show on every check.
                sp.edit().putBoolean("first", false).apply();

                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining writes no preference, so showIfFirstLaunch still sees first as true
                // and shows the dialog again next time.
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
    }

    /**
     * The view lookups need the layout that onCreate sets with setContentView, so this must not
     * run before it.
     */
    private void initViews() {
        negativeButton = findViewById(R.id.negtive);
        hintView = findViewById(R.id.tvbah);
        positiveButton = findViewById(R.id.positive);
        titleView = findViewById(androidx.media.R.id.title);
        messageView = findViewById(com.doris.media.picker.R.id.message);
        // 设置富文本示例
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The span offsets below are fixed character indices into this exact string, so any change
        // to the wording needs them recomputed.
        ssb.append("感谢您使用本APP。为保护您的个人信息安全，我们将依据《用户协议》和《隐私政策》来帮助您了解: " +
                "我们如何收集个人信息、如何使用及储存个人信息，以及您享有的相关权利。" +
                "在您使用本APP的服务前，请务必仔细阅读《用户协议》和《隐私政策》以了解详细内容。" +
                "如您同意，请点击“同意并继续”并开始使用我们的服务。");
        // 设置《用户协议》的点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 1);

            }
        };
        // 设置《隐私政策》的点击事件
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 0);

            }
        };

        // The offsets are end-exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
        // when text is inserted at either edge.
        ssb.setSpan(userAgreementSpan, 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyPolicySpan, 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(userAgreementSpan, 104, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyPolicySpan, 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 给指定的部分文字添加点击事件
        messageView.setText(ssb);
        // Color.parseColor turns the hex string into an opaque ARGB int, which is used for the
        // link colour.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF")); // 蓝色
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(colorSpan1, 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(colorSpan1, 104, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod passes taps on the message to the ClickableSpans; without it the
        // spans are drawn but never fire.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again here, after the colour spans and the movement method are in place.
        messageView.setText(ssb);
    }

    /**
     * Rebuilds the message and refreshes the visibility of the negative button and the hint. It
     * runs from onCreate and again on every show(), so PermissionHelper and AppConfig are read
     * again each time the dialog appears.
     */
    private void updateContent() {
        messageView.setText(messageText);
        // 设置富文本示例
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // This text differs from the initViews version by two line breaks. Because updateContent
        // runs after initViews, this version is the one left on screen.
        ssb.append("感谢您使用本APP。\n为保护您的个人信息安全，我们将依据《用户协议》和《隐私政策》来帮助您了解: " +
                "我们如何收集个人信息、如何使用及储存个人信息，以及您享有的相关权利。\n" +
                "在您使用本APP的服务前，请务必仔细阅读《用户协议》和《隐私政策》以了解详细内容。" +
                "如您同意，请点击“同意并继续”并开始使用我们的服务。");
        // 设置《用户协议》的点击事件
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 1);
            }
        };
        // 设置《隐私政策》的点击事件
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.launch(getContext(), 0);
            }
        };

        ssb.setSpan(userAgreementSpan, 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyPolicySpan, 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(userAgreementSpan, 104, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(privacyPolicySpan, 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 给指定的部分文字添加点击事件
        messageView.setText(ssb);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#0000FF")); // 蓝色
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ssb.setSpan(colorSpan1, 30, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 37, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(colorSpan1, 104, 110, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 111, 117, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(ssb);
        if (hideNegative) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
        // The hint text comes from PermissionHelper, and AppConfig can hide the hint entirely.
        hintView.setText(PermissionHelper.getHintText());
        if (AppConfig.isHintHidden()) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调用隐私协议
     *
     * @return false 不是第一次调用  true 第一次调用
     */
    public static boolean showIfFirstLaunch(Context activity, PrivacyDialogListener listener) {
        // A missing key defaults to true, so a fresh install shows the dialog. The return value
        // tells the caller whether the dialog was shown, so it can wait for the listener instead
        // of going on.
        SharedPreferences sp = activity.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("first", true);

        if (isFirst) {
            //Show your dialog.
            new PrivacyDialog(activity).setListener(listener).show();
        }

        return isFirst;
    }

    /**
     * Returns this so that creating the dialog, setting the listener and calling show can be
     * chained, as showIfFirstLaunch does.
     */
    public PrivacyDialog setListener(PrivacyDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        // Neither an outside tap nor the back key can close the dialog; only the two buttons
        // dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The order matters: the views must be found before the content fills them and before the
        // listeners are attached.
        initViews();
        updateContent();
        bindClickListeners();
    }


    @Override
    public void show() {
        // On the first call, super.show() runs onCreate, which has already called updateContent.
        // The call here makes later shows refresh as well.
        super.show();
        updateContent();
    }

    /**
     * Implemented by the caller of showIfFirstLaunch. One method fires per button press, after the
     * dialog has been dismissed.
     */
    public interface PrivacyDialogListener {
        void onAgree();
        void onDisagree();
    }
}
