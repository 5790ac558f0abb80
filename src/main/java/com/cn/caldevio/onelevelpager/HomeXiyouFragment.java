/*
 * Shows a two-column grid of videos fetched from one feed address passed in the fragment
 * arguments. onCreateView reads the address, builds the grid with its adapter and loads once; a
 * pull on the refresh layout loads again. A successful answer replaces the whole list and redraws
 * the grid, while every answer, failed or not, ends the refresh animation. Tapping a cell hands
 * that video to HomeItemOnClickListener.
 */
package com.cn.caldevio.onelevelpager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.manage.TwoItemDecoration;
import com.cn.caldevio.onelevelpager.bean.XiyouVideoBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.zalsavex.RxImageUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import component.net.Call;
import component.net.HttpTools;
import component.net.retrofit.Callback;
import component.net.retrofit.Response;

/**
 * One page (newest or hottest) of the partner videos: a two-column grid of the feed at the given
 * address; pull down reloads it, a tap opens the video.
 */
public class HomeXiyouFragment extends Fragment {

    private String mUrl;
    private RefreshLayout mRefreshLayout;
    /**
     * Backing list of the adapter; it is only changed in place, so the adapter keeps reading the
     * same object.
     */
    private final List<XiyouVideoBean> mList = new ArrayList<>();
    private XiyouAdapter mAdapter;

    /**
     * The address travels in the arguments bundle under the key url, so it is still there when the
     * fragment is recreated.
     */
    public static HomeXiyouFragment getInstance(String url) {
        HomeXiyouFragment fragment = new HomeXiyouFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments leave the address null, which load treats as nothing to fetch.
        mUrl = getArguments() == null ? null : getArguments().getString("url");
        View root = inflater.inflate(R.layout.fragment_home_xiyou, container, false);
        mRefreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.xiyou_list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.addItemDecoration(new TwoItemDecoration(RxImageUtils.dp2px(getActivity(), 10)));
        mAdapter = new XiyouAdapter();
        list.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });
        // Loading runs on every view creation, so a recreated view fetches the feed again.
        load();
        return root;
    }

    private void load() {
        if (TextUtils.isEmpty(mUrl)) {
            // With no address the refresh spinner stops at once, so a pull never hangs.
            mRefreshLayout.finishRefresh();
            return;
        }
        HttpTools.get(mUrl, Feed.class).enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {
                // The spinner stops before the body is checked, so an empty or malformed answer
                // still ends the refresh.
                mRefreshLayout.finishRefresh();
                Feed feed = response.body();
                // isAdded skips the update when the fragment has left its activity while the
                // request ran; a null data list keeps the old items.
                if (feed != null && feed.data != null && isAdded()) {
                    mList.clear();
                    mList.addAll(feed.data);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /** The feed answer: {"total":n,"data":[XiyouVideoBean...]} */
    static class Feed {
        /**
         * Field names match the keys of the feed's JSON answer.
         */
        int total;
        List<XiyouVideoBean> data;
    }

    private class XiyouAdapter extends RecyclerView.Adapter<XiyouAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final XiyouVideoBean bean = mList.get(position);
            FitScreenUtil.setParams(holder.mImage, 2);
            FinalBitmap.create(holder.itemView.getContext()).display(holder.mImage, bean.getThumbpath());
            holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(bean.getTitle()));
            // The play icon is shown on every cell, since each entry in this feed is a video.
            holder.mPlay.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is built per tap from the bean bound here, so a tap always
                    // opens the entry drawn in this cell even after the cell is reused.
                    new HomeItemOnClickListener(getActivity(), bean).onClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Looks up the cell's image, play icon and title once per inflated cell, so binding does
         * no view lookups.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView mImage;
            ImageView mPlay;
            AlbTextView mTitle;

            Holder(View itemView) {
                super(itemView);
                mImage = (ImageView) itemView.findViewById(R.id.home_item_img);
                mPlay = (ImageView) itemView.findViewById(R.id.home_item_play);
                mTitle = (AlbTextView) itemView.findViewById(R.id.home_item_title);
            }
        }
    }
}
