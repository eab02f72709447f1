package com.jalvavel.app

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A gauge for the speed test: a grey track and, over it, an arc whose sweep follows the progress,
 * 0 to 100.
 */
class ArcProgress(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0F
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10 * resources.displayMetrics.density
    }

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0F, 100F)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        paint.color = Color.LTGRAY
        canvas.drawArc(inset, inset, width - inset, height - inset, 135F, 270F, false, paint)
        paint.color = Color.parseColor("#5D9EFD")
        canvas.drawArc(inset, inset, width - inset, height - inset, 135F, 270F * progress / 100, false, paint)
    }
}
