package soldador.com.jion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import host.AppHost;

/**
 * The app's file provider (ParentFileProvider, declared in the manifest) shares the app's files
 * under the authority the code asks for (name, size and type come back through the resolver), and
 * refuses a file outside its paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentFileProviderTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.backend();
    }

    /** The app as it starts (its manifest brings the provider). */
    private static void start() {
        AppHost.launch();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aCachedFileIsSharedAsAContentUriAndReadsBack() throws Exception {
        start();
        String authority = "com.soldador.student.fileProvider";
        File pdf = new File(app().getCacheDir(), "handout.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 handout".getBytes("UTF-8"));
        }
        Uri uri = FileProvider.getUriForFile(app(), authority, pdf);
        assertEquals("content", uri.getScheme());
        assertEquals(authority, uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/handout.pdf"));
        try (Cursor c = app().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("handout.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("application/pdf", app().getContentResolver().getType(uri));
    }

    @Test
    public void aFileOutsideTheDeclaredPathsIsRefused() throws Exception {
        start();
        String authority = "com.soldador.student.fileProvider";
        File outside = new File("/tmp", "not-shared.txt");
        try {
            FileProvider.getUriForFile(app(), authority, outside);
            fail("a file outside the provider's paths must not get a content uri");
        } catch (IllegalArgumentException expected) {
            // FileProvider: "Failed to find configured root"
        }
    }
}
