package soldador.com.jion.studentapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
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

import backend.BackendServer;
import host.AppHost;
import q.rorbin.badgeview.QBadgeView;
import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.course.CourseDetailActivity;

/**
 * A class signed up on its page stands in the cart; the search results' cart button then carries the
 * cart's count in its badge (the count the stand-in answers in GSData as in AppendData, written out in both).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCartBadgeTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static QBadgeView badge(View v) {
        if (v instanceof QBadgeView) return (QBadgeView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                QBadgeView b = badge(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSearchResultsShowTheCartsCount() throws Exception {
        AppHost.startLoggedIn();
        AppHost.idle(1000);

        // class C002 signed up on its page: the cart holds it
        ARouter.getInstance().build("/app/chooseCourseDetail").withString(Constants.EXTR_COURSE_ID, "C002").navigation();
        Activity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppHost.awaitCall("api/V4/Class/Detail");
        AppHost.idle(500);
        detail.findViewById(R.id.btn_buy).performClick();
        AppHost.awaitCall("api/WebOrder/SignUp");
        AppHost.idle(1500);

        // a search: the results page asks for the cart's count with its class list
        ARouter.getInstance().build("/app/search").navigation();
        Activity search = AppHost.startedPage(SearchingActivity.class);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("英语");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle();
        Activity results = AppHost.startedPage(NewSearchCourseActivity.class);
        AppHost.awaitCall("api/V3/WebOrder/ShoppingCartItemsCount");

        // the cart button carries the badge, with the cart's one class
        View cart = results.findViewById(R.id.header_sheet);
        assertTrue(AppHost.await(() -> badge((View) cart.getParent()) != null));
        QBadgeView shown = badge((View) cart.getParent());
        java.lang.reflect.Field text = QBadgeView.class.getDeclaredField("text");
        text.setAccessible(true);
        assertEquals("1", text.get(shown));
        // the button shows its word, and the badge lies over it
        assertTrue(AppHost.shows(cart, "选课单"));
        assertTrue(shown.isShown() && shown.getWidth() == cart.getWidth() && shown.getHeight() == cart.getHeight());
        AppHost.savePng(results.getWindow().getDecorView(), "target/search-cart-badge.png");
    }
}
