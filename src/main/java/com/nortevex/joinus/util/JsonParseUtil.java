/*
 * Turns JSON response strings into the app's model objects: area trees, dictionary lists, job
 * listings and version details. Most dictionary parsers walk the path data → one named object →
 * its "sub" array, and then hand that array to the shared list builder. The job parsers read a
 * top-level "data" array instead, one job object per element. All methods are static and keep no
 * state between calls. Any missing key, wrong JSON type or bad string cast throws, and the
 * exception is passed straight to the caller.
 */
package com.nortevex.joinus.util;

import android.util.Log;

import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelAreaManagment;
import com.nortevex.joinus.model.ModelCommonIdAndTitle;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelVersion;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析JSON格式的数据
 *
 */
public class JsonParseUtil {

	/**
	 * 具体解析的数据共用的解析方法
	 */
	private static LinkedList<ModelCommonIdAndTitle> getCommonList(JSONArray subJsonObj) throws Exception	{
		// Builds one id/title model per array element, in array order; an empty array yields an
		// empty list.
		LinkedList<ModelCommonIdAndTitle> mList = new LinkedList<ModelCommonIdAndTitle>();
		for (int i = 0; i < subJsonObj.length(); i++) {
			JSONObject baseJsonObj = (JSONObject) subJsonObj.get(i);
			// The casts require "dict_id" and "title" to be JSON strings; a numeric value would
			// make the cast throw ClassCastException.
			String id = (String) baseJsonObj.get("dict_id");
			String title = (String) baseJsonObj.get("title");

			ModelCommonIdAndTitle model = new ModelCommonIdAndTitle(id, title);
			mList.addLast(model);
		}
		return mList;
	}
	/**
	 * 具体解析的数据共用的解析方法
	 */
	private static LinkedList<ModelCommonIdAndTitle> getCommonListWithCancel(JSONArray subJsonObj) throws Exception	{
		// Same conversion as getCommonList, but the list always ends with one extra entry, so an
		// array of n items gives n + 1 entries.
		LinkedList<ModelCommonIdAndTitle> mList = new LinkedList<ModelCommonIdAndTitle>();
		for (int i = 0; i < subJsonObj.length(); i++) {
			JSONObject baseJsonObj = (JSONObject) subJsonObj.get(i);
			String id = (String) baseJsonObj.get("dict_id");
			String title = (String) baseJsonObj.get("title");

			ModelCommonIdAndTitle model = new ModelCommonIdAndTitle(id, title);
			mList.addLast(model);
		}
		// The extra entry uses the fixed id "-112" and the title "取消", and comes after every
		// parsed item.
		String id="-112";
		String title = "取消";
		ModelCommonIdAndTitle model = new ModelCommonIdAndTitle(id, title);
		mList.addLast(model);
		return mList;
	}

	//==========================上面方法为调用，其次为供外界调用的方法================================================================================
	/**
	 * 地区数据的解析
	 */
	public static ModelAreaManagment areaJsonParse(String json) throws Exception	{
		// Builds three results: the top-level areas in order, twoMap mapping each top-level
		// dict_id to its children, and threeMap mapping each second-level dict_id to its children.
		LinkedList<ModelArea> areaList = new LinkedList<ModelArea>();
		HashMap<String,LinkedList<ModelArea>> twoMap= new HashMap<String,LinkedList<ModelArea>>();
		HashMap<String,LinkedList<ModelArea>> threeMap= new HashMap<String,LinkedList<ModelArea>>();

		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject payJsonObj = dataJsonObj.getJSONObject("area");
		// Reads data → area → sub; each of the three levels must carry its own "sub" array, even
		// an empty one, or getJSONArray throws.
		JSONArray subJsonObj = payJsonObj.getJSONArray("sub");
		for (int i = 0; i < subJsonObj.length();i++) {
			JSONObject baseJsonObj = (JSONObject) subJsonObj.get(i);
			String id = (String) baseJsonObj.get("dict_id");
			String title = (String) baseJsonObj.get("title");
			String dict = (String) baseJsonObj.get("dict");

			ModelArea model = new ModelArea(id, dict, title);
			areaList.addLast(model);

			//第二层的数据
			JSONArray subJsonObj1 = baseJsonObj.getJSONArray("sub");
			LinkedList<ModelArea> twoMapList = new LinkedList<ModelArea>();
			for (int j = 0; j < subJsonObj1.length();j++) {
				JSONObject baseJsonObj1 = (JSONObject) subJsonObj1.get(j);
				String id1 = (String) baseJsonObj1.get("dict_id");
				String title1 = (String) baseJsonObj1.get("title");
				String dict1 = (String) baseJsonObj1.get("dict");
				ModelArea model1 = new ModelArea(id1, dict1, title1);
				twoMapList.addLast(model1);

				//第三层的数据
				JSONArray subJsonObj2 = baseJsonObj1.getJSONArray("sub");
				LinkedList<ModelArea> threeMapList = new LinkedList<ModelArea>();
				for (int k = 0; k < subJsonObj2.length();k++) {
					JSONObject baseJsonObj2 = (JSONObject) subJsonObj2.get(k);
					String id2 = (String) baseJsonObj2.get("dict_id");
					String title2 = (String) baseJsonObj2.get("title");
					String dict2 = (String) baseJsonObj2.get("dict");
					ModelArea model2 = new ModelArea(id2, dict2, title2);
					threeMapList.addLast(model2);
				}
				// threeMap is keyed only by the second-level id, so if two parents share a child
				// id, the later child list replaces the earlier one.
				threeMap.put(id1, threeMapList);
			}
			// A top-level area with an empty "sub" array still gets an entry here, mapped to an
			// empty list.
			twoMap.put(id, twoMapList);
		}
		// The flat list keeps server order, while the two maps let a caller look up the children
		// of a chosen area by its id.
		ModelAreaManagment modelArea = new ModelAreaManagment(areaList,twoMap,threeMap);
		return modelArea;
	}

