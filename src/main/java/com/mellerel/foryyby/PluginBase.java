/*
 * Static, stateless helpers that build request parameters. They produce JSON login and pay-query
 * payloads, JSON payloads extended with openKey, payToken, pf and pfKey and then Base64-encoded
 * through StringUtil, string maps, and a key-sorted "k=v&k=v" string. One helper converts a server
 * id according to the config's game_id, and another decodes a bitmap from assets. Each call builds
 * a fresh object, and JSON errors are only printed.
 */
package com.mellerel.foryyby;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.util.FileUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.youzu.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

	/**
	 * json格式String : {"accessToken":"<accessToken>","openId":"<openId>","isQQ":0,"isSandbox":0}
	 * 构建登录校验参数
	 * @param accessToken  access_token
	 * @param isQQ  1 手Q   0 微信
	 * @param isSandbox: 写入 isSandbox 字段
	 * @param openId: openId
	 * */
	public static JSONObject loginParamMobile(String accessToken,int isQQ,int isSandbox,String openId){
		
		JSONObject obj = new JSONObject();
		try {
			// Null text is stored as an empty string, so every key is present in the result.
			obj.put("accessToken", accessToken == null ? "" : accessToken);
			obj.put("openId", openId == null ? "" : openId);
			obj.put("isQQ", isQQ);
			obj.put("isSandbox", isSandbox);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 根据配置中的 game_id 转换服务器 id
	 * */
	public static String getyybServerId(String serverId){

		BCoreLog.d("serverId = " + serverId);

		// The OS_CONFIG text must be JSON containing data.game_id. Any parse or lookup failure
		// lands in the catch, which returns "0".
		String jsonConfig = FileUtil.readFileToString(MelleRelManager.getInstance().getContext(), MelleRelPublicVariables.OS_CONFIG);

		try {
			JSONObject jsonData = new JSONObject(jsonConfig);


			JSONObject objData = jsonData.getJSONObject("data");
			String gameId = objData.getString("game_id");
			BCoreLog.d("game_id = " + gameId);
			// For these two game ids the server id is returned unchanged.
			if(gameId.equals("196377215")
					|| gameId.equals("196377326")){

				BCoreLog.d("serverId = " + serverId);

				return serverId;
			}else if(gameId.equals("196377446")
					|| gameId.equals("196377445")
					|| gameId.equals("196377418")
					|| gameId.equals("196377402")
					|| gameId.equals("196377392")
					|| gameId.equals("196377355")){
				// For these six game ids the first four characters are dropped, e.g. "10010025"
				// becomes "0025". An id shorter than four characters throws and yields "0".
				BCoreLog.d("serverId substring= " + serverId.substring(4, serverId.length()));

				return serverId.substring(4, serverId.length());
			}else{
				// For any other game id, a number above Integer.MAX_VALUE (2147483647) is cut the
				// same way, e.g. "100012345678" becomes "12345678". Non-numeric text throws and
				// yields "0".
				if(Long.valueOf(serverId) > Integer.MAX_VALUE){
					BCoreLog.d("serverId substring= " + serverId.substring(4, serverId.length()));

					return serverId.substring(4, serverId.length());
				}else{
					// Parsing strips leading zeros, e.g. "007" gives "7". Text outside the long
					// range, or below the int range, throws, and the catch returns "0".
					return Integer.valueOf(serverId)+"";
				}
			}

		} catch (Exception e) {
			// Every exception in this method ends with the string "0", not null.
			BCoreLog.d("serverId Exception=small " + StringUtil.getStackMsg(e));
			return  "0";
		}
	}
	
	/**
	 * json格式String : {"paymentSdkId":"","orderId":"","orderAmount":"1","zoneId":"1","openId":"","isQQ":1,"isSandbox":0}
	 * 首次点击付款
	 * @param orderId  订单号
	 * @param zoneId  服战区（游戏中的服战区中的战区）
	 * @param paymentSdkId  所选支付方式id
	 * @param orderAmount   总金额
	 * */
	public static String payQuiryParam(String orderId,String zoneId,String paymentSdkId,String orderAmount,String openId,int isQQ,int isSandbox){
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("paymentSdkId", paymentSdkId == null ? "" : paymentSdkId);
			obj.put("orderId", orderId == null ? "" : orderId);
			obj.put("orderAmount", orderAmount == null ? "" : orderAmount);
			obj.put("zoneId", zoneId == null ? "" : zoneId);
			obj.put("openId", openId == null?"":openId);
			obj.put("isQQ", isQQ);
			obj.put("isSandbox", isSandbox);
		} catch (JSONException e) {
            MelleRelLog.e("payPlatformParam","JSONException = "+e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		// Returns JSON text rather than the object, while isQQ and isSandbox stay numeric in it.
		return obj.toString();
	}

	/**
	 * 支付查询参数构建
	 *
	 * @param params
	 *            原始参数 json
	 * @param openKey
	 *            所需参数
	 * @param payToken
	 *            所需参数
	 * @param pf
	 *            所需参数
	 * @param pfKey
	 *            所需参数
	 * */

	public static String quiryPlatformParams(String params, String openKey,
			String payToken, String pf, String pfKey) {
		// obj stays null when params is not valid JSON, so the method returns null instead of
		// encoding partial data.
		JSONObject obj = null;
		try {

			obj = new JSONObject(params);
			obj.put("openKey", openKey == null ? "" : openKey);
			obj.put("payToken", payToken == null ? "" : payToken);
			obj.put("pf", pf == null ? "" : pf);
			obj.put("pfKey", pfKey == null ? "" : pfKey);
			// isQuery, set as the string "1", is the only field that sets this output apart from
			// yybPayPlatformParam's.
			obj.put("isQuery", "1");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (obj == null)
			return null;
		MelleRelLog.d("quiryPlatformParams", "obj:" + obj.toString());
		// The caller receives the Base64 form made by StringUtil, not raw JSON.
		return StringUtil.toBase64fromString(obj.toString());
	}

	
	/**
	 * 构建支付平台数据
	 * **/
	
	public static Map<String, String> assemblePayPlatformData(String osdkConfId,String params){
		// HashMap accepts null values, so null arguments are stored as they are.
		Map<String,String > map = new HashMap<String,String>();
		try{
			map.put("osdk_conf_id",osdkConfId);
			map.put("params",params);
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
	}
	 /**
	  * 参数排序
	  * **/
	 public static final String sortParamMap(Map<String,String> params){
	   
	  // The entries are sorted in a copy, so the caller's map is left unchanged.
	  List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(params.entrySet());
	 
	  Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
	   @Override
	   public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
	    return o1.getKey().compareTo(o2.getKey());
	   }
	  });
	  // Values are neither escaped nor encoded. For example, {b=2, a=1} gives "a=1&b=2".
	  String sigSource = "";
	  for (int i = 0; i < entries.size(); i++) {
	   // The "&" is added only once text exists, which avoids a leading separator.
	   if(TextUtils.isEmpty(sigSource))//判断为空
	   {
	    sigSource = sigSource + String.format("%s=%s", entries.get(i).getKey(),entries.get(i).getValue());
	   }else{
	    sigSource = sigSource + String.format("&%s=%s", entries.get(i).getKey(),entries.get(i).getValue());
	   }
	  }

	  return sigSource;
	 }
	/**
	   * 从Assets中读取图片
	   */
	public static Bitmap getImageFromAssetsFile(Activity activity,String fileName)
	{
	   // Stays null when the asset cannot be opened or the data does not decode as an image.
	   Bitmap image = null;
	   AssetManager am = activity.getResources().getAssets();
	   try
	   {
	    InputStream is = am.open(fileName);
	    image = BitmapFactory.decodeStream(is);
	    is.close();
	   }
	   catch (IOException e)
	   {
	    e.printStackTrace();
	   }

	   return image;

	}
	
	
	public static Map<String,String> forumPlatformData(String fid,String adTag,String opencode){
		  
		  // Unlike the JSON builders, null inputs here become "0" rather than an empty string.
		  Map<String,String > map = new HashMap<String,String>();
		  try{
			  map.put("fid", fid==null?"0":fid);
			  map.put("ADTAG", adTag==null?"0":adTag);
			  map.put("opencode", opencode==null?"0":opencode);
		  }catch(Exception e){
			 e.printStackTrace(); 
		  }
		  
		  return map;
		  
	  }

    /**
     * 应用宝支付参数的构建
     * @param params 所需参数
     * @param openKey 所需参数
     * @param payToken 所需参数
     * @param pf   所需参数
     * @param pfKey 所需参数
     * */
	
	public static String yybPayPlatformParam(String params, String openKey,
			String payToken, String pf, String pfKey) {
		// Works like quiryPlatformParams without isQuery: if params is not valid JSON, obj stays
		// null and null is returned.
		JSONObject obj = null;
		try {

			obj = new JSONObject(params);
			obj.put("openKey", openKey == null ? "" : openKey);
			obj.put("payToken", payToken == null ? "" : payToken);
			obj.put("pf", pf == null ? "" : pf);
			obj.put("pfKey", pfKey == null ? "" : pfKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (obj == null)
			return null;
		MelleRelLog.d("yybPluginBase", "pay http run" + obj.toString());

		// Returns the Base64-encoded JSON text.
		return StringUtil.toBase64fromString(obj.toString());
	}

	
}
