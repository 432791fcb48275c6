/*
 * Shows a full-screen popup with three linked wheels for picking a province, a city and a
 * district, using data read from the province.json asset. The constructor inflates the layout,
 * wires the cancel button and the outside-tap dismissal, then loads the data into name arrays and
 * maps keyed by province name and city number. Whenever an upper wheel moves, updateCities and
 * updateAreas refill the wheels below it and store the current names, ids and postcode in fields.
 * The getters read those fields, typically from the caller's finish-button listener. setDefaultPCD
 * can preselect a saved triple after construction.
 */
package com.soldador.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soldador.base.entity.PCDEntity;
import com.soldador.base.utils.ToastUtil;
import com.soldador.ui.R;
import com.soldador.ui.inter.OnWheelChangedListener;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener of all three wheels, so onChanged must tell them apart by
 * reference.
 */
public class SelectPcdPopupWindow extends PopupWindow implements OnWheelChangedListener {

	private View mMenuView;
	private Button close_tv, finish_tv;
	private LinearLayout contentLayout;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;

	private String mCurrentProviceName;//当前省名称
	private String mCurrentCityName;//当前市名称
	private String mCurrentDistrictName = "";//当前区名称
	private String mCurrentZipCode = "";//当前邮编

	private String mCurrentProviceId;//当前省编号
	private String mCurrentCityId;//当前市编号

