/*
 * Shows a full-screen overlay window, added straight to the WindowManager, that holds a WebView
 * loading a fixed chat page with JavaScript enabled, plus a back icon. The constructor stores the
 * context and publishes the view as the static instance. createView() then inflates the layout,
 * wires the key and click handlers and adds the window, after which showView() and hideView() only
 * toggle its visibility. Hiding first finishes MyApplication.tempActivity if it is still open; a
 * one-shot Timer then posts message 111 after 200 ms, and the handler makes the window invisible.
 */
package com.nortevex.joinus.suspension;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.nortevex.joinus.MyApplication;
import com.nortevex.joinus.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled") 
public class SuspensicView extends View{
	
	int tag = 0;
	private ImageView ivBack;
	private WebView webView;
	public static SuspensicView instance;
	/**
	 * The handler is bound to the looper of the thread that builds the view, so the Timer thread
	 * can hide the window through it. Message 111 is the only one it acts on.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                if (msg.what == 111) {
                    win.setVisibility(View.INVISIBLE);
                }
        }
    };
	
	public void hideView(){
		// Does nothing until the constructor has stored a context and createView() has inflated the
		// overlay.
		if(c == null || win == null) return;
		
		if(MyApplication.tempActivity != null){
			if(!MyApplication.tempActivity.isFinishing())
				MyApplication.tempActivity.finish();
		}
		// A new Timer is made on each call, and it cancels itself after its single run so its
		// thread does not stay alive. The overlay therefore turns invisible 200 ms after the
		// activity was asked to finish.
		Timer mtimer = new Timer();
        mtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(111);
                mtimer.cancel();
            }
        }, 200);
		
	}

	/**
	 * Shows the overlay again instead of adding it a second time, so createView() is needed only once.
	 */
	public void showView(){
		if(c == null || win == null) return;
		win.setVisibility(View.VISIBLE);
		
	}
	
	
	
	WindowManager mWM;
	WindowManager.LayoutParams mWMParams;
	View win;
	int oldOffsetX;
	int oldOffsetY;

	Context c = null;
	public SuspensicView(Context context){
		super(context);
		// Field c is still null for every new object, so each construction stores its context and
		// makes itself the static instance, replacing any earlier one.
		if(c == null){
			c = context;
			instance = this;
		}
	}
	
	
    public void createView(){
    	mWM = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
    	win  		= LayoutInflater.from(c).inflate(R.layout.activity_customer_service_hotline, null);
    	win.setBackgroundColor(Color.parseColor("#646464"));
    	WindowManager mWM = this.mWM;
		mWMParams 					= new WindowManager.LayoutParams();
		mWMParams.softInputMode   = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
		// TYPE_PHONE places the window above ordinary app windows. FLAG_NOT_TOUCH_MODAL sends
		// touches outside its bounds to the windows behind it.
		mWMParams.type 				= WindowManager.LayoutParams.TYPE_PHONE;
		mWMParams.flags 			= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		webView =(WebView)win.findViewById(R.id.wv_customer_service_hotline);
		ivBack =(ImageView)win.findViewById(R.id.iv_common_back);
		
		webView.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				Log.e("====webView====", "====setOnKeyListener===onKey===");
				 // Only the key-down half of BACK is handled. It steps back through the WebView
				 // history first and hides the overlay only when there is no page to return to;
				 // after hiding it still returns false, leaving the event to other handlers.
				 if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))  
	                {  
	                    if (webView.canGoBack())  
	                    {  
	                    	webView.goBack();  
	                        
	                        return true;  
	                    }  
	                    hideView(); // 没有上一页时返回键关闭窗口
	                }  
				return false;
			}
			
			
			
		});
		
		
		 String customerServiceUrl = "https://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID" ;
		    
		 WebSettings webSettings = webView.getSettings();
		   webSettings.setJavaScriptEnabled(true);
		   webView.loadUrl(customerServiceUrl);
		   webView.setWebViewClient(new HelloWebViewClient());
		   ivBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideView();
			}
		   });
		   
		  // Sized to the main activity's display, so MyApplication.mainActivity must be set before
		  // createView() is called.
		  int width = MyApplication.mainActivity.getWindowManager().getDefaultDisplay().getWidth();
		  int height = MyApplication.mainActivity.getWindowManager().getDefaultDisplay().getHeight();
		  
		  // The window takes the full display size, so a 1080x1920 screen gives a 1080x1920
		  // overlay. TRANSLUCENT lets the grey background blend with whatever lies beneath.
		  mWMParams.width = width;
		  mWMParams.height = height;
		  mWMParams.format = PixelFormat.TRANSLUCENT; 
		  mWM.addView(win, mWMParams);
		  
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // This mirrors the WebView's back handling for key events that reach this view. webView
      // stays null until createView() runs, and the null check covers that case.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())  
      {  
          webView.goBack();  
         
          return true;  
      }  
      return super.onKeyDown(keyCode, event);
      
    }
  
    private class HelloWebViewClient extends WebViewClient {  
        @Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
           
            // Every link is loaded inside this same WebView instead of being handed to another
            // app.
            view.loadUrl(url);   
            return true;  
        }  
    }  
    
}
