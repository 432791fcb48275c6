/*
 * Logs in as student S20001, opens the main page and switches to its Mine tab. It waits for the
 * status and member-info requests and checks that member info was asked for this student. It then
 * checks that the badge view is drawn with the gold tag resource and saves a screenshot of the
 * page.
 */
package soldador.com.jion.studentapp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import host.AppHost;
import soldador.com.jion.studentapp.main.MainActivity;

/** A verified student not moved up a grade sees the badge of the membership level the server keeps on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberBadgeTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aVerifiedStudentsMineTabShowsTheMemberLevelBadge() throws Exception {
        AppHost.startLoggedIn("S20001");
        AppHost.idle(1000);
        Activity main = AppHost.startedPage(MainActivity.class);
        AppHost.idle(1000);
        main.findViewById(R.id.rb_my_tab).performClick();
        AppHost.awaitCall("api/V4/Student/StatusInfo");
        AppHost.awaitCall("api/Member/Info");
        assertEquals("S20001", backend.callsTo("api/Member/Info").get(0).param("studentCode"));
        // The badge has no background until the member-info answer is handled, so the wait checks
        // for null before comparing the resource the drawable was created from.
        View badge = main.findViewById(R.id.vip_tag_iv);
        // level 2: the gold badge
        assertTrue(AppHost.await(() -> badge.getBackground() != null
                && Shadows.shadowOf(badge.getBackground()).getCreatedFromResId() == R.drawable.vip_tag_gold));
        AppHost.idle();
        // Writes the page's image under target for viewing; nothing is asserted about the image.
        AppHost.savePng(main.getWindow().getDecorView(), "target/mine-member-badge.png");
    }
}
