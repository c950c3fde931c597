/*
 * Draws a meter pointer rotated to match the level in DecibelData.db, with that level as a number
 * and a "DB" label below it. Bitmaps, paints and sizes are built lazily on the first onDraw, once
 * the view has been laid out. refresh only schedules a redraw, so callers update DecibelData.db
 * and then call it.
 */
package com.zenreria.zdzq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

import display.DisplayUtils;

import decibel.DecibelData;

public class DecibelsView extends AppCompatImageView {
    private final Matrix pointerMatrix = new Matrix();
    private Paint valuePaint = new Paint();
    private Paint unitPaint = new Paint();

    private float viewHeight;
    private float viewWidth;
    private float textHeight;

    private Bitmap pointerBitmap;

    public DecibelsView(Context context) {
        super(context);
    }

    public DecibelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, when pointerBitmap is still null. It reads getWidth and getHeight, so it depends
     * on layout having given the view its size.
     */
    private void prepareDrawing() {
        // 準備圖片素材
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_decibels_pointer);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 設置View大小
        viewWidth = getWidth();
        viewHeight = getHeight();

        // 設置縮放比例
        float scaleWidth = viewWidth / bitmapWidth;
        float scaleHeight = viewHeight / bitmapHeight;
        // The scales are independent, so the pointer is stretched to exactly fill the view. For
        // example, a 100x200 image in a 300x300 view scales by 3 and 1.5.
        pointerMatrix.postScale(scaleWidth, scaleHeight);

        // 將圖片轉成與控件大小一致的bitmap
        pointerBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, pointerMatrix, true);

        // 初始化數據畫筆
        valuePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(DisplayUtils.getScale(getContext()) * 30);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.WHITE);

        // 初始化單位畫筆
        unitPaint = new Paint();
        unitPaint.setTextSize(DisplayUtils.getScale(getContext()) * 15);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.parseColor("#22CDC7"));

        Paint.FontMetricsInt fm = valuePaint.getFontMetricsInt();
        // The full line height from top to bottom is used in onDraw to place both text baselines.
        textHeight = fm.bottom - fm.top;
    }

    public void refresh() {
        // 延時20毫秒刷新
        postInvalidateDelayed(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointerBitmap == null) {
            prepareDrawing();
        }

        float rotateCenterX = viewWidth / 2;
        // The pivot sits at 215/460 of the height, which is y = 215 in a view 460 px tall.
        float rotateCenterY = viewHeight * 215 / 460;
        // 更新旋轉角度和旋轉中心
        pointerMatrix.setRotate(dbToAngle(DecibelData.db), rotateCenterX, rotateCenterY);
        canvas.drawBitmap(pointerBitmap, pointerMatrix, valuePaint);

        float dataX = rotateCenterX;
        // The value's baseline sits a third of textHeight below the centre, and the unit sits a
        // full textHeight below the centre, just under the number.
        float dataY = viewHeight / 2 + textHeight / 3;
        // The int cast truncates, so 62.8 is drawn as "62".
        canvas.drawText((int) DecibelData.db + "", dataX, dataY, valuePaint);

        float unitX = rotateCenterX;
        float unitY = viewHeight / 2 + textHeight;
        canvas.drawText("DB", unitX, unitY, unitPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float dbToAngle(float db) {
        // A level of 85 dB leaves the pointer upright, and each dB turns it 5/3 degree. For
        // example, 31 gives -90 (counter-clockwise) and 139 gives +90 (clockwise).
        return (db - 85) * 5 / 3;
    }
}
