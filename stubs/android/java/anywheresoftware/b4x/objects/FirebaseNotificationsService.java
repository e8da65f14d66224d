// Stand-in for anywheresoftware.b4x.objects.FirebaseNotificationsService (B4A FirebaseNotifications): topic subscriptions kept in the app's SharedPreferences.
package anywheresoftware.b4x.objects;

import android.content.Context;
import android.content.SharedPreferences;
import anywheresoftware.b4a.BA;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseNotificationsService {

    public static class FirebaseMessageWrapper {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public boolean IsInitialized() {
            return eventName != null;
        }

        /**
         * Only records the topic in this app's private preferences; the real library also
         * subscribes with Firebase Cloud Messaging, so no topic messages arrive here.
         */
        public void SubscribeToTopic(String topic) {
            Set<String> t = new LinkedHashSet<>(subscribedTopics());
            t.add(topic);
            save(t);
        }

        public void UnsubscribeFromTopic(String topic) {
            Set<String> t = new LinkedHashSet<>(subscribedTopics());
            t.remove(topic);
            save(t);
        }

        private static SharedPreferences prefs() {
            return BA.applicationContext.getSharedPreferences("b4x_firebase_topics", Context.MODE_PRIVATE);
        }

        private static void save(Set<String> topics) {
            prefs().edit().putString("topics", String.join("\n", topics)).apply();
        }

        /** The topics this app is subscribed to, in subscription order. */
        public static Set<String> subscribedTopics() {
            String s = prefs().getString("topics", "");
            return Collections.unmodifiableSet(s.isEmpty() ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(s.split("\n"))));
        }
    }
}
