/*
 * Generic base Activity that finds the subclass's ViewBinding class by reflection from its generic
 * superclass and calls that class's static inflate to create the content view. It also gives
 * subclasses shared helpers: one loading dialog at a time, tip dialogs that dismiss themselves,
 * banner and interstitial calls into AdService, and forwarding of permission results to
 * PermissionUtils.requester.
 */
package com.zenreria.zdzq.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.reflect.ParameterizedType;

import adservice.AdService;
import utils.PermissionUtils;

/**
 * Base screen: inflates VB from the type argument, then runs init, initViews, setupViews and
 * initData. An interstitial that closes calls onAdClosed, which runs initData again.
 */
public abstract class AdActivity<VB extends ViewBinding> extends AppCompatActivity {
    /**
     * Inflated in onCreate before init runs; activity, context and mContext all point to this
     * activity from that same moment.
     */
    protected VB binding;
    protected AppCompatActivity activity;
    protected Context context;
    protected Context mContext;
    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUISkinManager.defaultInstance(this).register(this);
        activity = this;
        context = this;
        mContext = this;
        binding = inflateBinding();
        setContentView(binding.getRoot());
        // The hooks run in this fixed order after setContentView, so the views are in place when
        // any hook runs.
        init();
        initViews();
        setupViews();
        initData();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        // This works only when the runtime class extends AdActivity directly with a concrete
        // binding type, such as extends AdActivity<ActivityMainBinding>; otherwise the cast to
        // ParameterizedType or Class fails.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static on binding classes, so invoke gets a null receiver.
            return (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + type, e);
        }
    }

    protected void init() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /** 插屏广告关闭后回调，默认重新执行 initData */
    protected void onAdClosed() {
        initData();
    }

    /** 加载广告：横幅放进 container */
    protected void loadAd(ViewGroup container) {
        showBanner(container);
    }

    protected void loadBanner(ViewGroup container) {
        showBanner(container);
    }

    /**
     * Each container gets its own banner request, and a call with no containers does nothing.
     */
    protected void showBanner(ViewGroup... containers) {
        for (ViewGroup container : containers) {
            AdService.showBanner(this, container);
        }
    }

    protected void showAd() {
        // onAdClosed is passed as the callback, so overriding it changes what happens after the
        // interstitial.
        AdService.showInterstitial(this, this::onAdClosed);
    }

    protected void showLoading(String text) {
        // Any loading dialog still showing is dismissed first, so at most one is held.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second hideLoading call do nothing.
            loadingDialog = null;
        }
    }

    protected void showErrorTip(View view, String text) {
        showTipDialog(view, text, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    protected void showTip(View view, String text) {
        showTipDialog(view, text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    private void showTipDialog(View view, String text, int iconType) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(text)
                .create();
        dialog.show();
        // The tip is dismissed 1500 ms later through the given view's message queue.
        view.postDelayed(dialog::dismiss, 1500);
    }

    protected void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the shared requester after the framework has handled them in super.
        PermissionUtils.requester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
