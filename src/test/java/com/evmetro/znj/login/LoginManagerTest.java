package com.evmetro.znj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evmetro.lib.http.exception.ServerException;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.login.entity.DbUserInfo;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.util.Util;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * LoginManager keeps the session: a login against the stand-in saves the user (preferences and
 * Realm) and its session cookie authorises the next request; clear removes the user but keeps the
 * phone; clearAll removes the phone too. A wrong password saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /** The seeded user (stubs/server seed.json). */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc12345";
    private static final int UID = 10001;

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        LoginManager.clearAll();
    }

    @Test
    public void loginSavesTheUserAndItsSessionClearRemovesThem() {
        UserInfo user = LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();

        assertEquals(UID, user.getUid());
        assertTrue(LoginManager.checkLoginState());
        assertEquals(UID, LoginManager.getUid());
        SharedPreferenceManager preferences = SharedPreferenceManager.instance();
        assertEquals(PHONE, preferences.getPhone());
        assertEquals(user.getNickName(), preferences.getNickName());
        assertEquals(Integer.valueOf(UID), storedUid());
        // The session cookie of the login authorises the user info query on its own.
        assertEquals(UID, LoginManager.getUserInfoFromServer().blockingFirst().getUid());

        LoginManager.clear();

        assertFalse(LoginManager.checkLoginState());
        assertEquals(-1, preferences.getUid());
        assertNull(storedUid());
        assertEquals("clear keeps the phone", PHONE, preferences.getPhone());

        LoginManager.clearAll();

        assertNull(preferences.getPhone());
    }

    @Test
    public void wrongPasswordIsRefusedAndSavesNothing() {
        try {
            LoginManager.getUserInfo(PHONE, PASSWORD + "x").blockingFirst();
            fail("a wrong password logged in");
        } catch (ServerException e) {
            assertEquals(2014, e.getCode());
        }

        assertFalse(LoginManager.checkLoginState());
        assertNull(storedUid());
    }

    /** The uid of the user row in Realm, or null when there is none. */
    private static Integer storedUid() {
        RealmHelper helper = Util.getRealmHelper();
        try {
            DbUserInfo row = helper.getUserInfo();
            return row == null ? null : row.getUid();
        } finally {
            helper.close();
        }
    }
}
