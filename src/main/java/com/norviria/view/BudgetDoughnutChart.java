/*
 * Draws a doughnut chart with up to four coloured wedges, a legend row, a centre caption and a
 * title. The data constructor normalises the values to percentages in arrPer and keeps the raw
 * values in arrRealPer for the labels. The other constructor uses fixed shares and half the screen
 * height. onDraw builds every paint and shape on each pass from these fields.
 */
package com.norviria.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.norviria.utils.XChartCalc;

public class BudgetDoughnutChart extends View {
	
	private float[] arrPer;
	private final int[][] arrColorRgb= { {255, 166, 78}, {163, 200, 64}, {244, 110, 110},{82,168,236}};
	private String[] arrContent={"未做题","已做题","做错题","做对题"};
	private final String title="我的成绩";
	private int ScrHeight;
	private int ScrWidth;
	private float[] arrRealPer;
	private String centerText="未做占比";

	public BudgetDoughnutChart(Context context) {
		super(context);
        //获取屏幕参数
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        ScrWidth = dm.widthPixels;
        // Height is halved, so the chart uses the top half of the display.
        ScrHeight = dm.heightPixels/2;
        
        arrPer= new float[]{ 20F, 30F, 10F, 40F};
        // Both fields share one array, which already sums to 100, so raw and normalised values
        // match.
        arrRealPer=arrPer;
	}

	//数据赋值
    public BudgetDoughnutChart(Context context,int sWidth,int sHeight,float[] per,String[] percon) {
    	super(context);
        //绘图区域尺寸
        ScrHeight = sHeight;
        ScrWidth = sWidth;
        
        arrRealPer=per;
        
        //换算百分比
        setArrPer(per);
        
        //显示内容
        arrContent=percon;
	}
    /**
     * Scales each value by the total, e.g. {1, 3} sums to 4 and becomes {25, 75}.
     */
    private void setArrPer(float[] per){
		float total=0.0f;
    	for(float p:per){
    		total+=p;
    	}
    	float[] temp= new float[per.length];
    	for(int i=0;i<per.length;i++){
    		temp[i]=(per[i]/total) *100;
    	}
    	arrPer=temp;
    }
    
    @SuppressLint("DrawAllocation")
	@Override
    public void onDraw(Canvas canvas) {
    	canvas.drawColor(Color.WHITE);
    	
        float centerX=ScrWidth/2;
        float centerY=ScrHeight/3;
        // centerY and r are equal, so the circle's top touches y = 0; integer division runs first,
        // e.g. 601/3 gives 200.
        float r=ScrHeight/3;

        // 绘制区域
        RectF oval=new RectF(centerX-r, centerY-r,
        		centerX+r, centerY+r);
        
        // 绘图对象
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        
        // 【3】图例
        Paint txpaint=new Paint();
        txpaint.setTextSize(18);
        int x=25;
        int h=ScrHeight-160;
        int k=120;     
        // Colours are indexed by i, so no more than four legend entries or wedges can be drawn.
        for (int i = 0; i < arrContent.length; i++) {
        	txpaint.setARGB(255, arrColorRgb[i][0], arrColorRgb[i][1],
        			arrColorRgb[i][2]);
        	canvas.drawText(arrContent[i], x + i * k, h, txpaint);
        	
        	paint.setARGB(255, arrColorRgb[i][0], arrColorRgb[i][1],
        			arrColorRgb[i][2]);
        	canvas.drawCircle(x +i * k - 10, h- 5, 8, paint);
        }
        
        //百分比文本
        txpaint.setColor(Color.WHITE);
        txpaint.setTextSize(14);
        
    	// 【4】绘图和文本百分比
        XChartCalc p=new XChartCalc();
    	
        //开始角度
        float currentStartAngle = 0;
        for (int i=0;i<arrPer.length;i++) {
        	//当前扇区的角度
            float currentAngle = Math.round((360f *(arrPer[i]/ 100))*100)/100f;

        	paint.setARGB(255, arrColorRgb[i][0], arrColorRgb[i][1],
        			arrColorRgb[i][2]);
        	
            // 【4.1】绘制
        	canvas.drawArc(oval, currentStartAngle, currentAngle,true, paint);

            // 【4.2】绘制百分比 文字
			p.CalcArcEndPointXY(centerX, centerY, r-r/2/2, currentStartAngle+currentAngle/2);

            // Labels show raw values from arrRealPer, and sit at radius 3r/4 on the wedge's middle
            // angle.
            canvas.drawText(Float.toString(arrRealPer[i])+ "%", p.getPosX()-15, p.getPosY()+10,
                    txpaint);
            currentStartAngle +=currentAngle;
        }
        
        //圆心点和标题
        paint.setColor(Color.WHITE);
        // The white disc of radius 4r/7 turns the pie into a ring; labels at 3r/4 stay outside it.
        canvas.drawCircle(centerX, centerY, r*4/7, paint);
        
        txpaint.setColor(Color.GRAY);
        txpaint.setTextSize(18);

        canvas.drawText(centerText+Float.toString(arrRealPer[0])+"%", centerX - 40,
        		centerY, txpaint);
        
        txpaint.setTextSize(24);

        canvas.drawText(title, centerX - 50, ScrHeight - 110,
        		txpaint);
    }
}
