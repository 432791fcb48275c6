/*
 * Adapter that shows a list of strings, one per dialog_item row, in a single TextView. The list
 * reference passed in is kept and read directly, so changes to it appear after a
 * notifyDataSetChanged.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.List;

public class DialogProvinceItemAdapter extends BaseAdapter {
    LayoutInflater inflater;
    public List<String> list;
    public DialogProvinceItemAdapter(Context context, List<String> list){
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns null when position equals getCount(); other positions go straight to list.get.
        if (position != getCount()) {
            if (null != list) {
                return list.get(position);
            }}
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
            if (inflater instanceof LayoutInflater){
                view  = XMLParseInstrumentation.inflate(inflater, R.layout.dialog_item,null);
            }else {
                view  =inflater .inflate(R.layout.dialog_item,null);
            }
            // The TextView is looked up once per new row and cached in the holder stored as the
            // view's tag.
            holder.typeTextview=(TextView)view.findViewById(R.id.typeTextview);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
            view = convertView;        }
        // Runs for new and recycled rows alike, so each row always shows its current string.
        holder.typeTextview.setText(getItem(position));
        return view;
    }
    public static class ViewHolder {
        public TextView typeTextview;
    }
}
