/*
 * Acts as the game's main SDL activity and bridges native engine calls to third-party SDKs for
 * login, anti-addiction, rewarded ads, in-game voice and payments. On creation it turns deep-link
 * query parameters into a comma-separated command string stored in the launch intent, registers
 * the WeChat API, and may fetch a task icon on a worker thread. The engine calls the setters and
 * then initSDK, which sets up either the standalone TapLoginHelper/TapBootstrap stack or the
 * XDGSDK stack depending on taptapStandAlone. loginSDK and the SDK login callbacks converge on
 * onCallback and preNativeLoginSuccess before nativeLoginResult is reported. Voice, payment and ad
 * outcomes are serialized with Gson and sent to onJsonEvent under fixed event names, while
 * voice-room events arrive through the delegate installed by initVoice.
 */
package com.sdk.taptap;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.github.urho3d.BuildConfig;
import com.gme.TMG.ITMGContext;
import com.gme.TMG.advance.ITMGAudioDataObserver;
import com.sdk.SDKAdaptor;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddiction.entities.response.CheckPayResult;
import com.tapsdk.antiaddiction.entities.response.SubmitPayResult;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.payment.ListCallback;
import com.tapsdk.payment.PurchaseCallback;
import com.tapsdk.payment.TapPayment;
import com.tapsdk.payment.entities.SkuDetails;
import com.tapsdk.payment.exceptions.TapPaymentException;
import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapAdSdk;
import com.tapsdk.tapad.TapRewardVideoAd;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.sdk.net.Api;
import com.tds.common.entities.TapConfig;
import com.tds.common.entities.TapDBConfig;
import com.tds.common.entities.TapPaymentConfig;
import com.tds.gson.Gson;
import com.tds.gson.reflect.TypeToken;
import com.tds.themis.Themis;
import com.tds.themis.ThemisCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xd.intl.account.XDGAccount;
import com.xd.intl.account.entity.LoginEntryType;
import com.xd.intl.common.XDConfig;
import com.xd.intl.common.XDGSDK;
import com.xd.intl.common.base.XDGError;
import com.xd.intl.common.bean.XDAccessToken;
import com.xd.intl.common.bean.XDGUser;
import com.xd.intl.common.callback.Callback;
import com.xd.intl.common.callback.XDGInitCallback;
import com.xd.intl.common.utils.EnvHelper;
import com.xd.intl.common.utils.XDConfigManager;
import com.xd.intl.common.widget.TDSToastManager;
import com.xd.intl.payment.XDGPayment;
import com.xd.intl.payment.callback.XDGPaymentCallback;
import com.xd.intl.payment.entities.XDGTransactionInfo;
import com.xd.intl.payment.wallet.XDGPaymentResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.libsdl.app.SDLActivity;

import sdk.taptap.LuaNormalEvent;
import sdk.taptap.WebViewFragment;

