/*
 * Shows a match screen with two tabs, game events and news, above a pager holding a
 * MatchScheduleFragment and a MatchNewsFragment. getBundleExtras reads the saishi id and news type
 * from the launch extras. initContentView then looks up the views, builds the tab titles and
 * navigator, and last builds the pages that receive those values. Tabs and pages are added in the
 * same order, so tab index 0 is the schedule page and 1 is the news page.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.MatchPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@com.alibaba.android.arouter.facade.a.d(a = "/sports/matchdetailac")
public class MatchDetailActivity extends BaseAppActivity implements View.OnClickListener {

	/**
	 * Keys for the launch extras; MATCH_NEWS_TYPE is also reused as the key handed on to the news
	 * fragment.
	 */
	public static final String MATCH_SAISHI_ID = "match.saiShiId";
	public static final String MATCH_SAISHI_NAME = "match.name";
	public static final String MATCH_NEWS_TYPE = "match.newsType";


	private ViewPager viewPager;
	private MagicIndicator magicIndicator;
	private List<String> titles = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();
	private String newsType;
	private String saiShiId;


	@Override
	protected void initContentView(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState);
		// Views are looked up first because both following steps use magicIndicator and viewPager.
		findViews();


		initIndicator();
		initPagers();
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		super.getBundleExtras(extras);
		// extras is dereferenced without a check, so the activity must be started with extras; a
		// missing key leaves its field null.
		newsType = extras.getString(MATCH_NEWS_TYPE);
		saiShiId = extras.getString(MATCH_SAISHI_ID);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_match_detail;
	}

	private void findViews() {
		magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		LinearLayout linBack = (LinearLayout) findViewById(R.id.lin_back);
		linBack.setOnClickListener(this);
	}

	private void initIndicator() {
		titles.clear();
		// This order fixes the tab index: game_event is 0 and news is 1, matching the page order
		// in initPagers.
		titles.add(getString(R.string.game_event));
		titles.add(getString(R.string.news));

		net.lucode.hackware.magicindicator.buildins.commonnavigator.a_2 commonNavigator =
				new net.lucode.hackware.magicindicator.buildins.commonnavigator.a_2(this);
		commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2() {
			@Override
			public int a() {
				// Returns the number of titles, two here.
				return titles.size();
			}

			@Override
			public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d a(Context context, final int index) {
				net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b titleView =
						new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b(context);
				final String title = titles.get(index);
				// An empty title gets a bare title view with no colours, text or click handler.
				if (!TextUtils.isEmpty(title)) {
					titleView.setNormalColor(Color.parseColor("#666666"));
					titleView.setSelectedColor(Color.RED);
					titleView.setText(title);
					titleView.setTextSize(16);
					titleView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (viewPager != null) {
								viewPager.setCurrentItem(index);
							}
							// Each tab click also records an event labelled with that tab's name.
							if (index == 0) {
								MobclickAgent.a(MatchDetailActivity.this,
										"MatchTopBar", "赛程");
							} else if (index == 1) {
								MobclickAgent.a(MatchDetailActivity.this,
										"MatchTopBar", "新闻");
							}
						}
					});
				}
				return titleView;
			}

			@Override
			public net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c a(Context context) {
				net.lucode.hackware.magicindicator.buildins.commonnavigator.b.b indicator =
						new net.lucode.hackware.magicindicator.buildins.commonnavigator.b.b(context);
				indicator.setMode(2);
				indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.b.a(context, 10.0));
				indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.b.a(context, 2.5));
				indicator.setColors(Color.parseColor("#ff3333"));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				return indicator;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
	}

	private void initPagers() {
		fragments.clear();
		MatchScheduleFragment scheduleFragment = new MatchScheduleFragment();
		// The same Bundle object is passed to both setArguments calls, so the news fragment sees
		// "saishiid" as well as "matchDetail" and the news type.
		Bundle bundle = new Bundle();
		bundle.putString("saishiid", saiShiId);
		scheduleFragment.setArguments(bundle);
		fragments.add(scheduleFragment);

		MatchNewsFragment matchDetailNewsFragment = new MatchNewsFragment();
		bundle.putString("matchDetail", saiShiId);
		bundle.putString(MATCH_NEWS_TYPE, newsType);
		matchDetailNewsFragment.setArguments(bundle);
		fragments.add(matchDetailNewsFragment);

		// Pages come from fragments in insertion order, through the activity's own fragment
		// manager.
		MatchPagerAdapter adapter = new MatchPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		net.lucode.hackware.magicindicator.f.a(magicIndicator, viewPager);
	}

	@Override
	public void onClick(View v) {
		// The back area acts the same as the system back action.
		if (v.getId() == R.id.lin_back) {
			onBackPressed();
		}
	}

}
