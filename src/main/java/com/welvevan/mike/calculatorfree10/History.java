/*
 * Shows, read-only, the history text that the starting intent carries in its "answer" string
 * extra; onCreate inflates the layout first, so findViewById can find the answer view.
 */
package com.welvevan.mike.calculatorfree10;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * History screen. Shows the "expression = result" lines that MainActivity hands over in the
 * "answer" extra.
 */
public class History extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        TextView answer = (TextView) findViewById(R.id.answer);
        // A missing extra gives null, which TextView shows as empty text.
        answer.setText(getIntent().getStringExtra("answer"));
    }
}
