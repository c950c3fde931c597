/*
 * Generic base Fragment that finds its ViewBinding class by reflection from the type argument,
 * inflates it as the fragment's view and calls initView once that view exists. Banners and
 * interstitials go through AdService with the host activity.
 */
package com.zenreria.zdzq.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

import adservice.AdService;

/**
 * Base fragment: inflates VB from the type argument and calls initView. A click asks for the
 * pending action, which runs in dispatchPendingAction once the interstitial has closed.
 */
public abstract class AdFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    protected Context context;
    protected Context hostContext;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // As in AdActivity, the runtime class must extend AdFragment directly with a concrete
        // binding type.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // attachToParent is false because the fragment manager adds the returned view to the
            // container itself.
            binding = (VB) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + type, e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context and hostContext are set here, before initView runs, and stay null until the
        // first onViewCreated.
        context = requireContext();
        hostContext = requireActivity();
        initView();
    }

    protected void initView() {
    }

    /** 横幅广告容器 */
    protected void bindAdContainer(ViewGroup container) {
        AdService.showBanner(requireActivity(), container);
    }

    protected void requestPendingAction() {
        // dispatchPendingAction runs as the interstitial's callback and does nothing unless a
        // subclass overrides it.
        AdService.showInterstitial(requireActivity(), this::dispatchPendingAction);
    }

    protected void dispatchPendingAction() {
    }
}
