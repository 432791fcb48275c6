// Stand-in for the immersive (TOL) course SDK (absent from this source, not served): one page that holds which TOL page was asked for and its ids.
package com.soldador.tol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the TOL page asked for (course detail, AI live room, lesson videos, study report) with the ids it was given. */
public class TolPageActivity extends Activity {
    public static final String PAGE = "tolPage";

    public static void start(Context context, String page, Bundle ids) {
        Intent intent = new Intent(context, TolPageActivity.class).putExtras(ids).putExtra(PAGE, page);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder shown = new StringBuilder(String.valueOf(getIntent().getStringExtra(PAGE)));
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            if (!PAGE.equals(key)) shown.append('\n').append(key).append(": ").append(extras.get(key));
        }
        text.setText(shown);
        setContentView(text);
    }
}
