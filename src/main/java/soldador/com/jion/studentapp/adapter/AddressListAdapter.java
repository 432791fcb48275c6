/*
 * List adapter that shows saved addresses and marks the row matching a chosen address, if one is
 * supplied. updateData replaces the rows and resets the mark. Each getView fills a new or recycled
 * row and compares its address with the chosen one field by field. It also wires edit and delete
 * taps to the AddressListListener. Only one row is marked: the first bound row that matches locks
 * the mark to its position.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.base.entity.GSAddress;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.inter.AddressListListener;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    protected ArrayList<GSAddress> items = new ArrayList<>();
    protected Context context;
    private AddressListListener mListener;
    /**
     * Address to mark; null means there is no selection, which also shows the delete buttons.
     */
    protected GSAddress choosedItem;
    /**
     * Together with markPosition, keeps the check mark on a single row once a match has been
     * found.
     */
    private boolean isMark=false;
    private int markPosition=-1;

    public AddressListAdapter(Context context) {
        this.context = context;
    }
    public void setActionListener(AddressListListener listener) {
        mListener = listener;
    }
    public void updateData(ArrayList<GSAddress> items,GSAddress choosedItem) {
        // Clearing isMark lets the next binding pass find the chosen row again; markPosition keeps
        // its old value but is ignored while isMark is false.
        isMark=false;
        this.choosedItem=choosedItem;
        // A null or empty list empties the adapter rather than keeping the old rows.
        if (null == items || items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }else{
            this.items.clear();
            // Only references are copied, so setChoose later changes the caller's GSAddress
            // objects.
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.size() > position ? items.get(position) : 0;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return creatView(position, convertView, parent);
    }

    public View creatView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            // 根据布局文件生成转换视图对象

            view = XMLParseInstrumentation.inflate(context, R.layout.item_address_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GSAddress address;
        // A position past the end leaves the row's views as they were.
        if (null != items && items.size() > position) {
            address=items.get(position);
            // 对ViewHolder中的控件进行赋值
            holder.nameTv.setText(address.getContacts());
            holder.phoneTv.setText(address.getContactNumber());
            // The four address parts are joined with no separator.
            holder.detailTv.setText(address.getProvince()+address.getCity()+address.getArea()+address.getAddress());
            holder.defaultCb.setVisibility(address.isDefault()?View.VISIBLE:View.GONE);
            //筛选对应的item
            if ((!isMark || markPosition==position) && choosedItem!=null && address.getContacts().equals(choosedItem.getContacts()) &&
                    address.getContactNumber().equals(choosedItem.getContactNumber()) &&
                    address.getProvince().equals(choosedItem.getProvince())&&
            address.getCity().equals(choosedItem.getCity())&&
                    address.getArea().equals(choosedItem.getArea())&&
                    address.getAddress().equals(choosedItem.getAddress())){
                // A row matches when all six fields equal those of choosedItem. Example: rows 0
                // and 2 both equal choosedItem. Binding row 0 first sets isMark with markPosition
                // 0, so row 2 fails the first test and stays unmarked, while row 0 still passes on
                // later rebinds.
                holder.chooseIv.setVisibility(View.VISIBLE);
                isMark=true;
                markPosition=position;
                items.get(position).setChoose(true);
            }else{
                holder.chooseIv.setVisibility(View.GONE);
            }
            // Delete is hidden whenever a chosen address is given, so rows can't be removed while
            // one is being picked.
            holder.deleteTv.setVisibility(choosedItem!=null?View.GONE:View.VISIBLE);
            // Listeners are set on every bind, so a recycled row acts on the address it now shows,
            // not the one it first held.
            holder.editTv.setOnClickListener(v -> {
                if (mListener!=null){
                    mListener.editItem(address);
                }
            });
            holder.deleteTv.setOnClickListener(v -> {
                if (mListener!=null){
                    mListener.deleteItem(address);
                }
            });
        }

        return view;
    }
    /**
     * Non-static holder whose fields ButterKnife.bind fills through the matching ViewBinding
     * class; nameTv uses the id from the study R class.
     */
    class ViewHolder {
        @BindView(com.soldador.study.R.id.name_tv) TextView nameTv;
        @BindView(R.id.phone_tv) TextView phoneTv;
        @BindView(R.id.detail_tv) TextView detailTv;
        @BindView(R.id.default_cb) TextView defaultCb;
        @BindView(R.id.edit_tv) TextView editTv;
        @BindView(R.id.delete_tv) TextView deleteTv;
        @BindView(R.id.choose_iv) ImageView chooseIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
