/*
 * Shows a destination read from the launching intent on an AMap map, plans walking, driving or bus
 * routes to it from a fresh device fix, and hands the trip to an installed external navigation
 * app. Every tab tap and navigation button goes through requestNavigationLocation, which stores
 * one pending action, asks for location permission, checks that a location provider is on, turns
 * on the map's location layer and arms a timeout. The location listener records the first valid
 * fix, and executePendingNavigationIfReady then runs the action once, only while the activity is
 * resumed. finishPendingNavigation and onDestroy drop that state and bump navigationRequestId so
 * late permission callbacks are ignored. Route results come back through the RouteSearch listener
 * methods, which clear the map and draw the matching overlay, with bus paths paged in a banner.
 */
package com.soldador.map.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.BusStep
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkPath
import com.amap.api.services.route.WalkRouteResult
import com.autonavi.amap.mapcore.Inner_3dMap_location
import com.renvitix.axxkibana.init.ReportLog
import com.renvitix.axxkibana.init.ReportTool
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.GSLog
import com.soldador.base.mvc.MVCBaseActivity
import com.soldador.base.permission.PermissionScene
import com.soldador.base.permission.requestPermission
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.map.R
import com.soldador.map.entity.GSAreas2
import com.soldador.map.gobal.MapVariables
import com.soldador.map.mode.BusRouteOverlay
import com.soldador.map.mode.DrivingRouteOverlay
import com.soldador.map.mode.WalkRouteOverlay
import com.soldador.map.util.AMapUtil
import com.soldador.map.util.GDMapUtil
import com.soldador.ui.zbanner.MZBannerView
import com.soldador.ui.zbanner.holder.MZViewHolder
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation

/**
 * Acts as its own RouteSearch listener, so the walk, drive and bus queries started below all
 * report back to the override methods in this class.
 */
class RouteGuideActivity : MVCBaseActivity(), RouteSearch.OnRouteSearchListener{

