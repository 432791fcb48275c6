/*
 * Lets the user create a new delivery address or edit an existing one, then saves it to the
 * server. initView reads the launch intent to pick edit or new mode and prefill the form. The
 * region fields are filled from SelectPcdPopupWindow through itemsOnClick, while the name, phone
 * and detail text are read from their EditTexts only when submit runs. submit validates the form
 * and POSTs it to the Modify or Insert endpoint. dealSubmit then hands a parsed reply to
 * hideAndFinish, which returns RESULT_OK and, in choose mode, the rebuilt GSAddress to the caller;
 * the private fields carry the data between these steps.
 */
package soldador.com.jion.studentapp.mine.second;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.soldador.base.entity.GSAddress;
import com.soldador.base.entity.GSResultData;
import com.soldador.base.global.Variables;
import com.soldador.base.mvc.BaseActivity;
import com.soldador.base.net.GSOkHttpUtil;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.base.utils.AppUtils;
import com.soldador.base.utils.GSRemoteDataUtil;
import com.soldador.base.utils.InMainUtil;
import com.soldador.map.R;
import com.soldador.ui.widget.SelectPcdPopupWindow;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import soldador.com.jion.application.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddressEditActivity extends BaseActivity {

    @BindView(com.soldador.ui.R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(com.soldador.ui.R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(com.soldador.student.R.id.name_et)
    EditText nameEt;
    @BindView(com.soldador.student.R.id.clear_name)
    ImageView clearName;
    @BindView(com.soldador.student.R.id.clear_phone)
    ImageView clearPhone;
    @BindView(com.soldador.student.R.id.phone_et)
    EditText phoneEt;
    @BindView(com.soldador.student.R.id.address_tv)
    TextView addressTv;
    @BindView(com.soldador.student.R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(com.soldador.student.R.id.detail_et)
    EditText detailEt;
    @BindView(com.soldador.student.R.id.default_cb)
    CheckBox defaultCb;

    private boolean isEdit = false;//是否是编辑，true为编辑，false为新增
    private boolean isChoose = false;//是否是选择地址
    /**
     * Region names and ids for the current selection come from the edit intent or from the popup,
     * and submit requires all six to be non-empty.
     */
    private String Province;
    private String ProvinceId;
    private String City;
    private String CityId;
    private String Area;
    private String AreaId;
    private String Address;
    private String ContactNumber;
    private String Contacts;
    /**
     * Server id of the address. Only the edit path sets it, so for a new address it stays null and
     * is put into the request map as null.
     */
    private String Id;
    /**
     * Starts true so a new address is the default one unless unchecked, and the listener set in
     * initView keeps it in step with defaultCb.
     */
    private boolean IsDefault = true;
    private GSAddress addEntity = new GSAddress();//编辑地址实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.soldador.student.R.layout.activity_change_address);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("保存");
        tv_title_right.setTextColor(getCompatColor(R.color.main_color));
        Intent intent = getIntent();
        // Without extras the screen falls back to new mode, and each of the three else branches
        // below does the same reset.
        if (intent != null && intent.getExtras() != null) {
            isEdit = intent.getBooleanExtra(Constants.EXTR_EDIT_ADD, false);
            isChoose = intent.getBooleanExtra(Constants.EXTR_EDIT_ADD_CHOOSE, false);
            // This may be null. When it is, it is replaced below with a fresh GSAddress, so it is
            // never null afterwards.
            addEntity = (GSAddress) intent.getExtras().getSerializable(Constants.EXTR_ADDRESS);
            // Edit mode needs both the flag and a serialized address, so a true flag with no
            // address is handled as a new address.
            if (isEdit) {
                if (addEntity != null) {
                    tv_title_text.setText("编辑地址");
                    Id = addEntity.getId();
                    Province = addEntity.getProvince();
                    ProvinceId = addEntity.getProvinceId();
                    IsDefault = addEntity.isDefault();
                    Address = addEntity.getAddress();
                    Area = addEntity.getArea();
                    AreaId = addEntity.getAreaId();
                    City = addEntity.getCity();
                    CityId = addEntity.getCityId();
                    ContactNumber = addEntity.getContactNumber();
                    Contacts = addEntity.getContacts();
                    if (!TextUtils.isEmpty(Contacts)) {
                        nameEt.setText(Contacts);
                    }
                    if (!TextUtils.isEmpty(ContactNumber)) {
                        phoneEt.setText(ContactNumber);
                    }
                    // The region line is shown only when all three names are present, joined by
                    // single spaces, so province P, city C and area A show as "P C A".
                    if (!TextUtils.isEmpty(Province) && !TextUtils.isEmpty(City) && !TextUtils.isEmpty(Area)) {
                        addressTv.setText(Province + " " + City + " " + Area);
                    }
                    if (!TextUtils.isEmpty(Address)) {
                        detailEt.setText(Address);
                    }
                } else {
                    addEntity = new GSAddress();
                    tv_title_text.setText("新建地址");
                    IsDefault = true;
                }

            } else {
                addEntity = new GSAddress();
                tv_title_text.setText("新建地址");
                IsDefault = true;
            }
        } else {
            addEntity = new GSAddress();
            tv_title_text.setText("新建地址");
            IsDefault = true;
        }
        // This runs before the checkbox listener is attached, so it does not pass through the
        // listener; IsDefault already holds the same value.
        defaultCb.setChecked(IsDefault);
        // Each edit to the name is reduced by clearLimitStr. For example, typing "Li 3!" keeps "Li
        // ". The length filter then caps the field at 1000 characters, while submit separately
        // rejects names longer than 25.
        nameEt.setFilters(new InputFilter[]{
                (charSequence, start, end, spanned, i2, i3) -> {
                    return clearLimitStr("", charSequence.toString());

                },
                new InputFilter.LengthFilter(1000),
        });
        defaultCb.setOnCheckedChangeListener((compoundButton, b) -> IsDefault = b);

        //禁止换行
        detailEt.setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    if (source.equals("\n")) {
                        return dest.subSequence(dstart, dend);
                    } else {
                        return dest.subSequence(dstart, dstart) + source.toString();
                    }
                }});
    }

    /**
     * Reached only through dealSubmit after a save, so the fields copied here hold the values
     * submit just read and validated. In choose mode the caller gets RESULT_OK with the rebuilt
     * address under EXTR_ADDRESS; otherwise RESULT_OK carries no data.
     */
    private void hideAndFinish() {
        AppUtils.hideKeyBoard(AddressEditActivity.this);
        if (isChoose) {//是选择地址
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            addEntity.setContacts(Contacts);
            addEntity.setContactNumber(ContactNumber);
            addEntity.setProvince(Province);
            addEntity.setProvinceId(ProvinceId);
            addEntity.setCity(City);
            addEntity.setCityId(CityId);
            addEntity.setAddress(Address);
            addEntity.setArea(Area);
            addEntity.setAreaId(AreaId);
            addEntity.setIsDefault(IsDefault);
            addEntity.setId(Id);
            addEntity.setChoose(isChoose);
            bundle.putSerializable(Constants.EXTR_ADDRESS, addEntity);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        ActivityCollector.getAppManager().finishActivity();
    }


    @OnClick({com.soldador.student.R.id.address_rl, com.soldador.student.R.id.clear_phone, com.soldador.student.R.id.clear_name, com.soldador.ui.R.id.iv_title_left, com.soldador.ui.R.id.tv_title_right})
    public void onViewClicked(View view) {
        AppUtils.hideKeyBoard(AddressEditActivity.this);
        switch (view.getId()) {
            case com.soldador.student.R.id.address_rl:
                // The popup is created on first use and reused afterwards, and when a full region
                // is already chosen it opens preset to it.
                if (menuWindow == null) {
                    menuWindow = new SelectPcdPopupWindow(AddressEditActivity.this, itemsOnClick);
                }
                if (!TextUtils.isEmpty(Province) && !TextUtils.isEmpty(City) && !TextUtils.isEmpty(Area)) {
                    menuWindow.setDefaultPCD(Province, City, Area);
                }
                menuWindow.showAsUp(findViewById(com.soldador.student.R.id.address_rl));
                break;
            case com.soldador.ui.R.id.iv_title_left:
                // Back leaves without setting a result, unlike a successful save.
                ActivityCollector.getAppManager().finishActivity();
                break;
            case com.soldador.student.R.id.clear_name:
                nameEt.setText("");
                break;
            case com.soldador.student.R.id.clear_phone:
                phoneEt.setText("");
                break;
            case com.soldador.ui.R.id.tv_title_right:
                submit();
                break;
        }
    }

    /**
     * Reads the three text fields first, then validates in the order name, phone, region, detail.
     * The first failure shows a message and returns without sending a request.
     */
    private void submit() {
        Map map = new HashMap();
        String url = "";
        if (isEdit) {
            url = Constants.GSNewHttpString + "api/UserDeliveryAddress/Modify";
        } else {
            url = Constants.GSNewHttpString + "api/UserDeliveryAddress/Insert";
        }
        Address = detailEt.getText().toString();
        ContactNumber = phoneEt.getText().toString();
        Contacts = nameEt.getText().toString();
        // StudentCode is put before validation, but on any early return the map is simply dropped.
        map.put("StudentCode", Variables.getGsStudentInfo().getCode());
        if (TextUtils.isEmpty(Contacts)) {
            InMainUtil.showInMain(context, handler, "收货人姓名不能为空");
            return;
        } else if (Contacts.length() > 25) {
            InMainUtil.showInMain(context, handler, "收货人姓名长度25字以内");
            return;
        } else {
            map.put("Contacts", Contacts);
        }
        // The phone must start with 1 and be exactly 11 characters. For example, 13800000000
        // passes, while 1380000000 (10 characters) and 23800000000 fail.
        if (TextUtils.isEmpty(ContactNumber) || (!ContactNumber.startsWith("1")) || ContactNumber.length() != 11) {
            InMainUtil.showInMain(context, handler, "请填写正确格式的手机号码");
            return;
        } else {
            map.put("ContactNumber", ContactNumber);
        }
        // Names and ids are both required at all three levels, so a region that has a name but no
        // id is rejected.
        if (TextUtils.isEmpty(Area) || TextUtils.isEmpty(City) || TextUtils.isEmpty(Province)|| TextUtils.isEmpty(AreaId) || TextUtils.isEmpty(CityId)|| TextUtils.isEmpty(ProvinceId)) {
            InMainUtil.showInMain(context, handler, "请选择所在的地区");
            return;
        } else {
            map.put("Area", Area);
            map.put("AreaId", AreaId);
            map.put("City", City);
            map.put("CityId", CityId);
            map.put("Province", Province);
            map.put("ProvinceId", ProvinceId);
        }
        if (TextUtils.isEmpty(Address)) {
            InMainUtil.showInMain(context, handler, "详细地址不能为空");
            return;
        } else if (Address.length() > 50) {
            InMainUtil.showInMain(context, handler, "详细地址长度50字以内");
            return;
        } else {
            map.put("Address", Address);
        }
        map.put("IsDefault", IsDefault + "");//是否为默认地址，true or false
        map.put("Id", Id);//该地址id
        String finalUrl = url;
        // The response body is read as a string in the callback and passed to dealSubmit, which
        // decides whether the screen closes.
        GSOkHttpUtil.INSTANCE.requestPOST(true, context, finalUrl, map, new GSOkHttpUtil.GSCallback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                dealSubmit(json);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Any non-null parse result counts as success and closes the screen. A null result or a parse
     * exception leaves the form open for another try. The close is posted to handler, so it runs
     * on that handler's thread rather than inside the network callback.
     */
    private void dealSubmit(String json) {
        try {
            GSResultData resultData = GSRemoteDataUtil.parse(json, Object.class);
            if (resultData != null) {
                handler.post(this::hideAndFinish);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnTextChanged(com.soldador.student.R.id.name_et)
    void onNameChange() {
        // The clear icon is visible only while the field has text, and the phone field below works
        // the same way.
        int size = nameEt.getText().length();
        clearName.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(com.soldador.student.R.id.phone_et)
    void onPhoneChange() {
        int size = phoneEt.getText().length();
        clearPhone.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Created lazily in onViewClicked and kept for reuse; itemsOnClick reads the chosen region
     * back from it.
     */
    private SelectPcdPopupWindow menuWindow;

    //只保留字母、空格和汉字
    private String clearLimitStr(String regular, String str) {
        // For example, "Ann_2" becomes "Ann", and input in which every character is removed yields
        // an empty string.
        String infoTemp = str.replaceAll("[^a-zA-Z \u4E00-\u9FA5]", "");
        if (TextUtils.isEmpty(infoTemp)) {
            return "";
        } else {
            return infoTemp;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, AddressEditActivity.class);
            // Any click in the popup dismisses it. Only the finish button copies the selection
            // into the region fields and the summary line, so other buttons leave the previous
            // choice intact.
            menuWindow.dismiss();
            if (v.getId() == R.id.finish_tv) {
                Province = menuWindow.getProvince();
                ProvinceId = menuWindow.getProvinceId();
                City = menuWindow.getCity();
                CityId = menuWindow.getCityId();
                Area = menuWindow.getDistrict();
                // The area id is taken from the popup's getPostCode value.
                AreaId = menuWindow.getPostCode();
                addressTv.setText(menuWindow.getProvince() + " " + menuWindow.getCity() + " " + menuWindow.getDistrict());
            }
            MethodInfo.onClickEventEnd();
        }
    };

    @Override
    public String pageName() {
        // The same page name is returned in both new and edit mode.
        return "编辑地址";
    }
}
