/*
 * Shows the stored Msg notifications in a list with an empty-state image and lets the user open or
 * delete them. All Msg rows are read on a one-thread pool and passed to the main thread through
 * the handler as message 1, which installs them as the adapter's data. A tap routes on the message
 * type to another screen or to a colored dialog. A long press removes one row or all rows from the
 * list at once and queues the matching storage deletion on the same pool, which is created in
 * initList and shut down in onDestroy.
 */
package com.jalroro.www.handsetmonitor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.bean.Msg;
import com.jalroro.www.handsetmonitor.common.BaseActivity;
import com.jalroro.www.handsetmonitor.util.ThreadPoolUtils;
import com.jalroro.www.handsetmonitor.util.UiUtil;

import java.util.Collections;
import java.util.List;

public class AlarmActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    @Bind(R.id.iv_nodata)
    ImageView ivNodata;
    /**
     * Holds the list last delivered by message 1; the long-press handlers remove rows from it and
     * then notify the adapter at the same position.
     */
    private List<Msg> msgs;
    private ThreadPoolUtils threadPool;
    private AlarmAdapter adapter;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity, the main
     * thread, so handleMessage may touch views while receiving the background query's result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    msgs = (List<Msg>) msg.obj;
                    // A null or empty result shows the no-data image; for example, zero stored
                    // rows makes ivNodata visible over an empty list.
                    if (msgs == null || msgs.size() == 0) {
                        ivNodata.setVisibility(View.VISIBLE);
                    } else {
                        ivNodata.setVisibility(View.GONE);
                    }
                    adapter.setNewData(msgs);
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        initTitle();
        initList();
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; the negative button is the only
     * way to close it. Title, content and button text are drawn in white on the given background
     * color.
     */
    private void showMsgDialog(Msg msg, int color) {
        new MaterialDialog.Builder(context)
                .cancelable(false)
                .title(msg.title)
                .content(msg.content)
                .titleColor(UiUtil.getColor2(R.color.white))
                .contentColor(UiUtil.getColor2(R.color.white))
                .negativeColor(UiUtil.getColor2(R.color.white))
                .negativeText("知道了")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .backgroundColor(color)
                .show();
    }

    private void initList() {
        // The single worker runs the load and every later deletion one at a time in submit order,
        // so a delete queued after the load runs after it.
        threadPool = new ThreadPoolUtils(ThreadPoolUtils.Type.SingleThread, 1);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<Msg> msgs = dataManager.queryAll(Msg.class);
                // Reversed so rows appear in the opposite order to the one queryAll returns.
                Collections.reverse(msgs);

                handler.obtainMessage(1, msgs).sendToTarget();
            }
        });

        // Created without data; rows arrive when the handler receives message 1.
        adapter = new AlarmAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                Msg msg = (Msg) adapter.getItem(position);
                Intent intent = new Intent();
                // With CLEAR_TOP, if the target activity already sits in the task, the activities
                // above it are cleared instead of a new copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Types 201 and 101 open screens with no extras, the two groups of codes show the
                // message dialog in the alarm or warning color, 501 and 502 open the order screen
                // with the whole Msg, and 601 opens a health report by id and time; any other type
                // does nothing.
                switch (msg.type) {
                    case "201":
                        intent.setClass(context, PDFReportActivity.class);
                        startActivity(intent);
                        break;
                    case "101":
                        intent.setClass(context, MainActivity.class);
                        startActivity(intent);
                        break;
                    case "3011":
                    case "3012":
                    case "3021":
                    case "3022":
                    case "3013":
                    case "303":
                        showMsgDialog(msg, UiUtil.getColor2(R.color.alarm_color));
                        break;
                    case "4011":
                    case "4012":
                    case "4021":
                    case "4022":
                    case "403":
                        showMsgDialog(msg, UiUtil.getColor2(R.color.warning_color));
                        break;
                    case "501":
                    case "502":
                        //订单状态
                        intent.setClass(context, OrderDescActivity.class);
                        intent.putExtra("order_id_from", 1);
                        intent.putExtra("order_status", msg);
                        startActivity(intent);
                        break;
                    case "601":
                        intent.setClass(context, HealthReportDescActivity.class);
                        intent.putExtra("report_id", msg.id);
                        intent.putExtra("report_time", msg.time);
                        intent.putExtra("health_report_type", 0);
                        startActivity(intent);
                        break;
                }
            }

            // Offers delete (index 0) and delete-all (index 1). The list and the empty-state image
            // change immediately, while the storage deletion is queued on the pool.
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemLongClick(adapter, view, position);
                new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"删除", "全部删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // The Msg is read before removal and captured as final, so
                                        // the queued task deletes the row that was tapped even
                                        // after the positions shift.
                                        final Msg msg = (Msg) AlarmActivity.this.adapter.getItem(position);
                                        msgs.remove(position);
                                        AlarmActivity.this.adapter.notifyItemRemoved(position);
                                        updateEmptyView();

                                        threadPool.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                dataManager.delete(msg);
                                            }
                                        });
                                        break;
                                    case 1:
                                        // Clears the rows in memory, redraws the whole list, and
                                        // queues deleteAll for every stored Msg.
                                        msgs.clear();
                                        AlarmActivity.this.adapter.notifyDataSetChanged();
                                        updateEmptyView();

                                        threadPool.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                dataManager.deleteAll(Msg.class);
                                            }
                                        });
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    private void initTitle() {
        tvTitle.setText("通知信息");
    }

    /**
     * Called after each in-memory removal and for each bound row, keeping the no-data image in
     * line with the adapter's row count.
     */
    private void updateEmptyView(){
        if(adapter.getData().size()==0){
            ivNodata.setVisibility(View.VISIBLE);
        }else{
            ivNodata.setVisibility(View.GONE);
        }
    }

    /**
     * Order is setContentView, then bind, then init, because init reads the bound views and starts
     * the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the worker created in initList when the screen is destroyed.
        threadPool.shutdown();
    }

    /**
     * Fills item_alarm rows with the message's title, content and time; convert delegates to
     * bindMsg.
     */
    private class AlarmAdapter extends BaseQuickAdapter<Msg> {

        public AlarmAdapter(List<Msg> data) {
            super(R.layout.item_alarm, data);
        }

        protected void bindMsg(BaseViewHolder helper, Msg item) {
            helper.setText(R.id.tv_name, item.title)
                    .setText(R.id.tv_content, item.content)
                    .setText(R.id.tv_time, item.time);
            updateEmptyView();
        }

        @Override
        protected void convert(BaseViewHolder helper, Msg item) {
            bindMsg(helper, item);
        }
    }
}