	/**
	 * 岗位（薪资）的解析
	 */
	public static LinkedList<ModelCommonIdAndTitle> payJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject payJsonObj = dataJsonObj.getJSONObject("xinzi");
		JSONArray subJsonObj = payJsonObj.getJSONArray("sub");
		// Like every dictionary parser below, this only picks which object under "data" to read
		// and then shares getCommonList's rules.
		return getCommonList(subJsonObj);
	}

	/**
	 * 工作类型的解析，即岗位类型
	 */
	public static LinkedList<ModelCommonIdAndTitle> workTypeJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject typeJsonObj = dataJsonObj.getJSONObject("type_work");
		JSONArray subJsonObj = typeJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}

	/**
	 * 学历要求
	 */
	public static LinkedList<ModelCommonIdAndTitle> educationJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject educationJsonObj = dataJsonObj.getJSONObject("xueli");
		JSONArray subJsonObj = educationJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 *  岗位类型
	 */
	public static LinkedList<ModelCommonIdAndTitle> positionTypeJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject industryjsonObj = dataJsonObj.getJSONObject("gs_hangye");
		JSONArray subJsonObj = industryjsonObj.getJSONArray("sub");
		// Reads the "gs_hangye" object, the same key as industryTypeJsonParse, so both return
		// equal lists for the same input.
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 行业类型的解析
	 */
	public static LinkedList<ModelCommonIdAndTitle> industryTypeJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject industryjsonObj = dataJsonObj.getJSONObject("gs_hangye");
		JSONArray subJsonObj = industryjsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 工作方式：全职、兼职的解析
	 */
	public static LinkedList<ModelCommonIdAndTitle> workingJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("gongzuofangshi");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 工作经验的类型
	 */
	public static LinkedList<ModelCommonIdAndTitle> workExperienceTypeJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("jingyan");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 籍贯的解析
	 */
	public static LinkedList<ModelCommonIdAndTitle> birthplaceJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("jiguan");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 公司性质的解析
	 */
	public static LinkedList<ModelCommonIdAndTitle> companyNatureJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("gongsixingzhi");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 公司规模的解析
	 */
	public static LinkedList<ModelCommonIdAndTitle> companyScaleJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("gongsiguimo");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 民族
	 */
	public static LinkedList<ModelCommonIdAndTitle> nationJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("mingzu");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 住食
	 */
	public static LinkedList<ModelCommonIdAndTitle> accommodationJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("shisu");
		// Uses get plus a cast rather than getJSONArray, so a non-array "sub" throws
		// ClassCastException instead of JSONException.
		JSONArray subJsonObj = (JSONArray) workJsonObj.get("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 我的特色的卖点选择
	 */
	public static LinkedList<ModelCommonIdAndTitle> myFeatureJsonParse(String json) throws Exception	{
		JSONObject mainJson = new JSONObject(json);
		JSONObject dataJsonObj = mainJson.getJSONObject("data");
		JSONObject workJsonObj = dataJsonObj.getJSONObject("liangdian");
		JSONArray subJsonObj = workJsonObj.getJSONArray("sub");
		return getCommonList(subJsonObj);
	}
	
	/**
	 * 百强企业首页职位信息 -- 会有可能岗位多余一条
	 */
	public static LinkedList<ModelGetJob> hundredCompaniesJsonParse(String json) throws Exception {
		// Converts each element of the top-level "data" array into a ModelGetJob, keeping server
		// order.
		LinkedList<ModelGetJob> mList = new LinkedList<ModelGetJob>();
		
        JSONObject mainJson = new JSONObject(json);
        JSONArray dataJsonArray = mainJson.getJSONArray("data");
		for (int i = 0; i < dataJsonArray.length(); i++) {
			JSONObject baseJsonObj = dataJsonArray.getJSONObject(i);
			
			// The log call reads "companyname" first, so an element without it throws here before
			// any other field is read.
			Log.v("------职位精选的数据解析------", i+"---------"+baseJsonObj.getString("companyname"));
			String id = baseJsonObj.getString("id");
			String companyId = "";
			// isNull is true both when "companyid" is absent and when it is JSON null; in either
			// case the job id is used as the company id.
			if (baseJsonObj.isNull("companyid"))
				companyId = id;
			else
				companyId = baseJsonObj.getString("companyid");
			
			String companyName = baseJsonObj.getString("companyname");
			String publishTime = baseJsonObj.getString("createtime");
			// Only values longer than 11 characters are cut to their first 10; a value of exactly
			// 11 characters is kept whole.
			if(publishTime.length()>11){
				publishTime = publishTime.substring(0,10);
			}
			//判断是否有营业执照的标志
			boolean licenseFlag = false;
			
			// In this feed, licenseFlag always stays false, and these fields, along with the other
			// empty-string fields below, are passed to the model as empty strings.
			String publishInstiution = "";
			String jobRegion = baseJsonObj.getString("address");
			String require = baseJsonObj.getString("xueli_id");
			String basicSalary = baseJsonObj.getString("xinzi_id");
			String overtimePay = "";
			String performance = "";
			String otherSubsidy = "";
			String eat = baseJsonObj.getString("baochi");
			String lodging = baseJsonObj.getString("baozhu");
			String insurance = baseJsonObj.getString("baoxian");
			String other = baseJsonObj.getString("other");
			String workType = baseJsonObj.getString("fangshi_id");
			String interviewRequire = "";
			String interviewTime = "";
			String jobDescription = baseJsonObj.getString("detail");
			String salaryDescription = "";
			String phone = baseJsonObj.getString("dianhua");
			String positionName = baseJsonObj.getString("jobname");
			boolean selectFlag = false;
			// Only an "isgood" value of 1 marks the job as selected; any other integer leaves it
			// false.
			if(baseJsonObj.getInt("isgood")==1){
				selectFlag=true;
			}
			String logoUrl = baseJsonObj.getString("pic_logo");
			// salaryRange and basicSalary both come from "xinzi_id", so they always hold the same
			// text.
			String salaryRange = baseJsonObj.getString("xinzi_id");
			List<String> imageList = new LinkedList<String>();
			// Images come from "pic_huanjing1" here; a missing or null key gives an empty list,
			// and each element is stored through toString.
			if(!baseJsonObj.isNull("pic_huanjing1")){
				JSONArray images = baseJsonObj.getJSONArray("pic_huanjing1");
				for(int j=0 ;j < images.length();j++){
					imageList.add(images.get(j).toString());
				}
			}
			ModelGetJob model = new ModelGetJob(id, companyId, companyName, publishTime, licenseFlag, publishInstiution, jobRegion, require,
					basicSalary, overtimePay, performance, otherSubsidy, eat, lodging, insurance, other, workType, interviewRequire, interviewTime,
					jobDescription, salaryDescription, phone,logoUrl,selectFlag,positionName,salaryRange,imageList);
			mList.addLast(model);
		}
		return mList;
	}
	
	/**
	 * 求职页面为您提供的职位信息
	 */
	public static LinkedList<ModelGetJob> positionJsonParse(String json) throws Exception {
		// Same element layout as hundredCompaniesJsonParse, except for the publish-time key, the
		// license flag, the publishing unit, the interview time and the image key.
		LinkedList<ModelGetJob> mList = new LinkedList<ModelGetJob>();
		
        JSONObject mainJson = new JSONObject(json);
        JSONArray dataJsonArray = mainJson.getJSONArray("data");
		for (int i = 0; i < dataJsonArray.length(); i++) {
			JSONObject baseJsonObj = dataJsonArray.getJSONObject(i);
			
			Log.v("------职位精选的数据解析------", i+"---------"+baseJsonObj.getString("companyname"));
			String id = baseJsonObj.getString("id");
			String companyId = "";
			if (baseJsonObj.isNull("companyid"))
				companyId = id;
			else
				companyId = baseJsonObj.getString("companyid");
			
			String companyName = baseJsonObj.getString("companyname");
			// The publish time comes from "fabushijian" and is cut the same way: a 19-character
			// value keeps its first 10 characters.
			String publishTime = baseJsonObj.getString("fabushijian");
			if(publishTime.length()>11){
				publishTime = publishTime.substring(0,10);
			}
			//判断是否有营业执照的标志
			boolean licenseFlag = false;
			// Unlike the other feed, the license flag here follows "companystatus", and only the
			// value 1 sets it.
			if (baseJsonObj.getInt("companystatus") == 1)
				licenseFlag = true;
			
			String publishInstiution = baseJsonObj.getString("fabudanwei");
			String jobRegion = baseJsonObj.getString("address");
			String require = baseJsonObj.getString("xueli_id");
			String basicSalary = baseJsonObj.getString("xinzi_id");
			String overtimePay = "";
			String performance = "";
			String otherSubsidy = "";
			String eat = baseJsonObj.getString("baochi");
			String lodging = baseJsonObj.getString("baozhu");
			String insurance = baseJsonObj.getString("baoxian");
			String other = baseJsonObj.getString("other");
			String workType = baseJsonObj.getString("fangshi_id");
			String interviewRequire = "";
			String interviewTime = "";
			// An absent or null interview time leaves an empty string rather than throwing.
			if(!baseJsonObj.isNull("mianshishijian")){
				interviewTime = baseJsonObj.getString("mianshishijian");
			}
			String jobDescription = baseJsonObj.getString("detail");
			String salaryDescription = "";
			String phone = baseJsonObj.getString("dianhua");
			String positionName = baseJsonObj.getString("jobname");
			boolean selectFlag = false;
			if(baseJsonObj.getInt("isgood")==1){
				selectFlag=true;
			}
			String logoUrl = baseJsonObj.getString("pic_logo");
			String salaryRange = baseJsonObj.getString("xinzi_id");
			List<String> imageList = new LinkedList<String>();
			// The image key here is "pic_huanjing"; handling of a missing or null key is the same
			// as in the other feed.
			if(!baseJsonObj.isNull("pic_huanjing")){
				JSONArray images = baseJsonObj.getJSONArray("pic_huanjing");
				for(int j=0 ;j < images.length();j++){
					imageList.add(images.get(j).toString());
				}
			}
			ModelGetJob model = new ModelGetJob(id, companyId, companyName, publishTime, licenseFlag, publishInstiution, jobRegion, require,
					basicSalary, overtimePay, performance, otherSubsidy, eat, lodging, insurance, other, workType, interviewRequire, interviewTime,
					jobDescription, salaryDescription, phone,logoUrl,selectFlag,positionName,salaryRange,imageList);
			mList.addLast(model);
		}
		return mList;
	}

	/**
	 * 最新版本的开机界面，版本等相关的信息
	 */
	public static ModelVersion versionJsonParse(String json) throws Exception	{
		// Reads fields from the top level of the JSON object; the five text fields must be JSON
		// strings, or the casts throw.
		Log.i("==最新版本相关信息的解析==", json);
		JSONObject mainJson = new JSONObject(json);
		String versionCount = (String) mainJson.get("version");
		String versionText = (String) mainJson.get("versionText");
		String versionUpdateText = (String) mainJson.get("versionUpdateText");
		String versionUrl = (String) mainJson.get("editionurl");
		String splashUrl = (String) mainJson.get("images_url");
		// getInt also accepts numeric strings; a value that is not numeric throws JSONException.
		int isForced = mainJson.getInt("isforced");
		int forceedVersionCount = mainJson.getInt("isforcedversion");
		Log.i("==111==versionCount====", versionCount);
		Log.i("==111==versionText====", versionText);
		Log.i("==111==versionUpdateText====", versionUpdateText);
		Log.i("==111==versionUrl====", versionUrl);
		Log.i("==111==splashUrl====", splashUrl);
		Log.i("==111==isForced====", isForced+"");
		Log.i("==111==forceedVersionCount====", forceedVersionCount+"");

		ModelVersion model = new ModelVersion(versionCount, versionText, versionUpdateText, versionUrl, splashUrl, isForced, forceedVersionCount);
		return model;
	}
}
