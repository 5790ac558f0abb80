/*
 * Opens the full list for one home section when it is tapped. The list and index are captured when
 * the listener is built, and onNoFastClick reads the element at that index when the base class
 * calls it. A HomeModelBean whose isAiXiYou is "1" goes to HomeXiyouActivity; any other
 * HomeModelBean goes to HomeMoreActivity with its title, URLs, page type and items. Elements of
 * other types do nothing.
 */
package com.cn.caldevio.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cn.caldevio.onelevelpager.HomeMoreActivity;
import com.cn.caldevio.onelevelpager.HomeXiyouActivity;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;

import common.event.OnNoFastClickListener;
import common.event.SingleClick;

import java.io.Serializable;
import java.util.List;

public class MoreOnClickListener extends OnNoFastClickListener
{
    private List items;
    /**
     * Captured at construction, so if the list changes later, the tap reads whatever element is
     * then at this index.
     */
    private int position;
    private Context mContext;

    public MoreOnClickListener(Context mContext, List items, int position)
    {
        this.mContext = mContext;
        this.items = items;
        this.position = position;
    }

    @SingleClick
    @Override
    public void onNoFastClick(View v)
    {
        // Any exception is printed and swallowed, including an out-of-range index or a failed
        // activity start, so a bad tap does nothing visible.
        try
        {
            if (items.get(position) instanceof HomeModelBean)
            {
                HomeModelBean bean = (HomeModelBean) items.get(position);
                if ("1".equals(bean.getIsAiXiYou()))
                {
                    Intent intent = new Intent();
                    // The Xiyou screen takes getStUrl as its hot source and getTagurl as its new
                    // source.
                    intent.putExtra("hotUrl",bean.getStUrl());
                    intent.putExtra("newUrl",bean.getTagurl());
                    intent.setClass(mContext, HomeXiyouActivity.class);
                    mContext.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent();
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("tagUrl", bean.getTagurl());
                    // The cast lets the list go through putExtra. A list class that is not
                    // Serializable throws ClassCastException here, which the catch below absorbs.
                    intent.putExtra("bigImage", (Serializable) bean.getItemList());
                    intent.putExtra("recUrl", bean.getUrl());
                    intent.putExtra("pageType", bean.getPageType());
                    intent.setClass(mContext, HomeMoreActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
