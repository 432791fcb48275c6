package soldador.com.jion.studentapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.soldador.ui.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.studentapp.service.resubmit.KuaBaoSearchActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;

/**
 * Typing on the search page asks the backend for tips and lists them (blank input hides them
 * and asks nothing); searching keeps the word in the history and opens the results, which list
 * the classes the word finds. Cross-term results open the cross-term search page, whose views the code
 * binds by number.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSearchedWordIsRememberedAndItsClassesListed() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/search").navigation();
        Activity page = AppHost.startedPage(SearchingActivity.class);
        EditText input = page.findViewById(R.id.et_search);

        input.setText("英语");
        AppHost.awaitCall("Class/KeywordEntries");
        assertEquals("英语", backend.callsTo("Class/KeywordEntries").get(0).param("keyword"));
        View tips = page.findViewById(R.id.rv_search_tips);
        assertTrue(AppHost.await(() -> tips.getVisibility() == View.VISIBLE && AppHost.texts(tips).contains("英语阅读班")));

        input.setText("  ");
        AppHost.idle();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(1, backend.callsTo("Class/KeywordEntries").size());

        input.setText("英语");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle();
        String history = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("history", "");
        assertTrue(history, history.contains("英语"));

        Activity results = AppHost.startedPage(NewSearchCourseActivity.class);
        AppHost.awaitCall("Class/QueryClassByKeyword");
        assertEquals("英语", backend.callsTo("Class/QueryClassByKeyword").get(0).param("keyword"));
        // the classes the results list holds (its adapter's rows; the header row holds none)
        ListView list = ((PullToRefreshListView) results.findViewById(R.id.course_ptrslv)).getRefreshableView();
        List<String> names = new ArrayList<>();
        assertTrue(AppHost.await(() -> {
            names.clear();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof GSCourse) names.add(((GSCourse) list.getItemAtPosition(i)).getName());
            }
            return !names.isEmpty();
        }));
        assertEquals("[英语阅读班, 英语思维班]", names.toString());
        // a list with classes: no empty state, 去看看 or 刷新 above it; the filter panels are closed, none of their options shows
        AppHost.idle();
        List<String> shown = AppHost.texts(results.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("去看看") || shown.contains("刷新") || shown.contains("不限") || shown.contains("确定"));
        assertFalse(results.findViewById(R.id.no_data).isShown() || results.findViewById(R.id.ll_content_filter_view).isShown());
        AppHost.savePng(results.getWindow().getDecorView(), "target/search-results.png");

        // the results' clear button (bound by its number) opens the search page again with no word
        results.findViewById(R.id.clear_ll).performClick();
        assertEquals("", AppHost.startedPage(SearchingActivity.class).getIntent().getStringExtra("data"));

        // cross-term results, as the reservation page's link opens them: their search bar opens the
        // cross-term search page (views bound by number), which lists the history and asks for tips
        ARouter.getInstance().build("/app/searchCourseList").withString("type", "kb").navigation();
        AppHost.startedPage(NewSearchCourseActivity.class).findViewById(R.id.header_edit).performClick();
        Activity kb = AppHost.startedPage(KuaBaoSearchActivity.class);
        assertTrue(AppHost.texts(kb.findViewById(R.id.rv_search)).contains("英语"));
        EditText kbInput = kb.findViewById(R.id.et_search);
        int asked = backend.callsTo("Class/KeywordEntries").size();
        kbInput.setText("英语");
        assertTrue(AppHost.await(() -> backend.callsTo("Class/KeywordEntries").size() == asked + 1));
        View kbTips = kb.findViewById(R.id.rv_search_tips);
        assertTrue(AppHost.await(() -> kbTips.getVisibility() == View.VISIBLE && AppHost.texts(kbTips).contains("英语阅读班")));
        kb.findViewById(R.id.clear_ll).performClick();
        assertEquals("", kbInput.getText().toString());
        AppHost.idle();
        kb.findViewById(R.id.tv_cancle).performClick();
        assertTrue(kb.isFinishing());
    }
}
