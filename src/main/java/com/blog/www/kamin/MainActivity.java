/*
 * Hosts five tab fragments in one container and starts location tracking when created. onCreate
 * builds the views and tab arrays, then configures and starts the location client. The listener
 * saves the first fix that carries a city name into preferences and stops updates. Tab taps hide
 * the current fragment and show the chosen one. The parallel icon and label arrays stay in step
 * through currentTabIndex. The back key needs two presses within two seconds to leave.
 */
package com.blog.www.kamin;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blog.www.kamin.fragment.FragmentLearn;
import com.blog.www.kamin.fragment.FragmentLook;
import com.blog.www.kamin.fragment.FragmentMe;
import com.blog.www.kamin.fragment.FragmentMyIndex;
import com.blog.www.kamin.fragment.FragmentYi;
import com.blog.www.kamin.utils.FilesUtil;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.zhy.autolayout.AutoLayoutActivity;

public class MainActivity extends AutoLayoutActivity implements View.OnClickListener {
	protected static final String TAG = "MainActivity";
	/**
	 * This field and mInstace both point at the most recently created instance, and both are set
	 * in onCreate.
	 */
	private static MainActivity mainActivity;
	/**
	 * Tab chosen by the latest tap; a view id that matches no case leaves it unchanged.
	 */
	private int index;
	/**
	 * Starts at 0, matching the tab that initView marks selected and shows.
	 */
	private int currentTabIndex;
	private ImageView[] imageButtons;
	private TextView[] textViews;
	private FragmentMyIndex indexFragment;
	private FragmentLook lookFragment;
	private FragmentYi yitiFragment;
	private FragmentLearn learnFragment;
	private FragmentMe meFragment;
	private Fragment[] fragments;
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	private android.app.AlertDialog.Builder conflictBuilder;
	private android.app.AlertDialog.Builder accountRemovedBuilder;
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	public static MainActivity mInstace = null;
	/**
	 * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
	 * always prompt.
	 */
	private long exitTime = 0;
	// 定位相关
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	public TextView unreadAddress;
	private TextView unreadLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_main);
		mainActivity = this;
		mInstace = this;
		// Exceptions from either step are printed and not rethrown; initView runs first, so a
		// failure there skips location setup.
		try {
			initView();
			initLoca();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	/**
	 * 初始化定位
	 */
	// 定位相关
	private void initLoca() {
		mLocationClient = new LocationClient(getApplicationContext());
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// Options are applied before start, so the first request already uses them.
		InitLocation();
		mLocationClient.start();
	}

	// 设置相关参数
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(30000);// 设置发起定位请求的间隔时间为30000ms
		option.setIsNeedAddress(true);
		option.setAddrType("all");
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation.getCity() != null) {
				// Drops the last character of the city name, so a four-character name keeps its
				// first three; the name must be non-empty for substring to succeed.
				String currentCity = bdLocation.getCity().substring(0, bdLocation.getCity().length() - 1);
				PreferencesUtils.putString(MainActivity.this, "cityName1", currentCity);// 定位的城市名称
				PreferencesUtils.putString(MainActivity.this, "districtyName", bdLocation.getDistrict());// 定位的城市下的地区名称
				try {
					// The read result is discarded; only whether it throws decides the write
					// below, with the stored id as the file name.
					FilesUtil.readFiles(MainActivity.this, PreferencesUtils.getInt(MainActivity.this, "id") + "");
				} catch (Exception e) {
					// 文件不存在时写入当前地区
					try {
						FilesUtil.writeFiles(MainActivity.this, PreferencesUtils.getInt(MainActivity.this, "id") + "", bdLocation.getDistrict(), 0);
					} catch (Exception e1) {
					}
				}
				PreferencesUtils.putDouble(MainActivity.this, "lat", bdLocation.getLatitude());// 纬度
				PreferencesUtils.putDouble(MainActivity.this, "lng", bdLocation.getLongitude());// 经度
				// Stopping after the first fix with a city ends the 30-second polling; fixes
				// without a city leave the client running.
				mLocationClient.stop();
			}
		}
	}

	private void initView() {
		unreadLabel = (TextView) super.findViewById(R.id.unread_msg_number);
		unreadAddress = (TextView) super.findViewById(R.id.unread_address_number);
		indexFragment = new FragmentMyIndex();
		lookFragment = new FragmentLook();
		yitiFragment = new FragmentYi();
		learnFragment = new FragmentLearn();
		meFragment = new FragmentMe();
		// Order here must match the icon and label arrays and the index values set in
		// onTabClicked.
		fragments = new Fragment[] { indexFragment, lookFragment, yitiFragment, learnFragment, meFragment };
		imageButtons = new ImageView[5];
		imageButtons[0] = (ImageView) findViewById(R.id.ib_star);
		imageButtons[1] = (ImageView) findViewById(R.id.ib_chat);
		imageButtons[2] = (ImageView) findViewById(R.id.ib_address);
		imageButtons[3] = (ImageView) findViewById(R.id.ib_learn);
		imageButtons[4] = (ImageView) findViewById(R.id.ib_me);
		imageButtons[0].setSelected(true);
		textViews = new TextView[5];
		textViews[0] = (TextView) findViewById(R.id.tv_star);
		textViews[1] = (TextView) findViewById(R.id.tv_chat);
		textViews[2] = (TextView) findViewById(R.id.tv_address);
		textViews[3] = (TextView) findViewById(R.id.tv_learn);
		textViews[4] = (TextView) findViewById(R.id.tv_my);
		textViews[0].setTextColor(getResources().getColor(R.color.main_color));
		// All five fragments are added once and all but the first are hidden, so tab switches only
		// toggle visibility and keep each fragment's state.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, indexFragment).add(R.id.fragment_container, lookFragment).add(R.id.fragment_container, yitiFragment).add(R.id.fragment_container, learnFragment)
				.add(R.id.fragment_container, meFragment).hide(lookFragment).hide(yitiFragment).hide(meFragment).hide(learnFragment).show(indexFragment).commit();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * button点击事件
	 */
	public void onTabClicked(View view) {
		switch (view.getId()) {
		case R.id.re_index:
			index = 0;
			break;
		case R.id.re_look:
			index = 1;
			break;
		case R.id.re_yiti:
			index = 2;
			break;
		case R.id.re_learn:
			index = 3;
			break;
		case R.id.re_my:
			index = 4;
			break;
		}
		// Tapping the active tab skips the transaction but still reapplies the same selection
		// styling.
		if (currentTabIndex != index) {
			FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
			trx.hide(fragments[currentTabIndex]);
			// Guards against a fragment not yet attached; initView normally adds every one.
			if (!fragments[index].isAdded()) {
				trx.add(R.id.fragment_container, fragments[index]);
			}
			trx.show(fragments[index]).commit();
		}
		// Example: from tab 0, tapping re_learn sets index 3, deselects icon 0, recolors label 0
		// to the detail color and highlights slot 3.
		imageButtons[currentTabIndex].setSelected(false);
		imageButtons[index].setSelected(true);
		textViews[currentTabIndex].setTextColor(getResources().getColor(R.color.detail));
		textViews[index].setTextColor(getResources().getColor(R.color.main_color));
		currentTabIndex = index;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			//如果两次按键时间间隔大于2000毫秒，则不退出
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Example: with the last prompt at 10000 ms, a press at 11500 ms gives 1500, not
				// over 2000, so the task moves back and the activity finishes.
				this.moveTaskToBack(false);
				this.finish();
			}
			// Returning true consumes every back press, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
