/*
 * Hosts the game screen and links it to native code through Natives: touch, key, pause and resume
 * events go to the game, and the game calls the public methods here for login, friend lists,
 * purchases, notices, screenshots and dialogs. Most of those methods end by calling
 * Natives.RunNetWork, or Natives.ClearNetParams with an error code when they fail. A purchase goes
 * through a bound billing service in three steps: RequestPreBuy gets a server order id,
 * RequestPurchase opens the store with it, and onActivityResult checks the receipt with the server
 * and consumes it. Static fields such as m_Instance, m_orderID and m_bIABRunning keep that state
 * between calls and can be reached from other classes.
 */
package com.eltavan.tinybattle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.android.vending.billing.IInAppBillingService;
import com.eltavan.igaworks.IgaworksMgr;
import com.eltavan.inmobi.jhInmobiMgr;
import com.eltavan.kakao.MyKakaoManager;
import com.eltavan.kakao.Util;
import com.eltavan.libraryInterface.hdNativeInterface;
import com.eltavan.libraryInterface.hdSoundPlayer;
import com.eltavan.libraryInterface.hdUtil;
import com.eltavan.network.Natives;
import com.eltavan.network.hjNetMgr;
import com.eltavan.network.hjUserInfo;
import com.eltavan.network.jhNoticeMgr;
import com.eltavan.network.jhSNSWebLink;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.jalbevel.facebook.FacebookMgr;
import com.jalbevel.utils.nzLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TinyActivity extends Activity
{
    public static final String TAG = "every_test";
    public static final boolean LOG = false;

    // 카카오 관련 설정
    public static final int APP_TYPE_KAKAO = 0;
    public static final int APP_TYPE_FACEBOOK = 1;
    public static TinyActivity m_Instance = null;     // 현재 인스턴스 를 잡아 넣는다. onCreate 에서 잡음.
    public static WebView mWebView = null;          // 공지 사항 관련.
    public static boolean isReward = false;          // 광고 받기 여부.
    /**
     * Set in onCreate from the package name; a package that matches no known name keeps
     * APP_TYPE_KAKAO.
     */
    public static int APP_TYPE = APP_TYPE_KAKAO;

    /**
     * Created along with the activity, so it is bound to the main thread's looper; KakaoStoryPost
     * uses it to run the story post on that thread.
     */
    public Handler m_handle = new Handler();

    public String m_strEvent;
    public int m_muhanmode_Score;
    public String m_muhanmode_Name;
    /**
     * Holds the latest screenshot from ScreenShot; KakaoStoryPost passes whatever is here, which
     * is null before any screenshot is taken.
     */
    public Bitmap m_bitmap;
    public hdSurfaceView m_hdSurfaceView;

    static final int RC_REQUEST = 10001;

    /**
     * Request code that BuyItem gives to startIntentSenderForResult; onActivityResult uses it to
     * choose the store purchase branch.
     */
    final private int RESULT_CODE_INAPP = 1001;
    public String m_strKakaoImgUrl;
    public String m_strHotdogID;
    public String m_strHotdogSession;
    public int m_nDay;
    public String m_strKakaoID;
    public String m_strKakaoName;
    /**
     * Product index of a pending purchase for the request-code 100 branch of onActivityResult; -1
     * means no purchase is pending, and that branch sets it back to -1 after reading it.
     */
    static int m_nTTP_Purchase_Item = -1;

    /**
     * Billing service interface; it is null until mServiceConn connects and becomes null again
     * after a disconnect.
     */
    private IInAppBillingService mService;
    /**
     * Allows only one store purchase at a time: RequestPurchase sets it, and the result, error and
     * cancel paths clear it.
     */
    public static boolean m_bIABRunning = false;
    /**
     * Fixed id given to the root FrameLayout in SetHdSurfaceView, so that SetNoticeWebView can
     * find the layout again with findViewById.
     */
    private static int ParentViewID = 0x3F506;

    public Kakao m_Kakao = null;

    // 카카오 로그인 결과 처리
    private KakaoResponseHandler loginResponseHandler = new KakaoResponseHandler(this) {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
            // Login completion reaches this point from authorize in onResume, from KakaoLogin and
            // from results forwarded by onActivityResult, and it always continues on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Natives.RunNetWork();
                }
            });
        }

        @Override
        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
            // A failed login clears the pending native network request. This path passes
            // NET_ERROR_KAKAO_LOGIN_CANCEL; the other Kakao failures pass NET_ERROR_KAKAO.
            Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO_LOGIN_CANCEL);
        }
    };
    public static final boolean bOnObdadex = false;

    /**
     * Sizes are stored in portrait order: SetDisplaySize puts the smaller side in the width and
     * the larger side in the height.
     */
    public static int m_nDevWidth;
    public static int m_nDevHeight;
    static final int m_nTTP_ID_VALUE = 100;

    /**
     * Server order id from RequestPreBuy. RequestPurchase will not start without it, BuyItem sends
     * it as the developer payload, and it is set back to null on failures and on a cancel the
     * server confirms.
     */
    public static String m_orderID = null;
    
    public static boolean bClicked = false;
	public static int nActionIdx = 0;
	/**
	 * Id of the one pointer being passed to the game, or -1 when no pointer is down.
	 */
	public static int nPointerId = -1;
	public static boolean bMultiTouch = true;
    
    /**
     * Action codes passed as the second argument of Natives.OnGameTouchEvent.
     */
    public static final int    MEVENT_MOVE = 0;
    public static final int    MEVENT_DOWN = 1;
    public static final int    MEVENT_UP = 2;

    public String m_strPushDID = "";

    /**
     * Store product ids by product index. Indexes 5 to 7 repeat the ids at 0 to 2, so in
     * onActivityResult a returned sku always matches the lower index first.
     */
    String[] m_strItemID = {"ruby_10","ruby_55","ruby_120","ruby_400","ruby_750","ruby_10","ruby_55","ruby_120"};
    /**
     * Prices use the same index as m_strItemID, and the request-code 100 branch reports them in
     * KRW.
     */
    public float m_fPrice[] = {1000,5000,10000,27000,45000,1000,5000,10000};                                               //가격 - 한국향 가격
    /**
     * One code for each product index, eight in all, in the same order as m_strItemID.
     */
    String[] m_strTTPCode = {"322D18E2E9CA4B87C841154551BCB9C4","C1C10BF29C99AB48047C5D5C25DCF8D5","3C45C901BBEC8DB317ECD0B28A296474","4EFD88B1A89C1136074CC7BD4AE102A7","BC8407F4D2B2923EA26986B1362C926F","322D18E2E9CA4B87C841154551BCB9C4","C1C10BF29C99AB48047C5D5C25DCF8D5","3C45C901BBEC8DB317ECD0B28A296474"};
    private ArrayList<Map<String, String>> m_MetaInfo;

    public ArrayList<Integer> m_arrNotice = new ArrayList<Integer>();
    /**
     * Set in onResume when the starting intent carries a "data" extra; that string is kept in
     * m_strEvent.
     */
    public boolean m_bEventExist = false;

    /**
     * Package name fragments that checkFuck looks for among running processes; with an empty list
     * the check returns false.
     */
    public ArrayList<String> m_arrFuckPKG = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set first because the dialog handlers and callbacks in this class use m_Instance in
        // place of this.
        m_Instance = this;
        m_Kakao = MyKakaoManager.getKakao(getApplicationContext());
        hdUtil.SetDefaultScreenMode(this);

        SetDisplaySize();               // 디바이스의 해상도를 알기위해서 콜
        Log.d(TAG, "TinityActivity SetDisplaySize");
        // The native libraries start before SetHdSurfaceView creates the game surface view, and
        // after SetDisplaySize has filled in m_nDevWidth and m_nDevHeight.
        InitLibrary();
        Log.d(TAG, "TinityActivity InitLibrary");
        SetHdSurfaceView();
        Log.d(TAG, "TinityActivity SetHdSurfaceView");

        // Created here, registered in onResume and unregistered in onPause, so it has to exist
        // before the first onResume.
        mUnlockReceiver = new UnlockReceiver();
        Log.d(TAG, "TinityActivity mUnlockReceiver");
        // Two target descriptions, one for Android and one for iOS, each with os, devicetype and
        // an empty executeurl.
        m_MetaInfo = new ArrayList<Map<String,String>>();
        Log.d(TAG, "TinityActivity m_MetaInfo");
        Map<String, String> metaInfoAndroid = new HashMap<String, String>();
        metaInfoAndroid.put("os", "android");
        metaInfoAndroid.put("devicetype", "phone");
        metaInfoAndroid.put("executeurl", "");
        Map<String, String> metaInfoIos = new HashMap<String, String>();
        metaInfoIos.put("os", "ios");
        metaInfoIos.put("devicetype", "phone");
        metaInfoIos.put("executeurl", "");
        m_MetaInfo.add(metaInfoAndroid);
        m_MetaInfo.add(metaInfoIos);
        Log.i(TAG, "TinityActivity End");
        // Binds the billing service asynchronously. mService stays null until
        // mServiceConn.onServiceConnected runs, and calls made on it before then end in the catch
        // blocks of BuyItem and AlreadyPurchaseItems.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        IgaworksMgr.GetInstance().initialize(this);
        // The package name chooses the login platform: the two packages with the fb suffix use
        // Facebook, while the base package and any other package use Kakao.
        if(this.getPackageName().equals("com.jalbevel.everygame"))
        {
            // 카카오톡
            APP_TYPE = APP_TYPE_KAKAO;
        }
        else if(this.getPackageName().equals("com.jalbevel.everygame.fb"))
        {
            // 페이스북(글로벌)
            APP_TYPE = APP_TYPE_FACEBOOK;
        }
        else if(this.getPackageName().equals("com.jalbevel.everygame.fb.kor"))
        {
            // 페이스북(한국)
            APP_TYPE = APP_TYPE_FACEBOOK;
        }
        else
        {
            // 기본
            APP_TYPE = APP_TYPE_KAKAO;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and closes the application through
     * hdUtil.DestroyApplication when OK is pressed.
     */
    public void fuckendgame()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("too many point")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        hdUtil.DestroyApplication(m_Instance);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 100 is a separate payment flow whose result carries the RESULT_CODE,
        // ORDER_NO and APP_PARAM extras; ORDER_NO is sent to the server as the signature.
        if (requestCode == 100)
        {
            if (resultCode == RESULT_OK)
            {
                final String payResult = data.getStringExtra("RESULT_CODE");
                final String payOrderNo = data.getStringExtra("ORDER_NO");
                final String payAppParam = data.getStringExtra("APP_PARAM");

                Log.d(TAG, "2. Success RESULT : " + payResult
                        + ", ORDERNO : " + payOrderNo
                        + ", APP_PARAM : " + payAppParam
                        + ", Item Number : " + m_nTTP_Purchase_Item
                );

                // The pending index is copied and reset before the server call, so it is used only
                // once. nSelectProduct indexes m_fPrice, so it must be between 0 and 7 when the
                // server reports success.
                final int nSelectProduct = m_nTTP_Purchase_Item;
                m_nTTP_Purchase_Item = -1;

                JSONObject json = new JSONObject();
                try {
                    json.put("CMD", "TINYBATTLE_CASHITEM_BUY");
                    json.put("userid", m_Instance.m_strHotdogID);
                    json.put("sessionkey", m_Instance.m_strHotdogSession);
                    json.put("order_id", m_orderID);
                    json.put("signature", payOrderNo);

                    String param = json.toString();

                    // Synchronous request to the game server with the JSON command. The boolean
                    // result field of the JSON reply decides success, and a reply that is not JSON
                    // throws into the catch below, which only logs it.
                    String result = hjNetMgr.GetInstance().getDataReader(hjNetMgr.GetInstance().Url, param, true);
                    JSONObject json1 = new JSONObject(result);
                    boolean bResult = json1.optBoolean("result");
                    if (bResult)
                    {
                        // Reports the payment with the product price. For index 2 the amount
                        // string is "10000.0", because the float price is joined to an empty
                        // string.
                        MyKakaoManager.SendPayment(
                                m_strKakaoID,
                                "taptopay",
                                "android",
                                "" + m_fPrice[nSelectProduct],
                                "KRW",
                                m_orderID);

                        // Passes the gem count from the server reply, or 0 if it is missing,
                        // together with the product index to the game.
                        Natives.OnBuyCashItem(json1.optInt("gem"), nSelectProduct);
                        m_bIABRunning = false;
                        Natives.RunNetWork();
                    }
                    else
                    {
                        // The server's reason strings are only turned into log tags here; every
                        // reason takes the same error path above.
                        String reason = json1.optString("reason");
                        Natives.OnBuyCashItemError();
                        m_orderID = null;
                        m_bIABRunning = false;
                        Natives.RunNetWork();
                        if (reason.equals("not orderid"))
                        {
                            Log.d(TAG, "ITEM_BUY_HAVE_NO_ORDERID");
                        }
                        else if (reason.equals("not verified receipt"))
                        {
                            Log.d(TAG, "ITEM_BUY_RECEIPT_NOTMATCH");
                        }
                        else if (reason.equals("same receipt"))
                        {
                            Log.d(TAG, "ITEM_BUY_SAME_RECEIPT");
                        }
                        else if (reason.equals("processed receipt"))
                        {
                            Log.d(TAG, "ITEM_BUY_RECEIPT_ALREAYPROCEEDED");
                        }
                        else if (reason.equals("no user"))
                        {
                            Log.d(TAG, "ITEM_BUY_NO_USER");
                        }
                        else
                        {
                            Log.d(TAG, "ITEM_BUY_NETWORK_ERROR");
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.w(TAG, "Exception BuyRubyItem");
                }

            }
            else
            {
                // A payment screen that was cancelled or failed is reported to the game as a
                // purchase error, and the order is cleared.
                Log.e(TAG, "Failure RESULT -");
                Natives.OnBuyCashItemError();
                m_orderID = null;
                m_bIABRunning = false;
                Natives.RunNetWork();
            }
        }
        else if (requestCode == RESULT_CODE_INAPP)
        {
            data.getIntExtra("RESPONSE_CODE", 0);
            // Store result extras: the purchase JSON and its signature, both of which are passed
            // on to the server for checking.
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            JSONObject jo = null;
            if (resultCode == RESULT_OK)
            {
                try
                {
                    jo = new JSONObject( purchaseData );
                    // productId is the sku that was bought, and developerPayload is the m_orderID
                    // that BuyItem sent. getString throws JSONException if either is missing,
                    // which ends in the catch below.
                    String sku = jo.getString("productId");

                    String payLoad = jo.getString("developerPayload");
                    nzLog.d( "googinapp payload : " + payLoad + " purchaseData : " + purchaseData + " dataSignature : " + dataSignature );
                    // Finds the product index for the sku. Example: the sku "ruby_55" matches
                    // index 1 before index 6, so BuyRubyItem receives 1.
                    for (int idx = 0; idx < m_strItemID.length; idx++)
                    {
                        if (sku.equals(m_strItemID[idx]))
                        {
                            // Server-side receipt check; its result decides whether the purchase
                            // is consumed.
                            hjNetMgr.ItemBuyResult res = hjNetMgr.GetInstance().BuyRubyItem(idx, payLoad, purchaseData, dataSignature);
                            // These four results count as finished: the purchase is consumed so
                            // the item can be bought again, and the game continues. Any other
                            // result leaves the purchase owned, and the next AlreadyPurchaseItems
                            // call consumes it.
                            if (res == hjNetMgr.ItemBuyResult.ITEM_BUY_SUCCEED
                                    || res == hjNetMgr.ItemBuyResult.ITEM_BUY_RECEIPT_ALREAYPROCEEDED
                                    || res == hjNetMgr.ItemBuyResult.ITEM_BUY_SAME_RECEIPT
                                    || res == hjNetMgr.ItemBuyResult.ITEM_BUY_NO_USER)
                            {
                                // ALWAYS Consume Purchase!
                                Consume( purchaseData );

                                Natives.RunNetWork();
                                // Reports the bought sku to IgaworksMgr.
                                IgaworksMgr.GetInstance().buy(sku);
                            }
                            else
                            {
                                Natives.OnBuyCashItemError();
                                m_orderID = null;
                                m_bIABRunning = false;
                                Natives.RunNetWork();
                                return;
                            }
                            m_bIABRunning = false;
                            return;
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Natives.OnBuyCashItemError();
                    m_orderID = null;
                    m_bIABRunning = false;
                    Natives.RunNetWork();
                }
                return;
            }
            else
            {
                // A cancelled store screen notifies the game twice, first as a cancel and then as
                // a purchase error; m_orderID is kept here, unlike on the error paths.
                Natives.OnPurchaseCanceled();
                Natives.OnBuyCashItemError();
                m_bIABRunning = false;
                Natives.RunNetWork();
                return;
            }
        }
        else
        {
            // Any other request code belongs to the Kakao login screen, whose result goes through
            // loginResponseHandler.
            m_Kakao.onActivityResult(requestCode, resultCode, data, this, loginResponseHandler);
        }
    }

    /**
     * Clears m_bIABRunning so that a new purchase can start, then calls Natives.RunNetWork.
     */
    public void CheckTransactionHistory()
    {
        m_bIABRunning = false;
        Natives.RunNetWork();
    }

    /**
     * First step of a purchase: it consumes leftover owned items, then asks the server for an
     * order id for the item and purchase kind. RunNetWork is called only when an order id comes
     * back.
     */
    public void RequestPreBuy(int nItemIdx, int nPurchaseKind)
    {
        Log.d(TAG, "Requesting PreBuy.");
        AlreadyPurchaseItems();
        m_orderID = hjNetMgr.GetInstance().UserIntentToBuy(nItemIdx, nPurchaseKind);
        if(m_orderID != null){
            Natives.RunNetWork();
        }
    }

    /**
     * Consumes leftover purchases and tells the server the current order was cancelled; m_orderID
     * is dropped only when the server accepts the cancel.
     */
    public void NotifyCancelBuy()
    {
        AlreadyPurchaseItems();
        Log.d(TAG, "Notify CancelBuy.");
        if( hjNetMgr.GetInstance().UserCanceledToBuy( m_orderID ) )
        {
            m_orderID = null;
            Natives.RunNetWork();
        }
    }

    /**
     * Second step, after RequestPreBuy: it opens the store only when no purchase is running and an
     * order id exists, and otherwise does nothing. Example: a second call while the first store
     * screen is open finds m_bIABRunning true and returns.
     */
    public void RequestPurchase(int nItemIdx)
    {
        Log.d(TAG, "Requesting Purchase.");
        AlreadyPurchaseItems();

        if ( !m_bIABRunning && m_orderID != null)
        {
            m_bIABRunning = true;
            BuyItem(m_strItemID[nItemIdx]);
        }
    }

    public void RequestPurchase_Olleh(int nItemIdx)
    {
        if ( !m_bIABRunning && m_orderID != null)
        {
            m_bIABRunning = true;
        }
    }

    public void RequestPurchase_TTP(int nItemIdx)
    {
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        IgaworksMgr.GetInstance().onDestroy(this);
    }

    @Override
    protected void onPause()
    {
        // Pauses the game view and the native game, then unregisters the receiver that onResume
        // registered; the lifecycle keeps each register and unregister paired.
        super.onPause();
        m_hdSurfaceView.onPause();
        Natives.OnGamePause();

        unregisterReceiver(mUnlockReceiver);
        IgaworksMgr.GetInstance().onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Listens for the device being unlocked, so the game view can be resumed later if the lock
        // screen is showing now.
        registerReceiver(mUnlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));

        // Extras of the intent that started the activity; a "data" string marks an event to be
        // handled.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null)
        {
            m_strEvent = bundle.getString("data");

            if(m_strEvent != null)
            {
                m_bEventExist = true;
            }
        }

        // 카카오 Activity login
        m_Kakao.authorize(loginResponseHandler);

        // The game view resumes here only when no lock screen is up; otherwise UnlockReceiver
        // resumes it on ACTION_USER_PRESENT.
        KeyguardManager km = (KeyguardManager) getSystemService( KEYGUARD_SERVICE );

        if( !km.inKeyguardRestrictedInputMode() )
        {
            // 잠금 화면이 아닌 경우
            m_hdSurfaceView.onResume();
        }

        // An m_nGem of -1 means no SNS result is pending; a pending result is sent to the game
        // once, and the field is then set back to -1.
        if(jhSNSWebLink.GetInstance().m_nGem != -1)
        {
            Natives.OnSetSNSButton(jhSNSWebLink.GetInstance().m_bFacebook, jhSNSWebLink.GetInstance().m_bTwitter , jhSNSWebLink.GetInstance().m_bVideo);
            Natives.OnSetSNS(jhSNSWebLink.GetInstance().m_nGem, "null");
            Natives.RunNetWork();
            jhSNSWebLink.GetInstance().m_nGem = -1;
        }
        // isReward is not cleared here, so the free ruby message is sent on every resume while it
        // stays true.
        if( isReward )
        {
            Natives.SetNetMsg( Natives.NETMSG_FREE_RUBY );
            Natives.SendSNSEvent( 2 );
        }
        IgaworksMgr.GetInstance().onResume(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 처음 눌린 포인터 하나만 추적해서 게임에 전달한다
        int nActionMasked = event.getActionMasked();
        // Index of the pointer this event concerns. For MOVE it is 0, so moves are passed on only
        // while the tracked pointer is the one at index 0.
        nActionIdx = event.getActionIndex();

        switch (nActionMasked)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a pointer that goes down while no pointer is tracked is taken. The game
                // receives id + 1, so the first finger, with id 0, arrives as 1.
                if (nPointerId == -1)
                {
                    nPointerId = event.getPointerId(nActionIdx);
                    Natives.OnGameTouchEvent(nPointerId + 1, MEVENT_DOWN, (int) event.getX(nActionIdx), (int) event.getY(nActionIdx));
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Only the lift of the tracked pointer is sent; nPointerId then goes back to -1 so
                // that the next down can be tracked.
                if (nPointerId == (event.getPointerId(nActionIdx)))
                {
                    nPointerId = event.getPointerId(nActionIdx);
                    Natives.OnGameTouchEvent((nPointerId + 1), MEVENT_UP, (int) event.getX(nActionIdx), (int) event.getY(nActionIdx));
                    nPointerId = -1;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (nPointerId == (event.getPointerId(nActionIdx)))
                {
                    nPointerId = event.getPointerId(nActionIdx);
                    Natives.OnGameTouchEvent((nPointerId + 1), MEVENT_MOVE, (int) event.getX(nActionIdx), (int) event.getY(nActionIdx));
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        switch( keyCode )
        {
            // Back is not passed to super here; it is handled on key-up, where it goes to
            // Natives.OnGameBack.
            case KeyEvent.KEYCODE_BACK:
                result = false;
                break;
            default:
                super.onKeyDown(keyCode, event);
                result = true;
        }

        return result;
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event )
    {
        // super is called first for every key. The volume keys then change the media volume
        // through hdSoundPlayer, and back is given to the game; only these three keys return true.
        super.onKeyUp(keyCode, event);
        boolean result;

        switch( keyCode )
        {
            case KeyEvent.KEYCODE_VOLUME_UP:
                hdSoundPlayer.GetInstance().SetMediaVolumeUp();
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                hdSoundPlayer.GetInstance().SetMediaVolumeDown();
                result = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                Natives.OnGameBack();
                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    private void InitLibrary()
    {
        // Natives starts before hdNativeInterface, which receives the resource path and file path
        // held by Intro.
        Natives.InitializeLibrary();
        hdNativeInterface.InitializeLibrary(this, Intro.mResourcePath, Intro.mFilePath);
    }

    private void SetDisplaySize() {
        // Example: a 1920 by 1080 landscape display gives m_nDevWidth 1080 and m_nDevHeight 1920,
        // while a portrait display is kept as it is.
        Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        m_nDevWidth = defaultDisplay.getWidth();
        m_nDevHeight = defaultDisplay.getHeight();
        int nTemp = 0;
        if (m_nDevWidth > m_nDevHeight) {
            nTemp = m_nDevHeight;
            m_nDevHeight = m_nDevWidth;
            m_nDevWidth = nTemp;
        }
    }

    private void SetHdSurfaceView() {
        // Root layout of the screen: the game surface view fills it, jhInmobiMgr attaches the ad
        // view to it, and SetNoticeWebView later adds the notice WebView through ParentViewID.
        FrameLayout fl = new FrameLayout(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(p);
        m_hdSurfaceView = new hdSurfaceView(this);

        setContentView(fl);
        fl.addView(m_hdSurfaceView);
        fl.setId(ParentViewID);
        jhInmobiMgr.GetInstance().InitAndAttachADView(this, fl);
    }

    /**
     * Opens a chooser for a send intent with one recipient, a subject and a body; if no activity
     * can be started, the exception is only logged.
     */
    public void SendMail(String mail_to, String subject, String text) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        String[] strEmailReciver = {mail_to};

        // 메일 설정
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("plain/text");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, strEmailReciver);                  // 받는사람
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject); 	                    // 제목
        emailIntent.putExtra(Intent.EXTRA_TEXT, text); 		                        // 설명

        try
        {
            startActivity(Intent.createChooser(emailIntent, "메일 선택"));        // 선택
            Log.d("MHLOG", "finish sending email...");
        }
        catch (Exception e)
        {
            Log.e("MHLOG", "email client call fail e["+e+"]");
        }
    }

    public void SetNoticeWebView()
    {
        Log.e("SetNoticeWebView", "NextNotice   " + jhNoticeMgr.GetInstance().GetCurrentNotice().m_strImg );
        // The WebView is created and attached once per game screen, then reused for every later
        // notice. It starts hidden (GONE), so showing it is left to the caller.
        if (mWebView == null || mWebView.getContext() != this)
        {
            mWebView = new WebView( this );

            mWebView.setBackgroundColor( 0xFFFDE9 );

            WindowManager wm = getWindowManager();
            Display dp = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            dp.getMetrics(metrics);

            // The size comes from the portrait dimensions: with 1080 by 1920, the notice is 918 by
            // 864 pixels, centred in the root layout.
            float fWidth = m_nDevWidth * 0.85f;
            float fHeight = m_nDevHeight * 0.45f;
            int pWidth = (int) fWidth;
            int pHeight = (int) fHeight;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pWidth, pHeight, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mWebView.setLayoutParams( params );

            // This depends on SetHdSurfaceView having given the root layout ParentViewID.
            FrameLayout pl = (FrameLayout) findViewById( ParentViewID );
            pl.addView(mWebView);
            pl.bringChildToFront(mWebView);

            mWebView.setHorizontalScrollBarEnabled( false );
            
            mWebView.setVisibility(View.GONE);
        }

        String strImgURL = jhNoticeMgr.GetInstance().GetCurrentNotice().m_strImg;
        String strBodyHTML = jhNoticeMgr.GetInstance().GetCurrentNotice().m_strBody;
        // An image notice with a non-empty URL replaces the body with a full-width img tag; any
        // other notice loads its body HTML as it is.
        if(jhNoticeMgr.GetInstance().GetCurrentNotice().m_bIsImg && strImgURL != null && !strImgURL.equals(""))
        {
            strBodyHTML = "<img src='" + strImgURL + "' width='100%' />";
            mWebView.loadDataWithBaseURL(null, strBodyHTML, "text/html", "utf-8", null );
        }
        else
        {
            mWebView.loadDataWithBaseURL(null, strBodyHTML, "text/html", "utf-8", null );
        }

        // Passes the current notice's link flag and jhNoticeMgr.m_bIsNotice to the game.
        Natives.OnGetNotice(jhNoticeMgr.GetInstance().GetCurrentNotice().m_bIsLink, false, jhNoticeMgr.GetInstance().m_bIsNotice);
    }

    public void KakaoLoginCheck()
    {
        // Reports only whether Kakao tokens are stored; no server call is made.
        if (m_Kakao.hasTokens())
        {
            // 카카오에 로그인 되어 있다.
            Natives.OnSetKakaoLogin(true);
        }
        else
        {
            Natives.OnSetKakaoLogin(false);
        }
    }

    /**
     * Saves the score and name, then posts a Kakao story post to the main thread that opens
     * KakaoPostStoryActivity with m_bitmap; its result handlers do nothing.
     */
    public void KakaoStoryPost(int nScore, String strName)
    {
        m_muhanmode_Score = nScore;
        m_muhanmode_Name = strName;
        m_handle.post(new Runnable() {
            @Override
            public void run() {
                m_Kakao.startPostStoryActivity(new KakaoResponseHandler(getApplicationContext()) {
                                                   @Override
                                                   public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
                                                   }

                                                   @Override
                                                   public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
                                                   }
                                               },
                        TinyActivity.m_Instance, KakaoPostStoryActivity.class, m_bitmap, "");
            }
        });
    }

    public void KakaoLogin()
    {
        // With stored tokens, the login step counts as done at once; otherwise the login screen
        // opens and loginResponseHandler continues the flow.
        if (m_Kakao.hasTokens())
        {
            Natives.RunNetWork();
        }
        else
        {
            m_Kakao.login(this, loginResponseHandler);
        }
    }
    public void KakaoLogout()
    {
        // A successful logout shows a toast and continues on the UI thread; a failure clears the
        // network request with NET_ERROR_KAKAO.
        m_Kakao.logout(new KakaoResponseHandler(this) {
            @Override
            public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.toast(TinyActivity.this, "로그아웃 되었습니다~");
                        Natives.RunNetWork();
                    }
                });

            }

            @Override
            public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
                Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO);
            }
        });
    }

    /**
     * Builds m_bitmap from the game's pixel buffer and also saves it as a JPEG in the public DCIM
     * folder, named after the current time.
     */
    public void ScreenShot(int[] iData, int Width, int Height)
    {
        int size = Width * Height;
        m_bitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);

        long time = System.currentTimeMillis();
        SimpleDateFormat formatter=new SimpleDateFormat ("yyyy년 MM월 dd일  HH시 mm분 ss초", Locale.KOREA);
        String strTime  =  formatter.format(new Date( time ));
        try
        {
            String strDcimPath = GetSdcardPublicPath(Environment.DIRECTORY_DCIM);
            FileOutputStream fileoutputstream = new FileOutputStream(strDcimPath + strTime + ".jpg");

            // The negative stride flips the rows: with Width 4 and Height 3, size is 12, so bitmap
            // row 0 takes iData[8..11], row 1 takes iData[4..7] and row 2 takes iData[0..3]. The
            // pixels are copied only after the output file opens, so if opening fails, m_bitmap
            // stays blank.
            m_bitmap.setPixels(iData, size - Width, -Width, 0, 0, Width, Height);
            m_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            fileoutputstream.close();
            System.gc();
            
        }
        catch (FileNotFoundException fne)
        {
            fne.printStackTrace();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Ends with a separator so that a file name can be added directly, as ScreenShot does.
     */
    public static String GetSdcardPublicPath(String dirType)
    {
        return Environment.getExternalStoragePublicDirectory(dirType).getAbsolutePath() + File.separator;
    }

    /**
     * Fills the same user fields as KakaoGetMyInfo, but from FacebookMgr, so the game gets the
     * same hjUserInfo shape on both platforms; the nickname bytes are set only when the name is
     * not empty.
     */
    public void FacebookGetMyInfo()
    {
        hjUserInfo Info = new hjUserInfo();
        Info.strUrl = FacebookMgr.getInstance().getProFileUrl();
        Info.strKakaoID = FacebookMgr.getInstance().getUserId();
        Info.bMsgBlocked = false;

        String name = FacebookMgr.getInstance().getNickName();
        if(!name.isEmpty())
        {
            Info.pNickName = name.getBytes();
        }
        m_strKakaoImgUrl = FacebookMgr.getInstance().getProFileUrl();
        m_strKakaoID = FacebookMgr.getInstance().getUserId();
        m_strKakaoName = FacebookMgr.getInstance().getNickName();

        Natives.OnKakaoGetMyInfo(Info);
        Natives.RunNetWork();
    }

    public void KakaoGetMyInfo()
    {
        // Profile fields missing from the reply become empty strings through optString; the
        // nickname is trimmed and sent as bytes in the platform's default charset.
        m_Kakao.localUser(new KakaoResponseHandler(getApplicationContext()) {
            @Override
            public void onComplete(int httpStatus, int kakaoStatus, JSONObject json) {
                Log.w("Tiny", "KakaoMyInfo : " + json.toString());

                hjUserInfo Info = new hjUserInfo();
                Info.strUrl = json.optString("profile_image_url");
                Info.strKakaoID = json.optString("user_id");                    // 카카오 유져 고유 아이디-
                Info.pNickName = json.optString("nickname").trim().getBytes();   // 카카오 닉네임
                Info.bMsgBlocked = json.optBoolean("message_blocked");

                m_strKakaoImgUrl = Info.strUrl;
                m_strKakaoID = new String(json.optString("user_id"));
                m_strKakaoName = new String(json.optString("nickname").trim());

                Natives.OnKakaoGetMyInfo(Info);
                Natives.RunNetWork();
            }

            @Override
            public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
                Log.e("Tiny", "httpStatus : " + httpStatus + " kakaoStatus : " + kakaoStatus + " result : " + result);
                Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO);
            }
        });
    }
    /**
     * Starts both friend requests in FacebookMgr, then calls RunNetWork.
     */
    public void FacebookGetFriendInfo()
    {
        FacebookMgr.getInstance().onFriendList();
        FacebookMgr.getInstance().onInviteFirendList();

        Natives.RunNetWork();
    }
    public void KakaoGetFriendInfo()
    {
        m_Kakao.friends(new KakaoResponseHandler(this) {
            @Override

            public void onComplete(int httpStatus, int kakaoStatus, JSONObject json) {

                // App friends and other friends come from two arrays. Each one builds an
                // hjUserInfo array of the same length, and a slot stays null when its JSON entry
                // is not an object.
                JSONArray appFriendArray = json.optJSONArray("app_friends_info");

                JSONArray friendArray = json.optJSONArray("friends_info");

                ArrayList<JSONObject> friends = new ArrayList<JSONObject>();
                hjUserInfo[] Info = new hjUserInfo[appFriendArray.length()];
                hjUserInfo[] Info2 = new hjUserInfo[friendArray.length()];

                for (int i = 0, n = appFriendArray.length(); i < n; i++) {

                    JSONObject friend = appFriendArray.optJSONObject(i);

                    if (friend != null) {

                        friends.add(friend);
                        Info[i] = new hjUserInfo();
                        Info[i].strUrl = friend.optString("profile_image_url");
                        Info[i].strKakaoID = friend.optString("user_id");                    // 카카오 유져 고유 아이디-
                        Info[i].pNickName = friend.optString("nickname").trim().getBytes();   // 카카오 닉네임
                        Info[i].bMsgBlocked = friend.optBoolean("message_blocked");
                    }

                }
                // Friends who play the app are sent first, then friends who do not play, and then
                // RunNetWork is called.
                Natives.OnKakaoGetFriendInfo(Info);

                for (int i = 0, n = friendArray.length(); i < n; i++) {

                    JSONObject friend = friendArray.optJSONObject(i);

                    if (friend != null) {
                        friends.add(friend);
                        Info2[i] = new hjUserInfo();
                        Info2[i].strUrl = friend.optString("profile_image_url");
                        Info2[i].strKakaoID = friend.optString("user_id");                    // 카카오 유져 고유 아이디-
                        Info2[i].pNickName = friend.optString("nickname").trim().getBytes();   // 카카오 닉네임
                        Info2[i].bMsgBlocked = friend.optBoolean("message_blocked");
                    }
                }
                Natives.OnKakaoGetFriendInfoNotPlay(Info2);


                Natives.RunNetWork();

                runOnUiThread(new Runnable() {
                    @Override

                    public void run() {


                    }

                });

            }

            @Override

            protected void onError(int httpStatus, int kakaoStatus, JSONObject json) {

                // If the error carries a JSON body, it is shown in an alert. Either way the network
                // state is reset.
                if (json != null) {

                    Util.alert(TinyActivity.this, json.toString());
                    Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO);

                } else {

                    Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO);

                }

            }

        });

    }

    public void FingraEvent(String strEvent)
    {

    }


    /**
     * Passes a message request with the given template id and meta data to MyKakaoManager.
     */
    public void KakaoMessage(String strID, String templetId, Map<String, Object> metaInfo)
    {
            MyKakaoManager.kakaoMessage( this, strID, templetId, metaInfo );
    }

    /**
     * Unregisters the Kakao account. On success the game goes back to the title on the UI thread;
     * on failure the network request is cleared with NET_ERROR_KAKAO.
     */
    public void KakaoBreakAway()
    {
        m_Kakao.unregister( new KakaoResponseHandler( this )
        {
            @Override
            public void onComplete(int httpStatus, int kakaoStatus, JSONObject result)
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Natives.OnGototheTitle();
                    }
                });
            }

            @Override
            public void onError(int httpStatus, int kakaoStatus, JSONObject result)
            {
                Natives.ClearNetParams(false, Natives.NET_ERROR_KAKAO);
            }
        });
    }

    public void GameOverAlert()
    {
        // Asks IgaworksMgr to show its ending ad.
        IgaworksMgr.GetInstance().showEndingAd(this);
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled; pressing its button closes
     * the application.
     */
    public void HotdogServerCheck(String strMsg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strMsg)
                .setCancelable(false)
                .setPositiveButton("\uD655\uC778", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        hdUtil.DestroyApplication(m_Instance);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Returns true when the first package of any running process contains one of the m_arrFuckPKG
     * strings. Example: an entry "tool" matches a process whose first package is
     * "com.sample.tool"; an empty list returns false.
     */
    public boolean checkFuck()
    {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List< ActivityManager.RunningAppProcessInfo > runningApps = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess: runningApps)
        {
            String[] pkgList = appProcess.pkgList;
            for (int j = 0; j < m_arrFuckPKG.size(); j++)
            {
                if (pkgList[0].indexOf(m_arrFuckPKG.get(j)) >= 0)
                {
                    return true;
                }

            }
        }
        return false;
    }
    /**
     * Show alert message, then close the application on OK
     * @param strTitle - Title
     * @param strMessage - Message
     */
    public void AlertMessageBox(String strTitle, String strMessage)
    {
        AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(this);

        alertDlgBuilder.setTitle(strTitle); 	                                                                        // 제목 설정
        alertDlgBuilder.setMessage(strMessage);                                                                    // 메시지 설정
        alertDlgBuilder.setCancelable(false);                                                                            // 취소 불가
        alertDlgBuilder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                        hdUtil.DestroyApplication( m_Instance );
                    }
                });

        AlertDialog alertDlg = alertDlgBuilder.create();	// Create alert
        alertDlg.show();									// Show alert
    }

    private void getMemory()
    {
    }

    private void AlreadyPurchaseItems()
    {
        try
        {
            // Asks the billing service, API version 3, for the owned in-app items on the first
            // page, since the continuation token is null. Code 0 means the list is present, and
            // each item is then consumed by its purchase token so it can be bought again. An
            // exception, including one from a null mService before the service connects, stops the
            // loop and is only printed.
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);


            int response = ownedItems.getInt("RESPONSE_CODE");

            if (response == 0) {
                ArrayList<String>  purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                String[] tokens = new String[purchaseDataList.size()];

                for (int idx = 0; idx < purchaseDataList.size(); idx++)
                {
                    String purchaseData = purchaseDataList.get(idx);
                    JSONObject jo = new JSONObject(purchaseData);
                    tokens[idx] = jo.getString("purchaseToken");
                    mService.consumePurchase(3, getPackageName(), tokens[idx]);
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Consumes one purchase using the token in its JSON; parse or service errors are only printed,
     * and the purchase then stays owned.
     */
    private void Consume( String purchaseData )
    {
        try
        {
            JSONObject jo = new JSONObject( purchaseData );
            String token = jo.getString("purchaseToken");
            mService.consumePurchase(3, getPackageName(), token);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void BuyItem(String id_item)
    {
        try
        {
            // m_orderID goes in as the developer payload, which the store returns in the purchase
            // JSON that onActivityResult reads.
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                    id_item, "inapp", m_orderID);

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // When no buy intent comes back, leftover purchases are consumed, and the game is told
            // about the error with the order cleared.
            if (pendingIntent != null)
            {
                // The result arrives in onActivityResult under RESULT_CODE_INAPP; the flag values
                // are all zero.
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        RESULT_CODE_INAPP, new Intent(), Integer.valueOf(0).intValue(),
                        Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
            }
            else
            {
                AlreadyPurchaseItems();
                Natives.OnBuyCashItemError();
                m_orderID = null;
                m_bIABRunning = false;
                Natives.RunNetWork();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Natives.OnBuyCashItemError();
            m_orderID = null;
            m_bIABRunning = false;
            Natives.RunNetWork();
        }
    }


    /**
     * Resumes the game view once the user unlocks the device, which covers the case where onResume
     * skipped it behind the lock screen.
     */
    private class UnlockReceiver extends BroadcastReceiver
    {
        public UnlockReceiver()
        {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT))
            {
                //the device was locked and now is unlocked
                m_hdSurfaceView.onResume();
            }
        }
    }

    private UnlockReceiver mUnlockReceiver;

    /**
     * Adds "Error: " in front of the message and shows it through alert.
     */
    void complain(String message)
    {
        alert("Error: " + message);
    }

    void alert(String message)
    {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        // A null listener lets OK simply close the dialog.
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Keeps mService in step with the billing service connection that onCreate binds.
     */
    ServiceConnection mServiceConn = new ServiceConnection()
    {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service)
        {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };
}
