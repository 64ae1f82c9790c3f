/*
 * Checks PluginBase's static helpers, which build login, pay, query and forum parameters, derive a
 * server id and decode asset images. Before each test MelleRelManager gets the application
 * context, because getyybServerId depends on the config that context's assets expose. One test
 * swaps in a context whose assets come from a temporary APK holding os_config.json. Pay parameters
 * come back as JSON text or as Base64 of JSON, which decode turns back into a JSONObject.
 */
package com.mellerel.foryyby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Base64;

import com.mellerel.framework.MelleRelManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PluginBaseTest {

    /**
     * Minimal pay JSON that the platform-param helpers extend.
     */
    private static final String PARAMS = "{\"orderId\":\"o-1\"}";

    @Before
    public void startFramework() {
        // Resets the shared manager each time, because some tests set its context to null or to a
        // custom one.
        MelleRelManager.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Reverses Base64.DEFAULT, then reads the UTF-8 bytes as JSON.
     */
    private static JSONObject decode(String base64) throws Exception {
        return new JSONObject(new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8"));
    }

    @Test
    public void loginParamMobileTurnsNullStringsIntoEmptyOnes() throws Exception {
        JSONObject obj = PluginBase.loginParamMobile(null, 1, 0, "open-1");
        // The exact string pins the key order, the null token turned into "", and isQQ and
        // isSandbox as numbers.
        assertEquals("{\"accessToken\":\"\",\"openId\":\"open-1\",\"isQQ\":1,\"isSandbox\":0}", obj.toString());
    }

    @Test
    public void serverIdDropsItsFirstFourCharactersForTheShippedGame() {
        assertEquals("1234", PluginBase.getyybServerId("10011234"));
    }

    @Test
    public void serverIdIsZeroWhenTooShortOrWithoutConfig() {
        // Three characters are too few to drop four, so the result falls back to "0".
        assertEquals("0", PluginBase.getyybServerId("100"));
        MelleRelManager.getInstance().setContext(null);
        // Without a context there is no config to read, which also gives "0".
        assertEquals("0", PluginBase.getyybServerId("10011234"));
    }

    @Test
    public void serverIdOfAnotherGameKeepsItsIntOrStripsALargerOne() throws Exception {
        File apk = File.createTempFile("config", ".apk");
        apk.deleteOnExit();
        // A zip with assets/os_config.json is enough for addAssetPath to serve that file as an
        // asset.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/os_config.json"));
            zip.write("{\"data\":{\"game_id\":\"1\"}}".getBytes("UTF-8"));
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // The wrapper changes only getAssets, so this game_id "1" config is all that differs from
        // the default context.
        MelleRelManager.getInstance().setContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        // "007" is kept as an int, so the leading zeros go and "7" is left.
        assertEquals("7", PluginBase.getyybServerId("007"));
        // 3000001234 is larger than Integer.MAX_VALUE (2147483647), so the first four characters
        // are dropped instead, leaving "001234".
        assertEquals("001234", PluginBase.getyybServerId("3000001234"));
    }

    @Test
    public void payQuiryParamHoldsTheSevenKeys() throws Exception {
        JSONObject obj = new JSONObject(PluginBase.payQuiryParam("o-1", "2", "7", "6", null, 1, 0));
        assertEquals(7, obj.length());
        assertEquals("7", obj.getString("paymentSdkId"));
        assertEquals("o-1", obj.getString("orderId"));
        assertEquals("6", obj.getString("orderAmount"));
        assertEquals("2", obj.getString("zoneId"));
        // A null openId is stored as "".
        assertEquals("", obj.getString("openId"));
        assertEquals(1, obj.getInt("isQQ"));
        assertEquals(0, obj.getInt("isSandbox"));
    }

    @Test
    public void yybPayPlatformParamEncodesParamsWithTheTokens() throws Exception {
        JSONObject obj = decode(PluginBase.yybPayPlatformParam(PARAMS, "key", "token", "pf-1", null));
        // The expected string shows the given params first, then the four added keys, with the
        // null pfKey stored as "".
        assertEquals("{\"orderId\":\"o-1\",\"openKey\":\"key\",\"payToken\":\"token\",\"pf\":\"pf-1\",\"pfKey\":\"\"}",
                obj.toString());
    }

    @Test
    public void quiryPlatformParamsAddsTheQueryMark() throws Exception {
        JSONObject obj = decode(PluginBase.quiryPlatformParams(PARAMS, "key", "token", "pf-1", "pfkey"));
        assertEquals("o-1", obj.getString("orderId"));
        assertEquals("pfkey", obj.getString("pfKey"));
        // get() comparing equal to "1" shows that isQuery is stored as a string, not a number.
        assertEquals("1", obj.get("isQuery"));
    }

    @Test
    public void payParamsAreNullForTextThatIsNotJson() {
        assertNull(PluginBase.yybPayPlatformParam("order=1", "key", "token", "pf", "pfkey"));
        assertNull(PluginBase.quiryPlatformParams("order=1", "key", "token", "pf", "pfkey"));
    }

    @Test
    public void assemblePayPlatformDataMapsConfAndParams() {
        Map<String, String> expected = new HashMap<>();
        expected.put("osdk_conf_id", "42");
        expected.put("params", PARAMS);
        // HashMap equality ignores order, so only the two keys and their values count.
        assertEquals(expected, PluginBase.assemblePayPlatformData("42", PARAMS));
    }

    @Test
    public void sortParamMapJoinsPairsInKeyOrder() {
        Map<String, String> params = new LinkedHashMap<>();
        // Inserting sign first means the result is right only if the method sorts the keys itself.
        params.put("sign", "s");
        params.put("amount", "6");
        params.put("orderId", "o-1");
        assertEquals("amount=6&orderId=o-1&sign=s", PluginBase.sortParamMap(params));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageFromAssetsIsDecodedOrNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap image = PluginBase.getImageFromAssetsFile(activity, "icon.png");
        assertEquals(4, image.getWidth());
        assertEquals(2, image.getHeight());
        assertNull(PluginBase.getImageFromAssetsFile(activity, "missing.png"));
        // Both a missing file and an asset that is not an image give null.
        assertNull(PluginBase.getImageFromAssetsFile(activity, "os_config.json"));
    }

    @Test
    public void forumPlatformDataTurnsNullsIntoZero() {
        Map<String, String> data = PluginBase.forumPlatformData("12", null, null);
        assertEquals("12", data.get("fid"));
        // Null ADTAG and opencode both become "0".
        assertEquals("0", data.get("ADTAG"));
        assertEquals("0", data.get("opencode"));
    }
}
