/*
 * Draws a fixed green crosshair on a transparent surface that sits on top of the camera preview.
 * The constructor registers this view as its own holder callback. drawLine locks the canvas, draws
 * both strokes around the view centre and posts the canvas. It must be called only after the
 * surface exists, which the activity ensures with a delayed call after its camera surface is
 * created.
 */
package cn.itcast.picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 对中间的十字线进行绘图
 * 
 */


public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {
	public static  final String tag = "svdraw:";
    protected SurfaceHolder sh;//画布
    private int mWidth;
    private int mHeight;
 
    /**
     * The transparent pixel format lets the preview beneath show through everywhere except the
     * drawn lines.
     */
    public SVDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        sh = getHolder();
        sh.addCallback(this);
        sh.setFormat(PixelFormat.TRANSPARENT); 
        setZOrderOnTop(true);         
    }
 
    public void surfaceCreated(SurfaceHolder surfaceholder) {
 
    }
 
    /**
     * Records the surface size. drawLine uses getWidth and getHeight rather than these fields.
     */
    public void surfaceChanged(SurfaceHolder surfaceholder,
            int format, int w, int h) {
        mWidth = w;
        mHeight = h;
    }
 
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }
 
    void clearDraw() {

     }
    
    /**
     * 对图形进行十字绘画
     */
    public void drawLine(){
    	// The canvas stays locked until unlockCanvasAndPost, and nothing appears on screen before
    	// that call.
    	Canvas canvas = sh.lockCanvas();
 	    canvas.drawColor(Color.TRANSPARENT);			// 清除痕迹
        Paint p = new Paint();   	
        p.setAntiAlias(true);   						// 开起反锯齿
        p.setColor(Color.GREEN); 
        p.setStyle(Style.STROKE);   					// 空心
                              
        p.setStrokeWidth(3);  							// 宽度3个像素
        int distance = 50;								// 长度
        // Each arm is 50 pixels long on each side of the centre. For example, a 480×800 view gives
        // a centre of (240,400) and a horizontal stroke from x 190 to x 290.
        Point centerPoint = new Point(this.getWidth()/2,this.getHeight()/2);
        canvas.drawLine(centerPoint.x-distance, centerPoint.y, centerPoint.x+distance, centerPoint.y, p);	//  画水平方向
        canvas.drawLine(centerPoint.x,centerPoint.y-distance, centerPoint.x, centerPoint.y+distance, p);  //画垂直方向 

 	    sh.unlockCanvasAndPost(canvas);
    }
}
