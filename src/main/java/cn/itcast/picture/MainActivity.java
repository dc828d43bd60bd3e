/*
 * Runs a full-screen camera preview with a green crosshair drawn over it and turns phone
 * orientation readings into a measured result. The orientation sensor listener stores each reading
 * in temp. In "距离测量" mode every sensor event recomputes and shows the result at once. In "垂直测量"
 * mode the getdata button captures two readings, and in "水平测量" mode it captures three. The shared
 * click counter decides which capture slot a reading goes into. The vertical seek bar sets pro,
 * which every calculation takes as its first argument. The camera is opened and released as the
 * preview surface is created and destroyed.
 */
package cn.itcast.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.widget.VerticalSeekBar;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends Activity {
	private static final String TAG = "CameravedioActivity";
	private Camera camera;
	private SVDraw mDraw = null;
	private TextView textview;
	private TextView tall;
	private TextView start;
    private Spinner spinner;  
    private ImageView imageview;
    private View layout;															//按钮隐藏显示
    private VerticalSeekBar verticalSeekBar = null;									//自定纵向SeekBar
    private SeekBar seekbar;
    Sensor myOrientation_Sensor;													//方向传感器
	SensorManager mySensorManager; 													//声明传感器管理器
	TestDHW tdh;
	testDHW3 tdhw;
	/**
	 * Points at the values array of the latest orientation event. Index 0 is yaw, 1 is pitch and 2
	 * is roll, matching the Y, P and R labels in the log prints.
	 */
	float temp[] ; 																	//临时存储用的
	float first[] = new float[3]; 													//最开始的
	float second[] = new float[3]; 													//第二张的
	float third[] = new float[3]; 													//第三张的
	/**
	 * Last computed value. It is kept between captures, so a capture that does not compute can
	 * show it again.
	 */
	float result = 0 ; 																//接收结果的
	/**
	 * Always equals the vertical seek bar progress divided by 100. The default 1.5 matches the
	 * initial progress of 150.
	 */
	float pro = 1.5f;
	/**
	 * Starts at 1 and is reset to 1 by reSet and by any spinner selection. The height and width
	 * modes advance it once per getdata press.
	 */
	int click = 1;																	//用于判断第几次点击
	/**
	 * Must match a spinner item string exactly, because the sensor listener, getdata and
	 * showResult all compare against it with equals.
	 */
	private String itemValue = "距离测量";

    @Override
    public void onCreate(Bundle savedInstanceState){
    	
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);								//去掉title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);						//去掉信息栏
        setContentView(R.layout.main);
        
        textview = (TextView) this.findViewById(R.id.result);
        imageview = (ImageView) findViewById(R.id.help);
        spinner = (Spinner)findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl()); 
        seekbar = (SeekBar)findViewById(R.id.seekBar);
        verticalSeekBar = (VerticalSeekBar)findViewById(R.id.seekbar_focus_change);
        tall = (TextView)findViewById(R.id.tall);
        tall.setText("H 0.00m");
        // With a maximum of 500, pro ranges from 0.00 to 5.00.
        verticalSeekBar.setMax(500);                         // 设置进度条最大值为500
        verticalSeekBar.setProgress(150);                     // 初始化进度条的值为150
        showPro(pro);
        // All three callbacks recompute pro from the bar itself rather than from the progress
        // argument, so each one shows the same value.
        verticalSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
	        pro = verticalSeekBar.getProgress() / 100f;
	        showPro(pro);
			} 
        public void onStartTrackingTouch(SeekBar seekBar) {
	        pro = verticalSeekBar.getProgress() / 100f;
	        showPro(pro);
			}
        public void onStopTrackingTouch(SeekBar seekBar) {
	        pro = verticalSeekBar.getProgress() / 100f;
	        showPro(pro);
			}
       });
        
        imageview.setOnClickListener(new View.OnClickListener() {						//help界面的按钮事件监听
        	
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(); 
				 intent.setClass(MainActivity.this, HelpActivity.class); 
				 startActivity(intent);
			}
		}); 
        layout = this.findViewById(R.id.buttonlayout);
        mDraw = (SVDraw) findViewById(R.id.drawSurfaceView);   					 //悬浮框
        // Keeps the crosshair surface above the camera preview surface, which is otherwise drawn
        // later and would hide it.
        mDraw.setZOrderOnTop(true);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 表示surfaceview自己不管理的缓冲区
        surfaceView.getHolder().setFixedSize(176, 144);							 // 预览分辨率
        surfaceView.getHolder().setKeepScreenOn(true);
        // Camera open and release are tied to this surface's lifetime, not to onResume and
        // onPause.
        surfaceView.getHolder().addCallback(new SurfaceCallback());     		
        textview.setText("结果: 0.000m");
        mySensorManager = (SensorManager) this
		.getSystemService(Context.SENSOR_SERVICE); 					    		//获得传感器管理服务
		// The orientation sensor is only looked up here. Listening starts in onResume.
		myOrientation_Sensor = mySensorManager
		.getDefaultSensor(Sensor.TYPE_ORIENTATION); 				    		// 获取方向传感器
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
           menu.add(0, 1, 0, "添加")
              .setIcon(android.R.drawable.ic_menu_add);
           menu.add(0, 2, 1, "保存")
                .setIcon(android.R.drawable.ic_menu_save);
           menu.add(0, 3, 2, "发送")
                .setIcon(android.R.drawable.ic_menu_send);
           menu.add(1, 4, 3, "详细")
           .setIcon(android.R.drawable.ic_menu_info_details);
           menu.add(1, 5, 4, "删除")
           .setIcon(android.R.drawable.ic_menu_delete);
           menu.add(1, 6, 5, "帮助")
           .setIcon(android.R.drawable.ic_menu_help);
           return true ;
     }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
           switch(item.getItemId()){
                case 1 : 
                     Toast.makeText(MainActivity.this,"添加菜单被点击了", Toast.LENGTH_SHORT).show();
                     break;
                case 2 :
                     Toast.makeText(MainActivity.this,"保存菜单被点击了", Toast.LENGTH_SHORT).show();
                     break ;
                case 3 :
                     Toast.makeText(MainActivity.this,"发送菜单被点击了", Toast.LENGTH_SHORT).show();
                     break;
                case 4 :
                    Toast.makeText(MainActivity.this,"详细菜单被点击了", Toast.LENGTH_SHORT).show();
                    break ;
                case 5 :
                    Toast.makeText(MainActivity.this,"删除菜单被点击了", Toast.LENGTH_SHORT).show();
                    break;
                case 6 :
                    Toast.makeText(MainActivity.this,"帮助菜单被点击了", Toast.LENGTH_SHORT).show();
                    break;    
           }
           // Returns false for every item, including the six handled above.
           return false ;
     }
    @Override    
    public boolean onPrepareOptionsMenu(Menu menu) {  
    
        return true;    
    }  

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }  

	         
	/**
	 * Opens and configures the camera when the preview surface exists, and releases it when the
	 * surface goes away.
	 */
	private final class SurfaceCallback implements SurfaceHolder.Callback {

		public void surfaceCreated(SurfaceHolder holder) {
			try {
				camera = Camera.open();

				Log.d(TAG, "smoothZoom:"+ camera.getParameters().isSmoothZoomSupported());
				Log.d(TAG, "supportzoom:"+ camera.getParameters().isZoomSupported());
				Log.d(TAG, "max zoom:" + camera.getParameters().getMaxZoom());
				Parameters p = camera.getParameters();
				// These sizes, frame rate and quality are applied in a single setParameters call,
				// before the preview display is attached and started. A camera that refuses them
				// previews with its own.
				p.setPreviewSize(800, 480);
				p.setPreviewFrameRate(5); 											// 每秒5帧
				p.setPictureSize(1280, 960); 										// 照片大小
				p.setJpegQuality(80); 												// 照片质量
				try {
					camera.setParameters(p);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shows and draws the crosshair 100 ms after the surface is created, even when opening
			// the camera failed.
			new Handler().postDelayed(new Runnable() {
				public void run() {												//悬浮框
					mDraw.setVisibility(View.VISIBLE);
					mDraw.drawLine();
				}
			}, 100);
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Setting camera to null afterwards makes takepicture ignore button clicks until a new
			// surface opens the camera again.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}
	
	private final class MyPictureCallback implements PictureCallback {

		/**
		 * Writes the JPEG bytes unchanged to the external storage root. The file is named with the
		 * current time in milliseconds, for example 1400000000000.jpg.
		 */
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				File jpgFile = new File(Environment.getExternalStorageDirectory(),
						System.currentTimeMillis() + ".jpg");
				FileOutputStream outStream = new FileOutputStream(jpgFile);
				try {
					outStream.write(data);
				} finally {
					outStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The camera preview stops after a picture is taken, so it is restarted here, also
				// when saving failed.
				camera.startPreview();
			}
		}
	}
	
    /**
     * Changing the measurement mode always restarts the capture sequence, because click is set
     * back to 1.
     */
    private class OnItemSelectedListenerImpl implements OnItemSelectedListener{  
        public void onItemSelected(AdapterView<?> adaptview, View view,  
                int position, long id){  
             itemValue = (String) adaptview.getItemAtPosition(position);          //获取数据项中指被选中的字符串  
             if (itemValue.equals("速度测量")) {
				Toast.makeText(MainActivity.this,"速度测量将于下一版本实现，敬请期待！",Toast.LENGTH_LONG).show();
				textview.setText("结果: 0.000m/s");
             }else {
            	 textview.setText("结果: 0.000m");
             }
             click =1;    
        }    
        public void onNothingSelected(AdapterView<?> parent) {    
     }    
	}		 
    
	/**
	 * Shared click handler for the four buttons. It does nothing while no camera is open.
	 */
	public void takepicture(View v) {												//添加按钮事件
		if (camera != null) {
			switch (v.getId()) {
			case R.id.takepicture:
				/*
				 * shutter : 快门回调 raw : 不对捕获的图像数据进行任何处理的回调 jpeg : 完成数据压缩时的处理
				 */
				camera.takePicture(null, null, new MyPictureCallback());
				break;
			case R.id.autofocus:
				camera.autoFocus(null);
				break;
			// Uses the current spinner mode. Distance mode is not handled by getdata.
			case R.id.getdata:
				getdata(itemValue);
				break;
			case R.id.reset:
				reSet();
				
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {								//按钮隐藏和显示
		// Only a press shows the button layout, and that touch is consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.setVisibility(View.VISIBLE);
            return true;
        }
		return super.onTouchEvent(event);
	}
	/**
	 * Registration here is paired with unregistration in onPause, so readings stop while the
	 * activity is not in the foreground.
	 */
	protected void onResume() { 													// 注册传感器
	mySensorManager .registerListener(mySensorListener, myOrientation_Sensor,
			SensorManager.SENSOR_DELAY_NORMAL); 									//SENSOR_DELAY_NORMAL：适合正常速度的获取
	super.onResume();
	}

	protected void onPause() {
	mySensorManager.unregisterListener(mySensorListener); 						     // 取消注册方向传感器
	super.onPause();
	}
	
	private SensorEventListener mySensorListener = new SensorEventListener() { 	//定义传感器监听器
	// Runs on every orientation change. In distance mode this recomputes and redraws the result
	// continuously.
	public void onSensorChanged(SensorEvent event) { 							    //回调函数，当传感器监测到的数值发生变化时就会调用  
		temp = event.values;													    //方向数据存于temp里面
		if(itemValue.equals("距离测量")){
			getDistance();
		}
	}
	public void onAccuracyChanged(Sensor sensor, int accuracy) { 
	}
	};	
	
	private void getdata(String mode) {   										//确定处理那个数据
		if(mode.equals("垂直测量")){		
			getHeight();
		}else if(mode.equals("水平测量")) {									
			getWidth();
		}else if(mode.equals("速度测量")){
			getSpeed();
		}
	}

	/**
	 * Nothing in distance mode advances click, so it stays 1 and every reading is copied into
	 * first. The result is then computed from pro and roll. If click were even, the previous
	 * result would be shown again.
	 */
	private void getDistance() {													//获得距离
		if (click%2==1) {												 			//如果是奇数，则是第一张							
			for (int i=0;i<temp.length;i++) {									    //获得第一张数据
				first[i] = temp[i];
			} 
			result = TestDHW.getDistance( pro,  first[2]);
		}

		showResult(result);															//输出最后结果
		
	}
	
	private void getHeight() {														//获得高度
		// Presses alternate between the two slots. For example, with click 1 the reading goes to
		// first; with click 2 it goes to second and the height is computed; then click 3 starts
		// again at first.
		if (click%2==1) {															//如果是奇数，则是第一张			
			for (int i=0;i<temp.length;i++) {
				first[i] = temp[i];
			} 

		}else if(click%2==0){ 														
			for (int i=0;i<temp.length;i++) {	
				second[i] = temp[i];
			} 
			
			System.out.println("==== Y "+"=="+" "+first[0]+"  "+second[0]+"  "+third[0]
					+"==== P "+"=="+" "+first[1]+"  "+second[1]+"  "+third[1]
					+"==== R "+"=="+" "+first[2]+"  "+second[2]+"  "+third[2]);
			
			// Passes pro, the two roll values and then the two pitch values. third is printed
			// above but not used.
			result = TestDHW.getHeight(pro, first[2], second[2],first[1],second[1]);
			showResult(result);
		}
	
		click++;
		
	}
	
	private void getWidth() {
		// Presses cycle through three slots. For example, click 1 goes to first, 2 to second and 3
		// to third and computes, then 4 starts again at first.
		if (click%3==1) {															//三除余一则为第一张			
			for (int i=0;i<temp.length;i++) {
				first[i] = temp[i];
			} 

		}else if(click%3==2){														//三除余二则为第二张
			for (int i=0;i<temp.length;i++) {	
				second[i] = temp[i];
			} 
		}else if(click%3==0){ 														//三除余为零则为第三张
			for (int i=0;i<temp.length;i++) {
				third[i] = temp[i];
			} 
			System.out.println("==== Y "+"=="+" "+first[0]+"  "+second[0]+"  "+third[0]
					+"==== P "+"=="+" "+first[1]+"  "+second[1]+"  "+third[1]
					+"==== R "+"=="+" "+first[2]+"  "+second[2]+"  "+third[2]);
			
			// Arguments are grouped by axis: pro, then the three rolls, the three yaws and the
			// three pitches.
			result = testDHW3.getWeight(pro, first[2], second[2],third[2],
										first[0],second[0],third[0],
										first[1],second[1],third[1]);
			System.out.println("======"+result);
			showResult(result);
			
		}
		click++;
	}
	
	private void getSpeed() {														//速度是新加功能，尚未实现
		Toast.makeText(this, "速度测量将于下一版本实现，敬请期待！",Toast.LENGTH_LONG).show();
	}
	
	private void showResult(float result) {	
		// A zero or negative result counts as an error in every mode except distance, where it is
		// shown as is.
		if (result <= 0 && !itemValue.equals("距离测量")) {
			Toast.makeText(this, "测量出错啦，请重新测量~~~",Toast.LENGTH_SHORT).show();
		}else {
			String tempResult = String.valueOf(result);
			int index = tempResult.indexOf(".");
			// Pads to three decimals. For example, "2.5" has 2 characters from the dot onward, so
			// 2 zeros are added, giving 2.500.
			if (tempResult.length()-index < 4) {
				// 补足到小数点后三位
				StringBuffer tempBuffer = new StringBuffer(tempResult);
				for (int i=0; i<4-(tempResult.length()-index); i++) {
					tempBuffer.append("0");
				}
				textview.setText("结果: "+tempBuffer+"m");
			}else{
				// Truncates rather than rounds. For example, "12.3456" becomes 12.345.
				textview.setText("结果: "+tempResult.substring(0, tempResult.indexOf(".")+4)+"m");
			}
		}
	}
	
	private void reSet() {
		textview.setText("结果: 0.000m");
		// Restarts the capture sequence at the first slot without changing the mode.
		click = 1;
	}
	
	private void showPro(float pro) {
		// Pads to two decimals. For example, "1.5" has 2 characters from the dot onward, so it
		// shows as 1.50; "1.25" is shown as is.
		String tempResult = String.valueOf(pro);
		int index = tempResult.indexOf(".");
		if (tempResult.length()-index < 3) {
			StringBuffer tempBuffer = new StringBuffer(tempResult);
			tempBuffer.append("0");
			tall.setText("H "+tempBuffer+"m");
		}else{
			tall.setText("H "+pro+"m");
		}
	
	}
}
