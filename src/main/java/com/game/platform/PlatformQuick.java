/*
 * Connects the Lua game code to QuickSDK accounts, payment and exit. Lua calls the static entry
 * points, which hop to the UI thread to call the SDK and store a Lua callback reference; the SDK
 * reports back through the notifiers registered in initQkNotifiers, which send a '|'-separated
 * result either to that stored callback through recallLua or to the global Lua function
 * floatSwitchAccount through javaCallLuaFunc, both run on the GL thread. initPlatform must run
 * first: it sets the shared Activity that every other method dereferences and registers the
 * notifiers before starting the SDK.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;

public class PlatformQuick {

    private static final String TAG = "JNI_GameSdk";
    /**
     * Set by initPlatform and replaceable by setCurrentActivity; entry points call runOnUiThread
     * on it outside their try blocks, so calling them before initPlatform throws a
     * NullPointerException to the caller.
     */
    private static Activity _gameActivity;
    /**
     * Holds one pending Lua callback at a time. Each login, logout, switchAccount or pay call
     * replaces it and releases an earlier one that no result has used, so only the latest request
     * receives the result.
     */
    private static int _luaFunc;
    private static int use_id;
    /**
     * Written by pay on the caller's thread with the order amount, before the UI-thread task runs.
     */
    private static int PayMoney;
    private static boolean isPay = false;

    /*
     * 保存lua函数的引用
     */
    public static void setLuaFunc(int luaFunc) {
        Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
        // Copied to a final local so the queued release targets the old reference even though
        // _luaFunc is overwritten right after; 0 means nothing is pending. The release goes
        // through the GL thread's queue because that is the thread the Lua bridge is used on.
        final int unusedFunc = _luaFunc;
        if (unusedFunc != 0) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(unusedFunc);
                }
            });
        }
        _luaFunc = luaFunc;
    }

    /*
     * 在glSurfaceView线程里执行lua
     */
    public static void recallLua(final String data) {
        class LuaRunnable implements Runnable {
            public int luaFunc;
            public String data;

            public LuaRunnable(int luaFunc, String data) {
                this.luaFunc = luaFunc;
                this.data = data;
            }

            public void run() {
                try {
                    Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc);
                    // The callback is called and then released, so each stored reference receives
                    // at most one result; a second recallLua before another setLuaFunc queues 0
                    // instead.
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        // The reference is copied now, so a later setLuaFunc does not redirect a callback that is
        // already queued.
        // Runs on the GL thread, where Lua is called, and returns before the callback executes.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new LuaRunnable(_luaFunc, data));
        // Cleared, as the runnable releases it, so setLuaFunc does not release it again.
        _luaFunc = 0;
    }

    /*
     * 在glSurfaceView线程里执行lua
     */
    public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
        // Calls a global Lua function by name, so unlike recallLua it neither needs nor changes
        // _luaFunc and can fire any number of times.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    public static void changeAccountTip() {
        // Builds and shows the dialog directly, so the caller must already be on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
        builder.setMessage("请重新登录游戏！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                javaCallLuaFunc("floatSwitchAccount", "");
            }
        });
        // With cancel disabled, Back and outside taps do not close the dialog; OK is the only way
        // out and it triggers floatSwitchAccount in Lua.
        builder.setCancelable(false);
        builder.show();
    }

    public static void destroyGame() {
        // finish is followed by System.exit(0), which ends the whole process at once instead of
        // waiting for normal Activity teardown; the exit notifier does the same.
        _gameActivity.finish();
        System.exit(0);
    }

    public static Activity getGameActivity() {
        return _gameActivity;
    }

    public static void initPlatform(Activity gameActivity) {
        _gameActivity = gameActivity;
        try {
            // Notifiers are registered before Sdk init so that the init result reaches a listener.
            // Exceptions are logged and swallowed, so initPlatform returns normally even when the
            // SDK failed to start.
            QuickSDK.getInstance().setIsLandScape(false);
            initQkNotifiers();
            Sdk.getInstance().init(_gameActivity, PlatformConfig.productCode, PlatformConfig.productKey);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void setCurrentActivity(Activity gameActivity) {
        Log.e(TAG, "setCurrentActivity calling...");
        // Only swaps the Activity used for later SDK calls and dialogs; the SDK is not initialised
        // again and the notifiers stay as registered.
        _gameActivity = gameActivity;
    }

    /**
     * 登陆入口
     *
     * @param luaFunc 登录成功后回调的lua函数的引用
     *
     *//*-------------------------------------------------------------------*/
    public static void login(final int luaFunc) {
        Log.e(TAG, "login calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "login run calling...");
                    // The callback is stored before the SDK login starts, so LoginNotifier results
                    // find it: 'success|uid|token|channel|userName' or 'fail'.
                    setLuaFunc(luaFunc);
                    User.getInstance().login(_gameActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 切换账号入口
     *
     * @param luaFunc 切换账号成功后回调的lua函数的引用
     */
    public static void switchAccount(final int luaFunc) {
        Log.e(TAG, "switchAccount calling...");
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "switchAccount run calling...");
                    // No SDK call is made here: Lua's floatSwitchAccount is queued first, then the
                    // callback is stored for the next recallLua, which a successful
                    // SwitchAccountNotifier sends.
                    javaCallLuaFunc("floatSwitchAccount", "");
                    setLuaFunc(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 注销入口
     *
     * @param luaFunc 注销成功后回调的lua函数的引用
     */
    public static void logout(final int luaFunc) {
        Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "logout run calling...");
                    // The SDK logout starts before the callback is stored. LogoutNotifier never
                    // calls recallLua; it calls floatSwitchAccount, so this callback stays pending
                    // until a later recallLua uses it or setLuaFunc releases it.
                    User.getInstance().logout(_gameActivity);
                    setLuaFunc(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 充值入口
     *
     * @param luaFunc   充值成功后回调的lua函数的引用
     * @param orderId   订单号
     * @param money     订单金额
     * @param productID 商品ID
     * @param productName 商品名称
     * @param roleId    角色id
     * @param roleName  角色名称
     * @param serverId  服务器ID
     * @param serverName 服务器名称
     * @param lv 角色等级
     * @param vip    	vip等级
     * @param diamond    	元宝数量
     * @param cash       货币余额
     * @param clubName   角色所属帮派
     * @param payUrl 支付回调url
     * @param regtime    角色创建时间
     */
    public static void pay(final int luaFunc, final String orderId, final int money, final String productID, final String productName,
                           final String roleId, final String roleName, final String serverId, final String serverName,
                           final String lv, final String vip, final String diamond, final String cash, final String clubName, final String payUrl, final String regtime) {
        Log.e(TAG, "pay calling...");

        Log.e(TAG, "luaFunc=" + luaFunc);
        PayMoney = money;
        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "pay run calling...");
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();

                    gameRoleInfo.setServerID(serverId);//设置服务器ID
                    gameRoleInfo.setServerName(serverName);//设置服务器名称
                    gameRoleInfo.setGameRoleName(roleName);//设置角色名
                    gameRoleInfo.setGameRoleID(roleId);//设置角色id
                    gameRoleInfo.setRoleCreateTime(
                            regtime);//设置角色创建时间
                    gameRoleInfo.setGameUserLevel(lv);//设置角色等级
                    gameRoleInfo.setVipLevel(vip);//设置vip等级
                    gameRoleInfo.setGameBalance(cash);//设置游戏内货币余额
                    gameRoleInfo.setPartyName(clubName);//设置角色所属帮派

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(orderId);//设置游戏订单号
                    orderInfo.setGoodsName(productName);//商品名称
                    // Integer.parseInt throws NumberFormatException for a non-numeric diamond such
                    // as '' or '60.5'; the catch below then logs it, so Payment.pay and setLuaFunc
                    // never run and Lua gets no result. '60' gives a count of 60.
                    orderInfo.setCount(Integer.parseInt(diamond));
                    orderInfo.setAmount(money);//设置支付金额
                    orderInfo.setGoodsID(productID);//设置商品ID

                    orderInfo.setGoodsDesc(productName);//商品描述
                    orderInfo.setExtrasParams(orderId);//透传参数，这里传游戏订单号
                    orderInfo.setCallbackUrl(payUrl);
                    Payment.getInstance().pay(_gameActivity, orderInfo, gameRoleInfo);
                    // Stored after Payment.pay returns but within the same UI-thread task;
                    // PayNotifier answers with 'success', 'cannel' or 'fail'.
                    setLuaFunc(luaFunc);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 退出入口
     *
     * @param luaFunc 退出成功后回调的lua函数的引用
     */
    public static void exitGame(final int luaFunc) {
        Log.e(TAG, "exit calling...");
        // luaFunc is only logged; exitGame never stores it, and the exit result is handled by
        // ExitNotifier, not by Lua.
        Log.e(TAG, "luaFunc=" + luaFunc);

        _gameActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e(TAG, "exitGame run calling...");
                    // When the SDK reports that it shows its own exit dialog, exit is called
                    // directly; otherwise the game asks first, and Cancel has a null listener, so
                    // it only closes the dialog.
                    if (QuickSDK.getInstance().isShowExitDialog()) {
                        Log.e(TAG, "exitGame run calling...1");
                        Sdk.getInstance().exit(_gameActivity);
                    } else {
                        Log.e(TAG, "exitGame run calling..2");
                        new AlertDialog.Builder(_gameActivity)
                                .setTitle("退出")
                                .setMessage("是否退出游戏?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        Sdk.getInstance().exit(_gameActivity);
                                    }
                                })
                                .setNegativeButton("取消", null).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 创建和登录时提交游戏和角色信息
     *
     * @param type        加载类型, 分为: createRole（创建角色）,  levelUp (升级） , loginSuccess(登陆)
     * @param roleId      Role id。
     * @param roleName    Role name
     * @param serverId    Server ID.
     * @param serverName  Server name
     * @param level       Role level
     * @param vip         vip level
     * @param balance     Account balance
     * @param createTime  Role creation time
     * @param power       战力值
     * @param partyName   角色所属帮派
     */
    public static void submitLoginInfo(String type, String roleId, String roleName, String serverId,
                                       String serverName, String level, String vip, String balance,
                                       String createTime, String power, String partyName) throws JSONException {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(serverId);//设置服务器ID
        gameRoleInfo.setServerName(serverName);//设置服务器名称

        gameRoleInfo.setGameRoleName(roleName);//设置角色名
        gameRoleInfo.setGameRoleID(roleId);//设置角色id

        gameRoleInfo.setGameUserLevel(level);//设置角色等级
        gameRoleInfo.setVipLevel(vip);//设置vip等级
        gameRoleInfo.setGameBalance(balance);//设置游戏内货币余额
        gameRoleInfo.setPartyName(partyName);//设置角色所属帮派

        gameRoleInfo.setRoleCreateTime(createTime);//设置角色创建时间
        gameRoleInfo.setGameRolePower(power);//设置游戏内角色战力值

        // Fields the Lua side does not supply are filled with the literal 'default'.
        gameRoleInfo.setPartyId("default");//设置角色所属帮派ID
        gameRoleInfo.setGameRoleGender("default");//设置角色性别
        gameRoleInfo.setPartyRoleId("default");//设置角色所属帮派中的角色ID
        gameRoleInfo.setPartyRoleName("default");//设置角色所属帮派中的角色名
        gameRoleInfo.setProfessionId("default");//设置角色职业ID
        gameRoleInfo.setProfession("default");//设置角色职业名称
        gameRoleInfo.setFriendlist("default");//设置角色好友关系

        // Only createRole passes true to setGameRoleInfo; loginSuccess and levelUp pass false, and
        // any other type, or one cased differently, submits nothing. A null type throws
        // NullPointerException to the caller.
        if (type.equals("createRole")) {
            User.getInstance().setGameRoleInfo(_gameActivity, gameRoleInfo, true);
        } else if (type.equals("loginSuccess")) {
            User.getInstance().setGameRoleInfo(_gameActivity, gameRoleInfo, false);
        } else if (type.equals("levelUp")) {
            User.getInstance().setGameRoleInfo(_gameActivity, gameRoleInfo, false);
        }
        System.out.println("-----------");
    }

    public static void contactUs(String partyName, String roleId, String roleName, String appName) {
        // Runs on the caller's thread and passes the constant 109 followed by role name, party
        // name, role id and app name, in that order, which differs from the parameter order.
        Extend.getInstance().callPlugin(_gameActivity, 109, roleName, partyName, roleId, appName);
    }

    /**
     * **********************************************
     * 注册SDK回调监听器
     * **********************************************
     */
    private static void initQkNotifiers() {
        // The setters are chained, registering init, login, logout, switch-account, pay and exit
        // listeners in one statement. Result handlers hand off to recallLua or javaCallLuaFunc,
        // which queue the Lua call on the GL thread, so no Lua code runs on the SDK's callback
        // thread.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "初始化成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "初始化失败:" + code);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo info) {//查看用户信息
                // Defaults to '0' but is replaced by the 'channel' extras entry; when info is null
                // nothing is sent and the stored callback stays pending.
                String channel = "0";
                if (info != null) {

                    channel = Extend.getInstance().getExtrasConfig("channel");
                    Log.e(TAG, "登陆成功"

                            + "\n\r" + "UserID:" + "  " + info.getUID()
                            + "\n\r" + "UserName:" + "  " + info.getUserName()

                            + "channelId:" + "  " + channel
                            + "\n\r" + "channelId2:" + "  " + Extend.getInstance().getChannelType());


                    // For uid 1001, token t0k, channel 3 and name Tom, Lua receives
                    // 'success|1001|t0k|3|Tom'.
                    recallLua("success" + "|" + info.getUID() + "|" + info.getToken() + "|" + channel + "|" + info.getUserName());
                }
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "取消登陆");

                // Cancel and failure both send 'fail', so Lua cannot tell them apart.
                recallLua("fail");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "登陆失败:" + code);

                recallLua("fail");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "注销成功");
                javaCallLuaFunc("floatSwitchAccount", "");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(TAG, "注销失败:" + code);
                //注销失败
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    Log.e(TAG, "切换账号成功"
                            + "\n\r" + "UserID:" + "  " + info.getUID()
                            + "\n\r" + "UserName:" + "  " + info.getUserName());
                    // Unlike login, the channel field here is the int from getChannelType, not the
                    // 'channel' extras string.
                    int channel = Extend.getInstance().getChannelType();

                    recallLua("success" + "|" + info.getUID() + "|" + info.getToken() + "|" + channel + "|" + info.getUserName());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Switch failure and cancel only log, leaving the stored callback pending.
                Log.e(TAG, "切换账号失败:" + code);
                //切换账号失败
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {//SDK订单号  CP的订单号  透传参数
                Log.e(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:"
                        + cpOrderID);

                recallLua("success");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.e(TAG, "支付取消，cpOrderID:" + cpOrderID);

                // Cancel sends the literal 'cannel', which the Lua side must match exactly.
                recallLua("cannel");
            }

            @Override
            public void onFailed(String cpOrderID, String msg,
                                 String extrasParams) {
                //支付失败
                Log.e(TAG, "支付失败:pay failed," + "cpOrderID:" + cpOrderID + ","
                        + "message:" + msg);
                recallLua("fail");
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                //退出成功
                _gameActivity.finish();
                // Like destroyGame, this ends the process right after finishing the Activity.
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {
                //退出失败
                Log.e(TAG, "退出失败：" + code);
            }
        });
    }

}
