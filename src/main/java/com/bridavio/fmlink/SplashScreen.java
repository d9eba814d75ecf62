/*
 * Runs the startup sequence, then hands over to MainPlayer. When offline it only shows an error.
 * Otherwise it shows a progress dialog while a background thread loads the station config, fills
 * the shared Constants.itemList from the RSS feed, starts the stream logo downloads, clears the
 * RSS table, and rebuilds AllStreamDetails from each stream's status XML. On success the UI thread
 * gives every item a bitmap, saves the items, starts the item image downloads and opens
 * MainPlayer. On any exception it cancels the dialog, shows an error and does not open the player.
 */
package com.bridavio.fmlink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AnimationSet;

import com.bridavio.RadioXMLPull.ImageDownload;
import com.bridavio.RadioXMLPull.MyUtils;
import com.bridavio.RadioXMLPull.XMLPull;
import com.bridavio.RadioXMLPull.model.AllStreamDetails;
import com.bridavio.RadioXMLPull.model.Config;
import com.bridavio.RadioXMLPull.model.Constants;
import com.bridavio.RadioXMLPull.model.Stream;
import com.bridavio.RadioXMLPull.model.StreamParse;
import com.bridavio.fmlink.rssreader.data.RSSItem;
import com.bridavio.fmlink.rssreader.data.RssDatabase;
import com.bridavio.radioconinfo.rssreader.xmlparser.RSSParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SplashScreen extends Activity {
	
	private Context mCon = null;
	protected boolean _active = true;
	/**
	 * Counts completed item image downloads; it appears only in log output.
	 */
	int i = 0;
	
	/**
	 * Fallback image for any stream logo or RSS item image that is missing or fails to download.
	 */
	private Bitmap defaultBitmap = null;
	
	SplashGraphics graphics;
	
	AnimationSet rootSet;
	private ProgressDialog pd;	
	private RssDatabase rssDatabase;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        
        mCon = this;        
        rssDatabase = new RssDatabase(mCon);
       
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon);
       
        graphics = (SplashGraphics)findViewById(R.id.graphics);	
        // itemList is static and outlives this activity, so it is emptied here; otherwise a
        // relaunch would append to the previous run's items.
        Constants.itemList.clear();
        
        if(!SharedPreferencesHelper.isOnline(this)){
    		AlertMessage.showMessage(this, "Error ", "No Internet");
    	}
        else{
        	pd = ProgressDialog.show(this, "Processing..", "Loading ", false,false);
        	pd.getWindow().setGravity(Gravity.BOTTOM);
        	pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
        	pd.setContentView(R.layout.pbck12);
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(true);
        
	        // The network and parsing work runs off the UI thread; dialog, database and navigation
	        // steps are posted back with runOnUiThread.
	        Thread splashTread = new Thread() {
	            @Override
	            public void run() {
	            	try{
	            		XMLPull.XMLparse(SplashScreen.this,"http://stream-config.example/cast/config-fmlink.xml");
	            		// retrieveRSSFeed catches its own exceptions, so a failed feed leaves only
	            		// the items parsed so far and never reaches the catch below.
	            		retrieveRSSFeed(Config.getRadio().getRSSURL(), Constants.itemList);
		            	Log.d("total stream", Config.getRadio().getAllStream().size()+"");
		            	// Starts one thread per stream and returns at once, so logos may still be
		            	// arriving after MainPlayer opens.
		            	downloadImage();
		            	
		        		// The table is emptied here, before the UI loop below writes each current
		        		// item back with updateRssItem.
		        		rssDatabase.deleteAllRows();
		            	Log.d("Now Total item -->", Constants.itemList.size()+"");
		            	// Cleared first so the details list holds one entry per current stream, in
		            	// stream order, rather than piling up across runs.
		            	AllStreamDetails.removeAll();
		            	
		            	for(Stream s : Config.getRadio().getAllStream()){
		            		AllStreamDetails.setStreamDetails(StreamParse.XMLparse(SplashScreen.this, s.getXmlStatus().trim()));
		            	}
		            	
	            	}catch (Exception e) {
	        			Log.w("error at splash screen", e.toString());
	        			// Without the station's configuration the player has nothing to start with.
	        			runOnUiThread(new Runnable() {
	        				public void run() {
	        					pd.cancel();
	        					AlertMessage.showMessage(mCon, "Error", "No available radio found!");
	        				}
	        			});
	        			return;
	        		}
	            	
	            	runOnUiThread(new Runnable() {
	                       public void run() {
	                    	   	// pd is always set on this path, because it was created before the
	                    	   	// thread started.
	                    	   	if (pd != null) {
	                    	   		pd.cancel();
	                            }
	                    	   	
	                    	   	// Example: with three items where only the second has no bitmap,
	                    	   	// the second gets defaultBitmap and all three are written to the
	                    	   	// database.
	                    	   	for(int i = 0; i < Constants.itemList.size(); i++){
	                    	   		if(Constants.itemList.get(i).bitmap == null){
	                    	   			Constants.itemList.get(i).bitmap = defaultBitmap;
	                    	   			Log.println(1, "Null found---------", "for loop");
	                    	   		}
	                    	   		rssDatabase.updateRssItem(Constants.itemList.get(i));
	                    	   	}
	                    	   	
	                    	   	// Runs after the loop above, so every item already has a bitmap
	                    	   	// and each ImageThread1 passes its non-null check.
	                    	   	downloadImage1();
	                    	    Log.d("total stream", AllStreamDetails.getAllStreamDetails().size()+"");	
	                    	                    	    
	                        	Intent i = new Intent(SplashScreen.this,MainPlayer.class);
	                	        startActivity(i);
	                	        // finish() takes the splash off the back stack, so Back from the
	                	        // player does not return here.
	                	        finish();	                        	
	                        }
	                   
	               });
	            }
	        };
	        splashTread.start();
        }				
    }
    
    
    private void downloadImage(){
    	// Starts one ImageThread per stream, named t0, t1 and so on, each handling the stream at
    	// its own index.
    	for(int i = 0;i< Config.getRadio().getAllStream().size();i++){    		
			new ImageThread("t"+i, i);
    	}
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        // Returning true consumes every touch event on this screen.
        return true;
    }
    
    /**
     * Parses the feed at urlToRssFeed and adds each item to rssItems in place through RSSParser;
     * any failure is printed and swallowed.
     */
    private void retrieveRSSFeed(String urlToRssFeed,ArrayList<RSSItem> rssItems)
	{
		try
		{
			URL url = new URL(urlToRssFeed);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			try
			{
				// Turning off external entities stops the parser from loading outside resources
				// that the feed refers to.
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// parser does not support these features; keep its defaults
			}
			RSSParser theRssHandler = new RSSParser(rssItems);
			xmlreader.setContentHandler(theRssHandler);
			// try-with-resources closes the connection stream even when parsing throws.
			try (InputStream in = url.openStream()) {
				InputSource is = new InputSource(in);
				// Sets the byte stream's encoding on the InputSource as ISO-8859-1 before parsing.
				is.setEncoding("ISO-8859-1");
			    xmlreader.parse(is);
			}

		}
		catch (Exception e)
		{  e.printStackTrace();
		}
	}
        
    /**
    * Loads the image of each RSS item on its own thread.
    */
    private void downloadImage1(){
    	Log.w("item size : ", ""+Constants.itemList.size());
		for(int i = 0;i< Constants.itemList.size();i++){
			new ImageThread1("t"+i, i);
    	}
	}

	/**
	 * Each instance starts its own thread in its constructor, so creating one is enough to begin
	 * the download.
	 */
	private class ImageThread implements Runnable{
		    
		    Thread t;
		    int pos;
	
		    public ImageThread(String name,int pos){
		          t  = new Thread(this,name);
		          this.pos = pos;
		          t.start();
		     }    
		    
			@Override
			public void run() {			
				try{
						// Only streams without a bitmap are fetched, so a logo that has already
						// loaded is kept.
						if(Config.getRadio().getAllStream().elementAt(pos).getBit() == null){
							Bitmap bit;
							Stream res = Config.getRadio().getAllStream().elementAt(pos);
							try{								
								bit = ImageDownload.DownloadImage(res.getStreamLogo().trim(),1);
								Log.w(" original size of bit ",""+bit.getWidth()+","+bit.getHeight());
							} catch (NullPointerException e) {
								bit = defaultBitmap;
							} catch (Exception e) {
								bit = defaultBitmap;
							}
							
							// A failed download stores defaultBitmap, so this stream is skipped by
							// later passes.
							Config.getRadio().getAllStream().elementAt(pos).setBit(bit);
							System.gc();
						}//if ends
					
				}catch (ArrayIndexOutOfBoundsException e) {AlertMessage.showMessage(mCon, "error", "ArrayIndexOutOfBoundsException");	
				}catch(OutOfMemoryError e){
					// On OutOfMemoryError the stream's bitmap is left unset and only a collection
					// is requested.
					System.gc();
				}			
			}			        
	}
    
    private final Runnable dataSet = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Downloads one RSS item's image on its own thread, started in the constructor, and stores it
     * in both the list and the database.
     */
    private class ImageThread1 implements Runnable{
	    
	    Thread t;
	    int pos;

	    public ImageThread1(String name,int pos){
	          t  = new Thread(this,name);
	          this.pos = pos;
	          t.start();
	     }    
	    
		@Override
		public void run() {			
			try{
				try{					
					Log.w(" original size of bit ", "testing in try ");
					if(Constants.itemList.get(pos).bitmap != null){
						RSSItem res = Constants.itemList.get(pos);
						Log.w(" original size of bit ","testing ");
						try{								
							// The image at imagelink is downloaded and then rescaled by MyUtils
							// before being stored.
							Bitmap bit = MyUtils.rescaledBitmap(ImageDownload.DownloadImage(res.imagelink,1), 100, 70,true);
							
							Log.w(" original size of bit ",i+"  >>>"+bit.getWidth()+","+bit.getHeight());
							i++;
							Constants.itemList.get(pos).bitmap = bit;
							// The list entry is replaced first, so the database row written here
							// carries the downloaded image.
							rssDatabase.updateRssItem(Constants.itemList.get(pos));
						} catch (NullPointerException e) {
							Bitmap bitmap = defaultBitmap;
						} catch (Exception e) {
							Bitmap bitmap = defaultBitmap;
						}						
						runOnUiThread(dataSet);
						System.gc();
					}//if ends
				}catch (ArrayIndexOutOfBoundsException e) {
				}
			}catch(OutOfMemoryError e){
				System.gc();
			}			
		}			        
    }
}
