/*
 * Base JS module that gives subclasses the current activity, hybrid containers and analytics
 * helpers. A page-view call records a view through the IAxxBiLogService obtained from the router,
 * then makes that page the current refer. Click events later read that refer as their page. Every
 * logging helper returns at once when STBaseConstants.isCollectLog is false.
 */
package soldador.com.jion.hybrid.modules;

import com.soldador.base.BaseActivity;
import com.soldador.base.hybrid.base.AXXJSModule;
import com.soldador.base.hybrid.base.HybridContainerCollector;
import com.soldador.base.hybrid.base.IBaseHybridContainer;
import com.soldador.base.utils.ActivityCollector;
import com.soldador.routerservice.AxxRouterManager;
import com.soldador.routerservice.common.bi.IAxxBiLogService;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.LangUtil;
import com.brararel.base.STBaseConstants;

import java.util.Map;

public class AXXBaseModule extends AXXJSModule {
	/**
	 * Resolved from the runtime class, so each subclass logs under its own simple name.
	 */
	protected String TAG=getClass().getSimpleName();
	
	public AXXBaseModule() {
		super();
	}
	@Override
	public String getModuleName() {
		// Fixed name returned for this class and for any subclass that doesn't override it.
		return "baseModule";
	}
	/**
	 * 获取当前的BaseActivity
	 */
	public BaseActivity getCurrentActivity(){
		return ActivityCollector.getAppManager().currentActivity();	
	}
	public IBaseHybridContainer getCurrentContainer(){
		return HybridContainerCollector.Companion.getInstance().getCurrentContainer();
	}
	public IBaseHybridContainer getContainerByPageName(String pageName){
		return HybridContainerCollector.Companion.getInstance().getContainerByPageName(pageName);
	}
	
	protected void collectPageLog(String pageId) {
		if (!STBaseConstants.isCollectLog){
			return;
		}
		if (pageId.equals(AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getPreviousRefer())) {
		}
	}
	/**
	 * Reports a view of pageId with an explicit refer, then stores pageId as the current refer so
	 * later collectClickEvent calls are attributed to it.
	 */
	protected void collectPageLog(String pageId, String refer) {
		if (!STBaseConstants.isCollectLog){
			return;
		}
		LogUtil.i(TAG+"->collectPageLog ->pageId: " + pageId+" ->refer: "+refer);
		// 页面浏览
		AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPageLog(pageId, refer);
		AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).setCurrRefer(pageId);
	}
	protected void collectPageLog(String pageId, Map<String, String> extParam){
		if (!STBaseConstants.isCollectLog){
			return;
		}
		// The refer used is the log service's previous refer, and a pageId equal to it is not
		// logged, so a page isn't reported as its own source. For example, previous refer "home"
		// with pageId "detail" logs detail with refer home, while pageId "home" is skipped.
		if (pageId.equals(AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getPreviousRefer())) {
		} else {
			collectPageLog(pageId, AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getPreviousRefer(),extParam);
		}
	}
	protected void collectPageLog(String pageId,String refer, Map<String, String> extParam) {
		if (!STBaseConstants.isCollectLog){
			return;
		}
		// extParam must not be null, since it is written to the log with toString.
		LogUtil.i(TAG+"->collectPageLog ->pageId: " + pageId+" ->refer: "+refer+
				" ->extParam: "+extParam.toString());
		// 页面浏览
		AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectPageLog(pageId, refer, extParam);
		AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).setCurrRefer(pageId);
	}
	protected void collectClickEvent(String clickId){
		// Delegates with an empty extra string.
		collectClickEvent(clickId,"");
	}
	protected void collectClickEvent(String clickId,String extra){
		if (!STBaseConstants.isCollectLog){
			return;
		}
		// An empty clickId is dropped without logging.
		if (LangUtil.isEmpty(clickId)){
			return;
		}
		// The click is tagged with the current refer, the page last set by a page-view call.
		AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).collectClickLog(AxxRouterManager.Companion.getInstance().getService(IAxxBiLogService.class).getCurrRefer(), clickId, extra);
	}
}