    /**
     * Destination parsed from the "data" intent extra; its name and address fill every info
     * window, and its name is passed to the external apps.
     */
    var area: GSAreas2? = null
    var aMap: AMap? = null
    /**
     * Null until a fresh valid fix arrives for the current request; requestNavigationLocation,
     * continueNavigationAfterPermission and finishPendingNavigation all reset it, so each request
     * waits for its own fix rather than reusing an earlier one.
     */
    var startLatLonPoint: LatLonPoint? = null
    var endLatLonPoint: LatLonPoint? = null
    /** The city code of the fix that gave startLatLonPoint: the bus query's city (010 when the fix names none). */
    private var startCityCode: String? = null
    /**
     * The marker whose info window is kept open; showOnlyEnd sets it, and each drawn route overlay
     * replaces it with that overlay's end marker.
     */
    private var endMarker: Marker? = null
    /**
     * Assigned only on a successful bus result, before initBus and drawBusPath read it; nothing
     * reads it before that.
     */
    private lateinit var mBusRouteResult: BusRouteResult
    private var mWalkRouteResult: WalkRouteResult? = null
    var routeSearch: RouteSearch? = null
    /**
     * Travel mode of the selected tab, 1 for walk, 2 for bus and 3 for car as set by the select
     * functions, passed unchanged to each external navigation call.
     */
    var guideWay = 1
    private val GPS_REQUEST_CODE = 10
    /**
     * Generation counter for navigation requests; a permission callback acts only if the id it
     * captured still equals this value.
     */
    private var navigationRequestId = 0
    /**
     * The single action (a route search or an app launch) waiting for a fresh fix; a new request
     * overwrites it and it is cleared before it runs.
     */
    private var pendingNavigationAction: (() -> Unit)? = null
    /**
     * True while a request wants a new fix; the location listener and
     * executePendingNavigationIfReady ignore fixes when it is false.
     */
    private var waitingForFreshLocation = false
    /**
     * Tracks whether the page is in front, so the pending action and failure toasts wait until the
     * user is back.
     */
    private var navigationPageResumed = false
    private val locationTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Posted LOCATION_TIMEOUT_MILLIS after location updates start; gives up only if the same
     * request is still waiting with no start point, and shows the toast only when the page is
     * resumed, so a background timeout ends silently.
     */
    private val locationTimeoutRunnable = Runnable {
        if (pendingNavigationAction != null && waitingForFreshLocation && startLatLonPoint == null) {
            finishPendingNavigation(if (navigationPageResumed) "定位失败，请检查定位服务后重试" else null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_guide)
        // The MapView must get onCreate with the saved state before initAMap reads its map.
        findViewById<MapView>(R.id.mMapView).onCreate(savedInstanceState)
        // The service key is set before initAMap builds the RouteSearch that sends the route
        // queries.
        ServiceSettings.getInstance().setApiKey(GDMapUtil.getMapKey(this))
        val color = getCompatColor(R.color.white)
        StatusBarUtil.setColor(this, color, 0)
        StatusBarUtil.setLightMode(this)
        bindViewClick()
        initAMap()
        // Runs after initAMap because showOnlyEnd draws on aMap; with aMap still null every safe
        // call there would be skipped.
        initData()
    }

    private fun initData() {
        // The end point is set only when the parsed area has a location; otherwise endLatLonPoint
        // stays null.
        area = FastJsonInstrumentation.parseObject(intent.getStringExtra("data"), GSAreas2::class.java)
        startLatLonPoint = null
        area?.let {
            it.location?.let {
                endLatLonPoint = LatLonPoint(it.lat.toDouble(), it.lng.toDouble())
            }
        }
        showOnlyEnd()
        // The no-location banner shows whether GPS or network location is on when the page opens.
        findViewById<ConstraintLayout>(R.id.con_no_gps).visibility = if (isEnableGPS()) View.GONE else View.VISIBLE
    }

    /**
     * Resets the map to just the destination: clears every overlay, adds the end marker with its
     * info window open and pans there over 500 ms. Used on start and whenever a navigation request
     * is abandoned.
     */
    private fun showOnlyEnd(){
        aMap?.clear()
        val endPosition = AMapUtil.convertToLatLng(endLatLonPoint)
        endMarker = aMap?.addMarker(MarkerOptions()
                .position(endPosition)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_no_gps))
                .title("终点"))
        endMarker?.showInfoWindow()
        aMap?.animateCamera(CameraUpdateFactory.changeLatLng(endPosition), 500, null)
    }

    private fun initAMap() {
        if (aMap == null){
            aMap = findViewById<MapView>(R.id.mMapView).map
        }
        //定位蓝点样式，每5秒定位一次
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.interval(5000)
        aMap?.setMyLocationStyle(myLocationStyle)
        aMap?.uiSettings?.run {
            this.isCompassEnabled = true
            this.isScaleControlsEnabled = false
            this.isZoomControlsEnabled = false
            this.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示，非必需设置。
        }
        // Receives fixes while the location layer is on. A fix with a nonzero error code is only
        // logged and reported; any other valid fix is taken only while a request is pending and
        // waiting, so fixes arriving after the action ran or was dropped change nothing.
        aMap?.setOnMyLocationChangeListener { location ->
            if (location is Inner_3dMap_location && location.errorCode != 0){
                val errorText = "errorCode:${location.errorCode},locationDetail:${location.locationDetail},errorInfo:${location.errorInfo}"
                GSLog.e(TAG, errorText)
                ReportLog.method(TAG, "onMyLocationChange", errorText, *ReportTool.status(0, "AXX-BX010001", "定位失败"))
            }else{
                GSLog.i(TAG, "获取到了经纬度,latitude:${location.latitude},longitude:${location.longitude}")
                // Zero, NaN or out-of-range coordinates are skipped, so the request keeps waiting
                // for a usable fix or the timeout.
                if (!hasValidLocation(location.latitude, location.longitude)) return@setOnMyLocationChangeListener
                if (pendingNavigationAction != null && waitingForFreshLocation) {
                    // The global copy is written before the action can run, because the search
                    // functions return early while MapVariables.Latitude is 0.0.
                    MapVariables.Latitude = location.latitude
                    MapVariables.Longitude = location.longitude
                    startLatLonPoint = LatLonPoint(location.latitude, location.longitude)
                    // The city code is read only from an Inner_3dMap_location fix; any other fix
                    // type leaves it null, so the bus query falls back.
                    startCityCode = (location as? Inner_3dMap_location)?.cityCode
                    findViewById<ConstraintLayout>(R.id.con_no_gps).visibility = if (isEnableGPS()) View.GONE else View.VISIBLE
                    // executePendingNavigationIfReady still does nothing while the page is paused;
                    // onResume retries it then.
                    runOnUiThread {
                        refreshEndMarkerInfoWindow()
                        executePendingNavigationIfReady()
                    }
                }
            }
        }
        // Location stays off until a request passes the permission and provider checks in
        // continueNavigationAfterPermission.
        aMap?.setMyLocationEnabled(false)
        // Supplies one custom window for every marker; getInfoContents returns null because the
        // whole window comes from getInfoWindow.
        aMap?.setInfoWindowAdapter(object : AMap.InfoWindowAdapter{
            override fun getInfoContents(marker: Marker): View? {
                return null
            }

            override fun getInfoWindow(marker: Marker): View {
                // A marker with no title is made unclickable and hidden, though a view is still
                // built and returned for it.
                if (marker.title == null){
                    marker.isClickable = false//不可点击
                    marker.hideInfoWindow()
                }
                val infoWindow = LayoutInflater.from(this@RouteGuideActivity).inflate(R.layout.item_amap_overlay, null)
                val tvTitle = infoWindow.findViewById<TextView>(R.id.tv_title)
                val tvContent = infoWindow.findViewById<TextView>(R.id.tv_content)
                val tvNav = infoWindow.findViewById<TextView>(R.id.tv_nav)
                // Each marker's window shows the destination's name and address, whichever marker
                // it belongs to.
                area?.let {
                    tvTitle.text = it.name
                    tvContent.text = it.address
                }

                // The navigate link appears only when at least one of the three external map apps
                // is installed; tapping it opens the ll_go chooser panel.
                tvNav.visibility = if (AMapUtil.haveGaoDe(this@RouteGuideActivity)
                        || AMapUtil.haveTenCent(this@RouteGuideActivity)
                        || AMapUtil.haveBaiDu(this@RouteGuideActivity)) View.VISIBLE else View.GONE
                tvNav.setOnClickListener {
                    findViewById<LinearLayout>(R.id.ll_go).visibility = View.VISIBLE
                }
                return infoWindow
            }

        })

        //导航界面三个地图是否显示
        findViewById<TextView>(R.id.tv_go_gd).visibility = if (AMapUtil.haveGaoDe(this)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_go_bd).visibility = if (AMapUtil.haveBaiDu(this)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_go_tx).visibility = if (AMapUtil.haveTenCent(this)) View.VISIBLE else View.GONE

        // Created once here; every result of the queries it starts arrives through the listener
        // overrides in this class.
        routeSearch = RouteSearch(this)
        routeSearch?.setRouteSearchListener(this)
    }

    /**
     * Hiding and re-showing makes the map ask the adapter for the window again, so its content is
     * redrawn after a fix arrives.
     */
    private fun refreshEndMarkerInfoWindow() {
        endMarker?.run {
            hideInfoWindow()
            showInfoWindow()
        }
    }

    override fun onDestroy() {
        // The id bump makes any permission callback arriving after destruction fail its check, and
        // removing the runnable stops a queued timeout from touching the destroyed page.
        navigationRequestId++
        locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable)
        pendingNavigationAction = null
        waitingForFreshLocation = false
        aMap?.setMyLocationEnabled(false)
        findViewById<MapView>(R.id.mMapView).onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        navigationPageResumed = true
        findViewById<MapView>(R.id.mMapView).onResume()
        // A fix that came in while paused, for example while the settings screen was on top, is
        // acted on here once the page is back in front.
        executePendingNavigationIfReady()
    }

    override fun onPause() {
        // Cleared before the MapView pauses so the pending action and the timeout toast hold off
        // while another screen is in front.
        navigationPageResumed = false
        findViewById<MapView>(R.id.mMapView).onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mMapView).onSaveInstanceState(outState)
    }

    /**
     * Clears every overlay first. On success the result is stored before initBus and drawBusPath
     * read it, and the first path is drawn. On failure an overlay built from an empty BusPath is
     * drawn between the known start and end points so their markers and zoom still apply, the tab
     * label reverts to its plain text and a toast reports no route.
     */
    override fun onBusRouteSearched(result: BusRouteResult, errorCode: Int) {
        aMap?.clear()//清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result.paths != null && result.paths.size > 0) {
            mBusRouteResult = result
            initBus()
            drawBusPath(0)
        } else {
            val busRouteOverlay = BusRouteOverlay(this, aMap, BusPath(), startLatLonPoint, endLatLonPoint)
            busRouteOverlay.setNodeIconVisibility(true)//隐藏或显示节点图标
            busRouteOverlay.removeFromMap()
            busRouteOverlay.addToMap()
            busRouteOverlay.zoomToSpan()

            busRouteOverlay.startMarker.isClickable = false//不可点击
            endMarker = busRouteOverlay.endMarker
            endMarker?.title = "我是终点"
            endMarker?.showInfoWindow()
            findViewById<TextView>(R.id.tv_bus).text =  "公交"
            runOnUiThread {
                showToast("无路线规划")//没有结果时执行
            }
        }
    }


    /**道路的规划**/
    private fun searchWalk(startLatLonPoint: LatLonPoint?, endLatLonPoint: LatLonPoint?) {
        // Returns silently while the global latitude is still 0.0; no query is sent, so no result
        // callback, redraw or toast follows.
        if (MapVariables.Latitude == 0.0) {
            return
        }
        val fromAndTo = RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint)
        //第一个参数表示路径规划的起点和终点，第二个参数表示步行查询模式
        val query = RouteSearch.WalkRouteQuery(fromAndTo, 0)
        routeSearch?.calculateWalkRouteAsyn(query)
    }
    /**汽车的规划**/
    private fun searchDrive(startLatLonPoint: LatLonPoint?, endLatLonPoint: LatLonPoint?) {
        if (MapVariables.Latitude == 0.0) {
            return
        }
        val fromAndTo = RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint)
        //第一个参数表示路径规划的起点和终点，第二个参数表示驾车的模式，第三个参数表示途经点，第四个参数避让区域，第五个参数表示避让道路
        val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")
        routeSearch?.calculateDriveRouteAsyn(query)
    }

    /**公交路线规划**/
    private fun searchBus(startLatLonPoint: LatLonPoint?, endLatLonPoint: LatLonPoint?) {
        if (MapVariables.Latitude == 0.0) {
            return
        }
        val fromAndTo = RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint)
        // takeUnless treats an empty city code the same as null, so either one falls back to the
        // default code.
        val query = RouteSearch.BusRouteQuery(fromAndTo, 0, startCityCode.takeUnless { it.isNullOrEmpty() } ?: "010", 0)//第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
        routeSearch?.calculateBusRouteAsyn(query)
    }




    /**
     * Draws the first returned driving path using the start and target positions from the result
     * and shows its time on the car tab. On failure the same kind of overlay is drawn with an
     * empty DrivePath between the known points, the tab reverts to its plain label and a toast is
     * shown.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult, errorCode: Int) {
        aMap?.clear()
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result.paths != null && result.paths.size > 0) {
            val drivePath = result.paths[0]
            // A null first path stops here, leaving the map already cleared and the label
            // unchanged.
            drivePath ?: return
            val drivingRouteOverlay = DrivingRouteOverlay(this, aMap, drivePath,
                    result.startPos,
                    result.targetPos, null)
            drivingRouteOverlay.setNodeIconVisibility(false)
            drivingRouteOverlay.setIsColorfulline(true)
            drivingRouteOverlay.addToMap()
            drivingRouteOverlay.startMarker.isClickable = false//不可点击
            endMarker = drivingRouteOverlay.endMarker
            endMarker?.title = "我是终点"
            val duration = drivePath.duration.toInt()
            findViewById<TextView>(R.id.tv_car).text = AMapUtil.getFriendlyTime(duration)
            drivingRouteOverlay.zoomToSpan()
        } else {
            val drivingRouteOverlay = DrivingRouteOverlay(this, aMap, DrivePath(), startLatLonPoint, endLatLonPoint, null)
            drivingRouteOverlay.setNodeIconVisibility(false)
            drivingRouteOverlay.setIsColorfulline(true)
            drivingRouteOverlay.addToMap()

            drivingRouteOverlay.startMarker.isClickable = false//不可点击
            endMarker = drivingRouteOverlay.endMarker
            endMarker?.title = "我是终点"
            findViewById<TextView>(R.id.tv_car).text =  "驾车"
            drivingRouteOverlay.zoomToSpan()
            runOnUiThread {
                showToast("无路线规划")//没有结果时执行
            }
        }
    }

    /**
     * Required by OnRouteSearchListener; no ride query is started in this class, so nothing
     * arrives here.
     */
    override fun onRideRouteSearched(rideRouteResult: RideRouteResult, errorCode: Int) {

    }

    /**
     * Same flow as the drive result: the first walking path is drawn with its time on the walk
     * tab, or on failure an empty WalkPath overlay, the plain label and a toast.
     */
    override fun onWalkRouteSearched(result: WalkRouteResult, errorCode: Int) {
        aMap?.clear()
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result.paths != null && result.paths.size > 0) {
            mWalkRouteResult = result
            val walkPath = mWalkRouteResult?.paths?.get(0)
            walkPath?:return
            val walkRouteOverlay = WalkRouteOverlay(this, aMap, walkPath,
                    mWalkRouteResult?.startPos,
                    mWalkRouteResult?.targetPos)
            walkRouteOverlay.removeFromMap()
            walkRouteOverlay.setNodeIconVisibility(false)//隐藏或显示节点图标
            walkRouteOverlay.addToMap()
            walkRouteOverlay.startMarker.isClickable = false//不可点击
            endMarker = walkRouteOverlay.endMarker
            endMarker?.title = "我是终点"
            endMarker?.showInfoWindow()
            val duration = walkPath.duration.toInt()
            findViewById<TextView>(R.id.tv_run).text = AMapUtil.getFriendlyTime(duration)
            walkRouteOverlay.zoomToSpan()
        } else {
            val walkRouteOverlay = WalkRouteOverlay(this, aMap, WalkPath(), startLatLonPoint, endLatLonPoint)
            walkRouteOverlay.removeFromMap()
            walkRouteOverlay.setNodeIconVisibility(false)//隐藏或显示节点图标
            walkRouteOverlay.addToMap()
            walkRouteOverlay.startMarker.isClickable = false//不可点击
            endMarker = walkRouteOverlay.endMarker
            endMarker?.title = "我是终点"
            endMarker?.showInfoWindow()
            findViewById<TextView>(R.id.tv_run).text = "步行"
            walkRouteOverlay.zoomToSpan()
            runOnUiThread {
                showToast("无路线规划")//没有结果时执行
            }
        }
    }

    /**
     * Every route tab and every external-app button goes through requestNavigationLocation, so
     * each search or launch waits for its own fresh fix. Tapping the ll_go panel's background or
     * the cancel text hides the panel.
     */
    fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.ll_car).setOnClickListener { //驾车
            selectSearchCar()
        }
        findViewById<LinearLayout>(R.id.ll_bus).setOnClickListener { // 公交
            selectSearchBus()
        }
        findViewById<LinearLayout>(R.id.ll_run).setOnClickListener {// 步行
            selectSearchWalk()
        }
        findViewById<TextView>(R.id.tv_go_gd).setOnClickListener {//导航
            requestNavigationLocation { openGaoDeMap() }
        }

        findViewById<TextView>(R.id.tv_go_bd).setOnClickListener {
            requestNavigationLocation { openBaiduMap() }
        }

        findViewById<TextView>(R.id.tv_go_tx).setOnClickListener {
            requestNavigationLocation { openTencentMap() }
        }

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {//取消
            findViewById<LinearLayout>(R.id.ll_go).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_open_gps).setOnClickListener { goToSetting() }
        findViewById<LinearLayout>(R.id.ll_go).setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_go).visibility = View.GONE
        }
    }

    /**
     * guideWay is set first, so an app launched after this tap carries the car mode. resetTitle
     * greys all three tabs before this one is highlighted, and the drive search is queued until a
     * fresh fix arrives.
     */
    private fun selectSearchCar(){
        guideWay = 3
        resetTitle()
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).visibility = View.GONE
        findViewById<TextView>(R.id.tv_car).setTextColor(Color.parseColor("#4F80F6"))
        findViewById<ImageView>(R.id.iv_car).setImageResource(R.drawable.amap_way_car_p)
        requestNavigationLocation { searchDrive(startLatLonPoint, endLatLonPoint) }
    }

    /**
     * The bus banner is shown at once, before any result; initBus fills it only when the bus
     * search succeeds.
     */
    private fun selectSearchBus(){
        guideWay = 2
        resetTitle()
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_bus).setTextColor(Color.parseColor("#4F80F6"))
        findViewById<ImageView>(R.id.iv_bus).setImageResource(R.drawable.amap_way_bus_p)
        requestNavigationLocation { searchBus(startLatLonPoint, endLatLonPoint) }
    }

    private fun selectSearchWalk(){
        guideWay = 1
        resetTitle()
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).visibility = View.GONE
        findViewById<TextView>(R.id.tv_run).setTextColor(Color.parseColor("#4F80F6"))
        findViewById<ImageView>(R.id.iv_run).setImageResource(R.drawable.amap_way_run_p)
        requestNavigationLocation { searchWalk(startLatLonPoint, endLatLonPoint) }
    }

    /**高德地图**/
    internal fun openGaoDeMap() {
        // Missing coordinates fall back to 0.0 and a missing name to a placeholder; if the app is
        // not installed, its market page opens instead.
        if (AMapUtil.haveGaoDe(this)) {
            AMapUtil.openGaoDeNavi(this,
                    startLatLonPoint?.latitude ?: 0.0,
                    startLatLonPoint?.longitude ?: 0.0,
                    "我的位置",
                    endLatLonPoint?.latitude ?: 0.0,
                    endLatLonPoint?.longitude ?: 0.0,
                    area?.name ?: "示例校区",
                    guideWay
            )

        } else {
            AppUtils.goToMarket(this, "com.autonavi.minimap")
        }
    }

    /**百度地图**/
    internal fun openBaiduMap() {
        // Same pattern as openGaoDeMap, for the app checked by haveBaiDu.
        if (AMapUtil.haveBaiDu(this)) {
            AMapUtil.openBaiDuNavi(this,
                    startLatLonPoint?.latitude ?: 0.0,
                    startLatLonPoint?.longitude ?: 0.0,
                    "我的位置",
                    endLatLonPoint?.latitude ?: 0.0,
                    endLatLonPoint?.longitude ?: 0.0,
                    area?.name ?: "示例校区",
                    guideWay
            )
        } else {
            AppUtils.goToMarket(this, "com.baidu.BaiduMap")
        }
    }

    /**腾讯地图**/
    internal fun openTencentMap() {
        // Same pattern as openGaoDeMap, for the app checked by haveTenCent.
        if (AMapUtil.haveTenCent(this)) {
            AMapUtil.openTencentMap(this,
                    startLatLonPoint?.latitude ?: 0.0,
                    startLatLonPoint?.longitude ?: 0.0,
                    "我的位置",
                    endLatLonPoint?.latitude ?: 0.0,
                    endLatLonPoint?.longitude ?: 0.0,
                    area?.name ?: "示例校区",
                    guideWay)
        } else {
            AppUtils.goToMarket(this, "com.tencent.map")
        }
    }

    /**
     * Opens the system location settings with GPS_REQUEST_CODE, so onActivityResult refreshes the
     * banner when the user returns.
     */
    private fun goToSetting() {
        //跳转到设置
        val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResult(locationIntent, GPS_REQUEST_CODE)
    }

    /**
     * Greys all three tabs and sets their unselected icons; each select function then highlights
     * only its own tab.
     */
    private fun resetTitle() {
        findViewById<TextView>(R.id.tv_car).setTextColor(getCompatColor(R.color.text_color_grey))
        findViewById<ImageView>(R.id.iv_car).setImageResource(R.drawable.amap_way_car_n)
        findViewById<TextView>(R.id.tv_bus).setTextColor(getCompatColor(R.color.text_color_grey))
        findViewById<ImageView>(R.id.iv_bus).setImageResource(R.drawable.amap_way_bus_n)
        findViewById<TextView>(R.id.tv_run).setTextColor(getCompatColor(R.color.text_color_grey))
        findViewById<ImageView>(R.id.iv_run).setImageResource(R.drawable.amap_way_run_n)
    }

    /**
     * Both the banner button and the dialog in continueNavigationAfterPermission use this request
     * code. A pending request resumes only if a provider is now on and fine location is granted;
     * otherwise it is dropped with a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GPS_REQUEST_CODE) {
            findViewById<ConstraintLayout>(R.id.con_no_gps).visibility = if (isEnableGPS()) View.GONE else View.VISIBLE
            if (pendingNavigationAction != null) {
                if (isEnableGPS() && hasNavigationLocationPermission()) {
                    continueNavigationAfterPermission()
                } else {
                    finishPendingNavigation("定位失败，请检查定位服务后重试")
                }
            }
        }
    }


    /**
     * One page of the bus banner per BusPath, showing its title, description and station chain.
     */
    inner class BannerViewHolder : MZViewHolder<BusPath> {
        var tvBusTitle: TextView? = null
        var tvBusDes: TextView? = null
        var tvBusDestination: TextView? = null

        override fun createView(context: Context): View {
            val busView = LayoutInflater.from(context).inflate(R.layout.item_amap_bus, null)
            tvBusTitle = busView.findViewById(R.id.tv_bus_title)
            tvBusDes = busView.findViewById(R.id.tv_bus_des)
            tvBusDestination = busView.findViewById(R.id.tv_bus_destination)
            return busView
        }

        override fun onBind(context: Context?, position: Int, data: BusPath?) {
            tvBusTitle?.text = AMapUtil.getBusPathTitle(data)
            tvBusDes?.text = AMapUtil.getBusPathDes(data)
            // Each step with a bus line or railway adds its departure and arrival names as a pair;
            // walking-only steps add nothing.
            val busSteps: List<BusStep>? = data?.steps
            val busStationList = ArrayList<String>()
            busSteps?.let {
                for (i in 0 until  busSteps.size){
                    val busStep = busSteps[i]
                    if(busStep.busLine != null) {
                        val departure = busStep.busLine.departureBusStation.busStationName
                        busStationList.add(departure)
                        val arrival = busStep.busLine.arrivalBusStation.busStationName
                        busStationList.add(arrival)
                    }
                    if(busStep.railway != null) {
                        val departure = busStep.railway.departurestop.name
                        busStationList.add(departure)
                        val arrival = busStep.railway.arrivalstop.name
                        busStationList.add(arrival)
                    }
                }
            }
            // The placeholder stays when no step had a bus line or railway.
            var destinationName = "暂无路线数据"
            if(busStationList.size > 0){
                destinationName = busStationList[0]
                var i = 1
                // Stepping by two from index 1 appends only each leg's arrival after the first
                // departure. For a bus leg A to B then a rail leg C to D the list is [A, B, C, D]
                // and the text becomes A-B-D.
                while(i < busStationList.size){
                    destinationName = destinationName + "-" + busStationList[i]
                    i = i + 2
                }
            }
            tvBusDestination?.text = destinationName
        }
    }

    override fun pageName(): String {
        return "导航引导"
    }

    /**
     * Loads every bus path as a non-looping page with no indicator, and redraws the map with the
     * matching path whenever the user swipes to another page.
     */
    private fun initBus(){
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).setCanLoop(false)
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).setPages(mBusRouteResult.paths){
            BannerViewHolder()
        }
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).setIndicatorVisible(false)
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).start()
        findViewById<MZBannerView<BusPath>>(R.id.banner_bus).addPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                drawBusPath(position)
            }
        })
    }

    /**
     * position indexes mBusRouteResult.paths; the banner pages come from the same list, so
     * onPageSelected stays in range.
     */
    private fun drawBusPath(position: Int){
        aMap?.clear()
        val busPath = mBusRouteResult.paths[position]
        val busRouteOverlay = BusRouteOverlay(this, aMap, busPath,
                mBusRouteResult.startPos,
                mBusRouteResult.targetPos)
        busRouteOverlay.setNodeIconVisibility(true)//隐藏或显示节点图标
        busRouteOverlay.removeFromMap()
        busRouteOverlay.addToMap()
        busRouteOverlay.zoomToSpan()

        busRouteOverlay.startMarker.isClickable = false//不可点击
        // The overlay's end marker replaces endMarker, so later info-window refreshes act on this
        // marker.
        endMarker = busRouteOverlay.endMarker
        endMarker?.title = "我是终点"
        endMarker?.showInfoWindow()
        val duration = busPath.duration.toInt()
        findViewById<TextView>(R.id.tv_bus).text = AMapUtil.getFriendlyTime(duration)
    }

    private fun requestNavigationLocation(onGranted: () -> Unit) {
        // The id captured here lets the permission callbacks tell whether they still belong to the
        // latest request, since a later call or finishPendingNavigation bumps the counter. A
        // second tap before the first finishes replaces the pending action, and the old grant or
        // denial is ignored.
        val requestId = ++navigationRequestId
        locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable)
        pendingNavigationAction = onGranted
        waitingForFreshLocation = true
        startLatLonPoint = null
        // Location updates stay off, and any earlier timeout is cancelled, until the permission
        // and provider checks pass.
        aMap?.setMyLocationEnabled(false)
        requestPermission(PermissionScene.NAVIGATION_LOCATION,
                {
                    if (requestId == navigationRequestId && pendingNavigationAction != null) {
                        GSLog.i(TAG, "已获取定位权限")
                        continueNavigationAfterPermission()
                    }
                },
                { _, _ ->
                    if (requestId == navigationRequestId) {
                        GSLog.e(TAG, "未获取定位权限")
                        finishPendingNavigation("未开启相关权限")
                    }
                })
    }

    /**
     * Runs after permission is granted or the user returns from settings. It re-checks fine
     * location, then, if neither provider is on, asks the user to turn location on: the right
     * button goes to settings and lands in onActivityResult, the left one drops the request
     * without a toast.
     */
    private fun continueNavigationAfterPermission() {
        if (pendingNavigationAction == null) return
        if (!hasNavigationLocationPermission()) {
            finishPendingNavigation("未开启相关权限")
            return
        }
        if (!isEnableGPS()) {
            val cancel = CustomDialogZX(this, "提示", "您没有开启定位，将无法为您提供更好的服务。", "取消", "开启")
            cancel.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
                override fun onRightClick() {
                    val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(locationIntent, GPS_REQUEST_CODE)
                    cancel.dialogDismiss()
                }
                override fun onLeftClick() {
                    finishPendingNavigation()
                    cancel.dialogDismiss()
                }
            })
            cancel.dialogShow()
            return
        }
        // Only with both checks passed are location updates turned on and the 15-second timeout
        // armed; the old runnable is removed first, so only one timeout is ever queued.
        waitingForFreshLocation = true
        startLatLonPoint = null
        aMap?.setMyLocationEnabled(true)
        locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable)
        locationTimeoutHandler.postDelayed(locationTimeoutRunnable, LOCATION_TIMEOUT_MILLIS)
    }

    /**
     * Only fine location counts; a grant of coarse location alone fails this check.
     */
    private fun hasNavigationLocationPermission(): Boolean =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Runs the pending action at most once: it needs the page resumed, a request waiting and a
     * valid start point, and it clears the pending state and turns location off before invoking,
     * so a later fix or onResume finds nothing to run.
     */
    private fun executePendingNavigationIfReady() {
        if (!navigationPageResumed || !waitingForFreshLocation) return
        val latLonPoint = startLatLonPoint ?: return
        if (!hasValidLocation(latLonPoint.latitude, latLonPoint.longitude)) return
        val action = pendingNavigationAction ?: return
        locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable)
        waitingForFreshLocation = false
        pendingNavigationAction = null
        aMap?.setMyLocationEnabled(false)
        action.invoke()
    }

    /**
     * Rejects exactly 0.0 on either axis, NaN or infinite values, and anything outside plus or
     * minus 90 latitude or 180 longitude; for example (30.5, 0.0) and (95.0, 120.0) both fail.
     */
    private fun hasValidLocation(latitude: Double, longitude: Double): Boolean =
            latitude != 0.0 && longitude != 0.0
                    && !latitude.isNaN() && !latitude.isInfinite()
                    && !longitude.isNaN() && !longitude.isInfinite()
                    && latitude in -90.0..90.0 && longitude in -180.0..180.0

    /**
     * Abandons the current request: the id bump voids its outstanding permission callbacks, the
     * timeout and location updates stop, the start point is cleared and the map returns to the
     * end-only view. A toast appears only when a message is given.
     */
    private fun finishPendingNavigation(message: String? = null) {
        navigationRequestId++
        locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable)
        pendingNavigationAction = null
        waitingForFreshLocation = false
        startLatLonPoint = null
        aMap?.setMyLocationEnabled(false)
        showOnlyEnd()
        message?.let { showToast(it) }
    }

    /**
     * 判断Gps是否可用
     */
    private fun isEnableGPS(): Boolean {
        // Any exception while querying the providers is printed and treated as location being off.
        try {
            val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            // GPS定位或网络定位任一可用即视为可用
            return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                    || locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        /**
         * Time allowed between turning location updates on and receiving a valid fix before the
         * request is dropped.
         */
        private const val LOCATION_TIMEOUT_MILLIS = 15_000L
    }
}
