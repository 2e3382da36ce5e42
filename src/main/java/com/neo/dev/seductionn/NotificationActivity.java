/*
 * Builds one text block from the title and text of every notification this app still shows in the
 * status bar, and displays it in a single TextView. When there are none, or the device is older
 * than API 23, a fixed empty message is shown instead. Up in the action bar finishes the activity.
 */
package com.neo.dev.seductionn;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the title and text of this app's notifications still shown in the status bar.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        StringBuilder lines = new StringBuilder();
        // getActiveNotifications exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            for (StatusBarNotification sbn : manager.getActiveNotifications()) {
                Bundle extras = sbn.getNotification().extras;
                // The separator goes before every entry but the first, so entries are split by one
                // blank line, with none leading or trailing.
                if (lines.length() > 0) {
                    lines.append("\n\n");
                }
                // An absent title or text yields the empty default, so a bare notification still
                // adds its line break.
                lines.append(extras.getCharSequence(Notification.EXTRA_TITLE, ""));
                lines.append("\n");
                lines.append(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
            }
        }
        TextView body = (TextView) findViewById(R.id.notification_body);
        // Length zero means no notification was listed or the API check failed. A notification
        // with neither title nor text still leaves a line break, so it shows as blank text, not as
        // the empty message.
        if (lines.length() == 0) {
            body.setText(R.string.notifications_empty);
        } else {
            body.setText(lines);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
