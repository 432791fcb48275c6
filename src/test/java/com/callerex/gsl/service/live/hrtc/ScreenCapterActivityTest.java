package com.callerex.gsl.service.live.hrtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.callerex.gsl.gsl_saas.live.GSLLiveActivityTest;
import com.callerex.gsl.gslsaascore.router.GslRouterTest;
import com.callerex.gsl.manager.live.GslLiveManager;
import com.callerex.gsl.service.live.entity.GsLiveSnapshot;
import com.callerex.gsl.service.live.enums.GSlLiveVideoStramType;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import kotlin.Unit;

/**
 * The silent screenshot of the HRTC engine. In the small-class room 700001 (an HRTC room) a
 * picture of the teacher's stream opens the screenshot page with the teacher view's place and size;
 * once the capture is allowed, the page crops the view's part of the screen and hands it over, then
 * closes. A capture that is not allowed gives no picture (null) and the page closes all the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ScreenCapterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        GslRouterTest.backend();
    }

    @After
    public void leave() {
        GslRouterTest.leaveRoom();
    }

    private static final List<Bitmap> pictures = new ArrayList<>();
    private static int answers;

    /** The screenshot page the engine opened for a picture of the teacher, and its capture asked for. */
    private static ScreenCapterActivity snapshot(GslLiveEngineHrtcImpl engine) {
        engine.snapshotVideo(new GsLiveSnapshot("T7001", GSlLiveVideoStramType.VIDEO_STREAM_TYPE_BIG), b -> {
            pictures.add(b);
            answers++;
            return Unit.INSTANCE;
        });
        Intent shot = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenCapterActivity.class.getName(), shot.getComponent().getClassName());
        ScreenCapterActivity page = Robolectric.buildActivity(ScreenCapterActivity.class, shot).setup().get();
        AppHost.idle(1100);
        return page;
    }

    @Test
    public void teacherPictureIsCroppedFromTheScreenOnceTheCaptureIsAllowed() {
        GSLLiveActivityTest.enterSmallClass();
        GslLiveEngineHrtcImpl engine = (GslLiveEngineHrtcImpl) GslLiveManager.getInstance().getLiveEngine();
        // the teacher's camera stream comes: the room shows it in the teacher's place
        engine.userVideoAvailable("T7001", true);
        AppHost.idle();
        View teacher = engine.getRemoteViews().get("T7001");
        int[] location = new int[2];
        teacher.getLocationOnScreen(location);

        ScreenCapterActivity page = snapshot(engine);
        assertArrayEquals(location, page.getIntent().getIntArrayExtra("location"));
        assertEquals(teacher.getWidth(), page.getIntent().getIntExtra("width", 0));
        ShadowActivity.IntentForResult consent = Shadows.shadowOf(page).getNextStartedActivityForResult();
        Shadows.shadowOf(page).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, answers);
        assertEquals(teacher.getWidth() - 130, pictures.get(0).getWidth());
        assertEquals(teacher.getHeight() - 100, pictures.get(0).getHeight());
        AppHost.idle(5100);
        assertTrue(page.isFinishing());
        assertEquals(1, answers);

        // the capture is not allowed: no picture, and the page closes
        ScreenCapterActivity refused = snapshot(engine);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(refused).getNextStartedActivityForResult();
        Shadows.shadowOf(refused).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers);
        AppHost.idle(5100);
        assertEquals(2, answers);
        assertNull(pictures.get(1));
        assertTrue(refused.isFinishing());
    }
}
