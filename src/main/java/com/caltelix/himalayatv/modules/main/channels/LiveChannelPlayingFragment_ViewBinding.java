/*
 * Binds the views of a LiveChannelPlayingFragment in the Butter Knife style. The constructor looks
 * up each view in the given source hierarchy by resource id and assigns it to a field of the
 * fragment, and unbind nulls the same fields again. Those fields therefore hold views only between
 * construction and unbind. The list of fields set in the constructor and the list cleared in
 * unbind have to be kept in step whenever a view is added or removed.
 */
package com.caltelix.himalayatv.modules.main.channels;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.caltelix.abctvnepal.R;

public class LiveChannelPlayingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are written, so unbind can reach it again later.
     */
    private LiveChannelPlayingFragment target;


    public LiveChannelPlayingFragment_ViewBinding(LiveChannelPlayingFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source,
        // naming the third argument in its message, and also fails when the view is not of the
        // given class, so a layout lacking any of these ids fails at bind time rather than later.
        target.playerView = Utils.findRequiredViewAsType(source,R.id.videoView1, "field 'playerView'", PlayerView.class);
        target.toolbarLive = Utils.findRequiredViewAsType(source, R.id.toolbar_common, "field 'toolbarLive'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'",TextView.class);
        target.mVideoViewRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mVideoViewRelativeLayout'",RelativeLayout.class );
        target.recyclerViewDays= Utils.findRequiredViewAsType(source, R.id.recyclerViewDays, "field 'recyclerViewDays'",RecyclerView.class);
        target.recyclerViewEpg = Utils.findRequiredViewAsType(source, R.id.recyclerViewEpg, "field 'recyclerViewEpg'",RecyclerView.class);
        target.lvDays = Utils.findRequiredViewAsType(source, R.id.lvDays, "field 'lvDays'",ListView.class);
        target.rvEpgGuide = Utils.findRequiredViewAsType(source, R.id.rvEpgGuide, "field 'rvEpgGuide'",RecyclerView.class);
        target.bListEpgDaysSelector = Utils.findRequiredViewAsType(source, R.id.bEpgDaysListSelector, "field 'bListEpgDaysSelector'",TextView.class);
        target.llEpgSelector = Utils.findRequiredViewAsType(source, R.id.llEpgSelector, "field 'llEpgSelector'",LinearLayout.class );
        target.epgUpDownArrow = Utils.findRequiredViewAsType(source, R.id.epgUpDownArrow, "field 'epgUpDownArrow'",ImageView.class);
        target.tvOnAirTime = Utils.findRequiredViewAsType(source, R.id.onair_txt_time, "field 'tvOnAirTime'",TextView.class);
        target.tvOnAirName = Utils.findRequiredViewAsType(source, R.id.on_air_txt_name, "field 'tvOnAirName'",TextView.class);
        target.tvUpNextTime = Utils.findRequiredViewAsType(source, R.id.timetxtUpNext, "field 'tvUpNextTime'",TextView.class);
        target.tvUpNextName = Utils.findRequiredViewAsType(source, R.id.nametxtUpNext, "field 'tvUpNextName'",TextView.class);
        // These three are bound as plain View with findRequiredView, which checks only that the
        // view is present and does no cast.
        target.slideView = Utils.findRequiredView(source, R.id.slideView, "field 'slideView'");
        target.dim = Utils.findRequiredView(source, R.id.dim, "field 'dim'");
        target.epgInLandscapeView = Utils.findRequiredView(source, R.id.epgInLandscape, "field 'epgInLandscapeView'");
        target.epgCloseImageView = Utils.findRequiredViewAsType(source, R.id.epg_close, "field 'epgCloseImageView'",ImageView.class );
        target.landEPGCloseImageView = Utils.findRequiredViewAsType(source, R.id.land_epg_close, "field 'landEPGCloseImageView'",ImageView.class );
        target.prorgressExoplayer = Utils.findRequiredViewAsType(source, R.id.progressExoplayer, "field 'prorgressExoplayer'",ProgressBar.class);
        target.nitvAdVideoViewRL = Utils.findRequiredViewAsType(source, R.id.nitvad_videoview_rl, "field 'nitvAdVideoViewRL'",RelativeLayout.class);
        target.nitvAdCloseTv = Utils.findRequiredViewAsType(source, R.id.nitvad_close_videoview_tv, "field 'nitvAdCloseTv'",TextView.class );
        target.nitvAdVideoViewImgView = Utils.findRequiredViewAsType(source, R.id.nitvad_videoview_imgview, "field 'nitvAdVideoViewImgView'",ImageView.class );
        target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'",TextView.class);
        target.frameNotification = Utils.findRequiredViewAsType(source, R.id.frame_notificaion, "field 'frameNotification'",FrameLayout.class );
        // The resource id names differ from the field names here, and each field is tied to its id
        // only by its line in this constructor, so a renamed field or id must be changed here too.
        target.ivCurrentChannelImageEpgLand = Utils.findRequiredViewAsType(source, R.id.mtunes_img, "field 'ivCurrentChannelImageEpgLand'", ImageView.class);
        target.tvCurrentChannelEpgLand = Utils.findRequiredViewAsType(source, R.id.mtunes_txt, "field 'tvCurrentChannelEpgLand'", TextView.class);
        target.tvCurrentDateEpgLand = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvCurrentDateEpgLand'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before the views are released, so a second
        // call returns at the null check.
        LiveChannelPlayingFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // After these assignments every bound field is null, so fragment code that reads one of
        // them after unbind gets a NullPointerException; a field added to the constructor must
        // also be nulled here.
        target.playerView = null;
        target.toolbarLive = null;
        target.toolbarTitle = null;
        target.mVideoViewRelativeLayout = null;
        target.recyclerViewDays = null;
        target.recyclerViewEpg = null;
        target.lvDays = null;
        target.rvEpgGuide = null;
        target.bListEpgDaysSelector = null;
        target.llEpgSelector = null;
        target.epgUpDownArrow = null;
        target.tvOnAirTime = null;
        target.tvOnAirName = null;
        target.tvUpNextTime = null;
        target.tvUpNextName = null;
        target.slideView = null;
        target.dim = null;
        target.epgInLandscapeView = null;
        target.epgCloseImageView = null;
        target.landEPGCloseImageView = null;
        target.prorgressExoplayer = null;
        target.nitvAdVideoViewRL = null;
        target.nitvAdCloseTv = null;
        target.nitvAdVideoViewImgView = null;
        target.notificationNumber = null;
        target.frameNotification = null;
        target.ivCurrentChannelImageEpgLand = null;
        target.tvCurrentChannelEpgLand = null;
        target.tvCurrentDateEpgLand = null;
    }
}
