package soldador.com.jion.studentapp.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;

/** A signed-in student adds a class to the cart from its detail page and sees it in the cart with its price; unticking its buy box takes it out of the total; deleting with nothing chosen is refused. */
@RunWith(RobolectricTestRunner.class)
public class CourseSheetJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static Intent route(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the route " + path + " starts a page", next);
        return next;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aClassSignedUpOnItsPageStandsInTheCartWithItsPriceAndNothingIsDeletedUnchosen() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                route("/app/chooseCourseDetail", Constants.EXTR_COURSE_ID, "C002")).setup().get();
        AppHost.awaitCall("api/V4/Class/Detail");
        AppHost.idle(500);

        detail.findViewById(R.id.btn_buy).performClick();
        AppHost.awaitCall("api/WebOrder/SignUp");
        AppHost.idle(1500);
        assertEquals("C002", JSONObject.parseObject(backend.callsTo("api/WebOrder/SignUp").get(0).body).getString("ClassCode"));

        Activity sheet = Robolectric.buildActivity(CourseSheet1Activity.class,
                route("/app/chooseCourseSheet", "from", "test")).setup().get();
        AppHost.awaitCall("api/30/WebOrder/CartList");
        AppHost.idle(500);
        String shown = AppHost.texts(sheet.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("英语阅读班"));
        // the total is computed on the page from the enabled stretches of the classes marked for purchase
        String total = ((TextView) sheet.findViewById(R.id.tv_price_all)).getText().toString();
        assertTrue(total, total.startsWith("1800"));

        // outside 编辑 the checkout bar (the total, 去结算) shows and the delete bar (删除所选, 全选) doesn't
        assertTrue(AppHost.shows(sheet.findViewById(com.velnevio.a91edu.R.id.btn_submit), "去结算"));
        assertTrue(shown, !shown.contains("全选") && !shown.contains("删除所选(0)"));
        AppHost.savePng(sheet.getWindow().getDecorView(), "target/cart.png");

        // unticking the class's buy box keeps it in the cart unbought: the reloaded cart totals nothing
        android.widget.ListView rows = sheet.findViewById(R.id.lv_class);
        rows.getChildAt(0).findViewById(R.id.cb_choose_buy).performClick();
        AppHost.awaitCall("api/30/WebOrder/ChangeBuyType");
        assertEquals("false", backend.callsTo("api/30/WebOrder/ChangeBuyType").get(0).param("BuyType"));
        TextView all = sheet.findViewById(R.id.tv_price_all);
        assertTrue(all.getText().toString(), AppHost.await(() -> all.getText().toString().startsWith("0")));

        // deleting with no class chosen: the page asks for a choice first and sends nothing; 编辑 swaps the total for the delete bar
        assertTrue(AppHost.shows(sheet.findViewById(R.id.tv_title_right), "编辑"));
        sheet.findViewById(R.id.tv_title_right).performClick();
        AppHost.idle();
        assertTrue(AppHost.shows(sheet.findViewById(R.id.btn_delete), "删除所选(0)"));
        assertTrue(AppHost.shows(sheet.findViewById(R.id.cb_delete_all), "全选"));
        assertTrue(!all.isShown() && !sheet.findViewById(com.velnevio.a91edu.R.id.btn_submit).isShown());
        AppHost.savePng(sheet.getWindow().getDecorView(), "target/cart-edit.png");
        sheet.findViewById(R.id.btn_delete).performClick();
        AppHost.idle();
        assertEquals("请先选择想要删除的课程", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("api/V3/WebOrder/RemoveShoppingCart").isEmpty());
    }
}
