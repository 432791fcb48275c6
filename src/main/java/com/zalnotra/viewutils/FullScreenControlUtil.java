/*
 * Shows or hides the full-screen video container for a room user, and the "in background" overlay
 * on it. The four-argument changeFullSreenSate does the work, while the three-argument form and
 * the student and teacher wrappers only supply its role argument. Child views are looked up by id
 * inside the container on each call. The exception is the holder-based changeInBackground, which
 * uses fields of TKBaseRootHolder.
 */
package com.zalnotra.viewutils;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classroomsdk.common.RoomControler;
import com.zalnotra.R;
import com.zalnotra.ui.holder.TKBaseRootHolder;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

public class FullScreenControlUtil {

	/**
	 * A null container returns at once. Otherwise the container stays visible only when isShow is
	 * true, the room controller enables full-screen video and the user can be played.
	 */
	public static void changeFullSreenSate(RelativeLayout re_fullscreen_videoitem,
										   RoomUser roomuser, boolean isShow, int role) {
		if(re_fullscreen_videoitem==null)
			return;

		SurfaceViewRenderer teacherFullScreenSf = (SurfaceViewRenderer) re_fullscreen_videoitem.findViewById(R.id.fullscreen_sf_video);
		ImageView teacherFullScreenBgImg = (ImageView) re_fullscreen_videoitem.findViewById(R.id.fullscreen_bg_video_back);
		ImageView teacherFullScreenImg = (ImageView) re_fullscreen_videoitem.findViewById(R.id.fullscreen_img_video_back);

		if (isShow && RoomControler.isFullScreenVideo()) { // 是否全屏
			re_fullscreen_videoitem.setVisibility(View.VISIBLE);

			// Playable means a non-empty peer id, a publish state of 2 or 3, video not disabled
			// and a video track present; a null user fails the first check and takes the hide
			// branch.
			if (roomuser != null && !roomuser.getPeerId().isEmpty()
					&& roomuser.getPublishState() > 1
					&& roomuser.getPublishState() < 4
					&& !roomuser.isDisableVideo()
					&& roomuser.isHasVideo()) {
				teacherFullScreenSf.setVisibility(View.VISIBLE);
				teacherFullScreenBgImg.setVisibility(View.INVISIBLE);
				teacherFullScreenImg.setVisibility(View.INVISIBLE);
				// Renders the user's stream into the surface; the placeholder images were made
				// invisible just above so they do not cover it.
				TKRoomManager.getInstance().playVideo(roomuser.getPeerId(), teacherFullScreenSf,
						RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
			} else {
				// Same teardown as the outer else: surface gone, images invisible, whole container
				// gone.
				teacherFullScreenSf.setVisibility(View.GONE);
				teacherFullScreenImg.setVisibility(View.INVISIBLE);
				teacherFullScreenBgImg.setVisibility(View.INVISIBLE);
				re_fullscreen_videoitem.setVisibility(View.GONE);
				Log.e("mxl", "rel_fullscreen_videoitem==GONE");

			}
		} else {
			teacherFullScreenSf.setVisibility(View.GONE);
			teacherFullScreenImg.setVisibility(View.INVISIBLE);
			teacherFullScreenBgImg.setVisibility(View.INVISIBLE);
			re_fullscreen_videoitem.setVisibility(View.GONE);
			Log.e("mxl", "rel_fullscreen_videoitem==GONE");
		}
	}


	public static void changeFullSreenSate(RelativeLayout re_fullscreen_videoitem,
										   RoomUser roomuser, boolean isShow) {
		// A null user is passed through with role 0, so the four-argument method still hides the
		// container.
		if (roomuser != null) {
			changeFullSreenSate(re_fullscreen_videoitem, roomuser, isShow,roomuser.getRole());
		}else{
			changeFullSreenSate(re_fullscreen_videoitem, roomuser, isShow,0);
		}
	}

	/**
	 * 切换学生全屏状态
	 */
	public static void changeStudentFullSreenSate(RelativeLayout re_fullscreen_videoitem,
												  RoomUser roomUser,
												  boolean isShow){
		changeFullSreenSate(re_fullscreen_videoitem, roomUser, isShow,2);
	}

	/**
	 * 切换老师全屏状态
	 */
	public static void changeTeacherFullSreenSate(RelativeLayout re_fullscreen_videoitem,
												  RoomUser roomUser,
												  boolean isShow){
		changeFullSreenSate(re_fullscreen_videoitem, roomUser, isShow,0);
	}

	/**
	 * 控制全屏状态 后台显示
	 */
	public static void changeInBackground(TKBaseRootHolder holder,
										  boolean isShow, int role) {
		// Role 0 sets the teacher text and role 2 the student text; any other role shows the
		// overlay with whatever text it already had.
		if (isShow) {
			holder.fullscreen_inback
					.setVisibility(View.VISIBLE);

			if(role == 0){
				holder.fullscreen_inback_txt
						.setText(R.string.tea_background);
			} else if(role == 2){
				holder.fullscreen_inback_txt
						.setText(R.string.stu_background);
			}
		} else {
			holder.fullscreen_inback.setVisibility(View.GONE);
		}
	}
	/**
	 * 控制全屏状态 后台显示
	 */
	public static void changeInBackground(RelativeLayout re_fullscreen_videoitem,
										  boolean isShow,
										  int role) {
		// The container must be non-null, since its children are looked up here without a check.
		RelativeLayout re_fullscreen_backgroud = (RelativeLayout) re_fullscreen_videoitem.findViewById(R.id.re_suf_background);
		TextView tv_in_backgroud_Text = (TextView) re_fullscreen_videoitem.findViewById(R.id.tv_inback);
		if (isShow) {
			re_fullscreen_backgroud
					.setVisibility(View.VISIBLE);

			// Same role mapping as the holder version: 0 gives the teacher text, 2 the student
			// text, and other roles leave the label unchanged.
			if(role == 0){
				tv_in_backgroud_Text
						.setText(R.string.tea_background);
			} else if(role == 2){
				tv_in_backgroud_Text
						.setText(R.string.stu_background);
			}
		} else {
			re_fullscreen_backgroud.setVisibility(View.GONE);
		}
	}
}
