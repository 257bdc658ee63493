// Stand-in for the support library's NotificationCompat, under the renamed name the app's files
// use. Its builder hands the work to the platform's Notification.Builder.
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class af {

    public static class d {
        private final Notification.Builder builder;

        @SuppressWarnings("deprecation")
        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        /** Small icon. */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** Title. */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** Text. */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** Content intent. */
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** Ongoing. */
        public d b(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        /** Colour. */
        public d c(int argb) {
            builder.setColor(argb);
            return this;
        }

        /** Category. */
        public d a(String category) {
            builder.setCategory(category);
            return this;
        }

        /** Show the time. */
        public d a(boolean show) {
            builder.setShowWhen(show);
            return this;
        }

        /** Priority. */
        @SuppressWarnings("deprecation")
        public d b(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** Time. */
        public d a(long when) {
            builder.setWhen(when);
            return this;
        }

        /** Action. */
        @SuppressWarnings("deprecation")
        public d a(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        /** Build. */
        public Notification b() {
            return builder.build();
        }

        /** Build, before API 16. */
        @SuppressWarnings("deprecation")
        public Notification a() {
            return builder.getNotification();
        }
    }
}
