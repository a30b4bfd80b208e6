/*
 * Feeds hand-written JSON replies to ResultCode's parsers and reads the public fields they fill.
 * The cases show that a missing code reads as 1, absent string fields are left as empty strings,
 * absent user lists stay null and a JSON null url reads as empty.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.sdk.domain.ResultCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response parsers on failure codes and missing fields: code absent is 1, missing lists stay null. */
@RunWith(RobolectricTestRunner.class)
public class ResultCodeTest {

    @Test
    public void loginParsersKeepFailuresAndMissingLists() throws Exception {
        ResultCode pwd = new ResultCode();
        pwd.pwdResult(new JSONObject("{\"code\":1,\"message\":\"密码错误\"}"));
        // A failed password reply leaves ismobile as an empty string, hence the trailing space,
        // and leaves gameUserList null.
        assertEquals("1 密码错误 ", pwd.code + " " + pwd.message + " " + pwd.ismobile);
        assertNull(pwd.gameUserList);
        ResultCode noList = new ResultCode();
        noList.pwdResult(new JSONObject("{\"code\":0,\"ismobile\":\"NO\"}"));
        assertNull(noList.gameUserList);
        ResultCode phone = new ResultCode();
        phone.phoneVertifyResult(new JSONObject("{\"message\":\"验证码错误\"}"));
        // With no code key the parser sets code to 1 and still keeps the message.
        assertEquals("1 验证码错误", phone.code + " " + phone.message);
        assertNull(phone.yxfUserList);
        ResultCode memkey = new ResultCode();
        memkey.getMemkey(new JSONObject("{\"code\":1,\"message\":\"请先登录\"}"));
        assertEquals("1 请先登录 ", memkey.code + " " + memkey.message + " " + memkey.memkey);
    }

    @Test
    public void sessionAndVersionParsersReadRefusalsAndAbsentUpdate() throws Exception {
        ResultCode red = new ResultCode();
        red.getRedPoint(new JSONObject("{\"code\":1001,\"message\":\"登录失效\"}"));
        assertEquals("1001 登录失效 ", red.code + " " + red.message + " " + red.status);
        ResultCode latest = new ResultCode();
        latest.getLatestVersion(new JSONObject("{\"code\":0,\"latestVersion\":\"1.0\",\"url\":null}"));
        // The JSON null url becomes an empty string and the absent method is empty too, which
        // gives the two trailing spaces.
        assertEquals("0 1.0  ", latest.code + " " + latest.latestVersion + " " + latest.url + " " + latest.method);
        ResultCode empty = new ResultCode();
        empty.getLatestVersion(new JSONObject("{}"));
        // An empty object yields code 1 and an empty message.
        assertEquals("1 ", empty.code + " " + empty.message);
    }
}
