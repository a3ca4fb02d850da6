/*
 * Sets up an image button from a configuration map in a chain of asynchronous steps. First the
 * ImageUrl image loads; its success starts the load of the PressedImageUrl image. That success
 * stores the Link URL, shows the resting image, and adds the touch and click listeners. A missing
 * key, a malformed URL or a failed load ends the chain, and the button is then left as it was.
 * Once set up, a touch swaps between the two bitmaps, and a click opens the link through a
 * chooser.
 */
package com.renravel.android.theweek;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.renravel.caching.ImageListener;
import com.renravel.caching.MediaCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class SubscribeButtonController 
{
    private static final String TAG = "SubscribeButtonController";
    
    private String clickUrl;
    private Bitmap rest;
    
    private Bitmap tap;
    
    /**
     * Handler() binds to the looper of the thread that builds this object, so the image swaps
     * posted below run on that thread.
     */
    private Handler handler = new Handler();
    private HashMap<?, ?> config;
    private ImageButton btn;
    
    public SubscribeButtonController(ImageButton btn, HashMap config)
    {
        this.btn = btn;
        this.config = config;
        // A missing key gives null, which skips the whole chain.
        Object restValue = config.get("ImageUrl");
        String rest = restValue == null ? null : restValue.toString();
        if(rest != null)
        {
            Log.d(TAG, "rest url:" + rest);
            try
            {
                MediaCache.getInstance().asyncImageForURL(new URL(rest), 
                    new ImageListener()
                    {
                        
                        @Override
                        public void onImageLoadSuccess(Object imageURL, Bitmap image)
                        {
                            onRestLoaded(image);
                        }
                        
                        @Override
                        public void onImageLoadProgress(Object imageURL,
                            float progress)
                        {
                            //ignore progress
                        }
                        
                        @Override
                        public void onImageLoadFail(Object imageURL)
                        {
                            // ignore failure; the button is left unset
                        }
                    }
                    , rest);
            } catch (MalformedURLException e)
            {
              //malformed url
            }
        }
    }
    
    /**
     * Stores the resting image; the pressed image is loaded only after this one has arrived.
     */
    private void onRestLoaded(Bitmap bitmap)
    {
        rest = bitmap;
        Object tapValue = config.get("PressedImageUrl");
        String tap = tapValue == null ? null : tapValue.toString();
        if(tap != null)
        {
            Log.d(TAG, "tap url:" + tap);
            try
            {
                MediaCache.getInstance().asyncImageForURL(new URL(tap), 
                    new ImageListener(){

                    @Override
                    public void onImageLoadSuccess(Object imageURL, Bitmap image)
                    {
                        onTapLoaded(image);
                    }

                    @Override
                    public void onImageLoadProgress(Object imageURL,
                        float progress)
                    {
                        //ignore progress
                    }

                    @Override
                    public void onImageLoadFail(Object imageURL)
                    {
                        // ignore failure; the button is left unset
                    }
                }, tap);
            } catch (MalformedURLException e)
            {
                //malformed url
            }
        }
    }
    
    /**
     * Images and listeners are set only here, so the button stays untouched until both bitmaps
     * exist.
     */
    private void onTapLoaded(Bitmap bitmap)
    {
        tap = bitmap;
        Object linkValue = config.get("Link");
        clickUrl = linkValue == null ? null : linkValue.toString();
        Log.d(TAG, "click url:" + clickUrl);
        btn.setImageBitmap(rest);
        btn.setOnTouchListener(new View.OnTouchListener(){

            // Returning false lets the button go on handling the event, so the click listener
            // still fires.
            public boolean onTouch(View v, MotionEvent event)
            {
                onBtnTouch(event);
                return false;
            }
            
        });
        
        btn.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v)
            {
                onBtnClick();
            }
            
        });
    }
    
    private void onBtnTouch(MotionEvent event)
    {
        switch(event.getAction())
        {
            // Down shows the pressed image and up restores the resting one; any other action
            // leaves the image unchanged.
            case MotionEvent.ACTION_DOWN:
                handler.post(new Runnable(){

                    @Override
                    public void run()
                    {
                        btn.setImageBitmap(tap);
                    }
                    
                });
                break;
            case MotionEvent.ACTION_UP:
                handler.post(new Runnable(){

                    @Override
                    public void run()
                    {
                        btn.setImageBitmap(rest);
                    }
                    
                });
                break;
        }
    }
    
    private void onBtnClick()
    {
        // A null or empty link makes the click do nothing.
        if(clickUrl != null && clickUrl.length() > 0)
        {
            Uri url = Uri.parse(clickUrl);
            Intent i = new Intent(Intent.ACTION_VIEW, url);
            btn.getContext().startActivity(
                    Intent.createChooser(i, "View link"));
        }
    }
}
