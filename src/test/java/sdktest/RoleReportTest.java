/*
 * Logs in, then sends createRole, enterGame and levelUp through SendInfo, and finds each report
 * that the backend records by its trackingId and level. report builds the same role data for every
 * type and waits until the matching record appears.
 */
package sdktest;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** createRole, enterGame and levelUp reports reach the backend with tracking ids 1, 3 and 4. */
public class RoleReportTest extends SdkTestBase {

    @Test
    public void roleReportsReachBackendWithTrackingIds() throws Exception {
        String uid = server.addAccount("roles01", "secret01", "", "");
        login("roles01");
        // createRole and enterGame are both sent at level 1, so only the tracking ids 1 and 3 tell
        // their records apart.
        assertEquals(uid, report("createRole", "1", "1").get("userid"));
        assertEquals("三区", report("enterGame", "1", "3").get("servername"));
        // levelUp is sent at level 2, which keeps its record distinct from the two earlier level-1
        // records.
        Map<String, String> levelUp = report("levelUp", "2", "4");
        assertEquals(uid, levelUp.get("userid"));
        assertEquals("r88", levelUp.get("roleid"));
        assertEquals("剑客", levelUp.get("rolename"));
        assertEquals("s3", levelUp.get("serverid"));
    }

    private Map<String, String> report(String type, String level, String trackingId) throws Exception {
        JSONObject info = new JSONObject().put("data_type", type).put("user_id", "1|7").put("role_id", "r88")
                .put("role_name", "剑客").put("role_level", level).put("server_id", "s3").put("server_name", "三区")
                .put("zone_name", "三区").put("saved_balance", "0").put("vip_level", "1").put("party_name", "")
                .put("role_create_time", "1700000000");
        sdk.SendInfo(game, info.toString());
        waitFor(type + " report", () -> find(trackingId, level) != null);
        return find(trackingId, level);
    }

    private static Map<String, String> find(String trackingId, String level) {
        // The first record that matches both the tracking id and the level is returned; null means
        // none has arrived yet.
        return server.roleReports().stream().filter(r -> trackingId.equals(r.get("trackingId"))
                && level.equals(r.get("level"))).findFirst().orElse(null);
    }
}
