/*
 * Shows one game's install screen: its name, icon and APK/OBB sizes, and a button that either
 * opens the installed game or copies the bundled asset files to external storage and hands the APK
 * to the system installer. onCreateView builds the view once from the game info held by the
 * attached MainActivity, and onAttach must have stored that activity first. onResume checks the
 * files on disk and the installed state, then sets the button to open or install. A press on
 * install runs startInstall's background copy, which reports progress to the progress bar and time
 * text and, when done, launches the installer. Install clicks also send statistics requests and
 * may trigger a native ad that replaces the icon area.
 */
package com.belrinor.obbinstallers.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrinor.obbinstallers.View.FlikerProgressBar;
import com.belrinor.obbinstallers.AssetNameComparator;
import com.belrinor.obbinstallers.activity.HelpActivity;
import com.belrinor.obbinstallers.activity.MainActivity;
import com.belrinor.obbinstallers.appInfo;
import com.belrinor.obbinstallers.AppUtils;
import com.belrinor.obbinstallers.AssetPathComparator;
import com.belrinor.obbinstallers.AssetGroup;
import com.belrinor.obbinstallers.image.BitmapScaler;
import com.belrinor.obbinstallers.myapplcation.MyApplcation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.nautilus.RealCricketPremierLeague.obbinstaller.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment {
	
	private View rootView;
	private FlikerProgressBar progressBar;
	private TextView titleView ;
	private TextView contentView ;
	private ImageView iconView ;
	private TextView timeText ;
	private Button installButton;
	
	private Bitmap gameIcon;
	private MainActivity activity;
	
	public  appInfo gameInfo;
	
	/**
	 * Written by the copy task and read in its onPostExecute; it only becomes false when an OBB
	 * group failed, which suppresses the copy-success statistic.
	 */
	private boolean copySucceeded = true;
	/**
	 * Set in the background copy task and used afterwards on the UI thread to build the
	 * installer's file URI.
	 */
	private String apkPath;
	
	private FrameLayout adContainer;
	
	/**
	 * Runs the full copy on an AsyncTask: OBB groups first, then the APK parts, each file skipped
	 * when its size on disk already matches the declared size; returns "success" only once the APK
	 * stage finishes or is skipped.
	 */
	private void startInstall(){
		new AsyncTask<String, Integer, String>(){

		    protected String doInBackground(String... strings) {
		    	
		    	
		    	String result = null;
				int totalSteps = 0;
				int obbSteps = 0;
				int apkSteps = 0;
				int currStep = 0;
				boolean allCopied = true;
				long haveLenth = 0;
				// -1 means no declared OBB size; since the summed disk size is never negative, the
				// skip test below then always fails and the OBB is copied.
				long totalLenth = -1;
				//获得已经存在的大小
		    	for (String pathString : gameInfo.getList()) {
		    		// Paths in the game's list are relative to the external storage root, so they
		    		// are appended to its absolute path; missing files add nothing.
		    		File f = new File(Environment
							.getExternalStorageDirectory()
							.getAbsolutePath()
							+ pathString);
		    		if(f.exists()){
		    			haveLenth += f.length();
		    		}
				}
		    	
		    	//复制Obb
		    	
		    	ArrayList<AssetGroup> obbList = new ArrayList<AssetGroup>();
		    	
		    	// Each listed target path has an asset directory holding its parts, sorted so they
		    	// are concatenated in order; a listing failure drops that group and its steps from
		    	// the totals.
		    	for (String pathString : gameInfo.getList()) {
		    		try {
						String dir = AppUtils.getAssetDir(pathString);
						ArrayList<String> list = new ArrayList<String>();
						Collections.addAll(list, activity.getResources()
								.getAssets().list(dir));

						Collections.sort(list, new AssetNameComparator());
                        
						totalSteps = totalSteps + list.size();
						obbSteps = obbSteps + list.size();
						obbList.add(new AssetGroup(list, pathString, dir));
						
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}
				}
                
		    	//复制Apk
		    	ArrayList<String> apkList = new ArrayList<String>();
		    	// The APK parts live in an asset directory named after the package; their count
		    	// adds to the steps used for the percentage.
		    	try {
					Collections.addAll(
							apkList,
							activity.getResources().getAssets()
									.list(gameInfo.getPackage_name()));
					Collections.sort(apkList, new AssetPathComparator());
					totalSteps += apkList.size();
					apkSteps = apkList.size();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
		    	
		    	try {
					if(gameInfo.getObb_file_size()!=null &&!"".equals(gameInfo.getObb_file_size())){
						totalLenth = Long.valueOf(gameInfo.getObb_file_size());
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
		    	
		    	// OBB copying is skipped only when the files already on disk are non-empty and
		    	// their summed length equals the declared OBB size; e.g. 0 bytes on disk always
		    	// copies, and 500 bytes against a declared 500 skips.
		    	if((haveLenth == 0)||(haveLenth != totalLenth)){
		    		
		    		// Each group writes all its parts, in sorted order, into one output file; an
		    		// exception ends that group only, and the loop moves on to the next.
		    		for (AssetGroup group : obbList) {

		    			try {
		    				ArrayList<String> list = group.getFiles();
			    			String dist = Environment.getExternalStorageDirectory()
									.getAbsolutePath() + group.getTargetPath();
							File file = new File(dist);

							if (!file.getParentFile().exists())
								file.getParentFile().mkdirs();
							if (!file.exists())
								file.createNewFile();

							OutputStream myOutput = new FileOutputStream(dist);
							int length;
							byte[] buffer = new byte[1024];
							
							// Each asset part is one progress step, so with 8 OBB parts and 2 APK
							// parts totalSteps is 10 and finishing the third part publishes 3 *
							// 100 / 10 = 30 percent.
							for (int i = 0; i < list.size(); i++) {
								long time = System.currentTimeMillis();
								
								currStep++;
								Log.i("wbb", "name: " + list.get(i)+i);
								InputStream myInput = activity.getAssets().open(group.getAssetDir()+"/"+list.get(i));
								while ((length = myInput.read(buffer)) != (-1)) {
									myOutput.write(buffer, 0, length);
								}
								myOutput.flush();
								myInput.close();
								
								//更新百分比，和剩余时间
								publishProgress(new Integer[]{1, currStep * 100 / totalSteps});
								// Remaining time is the last part's duration times the parts still
								// left, in seconds; a part taking 1.5 s with 7 steps left reports
								// 10 (10.5 truncated by the int cast).
								double durTime = (System.currentTimeMillis() - time) / 1000.0;
								double remainingTime = durTime * (totalSteps - currStep);
								publishProgress(new Integer[]{2, (int) remainingTime});
								
							}
							myOutput.close();
							
						} catch (Exception e) {
							e.printStackTrace();
							
							// A failed group does not stop the APK stage; it only marks the run so
							// the success statistic is not sent later.
							allCopied = false;
							
							try {
								final Exception e3 = e;
								// 复制失败的统计

								Thread thread = new Thread() {
									@Override
									public void run() {
										super.run();
										// The failure statistic is sent from its own thread, so
										// the network call stays off the copy task's progress
										// flow; the report carries device model, OS release and
										// the exception message.
										AppUtils.sendRequest("http://stats.example/statistics_info/market/ga_stat.php"
										+ "?type=click_click_install&action=click_install_failure&id=" + MyApplcation.getInstance().getPackageName()
										+ "/model=" + Build.MODEL
										+ "/version_release=" + Build.VERSION.RELEASE
										+ "/error=" + e3.getLocalizedMessage());
									}
								};
								thread.start();
								
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
		    			
					}
		    	
		    	} else {
		    		// A skipped OBB stage still counts its steps so the percentage jumps straight
		    		// to where the APK stage starts.
		    		currStep += obbSteps;
		    		//跳过整个obb的复制
		    		publishProgress(new Integer[]{1, currStep * 100 / totalSteps});
		    	}
				
		    	// 复制APK
				apkPath = Environment
						.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/"
						+ gameInfo.getPackage_name()
						+ ".apk";
				
				// -1 marks a missing APK file and -2 a missing declared size, so the two defaults
				// never match and the APK is copied whenever either is absent.
				haveLenth = -1;
				File file = new File(apkPath);
				if(file.exists()){
					haveLenth = file.length();
				}
		    	
				totalLenth = -2;
				try {
					if(gameInfo.getApk_file_size()!=null &&!"".equals(gameInfo.getApk_file_size())){
						totalLenth = Long.valueOf(gameInfo.getApk_file_size());
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				// Same rule as for the OBB: skip only a non-empty existing APK whose length equals
				// the declared APK size.
				if((haveLenth == 0)||(haveLenth != totalLenth)){
					//复制apk
					try {
						File dist = new File(apkPath);

						if (!dist.getParentFile().exists())
							dist.getParentFile().mkdirs();
						if (!dist.exists())
							dist.createNewFile();

						OutputStream myOutput = new FileOutputStream(apkPath);
						int length;
						byte[] buffer = new byte[1024];
							
							// The APK parts are concatenated into a single file named after the
							// package at the storage root.
							for (int i = 0; i < apkList.size(); i++) {
								long time = System.currentTimeMillis();
								
								currStep++;
								Log.i("wbb", "name: " + apkList.get(i)+i);
								InputStream myInput = activity.getAssets().open(gameInfo.getPackage_name()+"/"+apkList.get(i));
								
								while ((length = myInput.read(buffer)) != (-1)) {
									myOutput.write(buffer, 0, length);
								}
								myOutput.flush();
								myInput.close();
								
								//更新百分比，和剩余时间
								publishProgress(new Integer[]{1, currStep * 100 / totalSteps});
								double durTime = (System.currentTimeMillis() - time) / 1000.0;
								double  remainingTime  = durTime * (totalSteps - currStep);
								publishProgress(new Integer[]{2, (int)remainingTime});
									
							}
							myOutput.close();
							// result is set only after every part is written; an exception here
							// leaves it null, so onPostExecute restores the install button
							// instead.
							copySucceeded = allCopied;
							result = "success";
                        //复制成功
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					//跳过apk复制
					currStep += apkSteps;
		    		publishProgress(new Integer[]{1, currStep * 100 / totalSteps});
		    		copySucceeded = allCopied;
		    		result = "success";
				}

		    	return result;
		    }
			
			protected void onPostExecute(String result) {
				 super.onPostExecute(result);
				 // On success the progress bar is finished and the installer is opened on the
				 // copied APK through a file URI with the package-archive MIME type.
				 if("success".equals(result)){
					 progressBar.finish();
					 timeText.setText("Install with one click!");
					 //调安装
			         Intent i = new Intent(Intent.ACTION_VIEW);
		             i.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		             i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		             activity.startActivity(i);
		           
		             // The copy-success statistic is sent only when every OBB group copied without
		             // an exception.
		             if(copySucceeded){
		            	 try {
		            		 Thread thread = new Thread(){
		            			 @Override
		            			 public void run() {
		            				 super.run();
		            				 //统计复制成功的
		            				 AppUtils.sendRequest("http://stats.example/statistics_info/market/ga_stat.php"
		    								 + "?type=click_click_install&action=click_install_copy_success&id=" + MyApplcation.getInstance().getPackageName());
		            			 }
		            		 };
		            		 
		            		 thread.start();
		            		 
		            		 
							} catch (Exception e) {
								e.printStackTrace();
							}
		             }
		             
				 } else {
					 // Any result other than "success" puts the install button back in place of
					 // the progress bar so the user can retry.
					 installButton.setVisibility(View.VISIBLE);
					 progressBar.setVisibility(View.GONE);
				 }
				
			};
			 
			protected void onProgressUpdate(Integer... values) {
	    	     super.onProgressUpdate(values);
				 
				 // Progress values are pairs: code 1 carries a percentage for the bar, code 2 a
				 // remaining time in seconds for the text.
				 if(values[0]==1){
					 progressBar.setProgress(values[1]);
				 } else if(values[0] == 2){
					 timeText.setText("time remaining： "+AppUtils.formatTime(values[1]));
				 }				 
			};
	  
		}.execute(new String[0]);

	}
	
	/**
	 * Looks up every view the fragment updates later and wires the help button; must run before
	 * any code that touches these fields.
	 */
	private void bindViews(View root){
		
		installButton = (Button) root.findViewById(R.id.anzhuang);
		Button helpButton = (Button) root.findViewById(R.id.help);
		iconView = (ImageView) root.findViewById(R.id.image);
		progressBar = (FlikerProgressBar) root.findViewById(R.id.progress);
		titleView = (TextView) root.findViewById(R.id.game_title);
		contentView = (TextView) root.findViewById(R.id.game_content);
		timeText = (TextView) root.findViewById(R.id.home_time);
		adContainer  = (FrameLayout) root.findViewById(R.id.home_ad_fl);
		
		
		//帮助按钮的监听
		helpButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if(activity!=null){
					String helpUrl = gameInfo.getHelp_url();
					
					// A non-empty help URL on the application object overrides the one in the game
					// info; with neither, the click does nothing.
					if(MyApplcation.getInstance().helpUrl!=null && !"".equals(MyApplcation.getInstance().helpUrl)){
						helpUrl = MyApplcation.getInstance().helpUrl;
					}

					if(helpUrl != null){
						Intent intent = new Intent(activity, HelpActivity.class);
						intent.putExtra("helpUrl", helpUrl);
						startActivity(intent);
					}
					
				}
			}
		});
		
	}
	
	
	
	/**
	 * Registers the headline, image, body and call-to-action views with the ad view and fills them
	 * from the ad; only the first image is shown, and none when the ad has no images.
	 */
	private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        adView.setNativeAd(nativeAppInstallAd);

       
        adView.setHeadlineView(adView.findViewById(R.id.exit_gg_title));
        adView.setImageView(adView.findViewById(R.id.big_image));
        adView.setBodyView(adView.findViewById(R.id.exit_gg_content));
        adView.setCallToActionView(adView.findViewById(R.id.tv_fb_bt));
        ((TextView)adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((TextView)adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
    }

    /**
     * Same binding as for app-install ads, applied to a native content ad and its view.
     */
    private void populateContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setNativeAd(nativeContentAd);

        adView.setHeadlineView(adView.findViewById(R.id.exit_gg_title));

        adView.setImageView(adView.findViewById(R.id.big_image));
        adView.setBodyView(adView.findViewById(R.id.exit_gg_content));
        adView.setCallToActionView(adView.findViewById(R.id.tv_fb_bt));

        ((TextView)adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
    }
	
	
	

	//加载assets里的图片，并缩放
    private Bitmap loadAssetBitmap(String path) {
		 // Decodes the asset, then asks BitmapScaler for a 350 by 350 version; when scaling
		 // returns null the unscaled bitmap is kept, and an IO error returns null.
		 Bitmap bitmap = null;
		 Bitmap bitmap2 = null;
		InputStream inputStream = null;
	    try {
	    	inputStream = getActivity().getAssets().open(path);
	    	bitmap = BitmapFactory.decodeStream(inputStream);
			bitmap2 = BitmapScaler.scale(bitmap, 350, 350);
			if(bitmap2!=null) 
				bitmap = bitmap2;
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    finally{
	    	   
	    	try {
	    		if (inputStream != null)
	    			inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
        
        return bitmap;
    }

    /**
     * Finds the package's ACTION_MAIN activities and starts the first one returned; an unknown
     * package is caught as NameNotFoundException and nothing is started.
     */
    private void launchGame(Context context, String pkg) {
         
        try {

            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    pkg, 0);
            // Create a Intent with action as main
            Intent installed = new Intent(Intent.ACTION_MAIN, null);

            // Set the package of the intent to the package of the ResolveInfo
            // object we have
            installed.setPackage(pi.packageName);

            // Query the package manager with intent for the activity that we
            // need to
            // launch
            ResolveInfo ri = context.getPackageManager()
                    .queryIntentActivities(installed, 0).iterator().next();

            // If we have really found some resolved activity, then we can
            // launch otherwise
            // do nothing
            if (ri != null) {

                // Extract the package name and the class of the resolved
                // activity that
                // we just got from query
                String packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                // Create an intent with action as main
                Intent launch = new Intent(Intent.ACTION_MAIN);

                // Set the class name and package name of the activity as
                // extracted
                // above
                launch.setComponent(new ComponentName(packageName, className));

                // Start this activity
               startActivity(launch);

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
    }
        
    /**
     * The view is inflated and set up once and then reused, so listeners and the icon load are not
     * repeated when the fragment's view is recreated.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	      
	    if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, container, false);
            
			bindViews(rootView);
			
			// Relies on onAttach having stored the activity; without game info the view is
			// returned empty of data and no listeners are attached to the install button or title.
			gameInfo = activity.gameInfo;
			if(gameInfo == null){
				return rootView;
			}
			titleView.setText(gameInfo.getGameName());
			
			//获取App和obb的大小
			long appSize = 0;
			long obbSize = 0;
			// A size that fails to parse leaves the value at 0; since the APK size is parsed
			// first, a bad APK size also leaves the OBB size at 0.
			try {
				
				if(gameInfo.getApk_file_size() != null && !"".equals(gameInfo.getApk_file_size())){
					appSize = Long.valueOf(gameInfo.getApk_file_size());
				}
				
				if(gameInfo.getObb_file_size() != null && !"".equals(gameInfo.getObb_file_size())){
					obbSize = Long.valueOf(gameInfo.getObb_file_size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String appSizeText = AppUtils.formatSize(appSize);
			String obbSizeText =  AppUtils.formatSize(obbSize);
			contentView.setText("APK file:"+appSizeText+" + OBB file:"+obbSizeText);
			
			// The icon is decoded and scaled on a worker thread, and only the setImageBitmap call
			// is posted to the UI thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					try {
						//获得game icon
				       gameIcon = loadAssetBitmap("gameicon.png");
				       
				       activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (gameIcon != null) {
								try 
								{
									iconView.setImageBitmap(gameIcon);
								} catch (Exception e) {
									e.printStackTrace();
								}
							 }
						}
				       });
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}).start();;
	
			installButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					// The "Open the Game" label is set by onResume when the package is installed,
					// so the button's text selects between launching and installing.
					if("Open the Game".equals(installButton.getText())){
						
						if(gameInfo != null){
							launchGame(activity, gameInfo.getPackage_name());
						}
						
					}else{
						progressBar.setVisibility(View.VISIBLE);
						installButton.setVisibility(View.GONE);
					    if(gameInfo != null){
					    	// Before copying, the declared total size is compared with free
					    	// storage and the minimum SDK with the device's; either failure shows
					    	// a toast and restores the button.
					    	try {
					    		//storage
			                    if(gameInfo.getTotal_size() > AppUtils.getAvailableStorage()){
			                    	Toast.makeText(activity, "Storage is not enough.", Toast.LENGTH_SHORT).show();
			                    	installButton.setVisibility(View.VISIBLE);
			                    	progressBar.setVisibility(View.GONE);
			                    }
			                    //version
			                    else if(Integer.valueOf(gameInfo.getMin_sdk_version()) > android.os.Build.VERSION.SDK_INT){
			                    	
			                    	Toast.makeText(activity, "You mobile android version is too low.", Toast.LENGTH_LONG).show();
			                    	installButton.setVisibility(View.VISIBLE);
			                    	progressBar.setVisibility(View.GONE);
			                    }
			                    else{
			                    	//开始复制文件
			                    	startInstall();
			                    }
			                    
							} catch (Exception e) {
								e.printStackTrace();
							}
					    }
					}
					
					
					// The click statistic is sent on every press, whether the game was opened or
					// an install started.
					try 
					{
						//统计点击install
						Thread thread = new Thread() {
							@Override
							public void run() {
								super.run();
								AppUtils.sendRequest("http://stats.example/statistics_info/market/ga_stat.php"
										+ "?type=click_click_install&action=click_install&id=" + activity.getPackageName());
							}
						};
						thread.start();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
					
					//检查是否显示广告
					new AsyncTask<Void, Void, String>(){

						@Override
						protected String doInBackground(Void... params) {
							String result = null;
							// Asks the server whether to show ads for this app version; the
							// response is parsed on the UI thread below.
							String url = "https://api.example/mv/api/check_aio_info_17.php?version="+ AppUtils.getAppVersion(MyApplcation.getInstance());
							result =  AppUtils.httpGet(url);	
							return result;
						}
						
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							
							try 
							{
								// A null or malformed response throws inside the try and is only
								// logged, so no ad is loaded.
								JSONObject resulObject = new JSONObject(result);
							    int banner = resulObject.getInt("banner");

							    if(banner==1&&activity !=null){
							    	 loadAd(activity);
							    }
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
						
					}.execute();
					
				}
			});
			
			// Tapping the title opens the store URL; a non-empty URL on the application object
			// takes precedence over the game's own URL.
			titleView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(gameInfo != null){
						
						String storeUrl  = gameInfo.getPdt_url();
						
						
						if(MyApplcation.getInstance().pdtUrl!=null && !"".equals(MyApplcation.getInstance().pdtUrl)){
							storeUrl = MyApplcation.getInstance().pdtUrl;
						}
						
						if(storeUrl != null){
							Intent intent = new Intent();       
							intent.setAction("android.intent.action.VIEW");    
							Uri content_url = Uri.parse(storeUrl);   
							intent.setData(content_url);  
							startActivity(intent);
						}
					}
				}
			});
		}
		return rootView;
	}

	/**
	 * Stores the host as MainActivity, which later code uses for game info, assets, UI-thread
	 * posts and starting activities; a host of another type throws ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
	}

	/**
	 * Builds a Google Mobile Ads loader that accepts both app-install and content native ads;
	 * whichever format arrives is bound to its layout and replaces anything already in the ad
	 * container.
	 */
	public void loadAd(final Context mainActivity){
		
		AdLoader.Builder builder = new AdLoader.Builder(
				mainActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		    NativeAdOptions adOptions = new NativeAdOptions.Builder()
		            .build();
		    builder.withNativeAdOptions(adOptions);

		// OnAppInstallAdLoadedListener implementation.
		    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener(){

				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
					NativeAppInstallAdView nativeAppInstallAdView = (NativeAppInstallAdView) View.inflate(mainActivity, R.layout.ad_home_app, null);
	                populateAppInstallAd(nativeAppInstallAd, nativeAppInstallAdView);
	                
	                adContainer.removeAllViews();
	                adContainer.addView(nativeAppInstallAdView);
	                adContainer.setVisibility(View.VISIBLE);
	                // The ad takes the icon's place, so the icon is hidden once an ad is shown.
	                iconView.setVisibility(View.GONE);
				}
		    });
		           
		    
		 // OnContentAdLoadedListener implementation.
		    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
		        @Override
		        public void onContentAdLoaded(NativeContentAd nativeContentAd) {
					NativeContentAdView nativeContentAdView = (NativeContentAdView) View.inflate(mainActivity, R.layout.ad_home_content, null);
	                populateContentAd(nativeContentAd, nativeContentAdView);
	                
	                adContainer.removeAllViews();
	                adContainer.addView(nativeContentAdView);
	                adContainer.setVisibility(View.VISIBLE);
	                iconView.setVisibility(View.GONE);
		        }
		    });
		    
		    
		 // Create a new loader for the ad; load errors are ignored.
		    AdLoader adLoader = builder.withAdListener(new AdListener() {
		        @Override
		        public void onAdFailedToLoad(int errorCode) {
		        	
		        }
		    }).build();

		    // Load the Native ad.
		    adLoader.loadAd(new AdRequest.Builder().build());
		
	}
	
		  
	

	/**
	 * Detaches the cached root view from its old parent so the same view can be returned and added
	 * again by the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (rootView!=null) {
		    ((ViewGroup)rootView.getParent()).removeView(rootView);
		}
	}
	
	/**
	 * On every resume, a background check decides the button state: -1 leaves the UI as it is, 0
	 * means the game is installed, 1 means the OBB is in place but the package is not installed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		new AsyncTask<Void, Void, Integer>(){
			@Override
			protected Integer doInBackground(Void... params) {
				if(gameInfo == null){
					return -1;
				}
				//check obb
				long size = 0;
				 // OBB check: the summed length of the listed files must equal the declared OBB
				 // size; when no size is declared the check is skipped and the APK check alone
				 // decides.
				 for (String pathString : gameInfo.getList()) {
			    		File f = new File(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath()
								+ pathString);
			    		if(f.exists()){
			    			size += f.length();
			    		}
				 }
			    	
				
			    if(gameInfo.getObb_file_size() != null && !"".equals(gameInfo.getObb_file_size()) && size != Long.valueOf(gameInfo.getObb_file_size())){
			    	return -1;
			    }
			    	//check apk
			    if((AppUtils.isInstalled(activity, gameInfo.getPackage_name()))){
		    		return 0;
		    	}
				return 1;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				// Result -1 leaves the button and progress bar untouched, so a copy in progress
				// keeps its progress bar visible.
				if(result == 0){
					//  open
					installButton.setText("Open the Game");
					installButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					
				} else if(result == 1){
					// install
					installButton.setText("INSTALL");
					installButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				} 
				
				
			}
			
		}.execute();
		
	}
}
