/*
 * View animation helpers. PopOpenDown and PopCloseUp scale a view vertically from or to zero with
 * the pivot held at its top edge, making the view visible at the start or GONE at the end. The two
 * PopRotate methods load the icon_up or icon_down drawable into an ImageView with Glide.
 */
package com.soldador.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldador.base.R;

public class AnimateUtils {

    /**
     * 展开动画
     * @param target
     */
    public static void PopOpenDown(final View target){
        // The PivotY animator runs from 0 to 0, so it only pins the pivot at the top edge; the
        // growth comes from anim2 scaling ScaleY from 0 to 1 over 200 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "PivotY", 0, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(target, "ScaleY", 0, 1);
        anim.setDuration(200);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The view is made visible at the start so a GONE view can open; because ScaleY
                // starts at 0, it does not show at full size first.
                target.setVisibility(View.VISIBLE);
            }
        });
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim2.setDuration(200);
        anim2.start();
        anim.start();

    }

    /**
     * 收起动画
     * @param target
     */
    public static void PopCloseUp(final View target){
        ObjectAnimator anim=ObjectAnimator.ofFloat(target,"PivotY",0,0);
        ObjectAnimator anim2=ObjectAnimator.ofFloat(target,"ScaleY",1,0);
        anim.setDuration(500);
        anim.setInterpolator(new AnticipateOvershootInterpolator());
        anim2.setDuration(500);
        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view becomes GONE only after the 500 ms collapse ends, which frees its
                // layout space; onAnimationEnd also runs if the animator is cancelled.
                target.setVisibility(View.GONE);

            }
        });
        anim2.start();
        anim.start();

    }

    /**
     * 显示向上箭头
     * @param target
     */
    public static void  PopRotateUp(Context context , ImageView target){
        // Swaps the image rather than rotating the view; Glide.with(context) ties the load to that
        // context's lifecycle.
        Glide.with(context).load(R.drawable.icon_up).into(target);}

    /**
     * 显示向下箭头
     * @param target
     */
    public static void  PopRotateDown(Context context , ImageView target){
        Glide.with(context).load(R.drawable.icon_down).into(target);}
}
