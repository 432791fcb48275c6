package com.soldador.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldador.student.R;
import com.soldador.studycenter.component.process.ResDownloadCallBack;
import com.soldador.studycenter.component.service.DownloadServiceInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import host.AppHost;

/**
 * A study material is downloaded as the study centre's material list does it (a PostCard per
 * material, a task of the shared resource download service, ResDownloadCallBack following it) into
 * the app's files; a download cut short goes on from the bytes already there.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialDownloadTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    private static void started() {
        AppHost.launch();
        AppHost.dialog().findViewById(R.id.complete_btn).performClick();
        AppHost.idle();
        AppHost.dialog().findViewById(R.id.tvRight).performClick();
        AppHost.idle();
    }

    private static final class Seen extends ResDownloadCallBack {
        final List<String> states = new ArrayList<>();

        @Override
        public void downloadChange(PostCard postCard) {
            states.add(postCard.getDownloadStatus());
        }
    }

    private static PostCard card(String url, String fileName) {
        PostCard postCard = new PostCard(url);
        postCard.setFileName(fileName);
        postCard.setDownloadStatus("none");
        return postCard;
    }

    @Test
    public void aMaterialIsDownloadedIntoTheAppsFilesResumingFromWhatIsThere() throws Exception {
        started();
        String url = backend.baseUrl() + "materials/lesson1-handout.pdf";
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // the service's folder in the app's files (made once per process, like the app's)
        File dir = new File(DownloadServiceInstance.INSTANCE.getResDownloadService().rootPath());
        assertTrue(dir.getPath().endsWith("files/resdownload"));
        dir.mkdirs();
        // an earlier download stopped after its first 1000 bytes
        try (FileOutputStream out = new FileOutputStream(new File(dir, "C2001_1.pdf"))) {
            out.write(Arrays.copyOf(served, 1000));
        }

        PostCard postCard = card(url, "C2001_1.pdf");
        Seen seen = new Seen();
        DownloadServiceInstance.INSTANCE.getResDownloadService().newTask(postCard).enqueue(seen);
        assertTrue(AppHost.await(() -> seen.states.contains("over")));

        File file = new File(dir, "C2001_1.pdf");
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        assertEquals(served.length, postCard.getTotal());
        // waiting, started, finished (each reads the card's status when it reaches the main thread)
        assertEquals(3, seen.states.size());
        assertEquals("over", postCard.getDownloadStatus());
        BackendServer.Call last = backend.callsTo("materials/lesson1-handout.pdf").get(backend.callsTo("materials/lesson1-handout.pdf").size() - 1);
        assertEquals("bytes=1000-" + served.length, last.header("range"));
    }

    @Test
    public void aMaterialTheServerDoesNotHaveFailsWithTheNetworkMessage() throws Exception {
        started();
        PostCard postCard = card(backend.baseUrl() + "materials/lesson9-missing.pdf", "C2001_9.pdf");
        Seen seen = new Seen();
        DownloadServiceInstance.INSTANCE.getResDownloadService().newTask(postCard).enqueue(seen);
        assertTrue(AppHost.await(() -> seen.states.contains("error")));

        assertEquals("下载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("error", postCard.getDownloadStatus());
    }
}
