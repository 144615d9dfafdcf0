/*
 * Shows a paged, pull-to-refresh list of nurse teams filtered by a keyword, fetched ten per page
 * from findNurseTeamList and opened in TeamDescAct on tap. Nothing is requested until loadStudios
 * is called; it stores the keyword, which later refreshes and page loads reuse, and asks for page
 * 1 through refreshCallback. That callback replaces the rows, records totalPages and toggles the
 * no-data panel. Scrolling to the end asks for the next page through loadMoreCallback, which
 * appends rows. currentPage links the two: it is reset to 0 on refresh, raised before each
 * next-page request and lowered again if that request fails.
 */
package com.jalroro.www.handsetmonitor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.activity.TeamDescAct;
import com.jalroro.www.handsetmonitor.api.HttpMethods;
import com.jalroro.www.handsetmonitor.bean.DocStudio;
import com.jalroro.www.handsetmonitor.bean.HttpReslut;
import com.jalroro.www.handsetmonitor.common.MyApplication;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NurStudioFm extends Fragment {
	@Bind(R.id.recycleView)
	RecyclerView mRecyclerView;
	public String logTag = "NurStudioFm";
	private  List<DocStudio > studios;
	/**
	 * Page count from the last non-empty refresh response; load-more stops once currentPage
	 * reaches totalPages - 1.
	 */
	public int totalPages;
	private StudioAdapter adapter;
	/**
	 * Zero-based index of the last page requested; the server's pages are one-based, so index 1 is
	 * sent as page 2.
	 */
	private int currentPage;
	/**
	 * Inflated once and reused as the end-of-list footer; a refresh and each successful page load
	 * remove it again.
	 */
	private View noMoreFooter;
	private String keyword;
	@Bind(R.id.srf)
	SwipeRefreshLayout srf;
	@Bind(R.id.rl_nodata)
	RelativeLayout rlNodata;
	/**
	 * Kept across view recreation, so the layout is inflated only once and the same views, adapter
	 * and listeners are reused.
	 */
	private View rootView;

	private void init() {
		setupViews();
	}

	private void setupViews() {
		// Starts with no data; rows arrive only through the callbacks.
		adapter = new StudioAdapter(null);
		HandsetUtil.setAdapterEmptyView(getContext(), adapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Reads the item from the fragment's adapter field rather than the listener's
				// parameter and passes it whole to TeamDescAct, with start_from set to 1.
				DocStudio info = (DocStudio) NurStudioFm.this.adapter.getItem(position);
				Intent intent = new Intent(MyApplication.appContext, TeamDescAct.class);
				intent.putExtra("start_from", 1);
				intent.putExtra("info", info);
				startActivity(intent);
			}
		});
		srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits two seconds, then checks isAdded so a refresh scheduled before the
				// fragment left its activity does not touch its views; the spinner stops before
				// the request is sent, not when the response arrives.
				MyApplication.mainHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isAdded()) {
							srf.setRefreshing(false);
							HttpMethods.getInstance().findNurseTeamList(refreshCallback, 1, 10, keyword);
							// Resets paging so the next load-more asks for page 2 again.
							currentPage = 0;
							adapter.removeAllFooterView();
						}
					}
				}, 2000L);
			}
		});
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						// Example with totalPages 3: index 0 requests page 2, index 1 requests
						// page 3, and at index 2 the test fails and the no-more footer is shown.
						if (currentPage < totalPages - 1) {
							currentPage ++;
							DebugLog.log(logTag, "run: "+currentPage);
							HttpMethods.getInstance().findNurseTeamList(loadMoreCallback, currentPage + 1, 10, keyword);
						} else {
							adapter.loadComplete();
							if(noMoreFooter == null) {
								noMoreFooter = getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
							}
							adapter.addFooterView(noMoreFooter);
						}
					}
				});
			}
		});
	}

	//加载护士团队信息
	public void loadStudios(String keyword) {
		// Refresh and load-more reuse this keyword, so it is set here first; before any call they
		// would send null.
		this.keyword = keyword;
		HttpMethods.getInstance().findNurseTeamList(refreshCallback, 1, 10, keyword);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with no parent and only on the first call; later calls rebind the fields to the
		// same view.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_studio, null);
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the three bound fields until the next onCreateView binds them to rootView again.
		ButterKnife.unbind(this);
	}

	private class StudioAdapter extends BaseQuickAdapter {

		public StudioAdapter(List<DocStudio> data) {
			super(R.layout.item_studio, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			// Rows are held untyped, so each item is cast back to DocStudio here.
			bindStudio(helper, (DocStudio) item);
		}

		protected void bindStudio(BaseViewHolder helper, DocStudio item) {
			helper.setText(R.id.tv_teamname, item.getTeamname())
					.setText(R.id.tv_powdernumber, item.getPowdernumber() == 0 ? "" : "医粉" + item.getPowdernumber() + "人");
			ImageView iv = helper.getView(R.id.iv_pic);
			// A null or empty picture URL shows the default nurse image directly; otherwise
			// Picasso shows that image as a placeholder while loading.
			if(!TextUtils.isEmpty(item.getHeadpic())) {
				Picasso.with(NurStudioFm.this.getContext()).load(item.getHeadpic())
						.placeholder(R.mipmap.pic_nurse).
						into(iv);
			} else {
				iv.setImageResource(R.mipmap.pic_nurse);
			}
			RatingBar rb = helper.getView(R.id.rb);
			rb.setMax(5);
			// A step of 0.01 on a maximum of 5 lets a fractional star level such as 4.37 show as a
			// partly filled star instead of snapping to the default half step.
			rb.setStepSize(0.01f);
			rb.setRating((float)item.getStarlevel());
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the first view creation runs init, since the adapter and listeners stay attached to
		// the reused rootView.
		if(adapter == null) {
			init();
		}
	}

	private Callback<ResponseBody> loadMoreCallback = new Callback<ResponseBody>() {
		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			if (response != null && response.body() != null) {
				HttpReslut reslut = HandsetUtil.parseHttpResult(response);
				DebugLog.log(logTag, "onResponse: " + reslut);
				// The body status is not checked here; the result JSON is read only for its list
				// field.
				String list = JSON.parseObject(reslut.getResult()).getString("list");
				studios = JSON.parseArray(list, DocStudio.class);
				// An empty or missing page leaves the rows and the footer as they are.
				if (studios != null && studios.size() != 0) {
					DebugLog.log(logTag, "onResponse: isadd"+isAdded());
					if(isAdded()) {
						adapter.addData(studios);
						adapter.removeAllFooterView();
					}
				}
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {
			// Undoes the increment made before the request, so a retry asks for the same page.
			currentPage --;
			if(isAdded()) {
				adapter.showLoadMoreFailedView();
			}
		}
	};
	/**
	 * 刷新请求的回调
	 * */
	private Callback<ResponseBody> refreshCallback = new Callback<ResponseBody>() {
		@Override
		public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
			if (response != null && response.body() != null) {
				HttpReslut reslut = HandsetUtil.parseHttpResult(response);
				DebugLog.log(logTag, "onResponse: " + reslut);
				// A false status hides the no-data panel and leaves the current rows unchanged.
				if(reslut.isStatus()) {
					JSONObject jo = JSON.parseObject(reslut.getResult());
					if(jo == null) {
						if(isAdded()) {
							rlNodata.setVisibility(View.VISIBLE);
						}
					} else {
						String list = jo.getString("list");
						studios = JSON.parseArray(list, DocStudio.class);
						DebugLog.log(logTag, "onResponse: " + String.valueOf(studios));
						// totalPages is only updated from a non-empty page; an empty list shows
						// the no-data panel but keeps the rows already in the adapter.
						if (studios != null && studios.size() != 0) {
							totalPages = jo.getIntValue("totalPage");
							if (isAdded()) {
								rlNodata.setVisibility(View.GONE);
							}
							DebugLog.log(logTag, "onResponse: isadd" + isAdded());
							if(isAdded()) {
								adapter.setNewData(studios);
								adapter.removeAllFooterView();
							}
						} else {
							if(isAdded()) {
								rlNodata.setVisibility(View.VISIBLE);
							}
						}
					}
				} else {
					if(isAdded()) {
						rlNodata.setVisibility(View.GONE);
					}
				}
			} else {
				if(isAdded()) {
					rlNodata.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onFailure(Call<ResponseBody> call, Throwable t) {

		}
	};
}
