/*
 * Draws a four-step refund progress row from one inflated layout, where each step has a point
 * image and a label, and segment views sit beside the points. setStatus repaints the whole row for
 * one step: earlier steps show as done, the given step as done or failed, and later steps as empty
 * with faded segments and grey labels. Labels of reached steps are bold, the rest normal. Every
 * case sets every point, segment and label, so the row depends only on the latest call and not on
 * earlier ones.
 */
package soldador.com.jion.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.map.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * 退款进度条
 */
public class QuitClassProgressBarLayout extends LinearLayout {
    /**
     * Point images and the segment views tied to them; setStatus only changes the image of a point
     * and the background colour of a segment.
     */
    ImageView firstPoint;
    View firstPointR;
    View secPointL;
    ImageView secPoint;
    View secPointR;
    View thirdPointL;
    ImageView thirdPoint;
    View thirdPointR;
    View fourthPointL;
    ImageView fourthPoint;
    /**
     * Label texts and colours are written only by setStatus.
     */
    TextView firstTv;
    TextView secTv;
    TextView thirdTv;
    TextView fourthTv;

    public QuitClassProgressBarLayout(Context context) {
        // Every constructor chains to the three-argument one, so initViews runs whichever way the
        // view is created, in code or from XML.
        this(context, null);
    }

