/*
 * Drives the NewUserLoginInfodao singleton directly against the Robolectric application. It starts
 * from an empty store, saves two accounts, then deletes one and saves it again, and after each
 * step checks the last account, the lookup by name and the listed order. The save helper builds
 * every stored field from the account name, so one expected string checks that username, password,
 * mobile, game user id and game username each come back in their own field.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sdk.db.impl.NewUserLoginInfodao;
import com.game.sdk.domain.YxfUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The saved-account store behind automatic login and the account lists: save, find, delete, last. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void storeKeepsTheLastLoginFirstAndForgetsDeletedAccounts() {
        NewUserLoginInfodao store = NewUserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
        // An empty store still returns an object from getUserInfoLast, with a null username,
        // because the assertion reads .username from it without a null check.
        assertNull(store.getUserInfoLast().username);
        assertFalse(store.findUserLoginInfoByName("alice01"));
        save(store, "alice01", "13800000003");
        save(store, "bob0001", "");
        assertEquals("bob0001", store.getUserInfoLast().username);
        // The list runs newest save first: bob0001 was saved after alice01, so it leads.
        assertEquals("[bob0001, alice01]", names(store));
        assertTrue(store.findUserLoginInfoByName("alice01"));
        store.deleteUserLoginByName("alice01");
        // Deleting and then saving again is what moves alice01 to the front of the list and makes
        // it the last account.
        save(store, "alice01", "13800000003");
        YxfUserInfo last = store.getUserInfoLast();
        assertEquals("alice01 pw-alice01 13800000003 9alice01 alice01_g1",
                last.username + " " + last.password + " " + last.mobile + " " + last.gameUserid + " " + last.gameUsername);
        assertEquals("[alice01, bob0001]", names(store));
        store.deleteUserLoginByName("bob0001");
        assertFalse(store.findUserLoginInfoByName("bob0001"));
        assertEquals("[alice01]", names(store));
    }

    private static void save(NewUserLoginInfodao store, String name, String mobile) {
        // For alice01 the arguments are 1alice01, key-alice01, alice01, 0, the mobile, alice01,
        // pw-alice01, alice01_g1 and 9alice01. The password, gameUsername and gameUserid read back
        // in the test come from the seventh, eighth and ninth arguments.
        store.saveUserLoginInfo("1" + name, "key-" + name, name, "0", mobile, name, "pw-" + name,
                name + "_g1", "9" + name);
    }

    private static String names(NewUserLoginInfodao store) {
        List<String> names = new ArrayList<>();
        // Usernames are joined in the order getUserLoginInfo returns them, so the string also
        // checks ordering, for example [bob0001, alice01].
        for (YxfUserInfo user : store.getUserLoginInfo()) {
            names.add(user.username);
        }
        return names.toString();
    }
}
