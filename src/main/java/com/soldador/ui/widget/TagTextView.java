/*
 * Shows a text with small images drawn in the line, either over prefix strings placed before the
 * content or over an "end" placeholder appended after it. For each image, the tag layout is
 * inflated, given the drawable, then measured, laid out and captured off-screen as a bitmap by
 * convertViewToBitmap. The bitmap is shrunk to at most the text size in height and wrapped in a
 * CenterAlignImageSpan, which centres it vertically on the text line. Each span covers exactly the
 * characters of its placeholder, so the image is drawn in their place.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.soldador.base.utils.ScreenUtils;
import com.soldador.ui.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.List;

public class TagTextView extends AppCompatTextView {

    private Context mContext;
    /**
     * Scratch reference to the image view of the most recently inflated tag layout; every span
     * builder reassigns it, so its value only means something inside the call that set it.
     */
    private ImageView tv_tag;
    /**
     * Rebuilt from scratch on every setContentAndTag call; it holds the placeholders plus the
     * content that the spans index into.
     */
    private StringBuffer content_buffer;

    public TagTextView(Context context) {
        super(context);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Content with one trailing image. For content "abc" the text becomes "abcend" and the span
     * covers indices 3 to 6, the three placeholder characters.
     */
    public void setContentAndTag(String content, Integer resourceId) {
        content_buffer = new StringBuffer();
        content_buffer.append(content);
        content_buffer.append("end");//用于占用标签的字符串长度
        SpannableString sp = new SpannableString(content_buffer);
        sp.setSpan(resView2SpanLeft(resourceId), sp.length() - 3, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sp);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Each resourceIds entry i becomes an image over the text of startTags.get(i), so resourceIds
     * must not be longer than startTags; extra startTags stay visible as plain text. The trailing
     * image goes over the appended "end" as in the single-tag form.
     */
    public void setContentAndTag(String content, List<String> startTags, List<Integer> resourceIds, Integer resourceId) {
        content_buffer = new StringBuffer();
        for (String s : startTags) {
            content_buffer.append(s);
        }
        content_buffer.append(content);
        content_buffer.append("end");//用于占用标签的字符串长度
        SpannableString sp = new SpannableString(content_buffer);
        for (int i = 0; i < resourceIds.size(); i++) {
            strSetSpan(startTags, i, startTags.get(i), resView2Span(resourceIds.get(i)), sp);
        }
        sp.setSpan(resView2SpanLeft(resourceId), sp.length() - 3, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sp);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * The image view's width and height are valid here only because convertViewToBitmap has
     * already laid out the whole inflated view. Example: image view 60x40 with text size 30 gives
     * height 30, scale 0.75 and bounds 45x30; if the view is 20 high, the scale is 1 and the size
     * is kept.
     */
    private CenterAlignImageSpan resView2Span(int drawable) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = XMLParseInstrumentation.inflate(mInflater, R.layout.tag_layout, null);
        tv_tag = view.findViewById(R.id.iv_tag);
        tv_tag.setImageResource(drawable);
        Bitmap bitmapTag = convertViewToBitmap(view);
        Drawable drawableTag = new BitmapDrawable(bitmapTag);
        float height;
        if (tv_tag.getHeight() <= getTextSize()) {
            height = tv_tag.getHeight();
        } else {
            height = getTextSize();
        }
        float mScale = height / tv_tag.getHeight();
        drawableTag.setBounds(0, 0, (int) (tv_tag.getWidth() * mScale), (int) height);
        // 创建ImageSpan
        return new CenterAlignImageSpan(drawableTag);
    }

    private CenterAlignImageSpan resView2SpanLeft(int drawable) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = XMLParseInstrumentation.inflate(mInflater,R.layout.tag_layout, null);
        tv_tag = view.findViewById(R.id.iv_tag);
        // The 8dp left padding is set before the capture, so the gap before the trailing image is
        // part of the bitmap and of the measured width.
        tv_tag.setPadding(ScreenUtils.dip2px(getContext(), 8), 0, 0, 0);
        tv_tag.setImageResource(drawable);
        Bitmap bitmapTag = convertViewToBitmap(view);
        Drawable drawableTag = new BitmapDrawable(bitmapTag);
        float height;
        if (tv_tag.getHeight() <= getTextSize()) {
            height = tv_tag.getHeight();
        } else {
            height = getTextSize();
        }
        float mScale = height / tv_tag.getHeight();
        drawableTag.setBounds(0, 0, (int) (tv_tag.getWidth() * mScale), (int) height);
        // 创建ImageSpan
        return new CenterAlignImageSpan(drawableTag);
    }

    /**
     * The span starts after all earlier tag strings. For tags ["AB", "C"] and index 1, the offset
     * is 2 and the span covers 2 to 3.
     */
    private void strSetSpan(List<String> startTags, int index, String oneTag, CenterAlignImageSpan oneTagSpan, SpannableString tagSp) {
        int lastLength = getLastLength(startTags, index);
        tagSp.setSpan(oneTagSpan, lastLength, lastLength + oneTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Variant with no trailing placeholder; the drawable is set as a background, and the size used
     * for scaling comes from the whole inflated view, so the layout's own padding and margins
     * count.
     */
    public void setContentAndTag(String content, List<String> startTag, List<Integer> resourceIds) {
        content_buffer = new StringBuffer();
        for (String s : startTag) {
            content_buffer.append(s);
        }
        content_buffer.append(content);
        SpannableString sp = new SpannableString(content_buffer);

        for (int i = 0; i < resourceIds.size(); i++) {
            String oneTag = startTag.get(i);
            int oneResourceId = resourceIds.get(i);
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View view = XMLParseInstrumentation.inflate(mInflater,R.layout.tag_layout, null);
            // The last tag uses the iv_tag_end view rather than iv_tag, so its captured look
            // follows that view's settings in the layout.
            if (i == resourceIds.size() - 1) {
                tv_tag = view.findViewById(R.id.iv_tag_end);
            } else {
                tv_tag = view.findViewById(R.id.iv_tag);
            }
            tv_tag.setBackgroundResource(oneResourceId);
            Bitmap bitmapTag = convertViewToBitmap(view);
            Drawable drawableTag = new BitmapDrawable(bitmapTag);
            float mScale;
            float height;
            // Example: a view 50x40 with text size 20 gives scale 0.5 and bounds 25x20; a view no
            // taller than the text is kept at scale 1.
            if (view.getHeight() <= getTextSize()) {
                height = view.getHeight();
                mScale = 1;
            } else {
                height = getTextSize();
                mScale = getTextSize() / view.getHeight();
            }
            drawableTag.setBounds(0, 0, (int) (view.getWidth() * mScale), (int) height);
            // 创建ImageSpan
            CenterAlignImageSpan oneTagSpan = new CenterAlignImageSpan(drawableTag);
            int lastLength = getLastLength(startTag, i);
            sp.setSpan(oneTagSpan, lastLength, lastLength + oneTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sp);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Same steps as the resource-id variant, but each background is a supplied Drawable, paired by
     * index with startTag.
     */
    public void setContentAndTagNew(String content, List<String> startTag, List<Drawable> drawables) {
        content_buffer = new StringBuffer();
        for (String s : startTag) {
            content_buffer.append(s);
        }
        content_buffer.append(content);
        SpannableString sp = new SpannableString(content_buffer);

        for (int i = 0; i < drawables.size(); i++) {
            String oneTag = startTag.get(i);
            Drawable oneDrawable = drawables.get(i);

            LayoutInflater mInflater = LayoutInflater.from(mContext);
            View view = XMLParseInstrumentation.inflate(mInflater,R.layout.tag_layout, null);
            if (i == drawables.size() - 1) {
                tv_tag = view.findViewById(R.id.iv_tag_end);
            } else {
                tv_tag = view.findViewById(R.id.iv_tag);
            }
            tv_tag.setBackground(oneDrawable);
            Bitmap bitmapTag = convertViewToBitmap(view);
            Drawable drawableTag = new BitmapDrawable(bitmapTag);
            float mScale;
            float height;
            if (view.getHeight() <= getTextSize()) {
                height = view.getHeight();
                mScale = 1;
            } else {
                height = getTextSize();
                mScale = getTextSize() / view.getHeight();
            }
            drawableTag.setBounds(0, 0, (int) (view.getWidth() * mScale), (int) height);
            // 创建ImageSpan
            CenterAlignImageSpan oneTagSpan = new CenterAlignImageSpan(drawableTag);
            int lastLength = getLastLength(startTag, i);
            sp.setSpan(oneTagSpan, lastLength, lastLength + oneTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(sp);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    // View 转 Bitmap
    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural content size; the layout call then gives the
        // view and its children the non-zero sizes that callers read for scaling, and the drawing
        // cache is only built after that.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    //居中
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        /**
         * Centres the drawable on the middle of the font's ascent-to-descent band rather than on
         * the baseline. Example: baseline y 100, ascent -30, descent 8 gives a text centre of (108
         * + 70) / 2 = 89; with a drawable 20 high, transY is 89 - 10 = 79, so it spans 79 to 99.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = ((y + fm.descent + y + fm.ascent) / 2 - (b.getBounds().bottom / 2)); // 计算y方向的位移

            // Save and restore keep the translation from affecting whatever the text layout draws
            // after this span.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();

        }
    }

    /**
     * Sums the lengths of the tags before index, which is where tag index starts in the built
     * text; index 0 gives 0.
     */
    private int getLastLength(List<String> startTag, int index) {
        int lastLength = 0;
        for (int j = 0; j < index; j++) {
            lastLength += startTag.get(j).length();
        }
        return lastLength;
    }

    //把图片压缩扩大
    static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        //获取的原始尺寸w
        int width = drawable.getIntrinsicWidth();
        //h
        int height = drawable.getIntrinsicHeight();
        //Drawable转Bitmap
        Bitmap oldbmp = drawableToBitmap(drawable);
        //创建矩阵操作
        Matrix matrix = new Matrix();
        //设置下缩放比例，如<1将为缩小
        float sx = ((float) w / width);
        // Separate x and y factors map the intrinsic size to exactly w by h, so the aspect ratio
        // is not kept. Example: 100x50 scaled to 50x50 gives sx 0.5 and sy 1, and createBitmap
        // resamples with filtering on.
        float sy = ((float) h / height);
        matrix.postScale(sx, sy);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(newbmp);
    }

    //Drawable转 Bitmap
    static Bitmap drawableToBitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. Opaque drawables use RGB_565, which has
        // no alpha; all others use ARGB_8888. setBounds is needed because draw paints into the
        // bounds, and it leaves the drawable's bounds changed.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        //创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        //创建画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
