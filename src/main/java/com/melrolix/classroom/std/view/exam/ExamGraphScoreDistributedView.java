/*
 * Draws a fixed score-distribution chart: six category labels along the bottom, a jagged peak
 * polygon outlined and filled with a vertical gradient, value labels above six of its points, and
 * three coloured vertical marker lines. Horizontal positions use 21 columns of integer width
 * getWidth()/21. Vertical positions use 42 steps of rateHeight/42 measured upward from a baseline
 * 55px above the bottom edge. Every point is recomputed on each onDraw from the current size, and
 * the paints and path are reused fields that are reconfigured on every draw.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class ExamGraphScoreDistributedView extends View {
    private Paint strokePeakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPeakPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private String TAG="LLL";
    int maxScore=120;
    /**
     * From maxScore 120 these give 72, 96 and 108, truncated by the int cast.
     */
    int passScore=(int)(maxScore*0.6);
    int goodScore=(int)(maxScore*0.8);
    int excellentScore=(int)(maxScore*0.9);
    int lowestScore=60;
    int highestScore=120;

    public ExamGraphScoreDistributedView(Context context) {
        super(context);
    }

    public ExamGraphScoreDistributedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamGraphScoreDistributedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExamGraphScoreDistributedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full 42-step peak reaches bottomHeight - rateHeight, which is always 195px from the
        // top. For example, a 600px view has its baseline at 545, text at 595 and a step of 350/42
        // ≈ 8.33px. Below 250px of height rateHeight turns negative and the chart is drawn below
        // the baseline.
        float bottomHeight= getHeight()-55;
        float textHeight=getHeight()-5;
        float rateHeight=getHeight()-250;

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40);
        textPaint.setTypeface(Typeface.DEFAULT);
        // getWidth()/21 is integer division: at width 1050 each column is 50px, so these labels
        // start at x = 50, 200, 350, 500, 650 and 800.
        canvas.drawText("最低分",getWidth()/21*1,textHeight,textPaint);
        canvas.drawText("及格",getWidth()/21*4,textHeight,textPaint);
        canvas.drawText("平均分",getWidth()/21*7,textHeight,textPaint);
        canvas.drawText("良好",getWidth()/21*10,textHeight,textPaint);
        canvas.drawText("优秀",getWidth()/21*13,textHeight,textPaint);
        canvas.drawText("最高分",getWidth()/21*16,textHeight,textPaint);

        strokePeakPaint.setStyle(Paint.Style.STROKE);//设置空心
        strokePeakPaint.setStrokeJoin(Paint.Join.ROUND);//画笔线条的结合类型，默认为MITER
        //获取或设置画笔的宽带
        strokePeakPaint.setStrokeWidth(16);
        strokePeakPaint.setColor(Color.parseColor("#3F6999"));

        // Both ends share one x, so the gradient runs vertically from the peak's top down to the
        // baseline. CLAMP holds the end colours beyond that range.
        Shader shader= new LinearGradient(
                getWidth()/21*17,bottomHeight-(rateHeight/42)*42,
                getWidth()/21*17,bottomHeight,
                Color.parseColor("#B6E0F0"),Color.parseColor("#B3DDD0"), Shader.TileMode.CLAMP);
        fillPeakPaint.setStyle(Paint.Style.FILL);
        fillPeakPaint.setShader(shader);

        limitPaint.setStyle(Paint.Style.STROKE);//设置空心
        limitPaint.setStrokeCap(Paint.Cap.ROUND);
        limitPaint.setStrokeWidth(8);

        // The path is a field, so it must be reset here, otherwise each draw would append another
        // polygon to the old one.
        path.reset();
        path.moveTo(10, bottomHeight);
        path.lineTo(getWidth()/21*2,bottomHeight-(rateHeight/42)*10);
        path.lineTo(getWidth()/21*3,bottomHeight-(rateHeight/42)*6);
        path.lineTo(getWidth()/21*5,bottomHeight-(rateHeight/42)*19);
        path.lineTo(getWidth()/21*6,bottomHeight-(rateHeight/42)*11);
        path.lineTo(getWidth()/21*8,bottomHeight-(rateHeight/42)*22);
        path.lineTo(getWidth()/21*9,bottomHeight-(rateHeight/42)*16);
        path.lineTo(getWidth()/21*11,bottomHeight-(rateHeight/42)*29);
        path.lineTo(getWidth()/21*12,bottomHeight-(rateHeight/42)*23);
        path.lineTo(getWidth()/21*14,bottomHeight-(rateHeight/42)*34);
        path.lineTo(getWidth()/21*15,bottomHeight-(rateHeight/42)*27);
        path.lineTo(getWidth()/21*17,bottomHeight-(rateHeight/42)*42);
        // The column is truncated before the multiplication, so at width 1000 this point is
        // 47*21-10 = 977, not 990.
        path.lineTo(getWidth()/21*21-10,bottomHeight);
        path.close();

        //画数字
        textPaint.setColor(Color.parseColor("#717171"));
        textPaint.setTextSize(40);
        // (getWidth()/21)*1.5 keeps the integer column width and then scales it, so at width 1050
        // this is 75. Each label sits 15px above the step height of its neighbouring peak.
        canvas.drawText("62",(int)((getWidth()/21)*1.5),bottomHeight-(rateHeight/42)*10-15,textPaint);
        canvas.drawText(""+passScore,(int)((getWidth()/21)*4.5),bottomHeight-(rateHeight/42)*19-15,textPaint);
        canvas.drawText("80",(int)((getWidth()/21)*7.5),bottomHeight-(rateHeight/42)*22-15,textPaint);
        canvas.drawText("95",(int)((getWidth()/21)*10.5),bottomHeight-(rateHeight/42)*29-15,textPaint);
        canvas.drawText("110",(int)((getWidth()/21)*13.5),bottomHeight-(rateHeight/42)*34-15,textPaint);
        canvas.drawText(""+maxScore,(int)((getWidth()/21)*16.5),bottomHeight-(rateHeight/42)*42-15,textPaint);

        // The fill is painted after the 16px stroke and covers its inner half, leaving about 8px
        // of outline visible.
        canvas.drawPath(path, strokePeakPaint);
        canvas.drawPath(path, fillPeakPaint);
        limitPaint.setColor(Color.parseColor("#C10000"));
        // Marker lines stand at columns 8, 11 and 14. Each runs from 4px below its peak point down
        // to 3px above the baseline, so it stays inside the polygon, and each is coloured red,
        // amber or green in turn.
        canvas.drawLine(getWidth()/21*8,bottomHeight-((rateHeight/42)*22-4),getWidth()/21*8,bottomHeight-3,limitPaint);
        limitPaint.setColor(Color.parseColor("#FFAE00"));
        canvas.drawLine(getWidth()/21*11,bottomHeight-((rateHeight/42)*29-4),getWidth()/21*11,bottomHeight-3,limitPaint);
        limitPaint.setColor(Color.parseColor("#27B500"));
        canvas.drawLine(getWidth()/21*14,bottomHeight-((rateHeight/42)*34-4),getWidth()/21*14,bottomHeight-3,limitPaint);

    }
}
