/*
 * Shows ten rows, each inflating the video player layout and setting the same fixed video address
 * and title, so the item position plays no part in binding.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyralin.eastsports.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context mContext;

    public VideoAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_videoplayer,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every bind sets up the recycled player again with identical source, mode argument and
        // title.
        holder.player.setUp("http://media.example/sample.mp4"
                , 0 , "嫂子闭眼睛" );
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten, independent of any data.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        JCVideoPlayerStandard player;
        public ViewHolder(View itemView) {
            super(itemView);
            player = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
        }
    }

}
