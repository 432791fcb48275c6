// Stand-in for the yanzhenjie Album picker (served build needs the support library): only the members this project calls.
package com.yanzhenjie.album;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's entry points. There is no picker screen here: start() answers on the main thread with the
 * files a test has queued through {@link #setNextPick}, or with onCancel when none are queued.
 */
public final class Album {
    private static List<String> nextPick;

    private Album() {
    }

    /** The paths the next image pick returns (used once); null: the next pick is cancelled. */
    public static void setNextPick(List<String> paths) {
        nextPick = paths;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static GalleryWrapper gallery(Context context) {
        return new GalleryWrapper(context);
    }

    public static final class ImageChoice {
        private final Context context;

        ImageChoice(Context context) {
            this.context = context;
        }

        public ImageMultipleWrapper multipleChoice() {
            return new ImageMultipleWrapper(context);
        }
    }

    public static final class ImageMultipleWrapper {
        private final Context context;
        private int selectCount = Integer.MAX_VALUE;
        private Action<ArrayList<AlbumFile>> result;
        private Action<String> cancel;

        ImageMultipleWrapper(Context context) {
            this.context = context;
        }

        public ImageMultipleWrapper columnCount(int count) { return this; }

        public ImageMultipleWrapper selectCount(int count) {
            selectCount = count;
            return this;
        }

        public ImageMultipleWrapper camera(boolean hasCamera) { return this; }

        public ImageMultipleWrapper checkedList(ArrayList<AlbumFile> checked) { return this; }

        public ImageMultipleWrapper widget(Widget widget) { return this; }

        public ImageMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
            this.result = result;
            return this;
        }

        public ImageMultipleWrapper onCancel(Action<String> cancel) {
            this.cancel = cancel;
            return this;
        }

        public void start() {
            final List<String> paths = nextPick;
            nextPick = null;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (paths == null) {
                    if (cancel != null) cancel.onAction("User canceled.");
                    return;
                }
                ArrayList<AlbumFile> files = new ArrayList<>();
                for (String path : paths) {
                    if (files.size() >= selectCount) break;
                    AlbumFile file = new AlbumFile();
                    file.setPath(path);
                    files.add(file);
                }
                if (result != null) result.onAction(files);
            });
        }
    }

    public static final class GalleryWrapper {
        private ArrayList<String> checked;

        GalleryWrapper(Context context) {
        }

        public GalleryWrapper checkedList(ArrayList<String> checked) {
            this.checked = checked;
            return this;
        }

        /** The preview screen is not provided here; the call is logged. */
        public void start() {
            Log.i("Album", "gallery preview of " + (checked == null ? 0 : checked.size()) + " images");
        }
    }
}
