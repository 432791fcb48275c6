/*
 * Loads personal-center data into LiveData for the screen. Each load function starts a coroutine
 * in viewModelScope, waits for one UserCenterRepository call and publishes the data only when the
 * result is a Success with non-null data. The four loads are independent and can run in any order,
 * and the returned Job lets a caller wait for or cancel one.
 */
package soldador.com.jion.studentapp.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldador.base.global.GSLog
import com.soldador.base.net.model.HttpResult

import soldador.com.jion.studentapp.bean.GSVIPInfo
import soldador.com.jion.studentapp.bean.HomeRecommendInfo
import soldador.com.jion.studentapp.bean.MineCountInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserCenterPresenter : ViewModel() {
    private val TAG = "UserCenterPresenter"
    val mineCountInfo = MutableLiveData<MineCountInfo>()
    val advertise = MutableLiveData<HomeRecommendInfo>()
    val diamond = MutableLiveData<String>()
    val vipStatus = MutableLiveData<GSVIPInfo>()

    /**
     * JvmName is needed because the mineCountInfo property already has a JVM getter named
     * getMineCountInfo, and the same holds for the other three loads. On failure the previous
     * value stays.
     */
    @JvmName("loadMineCountInfo") fun getMineCountInfo(): Job = viewModelScope.launch {
        val result = UserCenterRepository.getMineCountInfo()
        if (result is HttpResult.Success && result.data != null) {
            mineCountInfo.value = result.data!!
        }
    }

    @JvmName("loadAdvertise") fun getAdvertise(): Job = viewModelScope.launch {
        val result = UserCenterRepository.getAdvertise()
        if (result is HttpResult.Success && result.data != null) {
            advertise.value = result.data!!
        }
    }

    @JvmName("loadDiamond") fun getDiamond(): Job = viewModelScope.launch {
        val result = UserCenterRepository.getDiamond()
        GSLog.d(TAG, "getDiamond()--->$result")
        if (result is HttpResult.Success && result.data != null) {
            diamond.value = result.data!!
        } else {
            diamond.value = "0"
        }
    }

    @JvmName("loadVipStatus") fun getVipStatus(): Job = viewModelScope.launch {
        val result = UserCenterRepository.getVipStatus()
        if (result is HttpResult.Success && result.data != null) {
            vipStatus.value = result.data!!
        }
    }
}
