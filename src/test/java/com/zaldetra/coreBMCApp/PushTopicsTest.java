/*
 * Checks that launching an activated device subscribes the app to Firebase topics. Comparing
 * against a one-element set means general must be the only subscribed topic.
 */
package com.zaldetra.coreBMCApp;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4x.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTopicsTest {
    private Host host;

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void startSubscribesToTheGeneralTopic() throws Exception {
        host = Host.activated().launch();
        assertEquals(Set.of("general"), FirebaseMessageWrapper.subscribedTopics());
    }
}
