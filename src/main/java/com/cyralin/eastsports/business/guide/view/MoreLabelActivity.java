/*
 * Builds a team picker from a single asynchronous getFollowed request. A RecyclerView of category
 * tabs drives a VerticalViewPager of team pages. getLabel parses the response into topicList for
 * the tabs and dataList for the pages, with the merged recommendation list forced to index 0.
 * initLabel then wraps each page in a LoadDataView. Tab clicks and page swipes keep exactly one
 * tab marked with isguanzhu "1". The right title button commits the choice: from the guide it
 * uploads followed team ids and opens MainActivity, and otherwise it sends queued follow and
 * unfollow ids and closes.
 */
package com.cyralin.eastsports.business.guide.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.guide.adapter.GuideGridAdapter;
import com.cyralin.eastsports.business.guide.bean.LabelBean;
import com.cyralin.eastsports.business.me.view.MyFollowActivity;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.ActivityStackManager;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.SPUtil;
import com.cyralin.eastsports.widget.LoadDataView;
import com.cyralin.eastsports.widget.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MoreLabelActivity extends BaseAppActivity implements View.OnClickListener {
	private RecyclerView rv;
	private TypeAdapter mTypeAdapter;
	private ViewPagerAdapter mViewPagerAdapter;
	private VerticalViewPager viewPager;
	private List<View> viewList = new ArrayList<>();
	/**
	 * Tab beans, one per kept category. Tab i is meant to show page i of dataList.
	 */
	private List<LabelBean.DataBean> topicList = new ArrayList<>();
	/**
	 * Page contents, one team list per page. Index 0 is always the recommendation list that
	 * getLabel inserts after parsing.
	 */
	private List<List<LabelBean.DataBean>> dataList = new ArrayList<>();

	/**
	 * Static, so pending follow and unfollow choices outlive this activity instance until onClick
	 * or onBackPressed clears them under the "subscribed" preference.
	 */
	public static List<LabelBean.DataBean> addList = new ArrayList<>();
	public static List<LabelBean.DataBean> removeList = new ArrayList<>();

	private TextView mTvJump;
	private boolean isFromGuide = false; // 是否是从首次启动页（引导页面）进入此页面

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState);

		setTitle(getString(R.string.follow_label));

		rv = (RecyclerView) findViewById(R.id.rv_tab);

		mTvJump = (TextView) findViewById(R.id.tv_right);
		mTvJump.setOnClickListener(this);
		// This check runs before getLabel's response arrives, so it sees only beans already in the
		// shared GuideGridAdapter list. updateRightView applies the same rule later. It relies on
		// getBundleExtras having set isFromGuide first; otherwise the flag stays false and the
		// finish label is shown.
		if (isFromGuide) {
			if (GuideGridAdapter.dataBeanList.size() > 0) {
				mTvJump.setText(getString(R.string.finish));
				mTvJump.setTextColor(Color.parseColor("#007dd4"));
			} else {
				mTvJump.setText(getString(R.string.jump));
				mTvJump.setTextColor(Color.parseColor("#fc999999"));
			}
		} else {
			mTvJump.setText(getString(R.string.finish));
			mTvJump.setTextColor(Color.parseColor("#007dd4"));
		}
		getLabel();

		rv.setLayoutManager(new LinearLayoutManager(this));
		mTypeAdapter = new TypeAdapter();
		rv.setAdapter(mTypeAdapter);

		viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The pager can hold more pages than there are tabs, because dataList gains the
				// extra recommendation page. Positions past topicList are ignored, leaving the tab
				// highlight unchanged.
				if(topicList.size() >position){
					LabelBean.DataBean dataBean = topicList.get(position);
					if (dataBean != null) {
						for (LabelBean.DataBean bean : topicList) {
							bean.setIsguanzhu("0");
						}
						dataBean.setIsguanzhu("1");
						mTypeAdapter.notifyDataSetChanged();
					}
				}


			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPagerAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(mViewPagerAdapter);

	}

	/**
	 * Builds one full-size LoadDataView per dataList entry. Views are created once and reused by
	 * ViewPagerAdapter, so this must run only after dataList is complete.
	 */
	private void initLabel() {
		for (int i = 0; i < dataList.size(); i++) {
			LoadDataView loadDataView = new LoadDataView(MoreLabelActivity.this,
					dataList.get(i));
			loadDataView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			viewList.add(loadDataView);
			mViewPagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		super.getBundleExtras(extras);
		// A missing "from.guide" key yields false, which selects the non-guide flow everywhere.
		isFromGuide = extras.getBoolean("from.guide");

	}

	/**
	 * Serves the prebuilt views from viewList instead of inflating pages. instantiateItem attaches
	 * the stored view and destroyItem detaches it, so each view is kept for the activity's
	 * lifetime.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = viewList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) (object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (viewList.get(position) != null)
				((ViewPager) container).removeView(viewList.get(position));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_more_label;
	}

	/**
	 * Needs the timestamp map before it can call getFollowed. A timestamp failure or network
	 * failure leaves both tabs and pages empty.
	 */
	private void getLabel() {
		MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
			@Override
			public void timestamp(Map<String, String> map) {
				final APIService apiService = ServiceGenerator.createServicer(APIService.class);
				Call<ResponseBody> call = apiService.getFollowed(map);
				call.enqueue(new retrofit2.Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						try {
							if (response != null && response.body() != null) {
								String result = new String(response.body().bytes());
								JSONObject jsonObject = new JSONObject(result);
								JSONArray jsonArray = jsonObject.getJSONArray("data");
								List<LabelBean.DataBean> recommendList = new ArrayList<>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonData = jsonArray.getJSONObject(i);
									String category = jsonData.getString("category");
									LabelBean.DataBean d = new LabelBean.DataBean();
									// Both recommendation categories start with isguanzhu "1",
									// which makes the football one the initially highlighted tab.
									if (category.equals("推荐_篮球") || category.equals("推荐_足球")) {
										d.setIsguanzhu("1");
									}
									d.setCategory(category);
									// Categories "足球" and "篮球" are skipped entirely, including
									// their teams.
									if (!category.equals("足球") && !category.equals("篮球")) {
										if ("推荐_篮球".equals(category)) {
											recommendList.add(d);
										} else if ("推荐_足球".equals(category)) {
											recommendList.add(d);
											// The same bean object sits in both recommendList and
											// topicList, so this rename also changes the header
											// inside the recommendation page.
											d.setCategory("推荐");
											topicList.add(d);
										} else {
											topicList.add(d);
										}
										JSONArray teams = jsonData.getJSONArray("teams");

										List<LabelBean.DataBean> list = new ArrayList<>();
										for (int j = 0; j < teams.length(); j++) {
											JSONObject team = teams.getJSONObject(j);
											LabelBean.DataBean dataBean = new LabelBean.DataBean();
											dataBean.setName(team.getString("name"));
											dataBean.setId(team.getString("id"));
											dataBean.setIco(team.getString("ico"));
											dataBean.setIsguanzhu(team.getString("isguanzhu"));
											// Teams from recommendation categories go only into
											// recommendList. Teams from other categories go to
											// their own page, and already-followed ones (isguanzhu
											// "1") are also added to
											// GuideGridAdapter.dataBeanList.
											if ("推荐_篮球".equals(category) || "推荐_足球".equals(category)) {
												recommendList.add(dataBean);
											} else {
												if ("1".equals(team.getString("isguanzhu"))) {
													GuideGridAdapter.dataBeanList.add(dataBean);
												}
												list.add(dataBean);
											}
										}
										if (!"推荐_篮球".equals(category) && !"推荐_足球".equals(category)) {
											dataList.add(list);
										}
									}
								}
								// Example: data holding 推荐_足球 with teams t1 and t2, 推荐_篮球 with t3,
								// and 中超 with t4 gives topicList [推荐, 中超]. It also gives dataList
								// [[header, t1, t2, header, t3], [t4]], so tab indexes match page
								// indexes only when 推荐_足球 precedes every other kept category.
								dataList.add(0, recommendList);
								initLabel();
								mTypeAdapter.notifyDataSetChanged();
							}
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {

					}
				});
			}

			@Override
			public void failure() {

			}
		});
	}

	/**
	 * Created with the activity, so posted runnables run on the thread that built it.
	 */
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_right:
				if (isFromGuide) {
					// Marks that a subscription choice has been made. The non-guide branch checks
					// this flag before sending any changes.
					SPUtil.putAndApply("subscribed", true);
					if (GuideGridAdapter.dataBeanList.size() > 0) {
						StringBuffer sb = new StringBuffer();
						for (LabelBean.DataBean data : GuideGridAdapter.dataBeanList) {
							sb.append(data.getId());
							sb.append(",");
						}
						// Strips the trailing comma, so ids 12 and 7 become "12,7". If the list is
						// empty this block is skipped entirely.
						int index = sb.lastIndexOf(",");
						if (index != -1) {
							sb.deleteCharAt(index);
						}
						GuideActivity.uploadTeam(sb.toString());
					}
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					ActivityStackManager.getInstance().killActivity(GuideActivity.class);
					finish();
				} else {
					// Without the "subscribed" flag, no follow changes are sent and the shared
					// lists are kept.
					if ((boolean) SPUtil.get("subscribed", false)) {
						if (removeList.size() > 0) {
							StringBuffer sb = new StringBuffer();
							// Comma goes between ids only, so no trim step is needed here, unlike
							// the addList join below.
							for (int i = 0; i < removeList.size(); i++) {
								sb.append(removeList.get(i).getId());
								if (i != removeList.size() - 1) {
									sb.append(",");
								}
							}
							MyFollowActivity.unfollow(sb.toString());
						}

						if (addList.size() > 0) {
							StringBuffer sb = new StringBuffer();
							for (LabelBean.DataBean data : addList) {
								sb.append(data.getId());
								sb.append(",");
							}
							int index = sb.lastIndexOf(",");
							if (index != -1) {
								sb.deleteCharAt(index);
							}
							GuideActivity.uploadTeam(sb.toString());
						}
						GuideGridAdapter.dataBeanList.clear();
						addList.clear();
						removeList.clear();
					}

					// Closes the page 200 ms after the uploads are started, rather than at once.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 200);

				}
				// Runs on both paths, including after finish() in the guide path.
				if (getIntent().getBooleanExtra("from.follow", false)) {
					Intent i = new Intent();
					i.setAction("UPDATE.FOLLOW");
					sendBroadcast(i);
				}

				break;
			default:
				break;

		}
	}

	/**
	 * Ignores clicks on the tab that is already selected. Otherwise it moves the single highlight
	 * and pages to the same index, relying on tab and page indexes matching.
	 */
	public void onTabClick(int position, LabelBean.DataBean dataBean) {
		if (!"1".equals(dataBean.getIsguanzhu())) {
			for (LabelBean.DataBean bean : topicList) {
				bean.setIsguanzhu("0");
			}
			dataBean.setIsguanzhu("1");
			mTypeAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(position);
		}

	}

	public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {


		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_type, null);

			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {
			// Selected state comes only from isguanzhu "1", which onTabClick and onPageSelected
			// keep unique among topicList.
			final LabelBean.DataBean dataBean = topicList.get(position);
			if (dataBean != null) {
				if ("1".equals(dataBean.getIsguanzhu())) {
					holder.mTypeName.setTextColor(Color.parseColor("#ff333333"));
					holder.mVSelect.setVisibility(View.VISIBLE);
					holder.mRlType.setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					holder.mTypeName.setTextColor(Color.parseColor("#666666"));
					holder.mVSelect.setVisibility(View.INVISIBLE);
					holder.mRlType.setBackgroundColor(getResources().getColor(R.color.type_unselect));
				}
				holder.mTypeName.setText(topicList.get(position).getCategory());
				holder.mRlType.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the position captured at bind time; notifyDataSetChanged rebinds
						// and refreshes it.
						onTabClick(position, dataBean);
					}
				});
			}


		}

		@Override
		public int getItemCount() {
			return topicList.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			View mVSelect;
			TextView mTypeName;
			RelativeLayout mRlType;

			public ViewHolder(View itemView) {
				super(itemView);
				mVSelect = (View) itemView.findViewById(R.id.v_select);
				mTypeName = (TextView) itemView.findViewById(R.id.tv_type);
				mRlType = (RelativeLayout) itemView.findViewById(R.id.rl_type);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (getIntent().getBooleanExtra("from.follow", false)) {
			Intent intent = new Intent();
			intent.setAction("UPDATE.FOLLOW");
			sendBroadcast(intent);
		}
		// Mirrors the clearing in onClick, so leaving by back also discards pending choices once
		// subscribed.
		if ((boolean) SPUtil.get("subscribed", false)) {
			GuideGridAdapter.dataBeanList.clear();
			addList.clear();
			removeList.clear();
		}
		// Posts an empty string on the default bus; any subscriber to String events receives it.
		EventBus.getDefault().post("");
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Only affects the guide flow. Outside the guide the button keeps the finish label set in
	 * initContentView.
	 */
	public void updateRightView(boolean hasChooseTeam) {
		if (isFromGuide) {
			if (hasChooseTeam) {
				mTvJump.setText(getString(R.string.finish));
				mTvJump.setTextColor(Color.parseColor("#007dd4"));
			} else {
				mTvJump.setText(getString(R.string.jump));
				mTvJump.setTextColor(Color.parseColor("#fc999999"));
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the analytics page time covers only the visible
		// period.
		MobclickAgent.onPageStart("FollowTeam");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FollowTeam");
	}
}