public class TaptapLauncher extends SDKAdaptor implements XDGInitCallback,
        TapLoginHelper.TapLoginResultCallback , Callback<XDGUser>{

    /**
     * Application id passed to both WXAPIFactory.createWXAPI and registerApp, including the
     * re-registration on refresh broadcasts. The appid inside each wxpay request comes from its
     * payload instead.
     */
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public IWXAPI api;
    /**
     * Created in regToWx during onCreate and unregistered in onDestroy, so the two calls stay
     * paired for the activity's lifetime.
     */
    BroadcastReceiver broadcastReceiver;
    /**
     * Created in initSDK only when enableAd() is true; showRewardVideoAd checks enableAd() again
     * before it uses this.
     */
    TapAdNative adNative;
    /**
     * Bound to the main looper, so loginSDK and logoutSDK run their SDK calls on the UI thread
     * whichever thread the engine calls them from.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Chooses the login stack: true uses TapLoginHelper (plus TapBootstrap when a server URL is
     * set), false uses XDGSDK and XDGAccount. initSDK, loginSDK, logoutSDK and onDestroy all
     * branch on this and the anti-addiction flag, so both must be set before initSDK.
     */
    boolean taptapStandAlone;
    boolean enableAntiAddict;
    boolean tapDBEnable;
    /**
     * Client id handed to initSDK; it is stored on the UI thread inside initSDK and reused for
     * anti-addiction and ad setup.
     */
    String taptapClientId = "";
    String taptapClientToken = "";
    String taptapServerUrl = "";

    /**
     * Exposed through getTapClientId and getXdClientId and filled in by initSDK, so both are empty
     * until then. xdClientId is only ever set on the XDGSDK path.
     */
    String tapClientId = "";
    String xdClientId = "";

    /**
     * Ad settings stored by the engine before initSDK. An empty adMediaId disables ads, and a
     * non-empty one must parse as a long, or initSDK throws NumberFormatException.
     */
    String adMediaId = "";
    String adMediaName = "";
    int adPosId = 0;
    String adKey = "";

    /**
     * Receive range applied after a successful room entry; joinVoiceRoom overwrites the default of
     * 100 before it enters a room.
     */
    int voiceRange = 100;
    String voiceUserId = "";

    // 共享变量用于同步和termination
    Object dataCbMtx = new Object();

    /**
     * Creates the WeChat API object and registers APP_ID, then listens for ACTION_REFRESH_WXAPP so
     * the same id is registered again on each such broadcast. onCreate calls this before
     * super.onCreate, and wxpay depends on the api it creates.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);

        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                api.registerApp(APP_ID);
            }
        };

        registerReceiver(broadcastReceiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    void info(String str) {
        Looper.prepare();
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

    /**
     * Ads count as enabled only when the media id is non-null and non-empty; initSDK and
     * showRewardVideoAd both branch on this.
     */
    boolean enableAd() {
        return adMediaId != null && adMediaId.length() > 0;
    }

    static String TAG = "main-launcher";

    /**
     * Decodes a flat JSON object into a string map. It returns null on malformed input, which
     * onCreate treats as no payload and wxpay treats as a failed payment. Example: {"a":"1"} gives
     * a -> "1".
     */
    Map<String, String> parsePayload(String payload) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(payload, new TypeToken<HashMap<String, String>>() {}.getType());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Joins entries as key=value separated by commas, and a null value writes only the bare key,
     * which is how flags such as url_launch and use_tappayment are encoded. Example: {game=g1,
     * url_launch=null} yields "game=g1,url_launch", in HashMap iteration order. Values are not
     * escaped, so a comma or '=' inside a value changes how parseCmd reads it back.
     */
    String genCmd(Map<String, String> args) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : args.entrySet()) {
            Log.i(TAG, "arg: " + entry.getKey() + " = " + entry.getValue());
            if (!first) {
                sb.append(',');
            } else {
                first = false;
            }
            sb.append(entry.getKey());
            if (entry.getValue() != null) {
                sb.append('=');
                sb.append(entry.getValue());
            }
        }
        Log.i(TAG, "arg:" + sb.toString());
        return sb.toString();
    }

    /**
     * Reads back genCmd-style strings. Each comma-separated entry is trimmed, one leading '-' is
     * dropped and the rest is split on '='. A bare key maps to "", and only the text between the
     * first and second '=' is kept as the value. Example: "-wx_lobby=app_xianxia, debug" gives
     * wx_lobby -> app_xianxia and debug -> "".
     */
    Map<String, String> parseCmd(String cmdLine) {
        Map<String, String> args = new HashMap<>();
        String[] entries = cmdLine.split(",");
        for (String entry : entries) {
            String realEntry = entry.trim();
            if (realEntry.charAt(0) == '-')
                realEntry = realEntry.substring(1);
            String[] arg = realEntry.split("=");
            if (arg.length > 0) {
                args.put(arg[0], (arg.length > 1) ? arg[1] : "");
            }
        }
        return args;
    }

    /**
     * A new launch intent arriving while this activity exists restarts it in a fresh task from the
     * application context, so the next onCreate parses the new intent's data from scratch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getApplication().startActivity(intent);
        // killProcess followed by System.exit ends the old process right after the new activity
        // start has been requested.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Static across activity instances: onCreate sets it and finishes if it was already set, and
     * onDestroy clears it, so a second instance created while one is alive is finished.
     */
    public static AtomicBoolean willModifyVersion = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Themis is initialized and its callback registered before any other work in onCreate.
        Themis.initAll("MCBm/cT9zD7ukBW+ZufJq78C6/Ic7COmrntqZcOq+Fw6C5iaQ9HDNeNgGgDJe9V5iozhefpnO6DezUo6XMgT5V8JPj9XJ769UHbikaRhw8CvDu2ehdOopEpGcFFVxruB5NxO20hyAhRp8Sg0am7oicTX4PrY+4SX1mFm08fvrXrtVVANMnrSW9zed4NH0gyL48GI7JIcyeaQqRv3qNE6xUiRWWY6XvAgKRyA1puzWZsZvJT0zcFL2AKf86nN6Mjhw66P0gY3UF9IPknW3C6eGl+cpfXnNk/68NOkFlr1RBwLd0PgRu2IlDG40FakmIC9mZtA/rvQpfHmpHB0Cu11ilxusUyBPj+g7L3M+m6culC/AuvyHOwjpq57amXDqvhcOguYmkPRwzXjYBoAyXvVeYqM4Xn6Zzug3s1KOlzIE+Vp5HABZYFG3hZF04Vs65Uf1XJXBiMFBE6Tk4+M+Ya7Dl1QV0pJTENG");


        Themis.setCallback(new ThemisCallBack() {
            @Override
            public void onHandleThemisState(int errorCode, String errorMessage) {
            }

            // The extra message text comes from native code through themisGetExtraMessage, and the
            // exception message is always empty.
            @Override
            public String getExtraMessage() {
                return themisGetExtraMessage();
            }

            @Override
            public String getExceptionMessage() {
                return "";
            }
        });

        // getAndSet returns the previous value, so only the first instance since the last
        // onDestroy sees false here.
        if (willModifyVersion.getAndSet(true)) {
            finish();
        }

        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        Log.v(TAG, "oncreate");
        Map<String, String> args = new HashMap<>();
        // Query parameters become command arguments. id is renamed to game, and payload and
        // launch_params hold JSON objects whose entries are merged in flat, with the wrapper key
        // itself dropped. Every other parameter is copied as it is.
        if (intentUri != null) {
            Set<String> names = intentUri.getQueryParameterNames();
            for (String name : names) {
                String value = intentUri.getQueryParameter(name);
                if (name.equals("id")) {
                    name = "game";
                } else if (name.equals("payload") || name.equals("launch_params")) {
                    // A payload that isn't a JSON object of strings is logged and skipped, and its
                    // key is never added.
                    Map<String, String> payloadArgs = parsePayload(value);
                    if (payloadArgs != null) {
                        for (Map.Entry<String, String> arg : payloadArgs.entrySet()) {
                            args.put(arg.getKey(), arg.getValue());
                        }
                    }
                    continue;
                }
                // A game parameter also adds the url_launch flag with a null value, so genCmd
                // writes only the key. The rest of onCreate runs only when this flag is present.
                if (name.equals("game")) {
                    args.put("url_launch", null);
                }
                args.put(name, value);
            }
        }
        // Flag with a null value, rendered as a bare use_tappayment key in the command.
        if (BuildConfig.USE_TAPPAYMENT) {
            args.put("use_tappayment", null);
        }

        String command = genCmd(args);
        // An existing cmd extra is prepended, so its arguments come first: "a=1" plus "game=g1"
        // becomes "a=1,game=g1".
        String lastCommand = intent.getStringExtra("cmd");
        if (lastCommand != null) {
            command = lastCommand + "," + command;
        }
        // The command is written back to the intent before super.onCreate, so it is already in
        // place when the base activity starts.
        intent.putExtra("cmd", command);

        regToWx();
        super.onCreate(savedInstanceState);

        if (!args.containsKey("url_launch"))
            return;

        // ActivityManager.TaskDescription needs API 21 (LOLLIPOP), so older devices stop here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        Log.i(TAG, "onCreate: " + command);

        // Looks up the wx_lobby argument of the parsed command line. When its value is a key in
        // descMap, the task title is set at once and the icon is fetched on a worker thread,
        // because Android does not allow network I/O on the main thread.
        Map<String, String> cmdMap = parseCmd(getCommandLine());
        Map<String, DescItem> descMap = new HashMap<String, DescItem>() {{
            put("app_xianxia", new DescItem("符剑如律令", "fujian"));
        }};
        if (cmdMap.containsKey("wx_lobby")) {

            // An unknown wx_lobby value leaves the task description untouched.
            if (descMap.containsKey(cmdMap.get("wx_lobby"))) {
                DescItem desc = descMap.get(cmdMap.get("wx_lobby"));
                setTaskDescription(new ActivityManager.TaskDescription(desc.name));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        URL picUrl = null;
                        try {
                            // The icon path is built from the DescItem's iconName.
                            picUrl = new URL(" https://assets.example/" + desc.iconName + "/mipmap-xxxhdpi/sce.png");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                        try {
                            HttpURLConnection conn = (HttpURLConnection)picUrl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            InputStream in = conn.getInputStream();
                            Bitmap pngBM = BitmapFactory.decodeStream(in);
                            // The decoded bitmap is applied on the UI thread. Closing the stream
                            // afterwards is harmless because decodeStream has already read it.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    setTaskDescription(new ActivityManager.TaskDescription(desc.name, pngBM));
                                }
                            });
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Implemented in native code; it supplies the extra message that the Themis callback set in
     * onCreate returns.
     */
    public native String themisGetExtraMessage();

    public void themisAddCustomField(String key, String value){
        Themis.addCustomField(key, value);
    }

    /**
     * Native hooks called from the voice delegate: one after a successful room entry, one after a
     * room exit, and one for each PCM frame from the registered audio-data callback.
     */
    public native void onEnterVoiceRoom();

    public native void onExitVoiceRoom();

    public native void onAudioDataCallback(int sampleRate, int channel, int bitsPerSample, int frameNumPerChannel,
                                           byte[] pcmBuf);

    /**
     * Uninitializes and re-initializes the voice context, then installs the delegate that turns
     * room and member events into Lua events and native calls. It must run before joinVoiceRoom,
     * and nativeUpdate polls the same context.
     */
    public void initVoice(String userData, String clientId, String openId) {
        ITMGContext.GetInstance(getApplicationContext()).Uninit();
        ITMGContext.GetInstance(getApplicationContext()).Init(userData, clientId);
        voiceUserId = clientId;

        ITMGContext.GetInstance(getApplicationContext()).SetTMGDelegate(
                new ITMGContext.ITMGDelegate() {
                    @Override
                    public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
                        switch (type) {
                            // result 0 means the room was entered. Only then is audio capture
                            // wired up and the speaker, mic and processing flags switched on.
                            case ITMG_MAIN_EVENT_TYPE_ENTER_ROOM: {
                                final int result = data.getIntExtra("result", -1);
                                final String errMsg = data.getStringExtra("error_info");
                                if (result == 0) {
                                    // Audio-data type 5 is also the type unregistered on exit and
                                    // in nativeDestruct, so all three places must change together.
                                    ITMGAudioDataObserver.GetInstance().RegisteAudioDataCallback(5,
                                            new ITMGAudioDataObserver.IAudioDataCallback() {
                                                @Override
                                                public void OnAudioDataCallback(final int dataType, final long timeStamp,
                                                                                final int sampleRate, final int channel,
                                                                                final int bitsPerSample, final int frameNumPerChannel, final byte[] pcmBuf) {
                                                    // dataCbMtx makes this forwarding mutually exclusive
                                                    // with the unregister-and-exit block in
                                                    // nativeDestruct.
                                                    synchronized (dataCbMtx) {
                                                        onAudioDataCallback(sampleRate, channel, bitsPerSample, frameNumPerChannel, pcmBuf);
                                                    }
                                                }
                                            }
                                    );

                                    ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl()
                                            .EnableSpeaker(true);
                                    ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl()
                                            .SetSpeakerVolume(100);
                                    ITMGContext.GetInstance(getApplicationContext()).SetAdvanceParams("VADFlag", "1");
                                    ITMGContext.GetInstance(getApplicationContext()).SetAdvanceParams("ANSFlag", "1");
                                    ITMGContext.GetInstance(getApplicationContext()).SetAdvanceParams("SetForceUseMediaVol", "1");
                                    ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().EnableMic(true);
                                    ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().SetMicVolume(100);
                                    // joinVoiceRoom stored voiceRange just before EnterRoom, so
                                    // the range requested there is applied here.
                                    ITMGContext.GetInstance(getApplicationContext()).GetRoom().UpdateAudioRecvRange(voiceRange);
                                    toast("join success");


                                    postNormalLuaEvent("join_voice_room", true, "success");
                                    onEnterVoiceRoom();
                                } else {
                                    // On failure the SDK's error_info text goes to Lua as the
                                    // event message.
                                    toast("join failed " + errMsg);
                                    postNormalLuaEvent("join_voice_room", false, errMsg);
                                }
                            }
                            break;

                            // event_id selects the kind of change. Each open id in user_list gets
                            // its own Lua event, and ids other than 1, 2, 5 and 6 are ignored.
                            case ITMG_MAIN_EVNET_TYPE_USER_UPDATE: {
                                int event_id = data.getIntExtra("event_id", 0);
                                String[] open_id_list = data.getStringArrayExtra("user_list");
                                switch (event_id) {
                                    case 1: // user entered the room
                                        for (String openId : open_id_list) {

                                            toast("user enter:" + openId);
                                            postVoiceUserEvent("on_voice_user_enter", openId);
                                        }
                                        break;
                                    case 2: // user left the room
                                        for (String openId : open_id_list) {
                                            toast("user exit:" + openId);
                                            postVoiceUserEvent("on_voice_user_exit", openId);
                                        }
                                        break;
                                    case 5: // user started sending audio
                                        for (String openId : open_id_list) {
                                            toast("user speak:" + openId);
                                            postVoiceUserEvent("on_voice_user_has_audio", openId);
                                        }
                                        break;
                                    case 6: // user stopped sending audio
                                        for (String openId : open_id_list) {
                                            toast("user not speak:" + openId);
                                            postVoiceUserEvent("on_voice_user_no_audio", openId);
                                        }
                                        break;
                                }

                            }
                            break;
                            // Runs whether the exit started in exitVoiceRoom or nativeDestruct.
                            // The audio-data callback is dropped only after the native hook has
                            // run.
                            case ITMG_MAIN_EVENT_TYPE_EXIT_ROOM: {
                                postNormalLuaEvent("exit_voice_room", true, "success");
                                onExitVoiceRoom();
                                ITMGAudioDataObserver.GetInstance().UnRegisteAudioDataCallback(5);
                            }
                            break;
                        }
                    }
                }
        );

    }


    /**
     * Serialized by Gson as an object with a userId field for the on_voice_user_* events.
     */
    class LuaVoiceUserEvent {
        String userId;
    }

    /**
     * Sends {result, msg} as JSON under the given event name; it is used for voice join and exit,
     * pay results and failures.
     */
    public void postNormalLuaEvent(String event, boolean result, String msg) {
        LuaNormalEvent luaEvent = new LuaNormalEvent();
        luaEvent.result = result;
        luaEvent.msg = msg;
        postToLua(event, luaEvent);
    }

    public void postVoiceUserEvent(String event, String userId) {
        LuaVoiceUserEvent luaEvent = new LuaVoiceUserEvent();
        luaEvent.userId = userId;
        postToLua(event, luaEvent);
    }


    /**
     * Any non-zero state value is reported as enabled, here and in isSpeakerEnable.
     */
    boolean isVoiceMicEnable() {
        return ITMGContext.GetInstance(this).GetAudioCtrl().GetMicState() != 0;
    }

    void enableVoiceMic(boolean bEnable) {
        ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().EnableMic(bEnable);
    }

    boolean isSpeakerEnable() {
        return ITMGContext.GetInstance(this).GetAudioCtrl().GetSpeakerState() != 0;
    }

    void enableVoiceSpeaker(boolean bEnable) {
        ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().EnableSpeaker(bEnable);
    }

    /**
     * Speaker volume is read and written for the open id "0", and setVoiceVolume uses the same id.
     */
    int getVoiceVolume() {
        return ITMGContext.GetInstance(this).GetAudioCtrl().GetSpeakerVolumeByOpenID("0");
    }

    void setVoiceVolume(int volume) {
        ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().SetSpeakerVolumeByOpenID("0", volume);
    }

    int getMicVolume() {
        return ITMGContext.GetInstance(this).GetAudioCtrl().GetMicVolume();
    }

    void setMicVolume(int volume) {
        ITMGContext.GetInstance(this).GetAudioCtrl().SetMicVolume(volume);
    }

    void setVoiceType(int type) {
        ITMGContext.GetInstance(this.getApplicationContext()).GetAudioEffectCtrl().SetVoiceType(type);
    }

    /**
     * Returns the SDK's receive stream level for userId.
     */
    int getVoiceUserSteamLevel(String userId)
    {
        toast("getVoiceUserSteamLevel: " + ITMGContext.GetInstance(this).GetAudioCtrl().GetRecvStreamLevel(userId));
        return ITMGContext.GetInstance(this).GetAudioCtrl().GetRecvStreamLevel(userId);
    }

    /**
     * Requests RECORD_AUDIO and WRITE_EXTERNAL_STORAGE when they are missing. The request is
     * asynchronous, and the room is entered right away whatever the answer. area becomes the
     * range-audio team id, world mode is selected, and range is kept in voiceRange for the
     * ENTER_ROOM handler. The outcome arrives later as a join_voice_room event.
     */
    void joinVoiceRoom(String roomId, int area, byte[] authBuffer, int range) {
        List<String> permissionList = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]), 0);
        }
        toast("join room "+area+" range "+range);
        voiceRange = range;
        ITMGContext.GetInstance(getApplicationContext()).SetRangeAudioTeamID(area);
        ITMGContext.GetInstance(getApplicationContext()).SetRangeAudioMode(ITMGContext.ITMG_RANGE_AUDIO_MODE.ITMG_RANGE_AUDIO_MODE_WORLD);
        ITMGContext.GetInstance(getApplicationContext()).EnterRoom(roomId, 1, authBuffer);
    }


    /**
     * When no room is entered the exit event is posted directly, so Lua always receives
     * exit_voice_room. onExitVoiceRoom runs only on the delegate path.
     */
    public void exitVoiceRoom() {
        if (ITMGContext.GetInstance(getApplicationContext()).IsRoomEntered())
            ITMGContext.GetInstance(getApplicationContext()).ExitRoom();
        else
        {
            postNormalLuaEvent("exit_voice_room", true, "success");
        }
    }

    /**
     * enabled=true adds userId to the audio blacklist and false removes it. The call is ignored
     * outside a room.
     */
    public void disableUserVoice(String userId, boolean enabled) {
        if( !ITMGContext.GetInstance(getApplicationContext()).IsRoomEntered())
            return;

        toast("disable " + userId + ":" + enabled);
        if (enabled)
            ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().AddAudioBlackList(userId);
        else
            ITMGContext.GetInstance(getApplicationContext()).GetAudioCtrl().RemoveAudioBlackList(userId);
    }



    /**
     * Sends the player's position with a fixed orientation: left (1,0,0), top (0,1,0), front
     * (0,0,1). Only loc changes between calls, so (10,0,5) moves the listener without turning it.
     * Ignored outside a room.
     */
    public void updateVoicePosition(int x, int y, int z)
    {
        if( !ITMGContext.GetInstance(getApplicationContext()).IsRoomEntered() )
            return;
        int loc[] = new int[3];
        loc[0] = x;
        loc[1] = y;
        loc[2] = z;
        float left[] = new float[3];
        left[0] = 1;
        left[1] = 0;
        left[2] = 0;
        float top[] = new float[3];
        top[0] = 0;
        top[1] = 1;
        top[2] = 0;
        float front[] = new float[3];
        front[0] = 0;
        front[1] = 0;
        front[2] = 1;
        ITMGContext.GetInstance(getApplicationContext()).GetRoom().UpdateSelfPosition(loc, left, top, front);

    }

    /**
     * Polls the voice context that initVoice set up; the engine calls this repeatedly.
     */
    public void nativeUpdate() {
        ITMGContext.GetInstance(getApplicationContext()).Poll();
    }

    /**
     * Tears the voice session down. Under dataCbMtx it unregisters the audio callback before
     * leaving the room, then uninitializes the context and clears the delegate. initVoice must be
     * called again before the next join.
     */
    public void nativeDestruct() {
        synchronized (dataCbMtx) {
            if (ITMGContext.GetInstance(getApplicationContext()).IsRoomEntered()) {
                ITMGAudioDataObserver.GetInstance().UnRegisteAudioDataCallback(5);
                ITMGContext.GetInstance(getApplicationContext()).ExitRoom();
            }
        }
        ITMGContext.GetInstance(getApplicationContext()).Uninit();
        ITMGContext.GetInstance(getApplicationContext()).SetTMGDelegate(null);
    }



    public void initClipboard(){
        initClipboardHandler();
    }



    /**
     * Runs its body on the UI thread, so all flags and ad settings must be set before the call.
     * Standalone mode uses TapLoginHelper.init when taptapServerUrl is empty and TapBootstrap
     * otherwise. Non-standalone mode initializes XDGSDK and copies client ids from its config.
     * Anti-addiction and ads are set up next when enabled, and the clipboard handler last.
     */
    @Override
    public void initSDK(final String taptapClientId) {
        Log.v(TAG, "init sdk for " + taptapClientId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaptapLauncher.this.taptapClientId = taptapClientId;
                if (taptapStandAlone) {
                    tapClientId = taptapClientId;
                    if (taptapServerUrl.length() == 0)
                        TapLoginHelper.init(SDLActivity.getContext(), taptapClientId);
                    else {
                        // TapBootstrap gets region type 0 and TapDB switched on or off per
                        // tapDBEnable. A payment config is added only when USE_TAPPAYMENT is set.
                        TapDBConfig tapDBConfig = new TapDBConfig();
                        tapDBConfig.setEnable(tapDBEnable);
                        TapConfig.Builder tapbuilder = new TapConfig.Builder()
                                .withAppContext(SDLActivity.getContext())
                                .withClientId(taptapClientId)
                                .withClientToken(taptapClientToken)
                                .withServerUrl(taptapServerUrl)
                                .withRegionType(0)
                                .withTapDBConfig(tapDBConfig);


                        if (BuildConfig.USE_TAPPAYMENT) {
                            tapbuilder.withTapPaymentConfig(new TapPaymentConfig.Builder()
                                    .withRegionId("CN")
                                    .withLanguage("zh_CN")
                                    .build());
                        }
                        Log.i(TAG, "run: tap boostrap");

                        TapBootstrap.init(TaptapLauncher.this,
                                tapbuilder.build());
                    }
                } else {
                    // XDGSDK reports to initCallback on this object. Client ids are read from
                    // XDConfigManager straight after init, with each level checked for null, and
                    // stay unchanged if no config is available yet.
                    EnvHelper.setAgreementUIEnable(false);
                    XDGSDK.init(TaptapLauncher.this, TaptapLauncher.this);
                    if (XDConfigManager.getInstance() != null) {
                        if (XDConfigManager.getInstance().getXdConfig() != null) {
                            XDConfig xdCfg = XDConfigManager.getInstance().getXdConfig();
                            xdClientId = xdCfg.clientId;
                            if (xdCfg.tapSdkConfig != null)
                                tapClientId = xdCfg.tapSdkConfig.clientId;
                        }
                    }
                }

                // The anti-addiction callback continues login: code 500 enters the game and
                // finishes through preNativeLoginSuccess, 1001 logs out, and 1000 and 1095 do
                // nothing.
                if (enableAntiAddict) {
                    AntiAddictionFunctionConfig antiAddictionFunctionConfig =
                            new AntiAddictionFunctionConfig.Builder()
                                    .enableOnLineTimeLimit(true)  //开启防沉迷在线功能
                                    .enablePaymentLimit(true)
                                    .showSwitchAccount(false)
                                    .build();
                    AntiAddictionUIKit.init(
                            TaptapLauncher.this,
                            taptapClientId,
                            antiAddictionFunctionConfig,
                            new AntiAddictionUICallback() {
                                @Override
                                public void onCallback(int code, Map<String, Object> extraData) {
                                    Log.d(TAG, "防沉迷结果:" + code);
                                    if (code == 500) {
                                        AntiAddictionUIKit.enterGame();
                                        preNativeLoginSuccess();
                                    } else if (code == 1001) {
                                        logoutSDK();

                                    } else if (code == 1000 || code == 1095) {
                                    } else {
                                        // 其他结果强制登出
                                        logoutSDK();
                                    }
                                }

                            });
                }

                // Long.parseLong needs a numeric adMediaId. This is the only place adNative is
                // created.
                if (enableAd()) {
                    TapAdConfig.Builder adConfig =
                            new TapAdConfig.Builder()
                                    .withMediaId(Long.parseLong(adMediaId))      //媒体ID
                                    .withMediaName(adMediaName)   //媒体名称
                                    .withMediaKey(adKey)       //媒体密钥
                                    .withMediaVersion("1")
                                    .withGameChannel("taptap1")
                                    .withTapClientId(taptapClientId)  //TapTap中的游戏ID
                                    .withCustomController(new TapAdCustomController(){
                                        @Override
                                        public boolean isCanUseLocation() {
                                            return true;
                                        }
                                    }) //自定义隐私处理controller
                                    ;
                    TapAdSdk.init(TaptapLauncher.this, adConfig.build());
                    adNative = TapAdManager.get().createAdNative(TaptapLauncher.this);
                }

                initClipboard();
            }
        });
    }


    /**
     * Builds the token pair reported to native code. tapToken is mac_key$access_token when
     * TOKEN_VERIFICATION is on and unionid$name otherwise, and it stays empty unless both a Tap
     * profile and a token exist. xdToken is macKey$kid from the XD user, or empty. Example:
     * mac_key m1 and access_token a1 give "m1$a1". The result code is always 0.
     */
    void preNativeLoginSuccess(){

        XDGAccount.getUser(new Callback<XDGUser>() {
            @Override
            public void onCallback(XDGUser xdgUser, XDGError xdgError) {
                XDConfigManager.getInstance();
                AccessToken tapAccessToken = TapLoginHelper.getCurrentAccessToken();
                Profile profile = TapLoginHelper.getCurrentProfile();
                String tapToken= "";
                if (profile != null && tapAccessToken != null){
                    if (BuildConfig.TOKEN_VERIFICATION) {
                        Log.i(TAG, "Login success => token verification");
                        tapToken = tapAccessToken.mac_key + "$" + tapAccessToken.access_token;
                    } else {
                        Log.i(TAG, "Login success => no token verification");
                        tapToken = profile.getUnionid() + "$" + profile.getName();
                    }

                }
                String xdToken = "";
                if (xdgUser != null && xdgUser.getAccessToken() != null){
                    XDAccessToken token = xdgUser.getAccessToken();
                    xdToken = token.getMacKey() + "$" + token.getKid();
                }

                nativeLoginResult(0, tapToken, xdToken);
            }
        });

    }
    @Override
    public void uninitSDK() {

    }

    /**
     * Standalone: if the stored token can fetch a profile, login goes straight to onCallback;
     * otherwise the Tap login UI starts and the result returns through onLoginSuccess,
     * onLoginCancel or onLoginError. Non-standalone: a cached XD user is reused, and otherwise
     * loginByType(TAP_TAP) is started.
     */
    @Override
    public void loginSDK() {
        Log.i(TAG, "loginSDK: ");

        if (taptapStandAlone) {
            TapLoginHelper.registerLoginCallback(this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Profile.fetchProfileForCurrentAccessToken(new Api.ApiCallback<Profile>() {

                        @Override
                        public void onSuccess(Profile profile) {

                            TaptapLauncher.this.onCallback(null, null);

                        }

                        @Override
                        public void onError(Throwable e) {
                            TapLoginHelper.startTapLogin(TaptapLauncher.this, "public_profile");
                        }
                    });
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    XDGAccount.getUser(new Callback<XDGUser>() {
                        @Override
                        public void onCallback(XDGUser xdgUser, XDGError xdgError) {
                            if (xdgUser != null) {
                                TaptapLauncher.this.onCallback(xdgUser, xdgError);
                                return;
                            }

                            // This object is the Callback<XDGUser>, so the XD login result also
                            // lands in onCallback.
                            XDGAccount.loginByType(LoginEntryType.TAP_TAP, TaptapLauncher.this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Logs out of whichever stack is active, plus anti-addiction in standalone mode, on the main
     * thread. It always reports 0 to native code.
     */
    @Override
    public void logoutSDK() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (taptapStandAlone) {
                    TapLoginHelper.logout();
                    if (enableAntiAddict)
                        AntiAddictionUIKit.logout();
                } else
                    XDGAccount.logout();
                nativeLogoutResult(0);
            }
        });
    }

    @Override
    public void initCallback(boolean isSuccess, String message) {

    }

    /**
     * This and the setters below only store values. initSDK reads them later on the UI thread, so
     * they must be called first.
     */
    public void setTaptapStandalone(boolean bTaptapStandalone) {
        taptapStandAlone = bTaptapStandalone;
    }

    public void setEnableAntiAddict(boolean bEnableAntiAddict) {
        enableAntiAddict = bEnableAntiAddict;
    }

    public void setTaptapClientToken(String token) {
        taptapClientToken = token;
    }

    public void setTaptapServerUrl(String url) {
        taptapServerUrl = url;
    }

    /**
     * The token argument isn't used; onCallback and preNativeLoginSuccess read the current token
     * and profile from TapLoginHelper.
     */
    @Override
    public void onLoginSuccess(AccessToken token) {
        onCallback(null, null);
    }

    /**
     * Failure paths report code 1 with the reason as the second argument and no XD token.
     */
    @Override
    public void onLoginCancel() {
        nativeLoginResult(1, "login canceled", null);
    }

    @Override
    public void onLoginError(AccountGlobalError error) {
        nativeLoginResult(1, error.getMessage(), null);
    }

    /**
     * Shared continuation for both login stacks, reached with both arguments null from the
     * standalone path. With no error, the current Tap profile's union id goes to anti-addiction
     * startup, whose result reaches the callback set in initSDK. Without anti-addiction, login
     * completes at once through preNativeLoginSuccess.
     */
    @Override
    public void onCallback(XDGUser xdgUser, XDGError xdgError) {
        if (xdgError == null) {
            String uid = TapLoginHelper.getCurrentProfile().getUnionid();
            if (xdgUser != null) {
                String xdUid = xdgUser.getId();
                Log.i(TAG, xdUid);
            }

            if (enableAntiAddict)
                AntiAddictionUIKit.startup(this, true, uid);
            else
                preNativeLoginSuccess();
        } else {
            // An XD error reports code 1 with its message, and no anti-addiction step runs.
            nativeLoginResult(1, xdgError.getMessage(), null);
        }
    }

    /**
     * Every event to the engine passes through here: Gson serializes the object and onJsonEvent
     * receives it with the event name. A String argument becomes a quoted JSON string.
     */
    void postToLua(String event, Object o) {
        Gson gson = new Gson();
        String data = gson.toJson(o);
        onJsonEvent(event, data);
    }

    /**
     * Wraps a result and a payload into JsonEvent, giving {"o": ..., "result": ...}.
     */
    void postToLua(String event, Object result, Object o) {
        JsonEvent je = new JsonEvent();
        je.result = result;
        je.o = o;
        postToLua(event, je);
    }

    void toast(final String message) {
    }

    /**
     * Shows the payment page in a WebViewFragment tagged pay_fragment and takes control of its
     * navigation. Alipay-scheme links open the external app, falling back to openUrl with the
     * original page when that fails. Other URLs go through PayTask's interceptor, and only those
     * it declines are loaded in the web view. The fragment closes once payment leaves the page.
     */
    void alipay(final String alipayURL) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewClient alipayClient = new WebViewClient() {
                    // Dismisses by tag on the UI thread, so it works from any callback thread and
                    // does nothing if the fragment is already gone.
                    public void asyncClose() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WebViewFragment webViewFragment = (WebViewFragment) getFragmentManager().findFragmentByTag("pay_fragment");
                                if (webViewFragment != null)
                                    webViewFragment.dismiss();
                            }
                        });
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Any URL starting with "alipay", including "alipays:", leaves the web
                        // view.
                        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                postNormalLuaEvent("pay", true, "pay in app");
                            } catch (Exception e) {
                                openUrl(alipayURL);
                            }
                            asyncClose();
                            return true;
                        }

                        PayTask task = new PayTask(TaptapLauncher.this);
                        boolean ret = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(H5PayResultModel result) {
                                String code = result.getResultCode();
                                // Only result code "9000" counts as success. Any other code posts
                                // a failed pay event with an empty message.
                                boolean bSuccess = code.equals("9000");
                                postNormalLuaEvent("pay", bSuccess, "");
                            }
                        });

                        // When the interceptor declines the URL it is loaded in the view. When it
                        // accepts, the fragment closes and the outcome arrives through
                        // onPayResult.
                        if (!ret) {
                            view.loadUrl(url);
                        } else {
                            asyncClose();
                        }

                        // Always true, so the web view never navigates on its own; every URL goes
                        // through one of the branches above.
                        return true;
                    }
                };
                WebViewFragment webViewFragment = WebViewFragment.newInstance(alipayURL, alipayClient);
                webViewFragment.show(getFragmentManager(), "pay_fragment");
            }
        });
    }

    /**
     * With USE_TAPPAYMENT, productid must hold a JSON-encoded SkuDetails such as
     * queryTappaymentProducts returns, roleid is passed in two argument slots, and result 0 counts
     * as success. Otherwise XDGPayment handles the payment, and a RuntimeException thrown during
     * the call becomes a failed pay event.
     */
    void payWithWeb(final String gameid, final String productid, final String currency, final double price,
                    final String roleid, final String serverid, final String extra) {
        if(BuildConfig.USE_TAPPAYMENT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A null result means productid wasn't valid SkuDetails JSON.
                    SkuDetails skuDetails = (SkuDetails) jsonDecode(productid, SkuDetails.class);
                    if (skuDetails == null) {
                        postNormalLuaEvent("pay", false, "invalid product " + productid);
                        Log.e(TAG, "[pay] invalid product:" + productid);
                        return;
                    }

                    TapPayment.launchBillingFlow(TaptapLauncher.this, skuDetails, roleid, serverid, roleid, new PurchaseCallback() {
                        @Override
                        public void onPurchaseUpdated(int result, String msg) {
                            Log.i(TAG, "[pay]" + msg);
                            postNormalLuaEvent("pay", result == 0, msg);
                        }
                    });
                }
            });
        }
        else {
            try {
                XDGPayment.payWithWeb(gameid, productid, currency, price, roleid, serverid, gameid, new XDGPaymentCallback<Object>() {
                    @Override
                    public void onPaymentCallback(XDGPaymentResult xdgPaymentResult, Object o) {
                        postToLua("pay", xdgPaymentResult, o);
                    }
                });
            } catch (RuntimeException e) {
                Log.i(TAG, e.getMessage());
                postNormalLuaEvent("pay", false, e.getMessage());
            }
        }
    }

    void restorePurchase(XDGTransactionInfo information, final String productid, final String roleid, final String serverid, final String extra, final String traid, final XDGPaymentCallback<Object> callback) {

    }

    /**
     * Posts {result, o} with the restored transactions under query_restored_purchases.
     */
    void queryRestoredPurchases() {
        XDGPayment.queryRestoredPurchases(new XDGPaymentCallback<List<XDGTransactionInfo>>() {


            @Override
            public void onPaymentCallback(XDGPaymentResult xdgPaymentResult, List<XDGTransactionInfo> o) {
                postToLua("query_restored_purchases", xdgPaymentResult, o);
            }

        });
    }

    /**
     * The launch guard is cleared after super.onDestroy so a later onCreate can proceed. The
     * receiver registered in regToWx is removed here.
     */
    @Override
    protected void onDestroy() {
        if (enableAntiAddict)
            AntiAddictionUIKit.leaveGame();
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
        willModifyVersion.set(false);
    }

    public String getAntiAddictToken() {
        return AntiAddictionUIKit.currentToken();
    }

    /**
     * cent is passed on unchanged as the paid amount. Success posts the SubmitPayResult object,
     * but failure posts only the error message string under the same event name, so Lua has to
     * accept both shapes.
     */
    public void submitPay(long cent) {
        AntiAddictionUIKit.submitPayResult(cent, new com.tapsdk.antiaddiction.Callback<SubmitPayResult>() {
            @Override
            public void onSuccess(SubmitPayResult result) {
                Log.i("[pay] java", result.toString());
                postToLua("submit_pay", result);
            }

            @Override
            public void onError(Throwable throwable) {
                Log.i("[pay] java", throwable.toString());
                postToLua("submit_pay", throwable.getMessage());
            }
        });
    }

    /**
     * Asks anti-addiction whether cent may be paid. As in submitPay, success and failure post
     * different shapes under check_pay.
     */
    public void checkPay(long cent) {
        Log.i("[pay] java", cent + "");
        AntiAddictionUIKit.checkPayLimit(this, cent, new com.tapsdk.antiaddictionui.Callback<CheckPayResult>() {

            @Override
            public void onSuccess(CheckPayResult result) {
                Log.i("[pay] java", result.toString());
                postToLua("check_pay", result);
            }

            @Override
                    public void onError(Throwable throwable) {
                Log.i("[pay] java", throwable.toString());
                postToLua("check_pay", throwable.getMessage());
            }
        });
    }




    /**
     * Payload of show_reward_video_ad; fields the caller doesn't set keep these defaults.
     */
    class LuaAdEvent {
        boolean result;
        int rewardAmount = 1;
        String rewardName = "";
        int code = -1;
        String msg = "";
    }

    class JsonEvent {
        public Object o;
        public Object result;
    }

    /**
     * Short form used for failures: only result and msg are set, so code stays -1 and rewardAmount
     * 1.
     */
    public void postRewardVideoResult(boolean result, String msg) {
        LuaAdEvent event = new LuaAdEvent();
        event.result = result;
        event.msg = msg;
        Log.e(TAG, "[ad] before post to lua");
        postToLua("show_reward_video_ad", event);
        Log.e(TAG, "[ad] after post to lua");
    }


    public void postRewardVideoResult(boolean result,  int rewardAmount, String rewardName, int code, String msg) {
        LuaAdEvent event = new LuaAdEvent();
        event.result = result;
        event.rewardAmount = rewardAmount;
        event.rewardName = rewardName;
        event.code = code;
        event.msg = msg;
        Log.e(TAG, "[ad] before post to lua 2");

        postToLua("show_reward_video_ad", event);

        Log.e(TAG, "[ad] after post to lua 2");
    }


    /**
     * Runs on the UI thread. It posts "api not open" when ads are disabled; otherwise it shows a
     * loading toast, loads the rewarded ad for adPosId and shows it once cached. A watched ad can
     * produce both a reward event from onRewardVerify and a later "close" event with result false
     * under the same name, so a false result does not always mean the reward was lost.
     */
    public void showRewardVideoAd(final String userId, final String rewardName, final int rewardAmount,
                                  final String extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!enableAd()) {
                    postRewardVideoResult(false, "api not open");
                    return;
                }

                AdRequest adRequest = new AdRequest.Builder()
                        .withSpaceId(adPosId)
                        .withUserId(userId)
                        .withRewordName(rewardName)
                        .withRewordAmount(rewardAmount)
                        .withExtra1(extra)
                        .build();

                final TDSToastManager toast = TDSToastManager.instance();
                toast.showLoading(TaptapLauncher.this);

                // Every load callback dismisses the loading toast. onRewardVideoAdLoad does only
                // that, and showing waits for onRewardVideoCached.
                adNative.loadRewardVideoAd(adRequest, new TapAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        toast.dismiss();

                        postRewardVideoResult(false, "fetch failed");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TapRewardVideoAd ad) {
                        toast.dismiss();

                    }

                    @Override
                    public void onRewardVideoCached(final TapRewardVideoAd ad) {
                        toast.dismiss();

                        ad.setRewardAdInteractionListener(new TapRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.e(TAG, "[ad] show");

                            }

                            @Override
                            public void onAdClose() {
                                Log.e(TAG, "[ad] close");

                                // Posted on every close, including after a verified reward.
                                postRewardVideoResult(false, "close");
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.e(TAG, "[ad] complete");
                            }

                            @Override
                            public void onVideoError() {
                                postRewardVideoResult(false, "video error");
                            }

                            @Override
                            public void onRewardVerify(boolean isValid, int rewardAmount, String rewardName, int code, String msg) {
                                // The SDK's verification values are forwarded unchanged through
                                // the five-argument overload.
                                postRewardVideoResult(isValid, rewardAmount, rewardName, code, msg);
                            }

                            @Override
                            public void onSkippedVideo() {
                                postRewardVideoResult(false, "skip video");
                            }
                        });

                        //展示广告
                        ad.showRewardVideoAd(TaptapLauncher.this);
                    }
                });

            }
        });

    }

    /**
     * Returns the current Tap profile's union id, or an empty string when no profile is loaded.
     */
    public String getAntiAddictId() {
        if( TapLoginHelper.getCurrentProfile() != null)
            return TapLoginHelper.getCurrentProfile().getUnionid();
        return "";
    }


    public String getTapClientId() {
        return tapClientId;
    }

    public String getXdClientId() {
        return xdClientId;
    }

    public void setTabDBEnable(boolean bEnable) {
        tapDBEnable = bEnable;
    }

    public void setAdMediaId(String mediaId) {
        adMediaId = mediaId;
    }

    public void setAdMediaName(String mediaName) {
        adMediaName = mediaName;
    }

    public void setAdPosId(int posId) {
        adPosId = posId;
    }

    public void setAdKey(String key) {
        adKey = key;
    }

    /**
     * Gson helpers the engine can call; jsonDecode returns null instead of throwing on bad JSON.
     */
    public String jsonEncdoe(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

    public Object jsonDecode(String jsonstr, Class type) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonstr, type);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * idsjson must be a JSON array of product ids, such as ["p1","p2"]. When TapPayment is off,
     * when the JSON is bad or when the query fails, it posts "{}". On success it posts the
     * SkuDetails list, whose elements payWithWeb later accepts back as JSON.
     */
    public void queryTappaymentProducts(final String idsjson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!BuildConfig.USE_TAPPAYMENT) {
                    postToLua("query_tappayment_products", "{}");
                    return;
                }

                // Gson fills a raw ArrayList whose elements follow the JSON types, so the ids
                // should be JSON strings.
                ArrayList products = (ArrayList) jsonDecode(idsjson, ArrayList.class);
                if (products == null) {
                    postToLua("query_tappayment_products", "{}");
                    return;
                }

                Log.i(TAG, "run: products count" + products.size());
                for (Object product:products) {
                    Log.i(TAG, "run: product:" + product);
                }

                TapPayment.queryProducts(products, new ListCallback<SkuDetails>() {
                    @Override
                    public void onSuccess(List<SkuDetails> list) {
                        postToLua("query_tappayment_products", list);
                    }

                    @Override
                    public void onError(TapPaymentException e) {
                        Log.e(TAG, "onError: " + e.message);
                        postToLua("query_tappayment_products", "{}");
                    }
                });
            }
        });
    }


    /**
     * Parses a JSON object whose lowercase keys (appid, partnerid, package, prepayid, noncestr,
     * timestamp, sign) fill a PayReq. Missing keys leave fields null, and numeric JSON values such
     * as a timestamp are read as text. The request goes through the api from regToWx, and no pay
     * event is posted here after sending.
     */
    public void wxpay(String json) {
        Log.i(TAG, "wxpay: " + json);
        Map<String, String> result = parsePayload(json);
        if (result == null) {
            postNormalLuaEvent("pay", false, "invalid pay " + json);
            return;
        }

        PayReq req = new PayReq();
        req.appId = result.get("appid");
        req.partnerId = result.get("partnerid");
        req.packageValue = result.get("package");
        req.prepayId = result.get("prepayid");
        req.nonceStr = result.get("noncestr");
        req.timeStamp = result.get("timestamp");
        req.sign = result.get("sign");
        api.sendReq(req);
    }

    public String getUserName() {
        return "";
    }

    public String getUserID() {
        return "";
    }

}
