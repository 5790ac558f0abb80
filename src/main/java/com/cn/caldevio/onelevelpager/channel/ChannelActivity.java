/*
 * Shows two channel lists in a four-column grid where items can be dragged, then reports a result
 * when closed. The fromtv extra picks which pair of stored lists is loaded, and both lists go to
 * ChannelAdapter together with the drag helper.
 */
package com.cn.caldevio.onelevelpager.channel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;
import com.cn.caldevio.onelevelpager.channel.helper.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.List;

/*
频道管理
 */
public class ChannelActivity extends AppCompatActivity {
    /**
     * Start as empty lists so the adapter still gets non-null lists when nothing was stored.
     */
    private List<LiveChinaBean> items = new ArrayList<>();
    private List<LiveChinaBean> otherItems = new ArrayList<>();
    private boolean isFromTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Without the extra this defaults to false and the china keys are used.
        isFromTv = getIntent().getBooleanExtra("fromtv", false);
        if (isFromTv) {
            // Each key is read twice: once to test for null and once to assign, so a missing entry
            // keeps the empty default.
            if (RxSPUtils.getObject(this, "mylisttv", List.class) != null) {
                items = RxSPUtils.getObject(this, "mylisttv", List.class);
            }
            if (RxSPUtils.getObject(this, "otherlisttv", List.class) != null) {
                otherItems = RxSPUtils.getObject(this, "otherlisttv", List.class);
            }
        } else {
            if (RxSPUtils.getObject(this, "mylistchina", List.class) != null) {
                items = RxSPUtils.getObject(this, "mylistchina", List.class);
            }
            if (RxSPUtils.getObject(this, "otherlistchina", List.class) != null) {
                otherItems = RxSPUtils.getObject(this, "otherlistchina", List.class);
            }
        }
        init();
    }


    private void init() {
        RecyclerView mRecy = (RecyclerView) findViewById(R.id.recy);
        // The span count of 4 must match the full-row value returned by getSpanSize below.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecy.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // Attached before the adapter is set; the same helper is then passed to the adapter.
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);
        final ChannelAdapter adapter = new ChannelAdapter(this, helper, items, otherItems, isFromTv);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // channel items (types 1 and 3) take one column, everything else the full row
                return (viewType == 1 ||
                        viewType == 3) ? 1 : 4;
            }
        });
        mRecy.setAdapter(adapter);
        // The click listener is registered but does nothing.
        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
    }

    @Override
    public void finish() {

        // -1 equals Activity.RESULT_OK, so the caller receives OK whenever this screen closes
        // through finish, including the back key.
        setResult(-1);
        super.finish();
    }
}
