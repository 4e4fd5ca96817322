/*
 * Robolectric tests for PersistentCookieJar, with a SetCookieCache in memory and a
 * SharedPrefsCookiePersistor on the test application's preferences. Each newJar call returns a jar
 * whose cache starts empty and whose only link to earlier jars is that shared preferences store.
 * Tests therefore read through a second jar to check what the first one persisted.
 */
package com.evmetro.lib.http.persistentcookiejar;

import android.content.Context;

import com.evmetro.lib.http.persistentcookiejar.cache.SetCookieCache;
import com.evmetro.lib.http.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieJarTest {

    private static final HttpUrl URL = HttpUrl.get("http://127.0.0.1:8080/gdmm/list");

    private static PersistentCookieJar newJar() {
        Context context = RuntimeEnvironment.getApplication();
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    }

    @Test
    public void persistentCookiesOutliveTheJarSessionCookiesDoNot() {
        // The two SESSION cookies share name, domain and path, so the later "def" is expected to
        // replace "abc". TEMP has no Max-Age, which makes it a session cookie that the test
        // expects not to be stored.
        newJar().saveFromResponse(URL, Arrays.asList(
                Cookie.parse(URL, "SESSION=abc; Max-Age=3600; Path=/"),
                Cookie.parse(URL, "TEMP=1; Path=/"),
                Cookie.parse(URL, "SESSION=def; Max-Age=3600; Path=/")));

        // A new jar over the same storage, as after an app restart.
        List<Cookie> sent = newJar().loadForRequest(URL);
        assertEquals(1, sent.size());
        assertEquals("SESSION", sent.get(0).name());
        assertEquals("def", sent.get(0).value());
    }

    @Test
    public void clearForgetsStoredCookies() {
        PersistentCookieJar jar = newJar();
        jar.saveFromResponse(URL, Arrays.asList(Cookie.parse(URL, "SESSION=abc; Max-Age=3600")));
        // clear is expected to empty both the cache and the stored copy: the first check reads
        // this jar, the second a fresh one.
        jar.clear();
        assertTrue(jar.loadForRequest(URL).isEmpty());
        assertTrue(newJar().loadForRequest(URL).isEmpty());
    }
}
