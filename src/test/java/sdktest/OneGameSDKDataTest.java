package sdktest;

import static org.junit.Assert.assertEquals;

import com.lantelin.sdk.android.OneGameSDKData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flat JSON data that Unity and the SDK exchange: round trip, missing keys, bad input, copies. */
@RunWith(RobolectricTestRunner.class)
public class OneGameSDKDataTest {

    @Test
    public void roundTripKeepsStringsAndNumbers() {
        OneGameSDKData pay = new OneGameSDKData();
        // The input mixes a number, escaped quotes inside non-ASCII text and a pipe, so the round
        // trip below checks escaping as well as values.
        pay.StringToData("{\"amount\":600,\"productName\":\"60钻石 \\\"礼包\\\"\",\"cpOrderId\":\"o|1\"}");
        assertEquals(600, pay.GetInt("amount"));
        OneGameSDKData back = new OneGameSDKData();
        back.StringToData(pay.DataToString());
        // Once written and parsed again, the number 600 reads back through GetData as the text
        // "600".
        assertEquals("600", back.GetData("amount"));
        assertEquals("60钻石 \"礼包\"", back.GetData("productName"));
        assertEquals("o|1", back.GetData("cpOrderId"));
    }

    @Test
    public void missingKeysAndBadInputGiveEmptyValues() {
        OneGameSDKData data = new OneGameSDKData();
        data.StringToData("{\"role_level\":\"abc\",\"amount\":\"600\"}");
        assertEquals("", data.GetData("server_id"));
        // A missing key and a non-numeric value such as "abc" both give 0 from GetInt rather than
        // failing.
        assertEquals(0, data.GetInt("server_id"));
        assertEquals(0, data.GetInt("role_level"));
        // Text that is not JSON leaves no earlier keys behind: amount, set to "600" above, reads
        // as empty afterwards.
        data.StringToData("not json");
        assertEquals("", data.GetData("amount"));
    }

    @Test
    public void copiedAttributesAndExtraDataReachTheJson() throws Exception {
        OneGameSDKData platform = new OneGameSDKData();
        platform.StringToData("{\"platform\":\"quick\",\"cp_id\":\"1\"}");
        OneGameSDKData user = new OneGameSDKData();
        user.CopyAtt(platform, "platform");
        // sdk_name is absent from the source, yet the copy still writes the key, and it shows up
        // in the JSON as an empty string.
        user.CopyAtt(platform, "sdk_name");
        JSONObject json = new JSONObject(user.DataToString());
        assertEquals("quick", json.getString("platform"));
        assertEquals("", json.getString("sdk_name"));
        OneGameSDKData extra = new OneGameSDKData.ExtraData("AND_EVENT_COS_UPLOAD");
        extra.SetData("result", "success");
        json = new JSONObject(extra.DataToString());
        assertEquals("AND_EVENT_COS_UPLOAD", json.getString("event_type"));
        assertEquals("success", json.getString("result"));
    }
}
