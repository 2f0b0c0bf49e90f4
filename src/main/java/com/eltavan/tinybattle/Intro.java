/*
 * Launch screen that picks build-specific settings from the package name, captures an optional
 * deep-link event, makes sure the packed game resources are extracted, then hands over to
 * TinyActivity. onCreate runs SetInfo first because m_nVersionCode and RESOURCE_PATH feed the
 * extraction path and the finish.txt marker. initialize checks that marker, shows a progress
 * dialog and unpacks res.zip from the assets on a worker thread. It then posts back through
 * mHandler to close this screen and start TinyActivity. A low-storage check can stop the flow
 * before initialize by showing dialog 0 instead.
 */
package com.eltavan.tinybattle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import com.eltavan.libraryInterface.hdUtil;
import com.jalbevel.utils.nzLanguage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Intro extends Activity {

	/**
	 * Logs under TinyActivity's simple class name, not Intro's.
	 */
	public static final String TAG = TinyActivity.class.getSimpleName();
    public static String mResourcePath = null;
    public static String mFilePath = null;
	
	private static final String RESOURCE_PATH_Google = "Every Games2";
	private static final String RESOURCE_PATH_Facebook = "Every Games2 FB2";
	private static final String RESOURCE_PATH_Facebook_Kor = "Every Games2 FB2";
    public final static String PackingResourceFileName = "res.zip";
    /**
     * Minimum free space in megabytes, compared with the megabyte value computed in
     * CheckRemainStorage.
     */
    public final static int RequiredStorageSize = 90;
    public final static byte m_nVersionCode_Google = 17;	// 개발하실 때 높여주세요.
    public final static byte m_nVersionCode_Facebbook = 38;	// 개발하실 때 높여주세요.
    public final static byte m_nVersionCode_Facebbook_Kor = 1;
	
    /**
     * Holds the Google value until SetInfo overwrites it in onCreate.
     */
    public static byte m_nVersionCode = m_nVersionCode_Google;
    private static String RESOURCE_PATH = RESOURCE_PATH_Google;

    private String m_strEvent = null;
    /**
     * Chooses the version code and resource folder by exact package name; any package not listed
     * gets the Google values.
     */
    private void SetInfo()
    {
    	if( getPackageName().equals( "com.jalbevel.everygame" ) )
   		{
   			SetInfoGoogle();
   		}
   		else if( getPackageName().equals( "com.jalbevel.everygame.fb" ) )
   		{
   			SetInfoFacebook();
   		}
   		else if( getPackageName().equals( "com.jalbevel.everygame.fb.kor" ) )
   		{
   			SetInfoFacebook_Kor();
   		}
   		else
   		{
   			SetInfoGoogle();
   		}
    }
    private void SetInfoGoogle()
    {
    	m_nVersionCode = m_nVersionCode_Google; 
    	RESOURCE_PATH = RESOURCE_PATH_Google;
    }
    private void SetInfoFacebook()
    {
    	m_nVersionCode = m_nVersionCode_Facebbook; 
    	RESOURCE_PATH = RESOURCE_PATH_Facebook;
    }
    
    private void SetInfoFacebook_Kor()
    {
    	m_nVersionCode = m_nVersionCode_Facebbook_Kor; 
    	RESOURCE_PATH = RESOURCE_PATH_Facebook_Kor;
    }
    
	public static final Handler mHandler = new Handler();
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		
        SetInfo();
		
		Intent intent = getIntent();
    	
    	Uri uri = intent.getData();
    	
    	// Deep link "everygame:/<cid>/<pcode>". The path "/a/b" splits into ["", "a", "b"], which
    	// is why the values are read from indexes 1 and 2. A link without both gives no event.
    	if ( uri != null && uri.getScheme().equals("everygame") )
    	{
    		if ( uri.getPath() != null && !uri.getPath().equals("") )
    		{
    			String[] pathSegments = uri.getPath().split("/");
    			JSONObject data = new JSONObject();
    			try {
					data.put("cid", pathSegments[1] );
					data.put("pcode", pathSegments[2]);

					m_strEvent = data.toString();
				} catch (JSONException | ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
    		}
    	}
        
        hdUtil.SetDefaultScreenMode(this);
        // mResourcePath is where res.zip is unpacked and where finish.txt lives; mFilePath is the
        // folder created just below.
        mResourcePath = hdUtil.GetExtractPath(this, RESOURCE_PATH);
        mFilePath = hdUtil.GetSystemStoragePath(this);
        
        File folder = new File(mFilePath);
        //폴더가 생성되었는지 여부를 알려준다.
        if (folder.exists() || folder.mkdir()){
        	// Storage is checked only when both paths are the same String object; otherwise
        	// extraction starts at once.
        	if( mFilePath==mResourcePath && !CheckRemainStorage() )
            {
        		// 내부 저장공간이 부족한 경우 팝업 메시지
        		resMsg = nzLanguage.getMsg(4);
    			// The message for dialog 0 is stored in resMsg before the dialog is requested.
    			showDialog( 0 );
            }
        	else
        	{
        		initialize();
        	}
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Marks a finished extraction by writing one byte, the current m_nVersionCode, to finish.txt,
	 * whose name is appended directly to mResourcePath.
	 */
	private void FinishFileWrite() {
		try {
			File file = new File( mResourcePath + "finish.txt" );
			FileOutputStream fout = new FileOutputStream( file );
			
			byte pBuffer[] = new byte[1];
			pBuffer[0] = m_nVersionCode;
			
			fout.write( pBuffer, 0, 1 );
			fout.close();
		}
		catch (IOException e) {
			Log.w(TAG, "FinishFileWrite error");
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns 1 when finish.txt exists and its first byte equals m_nVersionCode, and 0 otherwise.
	 * For example, a file holding 17 read by a build using version 38 gives 0, so raising the
	 * version code forces the archive to be unpacked again.
	 */
	private byte FinishFileRead(){
		byte nResult = 1;
		
		try {
			File file = new File( mResourcePath + "finish.txt" );
			
			FileInputStream fin = new FileInputStream( file );
			
			byte pBuffer[] = new byte[1];
			
			fin.read( pBuffer, 0, 1 );
			fin.close();
			
			if( pBuffer[0] != m_nVersionCode )
				nResult = 0;
		}
		catch (IOException e) {
			Log.w(TAG, "FinishFileRead error");
			e.printStackTrace();
			
			nResult = 0;
		}
		
		return nResult;
	}
	
	/**
	 * Unpacks every file entry of the archive flat into dest, dropping any folder part of its
	 * name: "img/ui/a.png" is written as dest/a.png. Two entries with the same file name in
	 * different folders leave only the later one. finish.txt is written only after the last entry,
	 * so an exception part-way leaves no marker and the next launch extracts again.
	 */
	public void unzip(InputStream is, File dest) throws IOException {
        String fName;
        ZipEntry ze;
        int c, pos;
        byte[] bytes;
       
        if (dest.exists() || dest.mkdir()) {
            if (!dest.isDirectory())
                throw new IOException("Invalid Unzip destination " + dest);
       
            ZipInputStream zip = new ZipInputStream(is);
            while ((ze = zip.getNextEntry()) != null) {
                 // A folder entry has no file of its own: its files go straight into dest.
                 if (ze.isDirectory()) continue;
                 fName = ze.getName();

                 // folder should be created before the files
                 pos = fName.lastIndexOf("/");
                 if (pos != -1) fName = fName.substring(pos + 1);
                  
                 String path = dest.getAbsolutePath() + File.separator + fName; 
                 Log.w(TAG, path);
                 if (!(ze.getName().indexOf("/")==-1)) {
                   // This parent is dest itself, because fName no longer holds a "/".
                   File folder = new File(path).getParentFile();
                   if (!folder.exists() && !folder.mkdirs()) {
                     throw new IOException("Unable to create folder " + folder);
                   }
                 }

                 FileOutputStream fout = new FileOutputStream(path);

                // Copies in 1024-byte chunks; read returns -1 at the end of the current entry, not
                // the end of the whole archive.
                bytes = new byte[1024]; c = zip.read(bytes);
                while (c != -1) {
                    fout.write(bytes, 0, c);
                    c = zip.read(bytes);
                }
               
                zip.closeEntry();
                fout.close();
            }
            zip.close();
            
            FinishFileWrite();
        }
             
    }
		
	ProgressDialog mProgress;
	private String resMsg;
	
	/**
	 * The dialog is shown on the UI thread only when the marker is missing or stale. The unzip
	 * runs on a new thread so the copy does not block the UI thread.
	 */
	public void initialize() {
		if( FinishFileRead() == 0 ) {
	        String message = nzLanguage.getMsg(3);
	        mProgress = ProgressDialog.show( this , "" , message , true , false ) ;
		}
        
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the worker thread. If unzip throws, the dialog is dismissed
				// and TinyActivity is still started.
				if( FinishFileRead() == 0 ) {
					try {
						File destDirectory = new File(mResourcePath);
						unzip(getAssets().open(PackingResourceFileName), destDirectory);
						mProgress.dismiss();
					} catch (IOException e) {
						mProgress.dismiss();
						e.printStackTrace();
					}
				}
				
				// Finishing this screen and starting the next activity are posted to the looper
				// mHandler was created on, rather than run on the worker thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						finish();
						Intent intent = new Intent();
						intent.setClass( Intro.this , TinyActivity.class);
						// If a TinyActivity instance already exists, the event is set on it
						// directly and flagged through m_bEventExist; otherwise it travels as the
						// "data" extra of the new intent.
						if ( m_strEvent != null )
						{
							if ( TinyActivity.m_Instance != null )
							{
								TinyActivity.m_Instance.m_strEvent = new String( m_strEvent );
								TinyActivity.m_Instance.m_bEventExist = true; 
							}
							else
								intent.putExtra("data", m_strEvent);
						}
						
						startActivity( intent );
					}
				});
			}
		}).start();
	}
	
	/**
	 * 업데이트 리소스를 저장해야 할 최소한 용량이 있는지 체크.
	 * 
	 * @return 업데이트 가능 여부
	 */
	private boolean CheckRemainStorage() {
		// The first launch writes '1' to user01.sav before the space check. Once that write has
		// succeeded, later launches pass whatever the free space.
		boolean init_do = false, bResult=false;
		try {
			FileInputStream fis = this.openFileInput("user01.sav");

            byte buff[] = new byte[fis.available()];
            fis.read(buff);
            fis.close();
            if(buff[0]=='1') init_do=true;

		} catch (Exception e) {
		}
		if(!init_do) {
			try {
	            byte pBuffer[] = {'1'};
	            FileOutputStream fos = this.openFileOutput("user01.sav", Context.MODE_PRIVATE);
	            fos.write(pBuffer);
	            fos.close();
			}
			catch (Exception e) {
			}
		}
		
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlockCount = stat.getAvailableBlocks();
        // Free space on the data partition in whole megabytes. For example, 4096-byte blocks with
        // 25,600 available give 104,857,600 bytes, or 100 MB, which meets the 90 MB minimum.
        long availableStorageSize = ((blockSize * availableBlockCount)
                / 1024 / 1024);
        if (init_do) {
            Log.v("user01", "user01.sav true");
        } else {
            Log.v("user01", "user01.sav false");
        }
		if (init_do || (availableStorageSize) >= RequiredStorageSize) {
			bResult = true;
		} else {
			bResult = false;
		}
		return bResult;
	}
	
	/**
	 * Sends a form-encoded POST login request built from fixed fields and prints each line of the
	 * response to standard output and the debug log. Any failure is only printed.
	 */
	private static void auth() {
			
        try {
			
			// Construct data
	        StringBuffer postDataBuilder = new StringBuffer();
	        postDataBuilder.append("Email=").append("developer@mail.example");
	        postDataBuilder.append("&Passwd=").append("YOUR_PASSWORD");
	        postDataBuilder.append("&accountType=").append("GOOGLE");
	        postDataBuilder.append("&source=").append("DesireHD");
	        postDataBuilder.append("&service=").append("ac2dm");
	        byte[] postData = postDataBuilder.toString().getBytes("UTF8");


			// Send data
			URL url = new URL("https://www.google.com/accounts/ClientLogin");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
	        conn.setRequestMethod("POST");
	        conn.setRequestProperty("Content-Type",
	                "application/x-www-form-urlencoded");
	        conn.setRequestProperty("Content-Length", Integer
	                .toString(postData.length));
			OutputStream out = conn.getOutputStream();
			out.write(postData);
			out.close();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String inputLine;
			
			while ((inputLine = in.readLine()) != null)
			{
				System.out.println(inputLine);    
				Log.d("Pleasure", inputLine);
			}
			
	        } catch (Exception e) {
				e.printStackTrace();
			}
	}
}
