/*
 * Wires SplashActivity's two image views for ButterKnife: bind looks up each required view by id
 * in source and casts it into the matching package-private field, and unbind sets both fields back
 * to null.
 */
package com.tormenix.accessoryshopclient;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * {@link android.app.Activity} 注入绑定器
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * 注释view注解到输入参数。
     *
     * @param finder    用于查找视图的对象。
     * @param target    注入目标。
     * @param source    输入参数。
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The string names the field for the error findRequiredView raises when the id is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivity'");
        target.ivActivity = finder.castView(view, R.id.iv_activity, "field 'ivActivity'");
        view = finder.findRequiredView(source, R.id.tv_icon, "field 'tvIcon'");
        target.tvIcon = finder.castView(view, R.id.tv_icon, "field 'tvIcon'");
    }

    /**
     * 重置字段和监听注释为目标跟随注释绑定。
     *
     * @param target    注入目标
     */
    @Override
    public void unbind(T target) {
        // After unbind the activity no longer holds references to these views.
        target.ivActivity = null;
        target.tvIcon = null;
    }
}
