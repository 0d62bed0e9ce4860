package com.melrolix.classroom.std;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The build's resources reach Robolectric: raw settings read and a layout inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildResourcesTest {

    @Test
    public void rawMessageSettingsAndLayoutsResolve() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Properties properties = new Properties();
        try (InputStream in = context.getResources().openRawResource(R.raw.message)) {
            properties.load(in);
        }
        assertEquals("5672", properties.getProperty("message-port"));
        View root = LayoutInflater.from(context).inflate(R.layout.activity_oed_std_login, null);
        assertEquals(true, root != null);
    }
}
