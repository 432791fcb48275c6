/*
 * Binds a list of shared media documents to list rows, each showing a type icon, the file name, a
 * play button and a delete button. The caller supplies the list through setArrayList, and may also
 * supply a popup to close on clicks and the id of the file currently being shared. getView
 * attaches the play and delete listeners only when the local user's role is not 4. Play builds a
 * file-server URL from the document's path, records the file's id in localfileid and starts
 * sharing to everyone once class has begun, or only to the local peer before that. Delete stops
 * the share if the file is the recorded one, then asks the whiteboard config to remove the file
 * from the room.
 */
package com.zalnotra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.classroomsdk.bean.ShareDoc;
import com.classroomsdk.manage.WhiteBoradConfig;
import com.classroomsdk.tools.ScreenScale;
import com.zalnotra.R;
import com.zalnotra.room.RoomControler;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.Tools;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaListAdapter extends BaseAdapter {
    private ArrayList<ShareDoc> arrayList;
    private Activity activity;

    /**
     * -1 means no media is recorded as shared; play starts a new share only while it holds -1, and
     * clicking the row whose id equals it does nothing.
     */
    private long localfileid = -1;
    private PopupWindow pop = null;

    /**
     * When true, the delete button is hidden in every bound row, and the role 0 check below does
     * not show it again.
     */
    private boolean isPublicDocument = false;


    public MediaListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPop(PopupWindow pop) {
        this.pop = pop;
    }

    public void setLocalfileid(long fileid) {
        localfileid = fileid;
    }

    public long getLocalfileid() {
        return localfileid;
    }

    /**
     * Stores the given list reference itself and redraws the rows, so later changes to that list
     * show up after the next refresh.
     */
    public void setArrayList(ArrayList<ShareDoc> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }


    public void isPublicDocuments(boolean isPublicDocument) {
        this.isPublicDocument = isPublicDocument;
    }

    public ArrayList<ShareDoc> getArrayList() {
        return arrayList;
    }

    /**
     * A null list counts as empty, so the view shows no rows before setArrayList is called.
     */
    @Override public int getCount() {
        int count = 0;
        if (arrayList != null) {
            count = arrayList.size();
        }

        return count;
    }

    /**
     * Returns the position rather than the ShareDoc; the document itself is read through
     * getArrayList.
     */
    @Override public Object getItem(int i) {
        return i;
    }

    @Override public long getItemId(int i) {
        return i;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated and scaled once; its holder is kept as the tag so a recycled
            // row skips the findViewById lookups.
            convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(activity), R.layout.tk_layout_media_list_item, null);
            holder.img_media_type =  convertView.findViewById(R.id.img_file_type);
            holder.txt_media_name =  convertView.findViewById(R.id.txt_file_name);
            holder.img_play =  convertView.findViewById(R.id.img_eye);
            holder.img_delete =  convertView.findViewById(R.id.img_delete);

            ScreenScale.scaleView(convertView, "MediaListAdapter");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isPublicDocument) {
            holder.img_delete.setVisibility(View.INVISIBLE);
        }
        if (arrayList.size() > 0) {
            // Listeners are attached again on each bind because each one captures this row's
            // document.
            final ShareDoc media = arrayList.get(position);
            if (media != null) {
                holder.img_media_type.setImageResource(getMediaIcon(media.getFilename()));
                holder.txt_media_name.setText(media.getFilename());
                holder.img_play.setImageResource(R.drawable.tk_icon_play);
                if (TKRoomManager.getInstance().getMySelf().getRole() != 4) {

                    holder.img_play.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, MediaListAdapter.class);
                            // Clicking the media that is already recorded as shared does nothing.
                            if (media.getFileid() == localfileid) {
                                MethodInfo.onClickEventEnd();
                                return;
                            }
                            if (pop != null) {
                                pop.dismiss();
                            }
                            // While another file is recorded, this branch stops the share and sets
                            // the clicked document as current, but it neither starts a new share
                            // nor changes localfileid.
                            if (localfileid != -1) {
                                TKRoomManager.getInstance().stopShareMedia();
                                WhiteBoradConfig.getsInstance().setCurrentMediaDoc(media);
                            } else {

                                // The id is recorded before the path checks below, so it stays set
                                // even when those checks return early.
                                localfileid = media.getFileid();
                                WhiteBoradConfig.getsInstance().setCurrentMediaDoc(media);
                                TKRoomManager.getInstance().stopShareMedia();
                                String playUrl = media.getSwfpath();

                                if (null == playUrl || playUrl.isEmpty()) {
                                    MethodInfo.onClickEventEnd();
                                    return;
                                }
                                int lastIndexOf = playUrl.lastIndexOf('.');
                                if (lastIndexOf == -1) {
                                    MethodInfo.onClickEventEnd();
                                    return;
                                }
                                playUrl = String.format("%s-%d%s", playUrl.substring(0, lastIndexOf), 1, playUrl.substring(lastIndexOf));
                                playUrl = "http://" + WhiteBoradConfig.getsInstance().getFileServierUrl() +
                                        ":" + WhiteBoradConfig.getsInstance().getFileServierPort() + playUrl;


                                HashMap<String, Object> mediaOption = new HashMap<>();
                                mediaOption.put("filename", media.getFilename());
                                mediaOption.put("fileid", media.getFileid());

                                // MP4 files follow the room's keep-player-open setting for
                                // pauseWhenOver, and all other files always pass false.
                                if (Tools.isMp4(media.getFiletype())) {
                                    mediaOption.put("pauseWhenOver", RoomControler.isNotCloseVideoPlayer());
                                } else {
                                    mediaOption.put("pauseWhenOver", false);
                                }

                                // Once class has begun the share is addressed to "__all"; before
                                // that it goes only to the local peer id.
                                if (RoomSession.isClassBegin) {
                                    TKRoomManager.getInstance().startShareMedia(playUrl, Tools.isMp4(media.getFiletype()), "__all", mediaOption);
                                } else {
                                    TKRoomManager.getInstance().startShareMedia(playUrl, Tools.isMp4(media.getFiletype()), TKRoomManager.getInstance().getMySelf().getPeerId(), mediaOption);
                                }
                            }
                            MethodInfo.onClickEventEnd();
                        }
                    });


                    holder.img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, MediaListAdapter.class);
                            if (pop != null) {
                                pop.dismiss();
                            }
                            // The share is stopped only for the recorded file, and localfileid is
                            // not reset here.
                            if (media.getFileid() == localfileid) {
                                TKRoomManager.getInstance().stopShareMedia();
                            }
                            WhiteBoradConfig.getsInstance().delRoomFile(RoomInfo.getInstance().getSerial(), media.getFileid(),
                                    media.isMedia(), RoomSession.isClassBegin);
                            MethodInfo.onClickEventEnd();
                        }
                    });
                }

                // Role 0 shows delete unless the documents are public, and role 2 removes it from
                // the layout; other roles keep whatever visibility the view already had.
                if (TKRoomManager.getInstance().getMySelf().getRole() == 0) {
                    if (!isPublicDocument) {
                        holder.img_delete.setVisibility(View.VISIBLE);
                    }
                } else if (TKRoomManager.getInstance().getMySelf().getRole() == 2) {
                    holder.img_delete.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Matches the name's suffix without regard to case: mp4 or webm gives the video icon, and mp3,
     * wav or ogg gives the audio icon. For example, "Song.MP3" gives tk_icon_mp3, and any other
     * name returns -1.
     */
    private int getMediaIcon(String file_name) {
        int resId = -1;
        if (file_name.toLowerCase().endsWith("mp4") || file_name.toLowerCase()
                .endsWith("webm")) {
            resId = R.drawable.tk_icon_mp4;
        } else if (file_name.toLowerCase().endsWith("mp3") || file_name.toLowerCase()
                .endsWith("wav") || file_name.toLowerCase().endsWith("ogg")) {
            resId = R.drawable.tk_icon_mp3;
        }
        return resId;
    }

    /**
     * Holds the four row views that each bound row reads, so a reused row reaches them without
     * looking them up again.
     */
    class ViewHolder {
        ImageView img_media_type;
        TextView txt_media_name;
        ImageView img_play;
        ImageView img_delete;
    }
}
