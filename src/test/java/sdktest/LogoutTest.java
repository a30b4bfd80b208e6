/*
 * Logs in a fresh account through the shared login flow, calls ShowLogout on the SDK, and checks
 * that NotifyLogout reaches Unity with the same user_name that NotifyLogin carried.
 */
package sdktest;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/** Logout reaches Unity with the logged-in user. */
public class LogoutTest extends SdkTestBase {

    @Test
    public void logoutSendsNotifyLogoutToUnity() throws Exception {
        JSONObject login = login("leave01");
        sdk.ShowLogout(game);
        JSONObject logout = new JSONObject(waitForUnity("NotifyLogout"));
        assertEquals(login.getString("user_name"), logout.getString("user_name"));
    }
}
