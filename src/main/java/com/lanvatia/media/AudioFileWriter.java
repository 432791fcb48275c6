/*
 * Records audio bytes to a file on its own looper thread, and when AIConfig selects WAV it writes
 * a 44-byte WAV header first and patches its size fields at the end. The constructor opens the
 * file and writes the header, the recorder hands buffers to enqueue, and each periodic AudioRecord
 * notification writes at most one queued chunk. Callers start the thread and then call getHandler,
 * which blocks until run has created the handler. Sending MSG_STOP to that handler writes out the
 * rest of the queue, finalizes and closes the file, and ends the thread.
 */
package com.lanvatia.media;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvatia.AIConfig;
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 写入录音文件
 */
public final class AudioFileWriter extends Thread implements AudioRecord.OnRecordPositionUpdateListener {

    public static final int MSG_STOP = 1;
    private WriterHandler writerHandler;
    /**
     * Counted down once in run after the handler exists, so getHandler never returns before that
     * point unless interrupted.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Synchronized because enqueue and save may run on different threads; chunks are written in
     * the order they were added.
     */
    private List<AudioChunk> pendingChunks = Collections.synchronizedList(new ArrayList());
    private RandomAccessFile outputFile;

    private class AudioChunk {
        private byte[] buffer;
        private int size;

        public AudioChunk(byte[] buffer, int size) {
            // The buffer is copied so the caller can reuse its array as soon as enqueue returns.
            this.buffer = buffer.clone();
            this.size = size;
        }

        public byte[] getData() {
            return buffer;
        }

        public int getSize() {
            return size;
        }
    }

    static class WriterHandler extends Handler {
        SoftReference<AudioFileWriter> ownerRef;

        public WriterHandler(AudioFileWriter owner) {
            ownerRef = new SoftReference<>(owner);

        }

        @Override
        public void handleMessage(Message msg) {
            AsynchronousInstrumentation.handlerMessageBegin(this, msg);
            if (msg.what == AudioFileWriter.MSG_STOP) {
                AudioFileWriter writer = ownerRef.get();
                // 写完队列中剩余的数据
                while (writer.save() > 0) {
                }
                // Runs after the queue is empty, dropping any pending messages so none run once
                // the file is closed.
                removeCallbacksAndMessages(null);
                writer.closeFile();
                // Quitting the looper lets Looper.loop in run return, so the thread finishes.
                getLooper().quit();
            }
            super.handleMessage(msg);
            AsynchronousInstrumentation.handlerMessageEnd();
        }
    }

    /**
     * A null file returns at once without opening any output. Both a failed mkdirs and an
     * IOException while writing the header surface as FileNotFoundException, the latter with the
     * original as cause.
     */
    public AudioFileWriter(File audioFile, int channelsConfig, int audioFormat, int sampleRate) throws FileNotFoundException {
        if (audioFile == null) {
            return;
        }
        File dir = audioFile.getParentFile();
        if (!dir.exists()) {
            boolean success = dir.mkdirs();
            if (!success) {
                throw new FileNotFoundException();
            }
        }
        try {
            outputFile = writeWavHeader(audioFile, channelsConfig, audioFormat, sampleRate);
        } catch (IOException e) {
            e.printStackTrace();
            FileNotFoundException failure = new FileNotFoundException(e.getMessage());
            failure.initCause(e);
            throw failure;
        }

    }


    /**
     * Outside WAV mode the file is returned empty at offset 0, so only raw sample bytes get
     * written. audioFormat is used as bits per sample and channelsConfig as the channel count.
     */
    private RandomAccessFile writeWavHeader(File audioFile, int channelsConfig, int audioFormat, int sampleRate) throws IOException {

        RandomAccessFile outputFile = new RandomAccessFile(audioFile, "rw");

        if (AIConfig.getInstance().isAudioFormatWav()) {
            byte[] riffBytes = "RIFF".getBytes();
            outputFile.writeBytes(new String(riffBytes));
            // Size placeholder, patched in finalizeWavHeader once the length is known.
            outputFile.writeInt(Integer.reverseBytes(0));//根据文档，riff的大小是不包含头的8字节，开头riff占4字节，整个riff块占4字节，总和8字节
            outputFile.writeBytes(new String("WAVE".getBytes()));

            outputFile.writeBytes(new String("fmt ".getBytes()));
            outputFile.writeInt(Integer.reverseBytes(16));

            outputFile.writeShort(Short.reverseBytes((short) 1));
            outputFile.writeShort(Short.reverseBytes((short) channelsConfig));
            outputFile.writeInt(Integer.reverseBytes(sampleRate));
            // Byte rate, e.g. 16000 Hz, 1 channel, 16 bits gives 16000*1*16/8 = 32000; the block
            // align below is then 2.
            outputFile.writeInt(Integer.reverseBytes(sampleRate * channelsConfig * audioFormat / 8));
            int blockAlign = channelsConfig * audioFormat;
            outputFile.writeShort(Short.reverseBytes((short) (blockAlign / 8)));
            outputFile.writeShort(Short.reverseBytes((short) audioFormat));

            outputFile.writeBytes(new String("data".getBytes()));
            // Data size placeholder at offset 40; zero, so byte order does not matter here.
            outputFile.writeInt(0);
        }
        return outputFile;
    }

    private void finalizeWavHeader(RandomAccessFile outputFile) throws IOException {

        try {
            // For a 32044-byte file the RIFF size becomes 32036 and the data size 32000, the 44
            // header bytes excluded.
            outputFile.seek(4); // riff长度
            outputFile.writeInt(Integer.reverseBytes((int) (outputFile.length() - 8)));
            outputFile.seek(40); // data长度
            outputFile.writeInt(Integer.reverseBytes((int) (outputFile.length() - 44)));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the file even if patching fails.
            outputFile.close();
        }

    }

    public Handler getHandler() {
        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return writerHandler;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        writerHandler = new WriterHandler(this);
        readyLatch.countDown();
        Looper.loop();
    }

    public void enqueue(byte[] buffer, int size) {
        pendingChunks.add(new AudioChunk(buffer, size));
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        save();
    }

    /**
     * Takes the oldest chunk, writes its first size bytes and returns how many remain, or 0 when
     * the queue is empty. A failed write is only printed and that chunk is lost.
     */
    private int save() {
        if (pendingChunks.size() > 0) {
            AudioChunk chunk = pendingChunks.remove(0);
            byte[] buffer = chunk.getData();
            int size = chunk.getSize();
            try {
                outputFile.write(buffer, 0, size);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return pendingChunks.size();
        }
        return 0;
    }

    private void closeFile() {
        // The header is patched only in WAV mode; the file is then closed again and the field
        // cleared, with the finally block retrying the close if the first one threw.
        if (AIConfig.getInstance().isAudioFormatWav()) {
            try {
                finalizeWavHeader(outputFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            outputFile.close();
            outputFile = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputFile != null) {
                try {
                    outputFile.close();
                    outputFile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
