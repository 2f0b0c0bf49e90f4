/*
 * Keeps a small key=value settings file in the app's private storage, reading it whole once in the
 * constructor and writing it whole in saveData. The file text is split on the literal two
 * characters "%n" into entries held in iniData. getItem scans those entries, and setItem edits or
 * appends an entry in memory only; nothing reaches disk until saveData runs. A missing or
 * unreadable file reads as "", which gives one empty entry, so lookups return "" until keys are
 * set and saved.
 */
package com.eltavan.tinybattle;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class IniFile {
	
	public static final String TAG = "file";

	private String iniFileName = "";
	private String[] iniData = null;
	private String[] setData = null;
    private Context mContext = null;

    public IniFile( String filename, Context context)
    {
    	mContext = context;
    			
    	iniFileName = filename;
    	
    	// 항목은 "%n" 으로 구분되어 저장된다.
    	iniData = readData(iniFileName).split("%n");
    }
    
    /**
     * Every entry is scanned and the last matching key wins. The value is only the text between
     * the first and second "=", so "a=b=c" gives "b". An entry such as "a=" splits into one piece
     * and is never matched.
     */
    public String getItem( String itemname )
    {
    	String result = "";
    	 
    	for ( int i = 0 ; i < iniData.length ; ++ i )
    	{  		
    		String keyValue[] = iniData[i].split("=");

    		if ( keyValue.length >= 2 )
    		{
		        if ( itemname.equals(keyValue[0].trim()) )
		        	result = keyValue[1].trim();
    		}
    	}

    	Log.d("every", "getItem itemName = " + itemname + " result = " + result );
    	return result;
    }

    /**
     * Every entry whose key matches is rewritten, so repeated keys all get the new value.
     */
    public void setItem( String itemname , String value )
    {
    	 Boolean isFind = false;
    	 
    	 // Entries are kept without the "%n" separator; saveData writes it between them.
    	 for ( int i = 0 ; i < iniData.length ; ++ i )
     	 {  		
     		String keyValue[] = iniData[i].split("=");

     		if ( keyValue.length >= 2 )
     		{
 		        if ( itemname.equals(keyValue[0].trim()) )
 		        {
 		        	iniData[i] = itemname + "=" + value;
 		        	
 		        	isFind = true;
 		        }
     		}
     	 }
    	 
    	 // 리스트에 없으면 추가해준다. 
    	 if ( !isFind )
    	 {
    		 // A new key becomes a new entry after the last one.
    		 iniData = Arrays.copyOf( iniData, iniData.length + 1 );
    		 iniData[ iniData.length - 1 ] = itemname + "=" + value; 
    	 }
    	 
    	 Log.d("every", "setItem itemName = " + itemname + " result = " + value );
    }

    /**
     * Rewrites the whole file in MODE_PRIVATE. Returns true only if every entry was written and
     * the stream closed without an exception.
     */
    public Boolean saveData()
    {
        Boolean result = false;

        try
        {
        	FileOutputStream os = mContext.openFileOutput(iniFileName,	Context.MODE_PRIVATE);
        
        	for ( int i = 0 ; i < iniData.length ; ++ i )
                os.write( ( ( i == 0 ? "" : "%n" ) + iniData[i] ).getBytes() );
            
            os.close();

            result = true;
        }
        catch (FileNotFoundException e)
        {
			e.printStackTrace();
		}
        catch (IOException e)
		{
			e.printStackTrace();
		}
        
        return result;
    }

    private String readData(String filename)
    {
        String result = "";
        
        try
        {
        	FileInputStream is = mContext.openFileInput(filename);
        	
        	result = convertStreamToString(is);
        	is.close();
        }
        catch (FileNotFoundException e)
        {
			e.printStackTrace();
		}
        catch (IOException e)
		{
			e.printStackTrace();
		}
        
        return result;
    }
    
    /**
     * Copies the stream one byte at a time. A read error ends the copy early and returns what was
     * read so far, decoded with the platform default charset.
     */
    private String convertStreamToString(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            int i = is.read();
            
            while (i != -1) 
            {
                   baos.write(i);
                   i = is.read();
            }
        } 
        catch (IOException e) {
        }
        finally {
            try {
                baos.close();
            } catch (IOException e1) {
            }
        }
        
        return baos.toString();
    }

}
