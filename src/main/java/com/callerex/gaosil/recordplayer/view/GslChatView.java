package com.callerex.gaosil.recordplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The chat of a recorded lesson, a line per message: "[老师] name: text" for the teacher, "[我]" for the student. */
public class GslChatView extends LinearLayout {

    public interface ChatMessage {
        String getId();

        String getSender();

        boolean isTeacher();

        boolean isSelf();

        String getContent();
    }

    public GslChatView(Context context) {
        this(context, null);
    }

    public GslChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addMessage(ChatMessage message) {
        TextView line = new TextView(getContext());
        String who = message.isTeacher() ? "[老师] " : message.isSelf() ? "[我] " : "";
        line.setText(who + message.getSender() + ": " + message.getContent());
        addView(line);
    }

    public void clearMessage() {
        removeAllViews();
    }
}