    public QuitClassProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuitClassProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run after super so that getContext and findViewById act on this view.
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // For any non-null inflater the instanceof test holds, so inflation goes through
        // XMLParseInstrumentation.inflate with this view passed as root.
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(R.layout.quit_class_progress_bar, this);
        } else {
            XMLParseInstrumentation.inflate((LayoutInflater) inflater, R.layout.quit_class_progress_bar, this);
        }
        // Lookups rely on the layout just inflated; an id missing from it leaves the field null,
        // and setStatus then throws NullPointerException.
        firstPoint = findViewById(R.id.first_point);
        firstPointR = findViewById(R.id.first_point_r);
        secPointL = findViewById(R.id.sec_point_l);
        secPoint = findViewById(R.id.sec_point);
        secPointR = findViewById(R.id.sec_point_r);
        thirdPointL = findViewById(R.id.third_point_l);
        thirdPoint = findViewById(R.id.third_point);
        thirdPointR = findViewById(R.id.third_point_r);
        fourthPointL = findViewById(R.id.fourth_point_l);
        fourthPoint = findViewById(R.id.fourth_point);
        firstTv = findViewById(R.id.first_tv);
        secTv = findViewById(R.id.sec_tv);
        thirdTv = findViewById(R.id.third_tv);
        fourthTv = findViewById(R.id.fourth_tv);
    }

    /**
     * @param step    步骤（1~4）
     * @param success 成功还是失败
     */
    public void setStatus(int step, boolean success) {
        // A step outside 1 to 4 matches no case and leaves the row unchanged.
        switch (step) {
            case 1:
                // On success the segment firstPointR turns main colour while everything from
                // secPointL on stays faded; on failure the point shows the failed icon, the label
                // turns red through a literal hex colour, and firstPointR stays faded too.
                if (success) {
                    firstPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                    firstPointR.setBackgroundResource(R.color.main_color);
                    firstTv.setTextColor(getResources().getColor(R.color.main_color));
                    firstTv.setText("提交成功");
                } else {
                    firstPoint.setImageResource(com.soldador.student.R.drawable.ic_quited_failed);
                    firstPointR.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                    firstTv.setTextColor(Color.parseColor("#FF7662"));
                    firstTv.setText("提交失败");
                }
                //下级为空
                secPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_null);
                thirdPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_null);
                fourthPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_null);
                secPointL.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                secPointR.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                thirdPointL.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                thirdPointR.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                fourthPointL.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                // At step one only the first label is bold; the three later labels are reset to
                // normal weight, grey colour and their pending texts.
                firstTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secTv.setTextColor(getResources().getColor(R.color.disable_color));
                secTv.setText("退班成功");
                secTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                thirdTv.setTextColor(getResources().getColor(R.color.disable_color));
                thirdTv.setText("退款成功");
                thirdTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTv.setTextColor(getResources().getColor(R.color.disable_color));
                fourthTv.setText("退款");
                fourthTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                // Step one is always drawn as done here, whatever success is, and secPointL is
                // filled along with firstPointR.
                firstPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                firstPointR.setBackgroundResource(R.color.main_color);
                secPointL.setBackgroundResource(R.color.main_color);
                firstTv.setTextColor(getResources().getColor(R.color.main_color));
                firstTv.setText("提交成功");

                firstTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // For setStatus(2, true), firstPointR, secPointL and secPointR turn main colour
                // while thirdPointL stays faded, so the filled part stops at the segment just
                // after the current point; with false, secPointR stays faded as well.
                if (success) {
                    //退班成功
                    secPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                    secPointR.setBackgroundResource(R.color.main_color);
                    secTv.setTextColor(getResources().getColor(R.color.main_color));
                    secTv.setText("退班成功");

                } else {
                    secPoint.setImageResource(com.soldador.student.R.drawable.ic_quited_failed);
                    secPointR.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                    secTv.setTextColor(Color.parseColor("#FF7662"));
                    secTv.setText("退班失败");
                }
                // Steps three and four are reset to empty points, faded segments and grey normal
                // labels, overwriting whatever an earlier call drew.
                thirdPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_null);
                fourthPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_null);
                thirdPointL.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                thirdPointR.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                fourthPointL.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                thirdTv.setTextColor(getResources().getColor(R.color.disable_color));
                thirdTv.setText("退款成功");
                thirdTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                fourthTv.setTextColor(getResources().getColor(R.color.disable_color));
                fourthTv.setText("退款");
                fourthTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 3:
                // Steps one and two are drawn done and thirdPointL is filled; labels one to three
                // are bold regardless of success.
                firstPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                firstPointR.setBackgroundResource(R.color.main_color);
                secPointL.setBackgroundResource(R.color.main_color);
                firstTv.setTextColor(getResources().getColor(R.color.main_color));
                firstTv.setText("提交成功");
                //退班成功
                secPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                secPointR.setBackgroundResource(R.color.main_color);
                thirdPointL.setBackgroundResource(R.color.main_color);
                secTv.setTextColor(getResources().getColor(R.color.main_color));
                secTv.setText("退班成功");
                firstTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                thirdTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // For setStatus(3, false): done icons on steps one and two, the failed icon on
                // step three, main colour up to thirdPointL, faded thirdPointR and fourthPointL,
                // and a red label on step three.
                if (success) {
                    //退款成功
                    thirdPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                    thirdPointR.setBackgroundResource(R.color.main_color);
                    thirdTv.setTextColor(getResources().getColor(R.color.main_color));
                    thirdTv.setText("退款成功");
                } else {
                    //退款失败
                    thirdPoint.setImageResource(com.soldador.student.R.drawable.ic_quited_failed);
                    thirdPointR.setBackgroundResource(com.soldador.student.R.color.main_color_25);
                    thirdTv.setTextColor(Color.parseColor("#FF7662"));
                    thirdTv.setText("退款失败");
                }
                // Step four keeps its pending grey text and normal weight until a step-four call
                // replaces them.
                fourthPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_null);
                fourthPointL.setBackgroundResource(com.soldador.student.R.color.main_color_25);

                fourthTv.setTextColor(getResources().getColor(R.color.disable_color));
                fourthTv.setText("退款");
                fourthTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:
                // All three earlier steps are drawn done and every segment, including
                // fourthPointL, is filled, so success only decides step four's icon, label text
                // and colour.
                firstPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                firstPointR.setBackgroundResource(R.color.main_color);
                secPointL.setBackgroundResource(R.color.main_color);
                firstTv.setTextColor(getResources().getColor(R.color.main_color));
                firstTv.setText("提交成功");
                //退班成功
                secPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                secPointR.setBackgroundResource(R.color.main_color);
                thirdPointL.setBackgroundResource(R.color.main_color);
                secTv.setTextColor(getResources().getColor(R.color.main_color));
                secTv.setText("退班成功");
                //退款成功
                thirdPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                thirdPointR.setBackgroundResource(R.color.main_color);
                fourthPointL.setBackgroundResource(R.color.main_color);
                thirdTv.setTextColor(getResources().getColor(R.color.main_color));
                thirdTv.setText("退款成功");
                firstTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                secTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                thirdTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                fourthTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // No segment view follows the fourth point, so nothing else depends on success
                // here.
                if (success) {
                    //退款成功
                    fourthPoint.setImageResource(com.soldador.student.R.drawable.ic_progress_point_done);
                    fourthTv.setTextColor(getResources().getColor(R.color.main_color));
                    fourthTv.setText("退款成功");
                } else {
                    //退款失败
                    fourthPoint.setImageResource(com.soldador.student.R.drawable.ic_quited_failed);
                    fourthTv.setTextColor(Color.parseColor("#FF7662"));
                    fourthTv.setText("退款失败");
                }
                break;
        }
    }
}
