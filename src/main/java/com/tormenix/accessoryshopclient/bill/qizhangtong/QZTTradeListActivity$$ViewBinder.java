/*
 * Binds QZTTradeListActivity's back and title labels, the pull-to-refresh trade list and the
 * prompt label to their layout ids, and clears those four fields in unbind. No click handlers are
 * attached here.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class QZTTradeListActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.bill.qizhangtong.QZTTradeListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the id is missing. castView checks the
        // view against the field's type, so lv_trade_list must resolve to a PullToRefreshListView.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lv_trade_list, "field 'lvTradeList'");
        target.lvTradeList = finder.castView(view, R.id.lv_trade_list, "field 'lvTradeList'");
        view = finder.findRequiredView(source, R.id.tv_trade_prompt, "field 'tvTradePrompt'");
        target.tvTradePrompt = finder.castView(view, R.id.tv_trade_prompt, "field 'tvTradePrompt'");
    }

    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.lvTradeList = null;
        target.tvTradePrompt = null;
    }
}
