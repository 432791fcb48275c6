/*
 * Runs one Robolectric test with native graphics: the AppHost backend step runs once before it,
 * then the test launches the app, lets it idle, and prints the activity AppHost.current returns
 * and any dialog AppHost.dialog returns, before saving a picture.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

/**
 * The start command (README): starts the app as Android would, prints the screen it shows with its
 * texts and saves a picture of it to start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    @Test
    public void start() throws Exception {
        Activity activity = AppHost.launch().get();
        AppHost.idle(2000);
        Activity shown = AppHost.current(activity);
        Dialog dialog = AppHost.dialog();
        // When a dialog is open, the picture captures the dialog's window, while the first printed
        // texts still come from the activity beneath it.
        View screen = dialog != null ? dialog.getWindow().getDecorView() : shown.getWindow().getDecorView();
        System.out.println("Activity on screen: " + shown.getClass().getName());
        System.out.println("Texts on screen: " + AppHost.texts(shown.getWindow().getDecorView()));
        if (dialog != null) {
            System.out.println("Dialog on top: " + dialog.getClass().getName());
            System.out.println("Dialog texts: " + AppHost.texts(dialog.getWindow().getDecorView()));
        }
        AppHost.savePng(screen, "start-screen.png");
        System.out.println("Screen saved to start-screen.png");
    }
}
