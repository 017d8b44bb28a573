package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the support library's NotificationCompat (shrunk member names): the Builder
 * builds through the framework's Notification.Builder.
 */
public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        /** Small icon. */
        public Builder c(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public Builder c(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public Builder b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Group. */
        public Builder b(String group) {
            builder.setGroup(group);
            return this;
        }

        /** Group summary. */
        public Builder b(boolean summary) {
            builder.setGroupSummary(summary);
            return this;
        }

        /** Dismissed when tapped. */
        public Builder a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** What a tap starts. */
        public Builder a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }
}
