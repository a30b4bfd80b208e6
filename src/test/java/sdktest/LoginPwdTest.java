/*
 * Logs in through the shared login helper and checks the NotifyLogin JSON: a user_name of 1|7
 * followed by digits, a non-empty token, and the quick platform.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** Login with account and password on LoginPwdActivity. */
public class LoginPwdTest extends SdkTestBase {

    @Test
    public void passwordLoginSendsChannelUserAndTokenToUnity() throws Exception {
        JSONObject login = login("player01");
        assertTrue(login.getString("user_name").matches("1\\|7\\d+"));
        assertTrue(login.getString("user_token").length() > 0);
        assertEquals("quick", login.getString("platform"));
    }
}
