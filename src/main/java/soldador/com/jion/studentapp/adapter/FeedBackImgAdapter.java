/*
 * Shows a list of image tiles from strings, where the entry "camera" is the add-photo tile and
 * every other entry is an image location loaded with Glide. The caller owns the list and its
 * order. Taps on a tile or on its delete area are passed to the listeners set through the two
 * setters, along with the row's layout position at the moment of the tap.
 */
package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldador.student.R;

import java.util.List;

public class FeedBackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnDelListener listener;
    private OnItemClickListener onItemClickListener;
    public FeedBackImgAdapter(List<String> data) {
        super(R.layout.item_feed_back_img,data);
    }

    public interface OnDelListener{
        void OnDel(int position);
    }
    public interface  OnItemClickListener{
        void onItemClick(int position);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        //判断是否为底部ITEM
        if (helper.getLayoutPosition()<5&&item.equals("camera")) {
            // The camera tile is drawn only when it sits below position 5, so it appears only
            // while fewer than five images come before it.
            helper.getView(R.id.iv_camera).setVisibility(View.VISIBLE);
            helper.getView(R.id.rc_camera).setVisibility(View.VISIBLE);
            helper.getView(R.id.rcl_answer).setVisibility(View.GONE);
            helper.getView(R.id.cl_delAction).setVisibility(View.GONE);
            // At position 0 the label gives the five-image limit. Otherwise the position is the
            // number of images before the tile, so a camera tile at position 3 reads "3/5".
            helper.setText(R.id.tv_camera,helper.getLayoutPosition()==0?"（最多5张）":helper.getLayoutPosition()+"/5");
        }else {
            helper.getView(R.id.iv_camera).setVisibility(View.GONE);
            helper.getView(R.id.rc_camera).setVisibility(View.GONE);
            helper.getView(R.id.rcl_answer).setVisibility(View.VISIBLE);
            ImageView imageView= helper.getView(R.id.iv_answerImage);
            Glide.with(mContext).load(item).into(imageView);
        }
        // Delete visibility is set again here apart from the branch above, so any "camera" entry
        // has its delete area hidden.
        if (!item.equals("camera")) {
            helper.getView(R.id.cl_delAction).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.cl_delAction).setVisibility(View.GONE);
        }
        // Handlers are re-set on every bind and read getLayoutPosition when clicked, not when
        // bound. This way the reported index follows inserts and removals. Taps made before a
        // listener is set are ignored.
        helper.getView(R.id.cl_delAction).setOnClickListener(v -> {
            if (listener!=null){
                listener.OnDel(helper.getLayoutPosition());
            }
        });
        helper.itemView.setOnClickListener(v->{
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(helper.getLayoutPosition());
            }
        });

    }

    public void setOnDelListener(OnDelListener listener){
        this.listener = listener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){this.onItemClickListener=onItemClickListener;}
}
