/*
 * Checks whether the installed client version matches the one published at a version URL.
 * validateVersion first requires an active network connection. It then runs DownloadWebpageTask
 * and blocks on its result, Base64-decodes the body, parses it as JSON, and copies the update
 * message, title and link into public fields. checkVersion compares the JSON's latestVersion with
 * SplashScreen.MOBILE_VERSION and maps the outcome to codes 0 to 3. Because validateVersion waits
 * with get(), its caller is blocked until the download finishes or fails.
 */
package com.example.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.example.mobile_client.SplashScreen;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionValidator {
	
	/**
	 * These three are filled only after a successful download and parse, and stay empty strings
	 * otherwise.
	 */
	public String updateMessage = "";
	public String updateTitle = "";
	public String updateLink = "";
	
	private Context _context;
	
	public VersionValidator(Context context){
		this._context = context;
	}

	/*
	 * 0 --> version up to date
	 * 1 --> update available
	 * 2 --> critical update available
	 * 3 --> no connection or version check failed
	 */
	public int validateVersion(){
		// check internet access first
		ConnectivityManager connMgr = (ConnectivityManager) _context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
		// Starts as an empty object. If decoding or parsing fails, checkVersion finds no
		// latestVersion, catches the JSONException and returns 3.
		JSONObject jsonObject = new JSONObject();
		if (connMgr != null) {
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				try {
					// The URL comes from the system property tangkas.versionUrl when it is set,
					// otherwise from the built-in default. get() waits for doInBackground, which
					// turns the asynchronous task into a synchronous call.
					String strResult = new DownloadWebpageTask().execute(System.getProperty("tangkas.versionUrl", "http://203.0.113.14/depversion.json")).get();
					Log.d("HtmlVersionCheckResult", strResult);
					// An empty body, or one of the marker strings that the task returns instead of
					// content, ends the check with code 3.
					if(strResult.length() == 0 || strResult == "failed"||strResult == "404"){
						return 3;
					}else{
						// The body is expected to be Base64 text of a JSON document. new String
						// decodes the bytes with the platform default charset.
						byte[] decodedBytes = Base64.decode(strResult, Base64.DEFAULT);
						String decodedString = new String(decodedBytes);
						try {
							jsonObject = new JSONObject(decodedString);
							updateMessage = jsonObject.getString("updateMessage");
							updateTitle = jsonObject.getString("updateTitle");
							updateLink = jsonObject.getString("updateLink");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						Log.d("mymy", decodedString);
					}
					
				} catch (InterruptedException e) {
					// If the wait is interrupted or the task throws, jsonObject stays empty and
					// checkVersion then returns 3.
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			} else {
				return 3;
			}
		} else {
			return 3;
		}
		return checkVersion(jsonObject);
	}
	
	/**
	 * Returns 0 when latestVersion equals MOBILE_VERSION exactly as a string. Otherwise it returns
	 * 2 or 1 depending on criticalUpdate. A missing key or a value of the wrong type gives 3.
	 */
	private int checkVersion(JSONObject jsonObject){
		try {
			if (SplashScreen.MOBILE_VERSION.equals(jsonObject.getString("latestVersion"))) {
				// Success! correct version installed
				return 0;
			}
			boolean criticalUpdate = jsonObject.getBoolean("criticalUpdate");
			
			if(criticalUpdate){
				return 2;
				
			}else{
				return 1;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return 3;
		}
	}
		
		/**
		 * Performs the HTTP GET off the calling thread. Its String result is either the response
		 * body, "404", or "failed".
		 */
		private class DownloadWebpageTask extends AsyncTask<String, Void, String> {
		    @Override
		    protected String doInBackground(String... urls) {
		         
		           // urls comes from the execute() call: urls[0] is the url.
		           try {
		        	   Log.d("doInBackground", "Return value: " + downloadUrl(urls[0]));
		               return downloadUrl(urls[0]);
		           } catch (IOException e) {
		        	   Log.d("doInBackground", "Failed value: " + e.getMessage());
		               // Any IOException, including a timeout, becomes the "failed" marker, which
		               // validateVersion maps to code 3.
		               return "failed";
		           }
		       }

		       @Override
		       protected void onPostExecute(String result) {
		           super.onPostExecute(result);
		       }
		
		/**
		 * Opens a GET connection with 500 ms connect and read timeouts, returns "404" for that
		 * status, and otherwise reads the whole body as UTF-8. The finally block closes the stream
		 * and disconnects even when an exception escapes.
		 */
		private String downloadUrl(String myurl) throws IOException {
		    HttpURLConnection conn = null;
		    InputStream is = null;
		    // Read the retrieved web page content 500 characters
		    // at a time.
		    int len = 500;
		        
		    try {
		    	URL url = new URL(myurl);
		        conn = (HttpURLConnection) url.openConnection();
		        conn.setReadTimeout(500 /* milliseconds */);
		        conn.setConnectTimeout(500 /* milliseconds */);
		        conn.setRequestMethod("GET");
		        conn.setDoInput(true);
		        // Starts the query
		        conn.connect();
		        int response = conn.getResponseCode();
		        Log.d("downloadUrl", "The response is: " + response);
		        Log.d("downloadUrl", conn.getInputStream()+"");
		        if(response == 404){
		        	return "404";
		        }
		        is = conn.getInputStream();

		        // Convert the InputStream into a string
		        String contentAsString = readIt(is, len);
		        Log.d("downloadUrl", contentAsString+"");
		        return contentAsString;
		        
		    // Makes sure that the InputStream is closed after the app is
		    // finished using it.
		    } finally {
		        if (is != null) {
		            is.close();
		        }
		        if (conn != null) {
		            conn.disconnect();
		        }
		    }
		}
		

		// Reads an InputStream and converts it to a String.
		public String readIt(InputStream stream, int len) throws IOException, UnsupportedEncodingException {
			// Reads up to len characters per call until end of stream. len sets only the buffer
			// size, not a limit on the total: a 1,200-character body is read as 500, 500 and 200.
			Reader reader = new InputStreamReader(stream, "UTF-8");
			char[] buffer = new char[len];
			StringBuilder content = new StringBuilder();
			for (int n; (n = reader.read(buffer)) != -1; ) {
				content.append(buffer, 0, n);
			}
			return content.toString();
		}
		}
}