	/**
	 * 所有省
	 */
	private String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 省 value - 市编号
	 */
	private Map<String, String[]> mCitisIdDatasMap = new HashMap<String, String[]>();
	/**
	 * Index-aligned with mProvinceDatas: entry i is the number of the province named at entry i.
	 */
	private String[] mProvinceIdDatas;
	/**
	 * key - 市编号 value - 区
	 */
	private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * key - 区 values - 邮编
	 */
	private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	private Context context;
	public SelectPcdPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		this.context = context;
		LayoutInflater inflater  = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both branches inflate date_pop_dialog with no parent, which gives the full-screen root
		// view whose touches are handled below.
		mMenuView = !(inflater instanceof LayoutInflater) ? inflater.inflate(R.layout.date_pop_dialog, null)
				: XMLParseInstrumentation.inflate(inflater, R.layout.date_pop_dialog, null);
		close_tv = (Button) mMenuView.findViewById(R.id.close_tv);
		finish_tv = (Button) mMenuView.findViewById(R.id.finish_tv);
		// This panel is the part that slides in and out, and its top edge separates inside taps
		// from outside taps.
		contentLayout = (LinearLayout) mMenuView.findViewById(R.id.pcd_pop_layout);
		//取消按钮
		close_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, SelectPcdPopupWindow.class);
				//销毁弹出框
				dismissDia();
				MethodInfo.onClickEventEnd();
			}
		});
		//设置按钮监听
		finish_tv.setOnClickListener(itemsOnClick);
		//设置SelectPcdPopupWindow的View
		this.setContentView(mMenuView);
		//设置SelectPcdPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置SelectPcdPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置SelectPcdPopupWindow弹出窗体可点击
		this.setFocusable(true);
		//设置SelectPcdPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.anim.push_bottom_in);

		// Because the window matches the parent in both directions, this translucent black fills
		// the whole screen behind the panel.
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));

		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The touch y and the panel's top are both measured in mMenuView coordinates. For
				// example, with the panel top at 900, releasing at y 400 dismisses the popup,
				// while releasing at y 1000 does not.
				int height = mMenuView.findViewById(R.id.pcd_pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()== MotionEvent.ACTION_UP){
					if(y<height){
						dismissDia();
					}
				}
				// Consuming every event, including ACTION_DOWN, is what lets the later ACTION_UP
				// reach this listener.
				return true;
			}
		});


		// The wheels must be found before listeners are attached and data is loaded, because both
		// later steps dereference them.
		initPcdViews();

		initPcdListener();

		setPcdData();

	}



	private void initPcdViews(){
		mViewProvince = (WheelView) mMenuView.findViewById(R.id.wv_year);
		mViewProvince.setCyclic(false);
		mViewCity =  (WheelView) mMenuView.findViewById(R.id.wv_month);
		mViewCity.setCyclic(false);
		mViewDistrict = (WheelView) mMenuView.findViewById(R.id.wv_day);
		mViewDistrict.setCyclic(false);
	}

	private void initPcdListener(){
		mViewProvince.setOnWheelChangedListener(this);
		mViewCity.setOnWheelChangedListener(this);
		mViewDistrict.setOnWheelChangedListener(this);
	}



	private void setPcdData(){
		//初始化数据
		initPCDDatas();
		// Only the province wheel is filled here; the city and district wheels get their entries
		// from the update calls below.
		mViewProvince.setEntries(mProvinceDatas);
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		// updateCities already ends by calling updateAreas, so this runs it a second time with the
		// same city index.
		updateAreas();


	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// The city index is read from the wheel, which updateCities has just reset to 0. An index
		// beyond the province's arrays yields an empty name and id.
		int pCurrent = mViewCity.getCurrentIndex();
		String[] citys = mCitisDatasMap.get(mCurrentProviceName);
		mCurrentCityName =  citys != null && pCurrent < citys.length ? citys[pCurrent] : "";
		String[] citysId = mCitisIdDatasMap.get(mCurrentProviceName);
		mCurrentCityId =  citysId != null && pCurrent < citysId.length ? citysId[pCurrent] : "";
		// Districts are looked up by city number, not city name.
		String[] areas = mDistrictDatasMap.get(mCurrentCityId);

		if (areas == null) {
			// The single placeholder keeps the wheel non-empty, so index 0 below always exists.
			areas = new String[] { "" };
		}
		mViewDistrict.setEntries(areas);
		mViewDistrict.setCurrentIndex(0);
		mCurrentDistrictName = areas[mViewDistrict.getCurrentIndex()];
		// This is null when the district name has no entry in the postcode map.
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentIndex();
		// When no province data loaded, the wheels stay untouched and only a toast is shown,
		// posted through a Handler on the current thread's looper.
		if( null != mProvinceDatas && 0 != mProvinceDatas.length ) {
			mCurrentProviceName = mProvinceDatas[pCurrent];
			// Same index as the name, relying on the two arrays being built together in
			// initPCDDatas.
			mCurrentProviceId = mProvinceIdDatas[pCurrent];
			String[] cities = mCitisDatasMap.get(mCurrentProviceName);
			if (cities == null) {
				cities = new String[]{""};
			}
			mViewCity.setEntries(cities);
			// Moving to a new province always resets the city to its first entry, and then the
			// district through updateAreas.
			mViewCity.setCurrentIndex(0);
			updateAreas();
		}else{
			new Handler().post(() -> ToastUtil.show(context, "读取地址数据错误！"));
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// The name is read straight from the map at the wheel's new index, and the postcode is
			// derived from that name.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityId)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);

		}
	}

	/**
	 * 解析省市区的JSON数据
	 */

	private void initPCDDatas() {
		List<PCDEntity> provinceList = getDataList();
		if (null != provinceList && !provinceList.isEmpty()) {
			// Seeds the current selection with the first province, its first city and that city's
			// first district before the arrays are built.
			mCurrentProviceName = provinceList.get(0).getName();
			mCurrentProviceId = provinceList.get(0).getNum();
			List<PCDEntity> cityList = provinceList.get(0).getCityList();
			if (null != cityList && !cityList.isEmpty()) {
				mCurrentCityName = cityList.get(0).getName();
				mCurrentCityId = cityList.get(0).getNum();
				List<PCDEntity> districtList = cityList.get(0).getDistrictList();
				// getDataList gives every city at least one district, using the city itself when
				// none are listed, so get(0) has an element here.
				mCurrentDistrictName = districtList.get(0).getName();
				mCurrentZipCode = districtList.get(0).getNum();
			}
		}

		if (null != provinceList && !provinceList.isEmpty()) {

			// The name and number arrays share indexes, which updateCities and setDefaultPCD
			// depend on.
			mProvinceDatas = new String[provinceList.size()];
			mProvinceIdDatas = new String[provinceList.size()];
			for (int i = 0; i< provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				mProvinceIdDatas[i] = provinceList.get(i).getNum();
				List<PCDEntity> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				String[] cityIds = new String[cityList.size()];

				for (int j=0;j< cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					cityIds[j] = cityList.get(j).getNum();
					List<PCDEntity> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					PCDEntity[] distrinctArray = new PCDEntity[districtList.size()];

					for (int k=0; k<districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						PCDEntity districtModel = new PCDEntity(districtList.get(k).getName(), districtList.get(k).getNum());
						// 区/县对于的邮编，保存到mZipcodeDatasMap
						mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getNum());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityIds[j], distrinctNameArray);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
				mCitisIdDatasMap.put(provinceList.get(i).getName(), cityIds);
			}
		}
	}

	/**
	 * The getters return whatever the last wheel update or setDefaultPCD stored; the postcode can
	 * be null.
	 */
	public String getProvince() {
		return mCurrentProviceName;
	}

	public String getCity() {
		return mCurrentCityName;
	}

	public String getProvinceId() {
		return mCurrentProviceId;
	}


	public String getCityId() {
		return mCurrentCityId;
	}
	public String getDistrict() {
		return mCurrentDistrictName;
	}

	public String getPostCode() {
		return mCurrentZipCode;
	}


	public List<PCDEntity> getDataList() {
		List<PCDEntity> provinceList = new ArrayList<PCDEntity>();
		try {
			// Expects a JSON array of provinces, each with name, num and a citys array; each city
			// has name, num and an optional areas array of name/num objects.
			InputStream inputStream = context.getAssets().open("province.json");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			StringBuilder builder = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				// Lines are joined without separators, which is harmless for JSON between tokens.
				builder.append(line);
			}
			inputStream.close();
			reader.close();

			JSONArray array = new JSONArray(builder.toString());
			PCDEntity provinceEntity;
			for (int i = 0; i < array.length();i++) {
				JSONObject provinceJson = array.optJSONObject(i);
				provinceEntity = new PCDEntity();
				provinceEntity.setName(provinceJson.optString("name"));
				provinceEntity.setNum(provinceJson.optString("num"));

				List<PCDEntity> cityList = new ArrayList<PCDEntity>();
				provinceEntity.setCityList(cityList);

				JSONArray citysArray = provinceJson.optJSONArray("citys");
				for (int j = 0; j < citysArray.length(); j++) {
					JSONObject cityJSON = citysArray.optJSONObject(j);
					PCDEntity cityEntity = new PCDEntity();
					cityEntity.setName(cityJSON.optString("name"));
					cityEntity.setNum(cityJSON.optString("num"));
					List<PCDEntity> districtList = new ArrayList<PCDEntity>();
					cityEntity.setDistrictList(districtList);

					JSONArray areasArray = cityJSON.optJSONArray("areas");
					// A city with a missing or empty areas array gets one district that copies its
					// own name and number.
					if (null != areasArray && 0 != areasArray.length()){
						for (int k = 0 ; k < areasArray.length(); k++){
							JSONObject districtJson = areasArray.optJSONObject(k);
							PCDEntity districtEntity = new PCDEntity();
							districtEntity.setName(districtJson.optString("name"));
							districtEntity.setNum(districtJson.optString("num"));
							cityEntity.getDistrictList().add(districtEntity);
						}
					}else{
						// 没有区/县时，以市本身作为区/县
						PCDEntity districtEntity = new PCDEntity();
						districtEntity.setName(cityJSON.optString("name"));
						districtEntity.setNum(cityJSON.optString("num"));
						cityEntity.getDistrictList().add(districtEntity);
					}
					provinceEntity.getCityList().add(cityEntity);

				}
				// A province is added only after all its cities parse, so an exception drops it
				// and every later province, and the method returns what was built so far.
				provinceList.add(provinceEntity);
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return provinceList;
	}

	/**
	 * Starts the panel's slide-in, then shows the window at the bottom of the window that holds v.
	 */
	public void showAsUp(View v){
		Animation animation  = AnimationUtils.loadAnimation(context,R.anim.push_bottom_in);
		contentLayout.startAnimation(animation);
		this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	public void dismissDia() {
		Animation animation  = AnimationUtils.loadAnimation(context,R.anim.push_bottom_out);
		contentLayout.startAnimation(animation);
		// Delaying dismiss by the animation's duration keeps the window open until the slide-out
		// finishes.
		Handler handler  =  new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		},animation.getDuration());
	}

	/**
	 * Matching uses exact names, and each level is searched only inside the matched parent. With
	 * no matching province, nothing changes. The city and district fields change only when their
	 * own names match.
	 */
	public void setDefaultPCD(String provinceName, String provinceCity, String provinceDistrict){
		int provinceItemIndex = 0;
		for (int i=0; i<mProvinceDatas.length; i++){
			if (provinceName.equals(mProvinceDatas[i])){
				provinceItemIndex = i;
				mViewProvince.setCurrentIndex(provinceItemIndex);
				mCurrentProviceName = mProvinceDatas[provinceItemIndex];
				mCurrentProviceId = mProvinceIdDatas[provinceItemIndex];

				String[] cityArray = mCitisDatasMap.get(provinceName);
				if (cityArray == null) {
					cityArray = new String[] { "" };
				}
				// The city wheel is refilled as soon as the province matches, even if no city then
				// matches.
				mViewCity.setEntries(cityArray);
				for (int j=0; j<cityArray.length;j++){
					if (provinceCity.equals(cityArray[j])){
						mViewCity.setCurrentIndex(j);
						String[] areas = mCitisDatasMap.get(provinceName);
						mCurrentCityName = j < areas.length ? areas[j] : "";
						String[] areasId = mCitisIdDatasMap.get(provinceName);
						mCurrentCityId = j < areasId.length ? areasId[j] : "";
						String[] areaArray = mDistrictDatasMap.get(mCurrentCityId);
						if (areaArray == null) {
							areaArray = new String[] { "" };
						}
						mViewDistrict.setEntries(areaArray);
						for (int k = 0; k< areaArray.length; k++){
							if (provinceDistrict.equals(areaArray[k])){
								mViewDistrict.setCurrentIndex(k);
								// Reads the name back through the city number and the district
								// wheel's index, then derives the postcode from it.
								mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityId)[mViewDistrict.getCurrentIndex()];
								mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
							}
						}
					}
				}

			}
		}
	}

}
