/*
 * Drives the SDKWrapper singleton against the jalraLia channel SDK and checks each return code and
 * the callback JSON the game receives; from these, SDK_RESULT_SUCCESS is 0 and SDK_RESULT_FAILED
 * is 1.
 */
package com.norrinix.dlby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalralia.fighter.data.Constants_JalraLia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKWrapperTest {
    private final SDKWrapper sdk = SDKWrapper.getInstance();

    @Before
    public void startApp() {
        // Each call runs after an activity has set up the shared wrapper.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void loginSendsTheChannelsAnswerWithoutAccountOrSession() {
        assertEquals(Constants.SDK_RESULT_SUCCESS, sdk.SDKLogin("{}"));
        // Starting login returns success while the channel answers failed, result 1; with no
        // account or session, those keys are left out.
        assertEquals("SDKCallback.OnSDKLoginResult({\"channelname\":\"jalraLia\",\"result\":1,\"appid\":\"YOUR_APP_ID\"})",
                Host.lastReceived());
    }

    @Test
    public void loginResultWithAccountAndSessionSendsThem() {
        sdk.OnSDKLoginResult(Constants.SDK_RESULT_SUCCESS, "app", "player1", "s3ss10n");
        assertEquals("SDKCallback.OnSDKLoginResult({\"channelname\":\"jalraLia\",\"result\":0,\"appid\":\"app\","
                + "\"account\":\"player1\",\"session\":\"s3ss10n\"})", Host.lastReceived());
    }

    @Test
    public void realNameCheckSendsTheCodeAsDecimal() {
        sdk.SDKRealNameVerify();
        // The real-name code arrives as a bare decimal, not JSON.
        assertEquals("SDKCallback.OnSDKRealNameResult(1)", Host.lastReceived());
    }

    @Test
    public void logoutIsForwardedToTheChannelSdk() {
        sdk.SDKLogout();
        assertEquals("session ended: logout", Host.lastLog("JalraLiaSDK"));
        // The channel SDK only logs the logout, and the game hears nothing.
        assertTrue(Host.received().isEmpty());
    }

    @Test
    public void payIsAnsweredUnpaidUnderOnSDKPayResult() {
        assertEquals(Constants.SDK_RESULT_FAILED, sdk.DoPay("{\"productid\":\"gold_60\",\"price\":6}"));
        assertEquals("SDKCallback.OnSDKPayResult({\"channelname\":\"jalraLia\",\"result\":1})", Host.lastReceived());
    }

    @Test
    public void payInfoThatIsNotJsonReturns1000AndSendsNothing() {
        // The order text is parsed before any answer is sent, so a JSON error leaves no callback
        // and the wrapper returns 1000.
        assertEquals(1000, sdk.DoPay("gold_60"));
        assertTrue(Host.received().isEmpty());
    }

    @Test
    public void weChatAppIdIsTheChannels() {
        assertEquals(Constants_JalraLia.APP_ID, sdk.GetWXAppID());
    }
}
