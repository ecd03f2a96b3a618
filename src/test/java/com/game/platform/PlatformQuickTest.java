/*
 * Drives each PlatformQuick entry point against the SDK classes and reads results from the logs:
 * SDK calls under Sdk.TAG, Lua calls under the bridge's tag. QuickSDK.answer posts SDK answers to
 * the main looper, so every Lua check goes through lua(), which idles first. The SDK classes are
 * static singletons, so each test resets the sign-in user and exit-dialog flag before launching,
 * then clears start-up logs. Launcher.exits traps process exits so a test can see the game ended.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformQuickTest {

    /**
     * What the bridge logs when Lua's global floatSwitchAccount is called with an empty string.
     */
    private static final String SWITCH = "global floatSwitchAccount: ";

    private AppActivity game;

    @Before
    public void launch() {
        User.getInstance().setSignInUser(null);
        QuickSDK.getInstance().setShowExitDialog(false);
        game = Launcher.launch();
        // Drops start-up lines such as the SDK init, so index 0 below is the call under test.
        ShadowLog.reset();
    }

    private static List<String> lua() {
        Launcher.idle();
        return Launcher.logs(Cocos2dxLuaJavaBridge.TAG);
    }

    /**
     * diamond is the twelfth argument; "60" becomes the order's count, while 6 becomes its amount,
     * 6.0.
     */
    private static void pay(int luaFunc, String diamond) {
        PlatformQuick.pay(luaFunc, "order" + luaFunc, 6, "gem6", "Gems", "r1", "Ann", "s1", "Server 1",
                "10", "2", diamond, "100", "Club", "http://pay/cb", "123");
    }

    @Test
    public void loginSendsTheUserOrFail() {
        PlatformQuick.login(1);
        // No sign-in user was set, so the login answer is a failure.
        assertTrue(lua().contains("function 1: fail"));
        User.getInstance().setSignInUser(new UserInfo("u1", "Ann", "tok1"));
        PlatformQuick.login(2);
        // Success carries uid, token, 0 and user name joined by '|', and the Lua function is then
        // released.
        assertTrue(lua().contains("function 2: success|u1|tok1|0|Ann"));
        assertTrue(lua().contains("release 2"));
    }

    @Test
    public void switchAccountTellsLuaThenSendsTheNewUser() {
        PlatformQuick.switchAccount(3);
        // floatSwitchAccount is called at once; function 3 only answers after the SDK reports the
        // switch below, so PlatformQuick has to keep it until then.
        assertEquals(SWITCH, lua().get(0));
        User.getInstance().reportSwitchAccount(new UserInfo("u2", "Bob", "tok2"));
        assertTrue(lua().contains("function 3: success|u2|tok2|0|Bob"));
    }

    @Test
    public void logoutTellsLuaToSwitchAccount() {
        PlatformQuick.logout(4);
        assertEquals(SWITCH, lua().get(0));
    }

    @Test
    public void payHandsTheOrderOnAndSendsItsResultToThisCallback() {
        pay(5, "60");
        String sent = Launcher.logs(Sdk.TAG).get(0);
        assertTrue(sent, sent.startsWith("pay {cpOrderID=order5, goodsName=Gems, count=60, amount=6.0, goodsID=gem6,"));
        assertTrue(sent, sent.contains("callbackUrl=http://pay/cb} role {serverID=s1, serverName=Server 1, gameRoleName=Ann"));
        // The default payment outcome is unpaid, which reaches Lua as fail.
        assertTrue(lua().contains("function 5: fail"));
        Payment.getInstance().setNextOutcome(Payment.Outcome.PAID);
        pay(6, "60");
        assertTrue(lua().contains("function 6: success"));
        Payment.getInstance().setNextOutcome(Payment.Outcome.CANCELLED);
        pay(7, "60");
        // A cancel reaches Lua as the string "cannel", which Lua code has to match as written.
        assertTrue(lua().contains("function 7: cannel"));
        ShadowLog.reset();
        // A diamond value that is not a whole number stops the call: nothing reaches the SDK or
        // Lua.
        pay(8, "6.5");
        assertTrue(lua().isEmpty());
        assertTrue(Launcher.logs(Sdk.TAG).isEmpty());
    }

    @Test
    public void exitAsksTheSdkAtOnceWhenItHasItsOwnDialog() {
        QuickSDK.getInstance().setShowExitDialog(true);
        // With the SDK's own dialog, exitGame calls Sdk.exit at once and shows none; the exit
        // answer is posted, so the process only ends on idle.
        PlatformQuick.exitGame(9);
        assertEquals("exit", Launcher.logs(Sdk.TAG).get(0));
        assertTrue(Launcher.exits(Launcher::idle));
        assertTrue(game.isFinishing());
    }

    @Test
    public void exitDialogEndsTheGameOnOkOnly() {
        PlatformQuick.exitGame(9);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // Cancel leaves the game running; only OK finishes it and ends the process.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(Launcher.exits(Launcher::idle));
        assertFalse(game.isFinishing());
        PlatformQuick.exitGame(9);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Launcher.exits(Launcher::idle));
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleReportsReachTheSdkForTheirThreeTypesOnly() throws Exception {
        // Four report types go in but only three reach the SDK: logout is not reported, and only
        // createRole is flagged as a create.
        for (String type : new String[] {"createRole", "loginSuccess", "levelUp", "logout"}) {
            PlatformQuick.submitLoginInfo(type, "r1", "Ann", "s1", "Server 1", "10", "2", "100", "123", "900", "Club");
        }
        List<String> reports = Launcher.logs(Sdk.TAG);
        assertEquals(3, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("role {serverID=s1, serverName=Server 1, gameRoleName=Ann, gameRoleID=r1,"));
        assertTrue(reports.get(0).endsWith("create true"));
        assertTrue(reports.get(1).endsWith("create false"));
        assertTrue(reports.get(2).endsWith("create false"));
    }

    @Test
    public void contactUsCallsPlugin109WithTheRole() {
        PlatformQuick.contactUs("Club", "r1", "Ann", "Game");
        // The role arguments arrive reordered as name, party, role id, game.
        assertEquals("plugin 109 [Ann, Club, r1, Game]", Launcher.logs(Sdk.TAG).get(0));
    }

    @Test
    public void changeAccountTipCannotBeCancelledAndOkTellsLua() {
        PlatformQuick.changeAccountTip();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The tip cannot be cancelled; OK leads to the same floatSwitchAccount call.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SWITCH, lua().get(0));
    }

    @Test
    public void destroyGameFinishesAndEndsTheProcess() {
        assertTrue(Launcher.exits(PlatformQuick::destroyGame));
        assertTrue(game.isFinishing());
    }

    @Test
    public void laterCallsUseTheCurrentActivity() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // After setCurrentActivity, destroyGame finishes that activity instead of the game.
        PlatformQuick.setCurrentActivity(other);
        assertTrue(Launcher.exits(PlatformQuick::destroyGame));
        assertTrue(other.isFinishing());
        assertFalse(game.isFinishing());
    }
}
