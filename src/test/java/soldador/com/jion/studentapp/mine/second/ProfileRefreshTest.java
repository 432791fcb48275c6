package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.soldador.base.global.Variables;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/**
 * The profile page opens the résumé page (an H5 page) for a result; the student's data edited there is what
 * the profile page shows on coming back (it asks the server for the student again) and what the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRefreshTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theProfileShowsWhatWasEditedOnTheResumePage() throws Exception {
        // a device signed in before keeps the account's student list beside the student
        com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
        list.add(backend.state.students.get("S10001"));
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("list", list.toJSONString()).commit();
        AppHost.startLoggedIn();
        AppHost.idle(2000);
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.idle(1500);
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.idle(1000);
        main.findViewById(R.id.quit_tv).performClick();
        Activity info = AppHost.startedPage(PersonalInfoActivity.class);
        EditText name = info.findViewById(R.id.student_name_et);
        assertEquals("张小明", name.getText().toString());

        // the résumé row opens the résumé page for a result
        info.findViewById(R.id.jianli_ll).performClick();
        ShadowActivity.IntentForResult resume = Shadows.shadowOf(info).getNextStartedActivityForResult();
        assertTrue(resume.intent.getStringExtra("url"), resume.intent.getStringExtra("url").contains("resume.html"));
        // there (its script, not run here) the student's name is saved with the signed-in account's token
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("PTOKEN", "");
        assertEquals(0, AppHost.call(token, "api/V4/Student/ModifyUserInfo", "{\"StudentCode\":\"S10001\",\"Name\":\"张晓明\"}")
                .getIntValue("ResultType"));

        // back on the profile page: the student is asked for again and the page and the app's student show the new name
        int asked = backend.callsTo("api/V3/Student/UserInfo").size();
        Shadows.shadowOf(info).receiveResult(resume.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.await(() -> backend.callsTo("api/V3/Student/UserInfo").size() == asked + 1));
        assertTrue(AppHost.await(() -> "张晓明".equals(name.getText().toString())));
        assertEquals("张晓明", ((TextView) info.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("张晓明", Variables.getGsStudentInfo().getName());
        AppHost.savePng(info.getWindow().getDecorView(), "target/profile-after-resume.png");
    }
}
