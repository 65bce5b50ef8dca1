/*
 * Shows a vertical list of videos: the layout comes from its resource id, initView gives the list
 * a linear layout manager, and initData attaches the video adapter, so it relies on initView
 * having set rv first.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.adpater.VideoAdapter;

public class VideoFragment extends BaseFragment{

	private RecyclerView rv;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_video;
	}

	@Override
	public void initView() {
		rv = (RecyclerView) findViewById(R.id.rv_video);
		rv.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	@Override
	public void initData() {
		rv.setAdapter(new VideoAdapter(getActivity()));
	}

}
