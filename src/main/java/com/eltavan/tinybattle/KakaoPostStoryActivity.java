/*
 * Screen for posting an infinite-mode score to a story feed through the Kakao API, built on the
 * SDK's BasePostStoryActivity. onCreate fills the editable text from the player name, mode name
 * and score held on TinyActivity.m_Instance. postStory then sends that text together with the
 * media path and the per-OS meta info.
 */
package com.eltavan.tinybattle;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.eltavan.kakao.MyKakaoManager;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.api.Logger;
import com.kakao.api.story.BasePostStoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KakaoPostStoryActivity extends BasePostStoryActivity {

	private AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("KakaoPostStoryActivity","onCreate()");

		// Assigned before super.onCreate so the field is already set when the base class's
		// onCreate runs.
		kakao = MyKakaoManager.getKakao(getApplicationContext());
		
		super.onCreate(savedInstanceState);
		
		Log.i("KakaoPostStoryActivity","super.onCreate");
		
		String score = Integer.toString(TinyActivity.m_Instance.m_muhanmode_Score);
		
		String convert_Score = "";
		int count = 1;
		// Walks the digits from the right and puts a comma before every third digit except the
		// first: 1234567 becomes "1,234,567", while 123 stays "123".
		for(int idx = score.length() -1;idx > -1 ;idx--)
		{
			if(count % 3 == 0 &&
				 idx < score.length() -1 && idx > 0)
			{
				convert_Score = "," + score.charAt(idx) + convert_Score;
			}else
			{
				convert_Score = score.charAt(idx) + convert_Score;
			}
			count++;
		}
		
		etContent.setText(
				TinyActivity.m_Instance.m_strKakaoName + "님이 [모두의 게임 시즌2]\n"
				+ "\"" + TinyActivity.m_Instance.m_muhanmode_Name +"\""+" 무한모드에서\n"
				+ "\""+ convert_Score+"\""+"점을 달성 하였습니다.");
		
		// The sharing permission starts unchecked.
		cbPermission.setChecked(false);
	}
	
	/**
	 * 스크랩하기
	 */
	@Override
	public void postStory() {
		// The image size is sent as query parameters on the media path, for example
		// "?width=640&height=480".
		String mediaPathWithSize = mediaPath + "?width=" + bitmap.getWidth() + "&height=" + bitmap.getHeight();

		ArrayList<Map<String, String>> metaInfo = new ArrayList<Map<String, String>>();

		Map<String, String> metaInfoAndroid = new HashMap<String, String>();
		metaInfoAndroid.put("os","android");			
		metaInfoAndroid.put("executeurl","");			
		metaInfo.add(metaInfoAndroid);
				
		Map<String, String> metaInfoIos = new HashMap<String, String>();
		metaInfoIos.put("os", "ios");			
		metaInfoIos.put("executeurl","");			
		metaInfo.add(metaInfoIos);			

		final String content = etContent.getText().toString();
		final boolean permission = cbPermission.isChecked();
		
		kakao.postStory(new KakaoResponseHandler(getApplicationContext()) {
			@Override
			protected void onStart() {
				super.onStart();

			}
			
			// Errors are ignored, so the screen stays open after a failed post; only onComplete
			// closes it.
			@Override
			protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {

			}

			@Override
			protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				Logger.getInstance().e("httpStatus: " + httpStatus + ", kakaoStatus: " + kakaoStatus + ", result: " + result.toString());
				KakaoPostStoryActivity.this.finish();
			}
		}, content, mediaPathWithSize, permission, metaInfo); 
	}
}
