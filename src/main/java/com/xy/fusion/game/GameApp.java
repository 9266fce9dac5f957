/*
 * Fills the static fields of XyConfig and ChannelConfig with this build's game and channel
 * settings, then calls Soul and XYSdk to initialise with the application.
 */
package com.xy.fusion.game;

import android.app.Application;
import android.content.Context;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.config.ChannelConfig;
import com.xy.mid_common.config.XyConfig;
import com.ys.soul.Soul;

public class GameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // These assignments come before the two init calls below, so anything those calls read
        // from the config classes sees these values.
        XyConfig.gameId = "1204";
        XyConfig.gameFlag = "yttlj2";
        XyConfig.isInit = false; // 厂商初始化
        XyConfig.isFaInit = false; // 厂商法务初始化
        XyConfig.payPackageName = "";
        ChannelConfig.appChannel = "xy";
        ChannelConfig.cAppId = "";
        ChannelConfig.cAppKey = "";
        ChannelConfig.cAppSecret = "";
        ChannelConfig.cAppPublKey = "";
        // 小游渠道
        ChannelConfig.xyChannelId = "xy";
        ChannelConfig.productUnit = "元";
        // huawei fenbao
        ChannelConfig.huawei_fenbao = false;
        // huawei
        ChannelConfig.isHWNewGame = true;
        // yyb
        ChannelConfig.isYYBNewKey = true;

        ChannelConfig.game_channel = "10001";

        ChannelConfig.screenOrientation = 0;

        Soul.litBonfire(this, false);
        XYSdk.getInstance().initApplication(this);

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The SDK gets both the application and the base context here, and Android calls this
        // method before onCreate.
        XYSdk.getInstance().attachBaseContext(this, base);
    }
}
