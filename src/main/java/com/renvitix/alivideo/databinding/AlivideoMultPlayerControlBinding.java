/*
 * Holds typed references to the views of the alivideo_mult_player_control layout that bind looks
 * up, so calling code can reach the player controls without its own findViewById calls. Either
 * inflate overload inflates the layout, optionally adds it to a parent, and hands the inflated
 * root to bind. bind resolves each ID in a fixed order inside a labeled block. Only when every
 * lookup succeeds does it call the private constructor, which copies each view into a public final
 * field. A missing ID stops the lookups at once and ends in a NullPointerException naming that
 * resource, so a binding never exists with a null view and its references never change afterwards.
 */
package com.renvitix.alivideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvitix.alivideo.AxxGestureView;
import com.renvitix.alivideo.R;
import com.renvitix.alivideo.widget.AliVideoPenConnectStatusView;
import com.renvitix.alivideo.widget.AxxVideoSeekBar;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * Implements ViewBinding so generic code can ask any binding for getRoot(). Instances come only
 * from bind, because the constructor is private.
 */
public final class AlivideoMultPlayerControlBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. The same object is also exposed publicly as
   * rlLand.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the matching R.id in bind, for example
   * alivideoPenConnect from R.id.alivideo_pen_connect and ivBit from R.id.iv_bit. None can be
   * null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final AliVideoPenConnectStatusView alivideoPenConnect;

  /**
   * A custom view type from this package. Its lookup enforces that the view under R.id.axxGesture
   * is an AxxGestureView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AxxGestureView axxGesture;

  @NonNull
  public final FrameLayout bitFl;

  @NonNull
  public final View bottomBg;

  /**
   * Like every ConstraintLayout field except rlLand, this is found by ID beneath the root rather
   * than being the root itself.
   */
  @NonNull
  public final ConstraintLayout bottomBtnGroup;

  @NonNull
  public final FrameLayout bottomContentGroup;

  /**
   * A ConstraintLayout Group helper. Changing its visibility changes the visibility of the views
   * it references, and it is looked up by ID like an ordinary view.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final ProgressBar chaptersProgressBar;

  @NonNull
  public final RecyclerView chaptersRecyclerView;

  @NonNull
  public final ConstraintLayout chaptersSeekBar;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView feedbackBtn;

  /**
   * Typed as TextView, so the view under R.id.iv_bit must be a TextView or a subclass; otherwise
   * the generic lookup's result fails its cast where bind assigns it. The same applies to ivSpeed.
   */
  @NonNull
  public final TextView ivBit;

  @NonNull
  public final ImageView ivChapters;

  @NonNull
  public final ImageView ivDragTips;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPlayLand;

  @NonNull
  public final AppCompatImageView ivSelectVideo;

  @NonNull
  public final TextView ivSpeed;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final FrameLayout loadFl;

  @NonNull
  public final LottieAnimationView loadLottieView;

  @NonNull
  public final ConstraintLayout loadingGroup;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView polyvyHuyan;

  @NonNull
  public final View rightPadding;

  @NonNull
  public final View rightPoint;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so rlLand and getRoot() always
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlLand;

  @NonNull
  public final AxxVideoSeekBar sbPlayLand;

  @NonNull
  public final ImageView screenLockIv;

  @NonNull
  public final ConstraintLayout seekImageTips;

  @NonNull
  public final TextView seekImageTipsMaxProgress;

  @NonNull
  public final TextView seekImageTipsNowProgress;

  @NonNull
  public final ConstraintLayout seekTips;

  @NonNull
  public final ImageView seekTipsImage;

  @NonNull
  public final TextView seekTipsMaxProgress;

  @NonNull
  public final TextView seekTipsNowProgress;

  @NonNull
  public final FrameLayout speedFl;

  @NonNull
  public final View tipsPoint;

  @NonNull
  public final View topBg;

  /**
   * A second ConstraintLayout Group, resolved from R.id.topGroup in the same way as bottomGroup.
   */
  @NonNull
  public final Group topGroup;

  @NonNull
  public final TextView tvCurtimeLand;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTottimeLand;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null. Many
   * parameters share a type, such as TextView or ImageView, so the argument order in bind must
   * match this list exactly: a swap would still compile and silently bind the wrong views.
   */
  private AlivideoMultPlayerControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AliVideoPenConnectStatusView alivideoPenConnect,
      @NonNull AxxGestureView axxGesture, @NonNull FrameLayout bitFl, @NonNull View bottomBg,
      @NonNull ConstraintLayout bottomBtnGroup, @NonNull FrameLayout bottomContentGroup,
      @NonNull Group bottomGroup, @NonNull ProgressBar bottomProgressBar,
      @NonNull ProgressBar chaptersProgressBar, @NonNull RecyclerView chaptersRecyclerView,
      @NonNull ConstraintLayout chaptersSeekBar, @NonNull ConstraintLayout contentGroup,
      @NonNull ImageView feedbackBtn, @NonNull TextView ivBit, @NonNull ImageView ivChapters,
      @NonNull ImageView ivDragTips, @NonNull ImageView ivFinish, @NonNull ImageView ivPlayLand,
      @NonNull AppCompatImageView ivSelectVideo, @NonNull TextView ivSpeed,
      @NonNull ImageView ivSubtitle, @NonNull FrameLayout loadFl,
      @NonNull LottieAnimationView loadLottieView, @NonNull ConstraintLayout loadingGroup,
      @NonNull ImageView nextBtn, @NonNull ImageView polyvyHuyan, @NonNull View rightPadding,
      @NonNull View rightPoint, @NonNull ConstraintLayout rlLand,
      @NonNull AxxVideoSeekBar sbPlayLand, @NonNull ImageView screenLockIv,
      @NonNull ConstraintLayout seekImageTips,
      @NonNull TextView seekImageTipsMaxProgress, @NonNull TextView seekImageTipsNowProgress,
      @NonNull ConstraintLayout seekTips, @NonNull ImageView seekTipsImage,
      @NonNull TextView seekTipsMaxProgress, @NonNull TextView seekTipsNowProgress,
      @NonNull FrameLayout speedFl, @NonNull View tipsPoint, @NonNull View topBg,
      @NonNull Group topGroup, @NonNull TextView tvCurtimeLand, @NonNull TextView tvTitle,
      @NonNull TextView tvTottimeLand) {
    // Plain assignments only. No view is configured or changed here, so building the binding has
    // no visible effect on the layout.
    this.rootView = rootView;
    this.alivideoPenConnect = alivideoPenConnect;
    this.axxGesture = axxGesture;
    this.bitFl = bitFl;
    this.bottomBg = bottomBg;
    this.bottomBtnGroup = bottomBtnGroup;
    this.bottomContentGroup = bottomContentGroup;
    this.bottomGroup = bottomGroup;
    this.bottomProgressBar = bottomProgressBar;
    this.chaptersProgressBar = chaptersProgressBar;
    this.chaptersRecyclerView = chaptersRecyclerView;
    this.chaptersSeekBar = chaptersSeekBar;
    this.contentGroup = contentGroup;
    this.feedbackBtn = feedbackBtn;
    this.ivBit = ivBit;
    this.ivChapters = ivChapters;
    this.ivDragTips = ivDragTips;
    this.ivFinish = ivFinish;
    this.ivPlayLand = ivPlayLand;
    this.ivSelectVideo = ivSelectVideo;
    this.ivSpeed = ivSpeed;
    this.ivSubtitle = ivSubtitle;
    this.loadFl = loadFl;
    this.loadLottieView = loadLottieView;
    this.loadingGroup = loadingGroup;
    this.nextBtn = nextBtn;
    this.polyvyHuyan = polyvyHuyan;
    this.rightPadding = rightPadding;
    this.rightPoint = rightPoint;
    this.rlLand = rlLand;
    this.sbPlayLand = sbPlayLand;
    this.screenLockIv = screenLockIv;
    this.seekImageTips = seekImageTips;
    this.seekImageTipsMaxProgress = seekImageTipsMaxProgress;
    this.seekImageTipsNowProgress = seekImageTipsNowProgress;
    this.seekTips = seekTips;
    this.seekTipsImage = seekTipsImage;
    this.seekTipsMaxProgress = seekTipsMaxProgress;
    this.seekTipsNowProgress = seekTipsNowProgress;
    this.speedFl = speedFl;
    this.tipsPoint = tipsPoint;
    this.topBg = topBg;
    this.topGroup = topGroup;
    this.tvCurtimeLand = tvCurtimeLand;
    this.tvTitle = tvTitle;
    this.tvTottimeLand = tvTottimeLand;
  }

  /**
   * Returns the view given to bind. For the inflate methods that is the freshly inflated layout
   * root, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Because of that, no parent layout params are generated for the root,
   * and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static AlivideoMultPlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the attach branch in the other overload is
    // skipped, so parent.addView is never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static AlivideoMultPlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both branches pass attachToRoot as false even when a parent is given. With attachToRoot
    // true, LayoutInflater.inflate returns the parent rather than the inflated view, which would
    // hand bind the wrong root.
    View root;
    // The parameter is declared as LayoutInflater, so for any non-null inflater this instanceof
    // test holds and inflation goes through XMLParseInstrumentation.inflate.
    if (!(inflater instanceof LayoutInflater)) {
      root = inflater.inflate(R.layout.alivideo_mult_player_control, parent, false);
    } else {
      root = XMLParseInstrumentation.inflate(inflater, R.layout.alivideo_mult_player_control, parent, false);
    }
    // Attaching by hand after inflation keeps root pointing at the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after addView has already run, and the inflated layout
    // stays attached to parent.
    return bind(root);
  }

  /**
   * Can be called on a view tree that was inflated elsewhere. Lookups use
   * ViewBindings.findChildViewById, which searches the views beneath rootView and returns null
   * when an ID is absent.
   */
  @NonNull
  public static AlivideoMultPlayerControlBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below,
    // and only falling through every check reaches the return. Because lookups run in this fixed
    // order, the error names the first missing view. For example, if both R.id.bitFl and
    // R.id.topBg are absent, the message names bitFl's resource.
    missingId: {
      // Each id is stored before its lookup, so a break always leaves the failing ID in place for
      // the message.
      id = R.id.alivideo_pen_connect;
      AliVideoPenConnectStatusView alivideoPenConnect = ViewBindings.findChildViewById(rootView, id);
      if (alivideoPenConnect == null) {
        break missingId;
      }

      id = R.id.axxGesture;
      AxxGestureView axxGesture = ViewBindings.findChildViewById(rootView, id);
      if (axxGesture == null) {
        break missingId;
      }

      id = R.id.bitFl;
      FrameLayout bitFl = ViewBindings.findChildViewById(rootView, id);
      if (bitFl == null) {
        break missingId;
      }

      id = R.id.bottomBg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottomBtnGroup;
      ConstraintLayout bottomBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnGroup == null) {
        break missingId;
      }

      id = R.id.bottomContentGroup;
      FrameLayout bottomContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentGroup == null) {
        break missingId;
      }

      id = R.id.bottomGroup;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.bottomProgressBar;
      ProgressBar bottomProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressBar == null) {
        break missingId;
      }

      id = R.id.chaptersProgressBar;
      ProgressBar chaptersProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chaptersProgressBar == null) {
        break missingId;
      }

      id = R.id.chaptersRecyclerView;
      // The RecyclerView is only found here. No adapter or layout manager is set by the binding.
      RecyclerView chaptersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chaptersRecyclerView == null) {
        break missingId;
      }

      id = R.id.chaptersSeekBar;
      ConstraintLayout chaptersSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (chaptersSeekBar == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      ConstraintLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.feedbackBtn;
      ImageView feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.iv_bit;
      TextView ivBit = ViewBindings.findChildViewById(rootView, id);
      if (ivBit == null) {
        break missingId;
      }

      id = R.id.iv_chapters;
      ImageView ivChapters = ViewBindings.findChildViewById(rootView, id);
      if (ivChapters == null) {
        break missingId;
      }

      id = R.id.ivDragTips;
      ImageView ivDragTips = ViewBindings.findChildViewById(rootView, id);
      if (ivDragTips == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_play_land;
      ImageView ivPlayLand = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLand == null) {
        break missingId;
      }

      id = R.id.ivSelectVideo;
      AppCompatImageView ivSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectVideo == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      TextView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.loadFl;
      FrameLayout loadFl = ViewBindings.findChildViewById(rootView, id);
      if (loadFl == null) {
        break missingId;
      }

      id = R.id.loadLottieView;
      LottieAnimationView loadLottieView = ViewBindings.findChildViewById(rootView, id);
      if (loadLottieView == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      ConstraintLayout loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.polyvy_huyan;
      ImageView polyvyHuyan = ViewBindings.findChildViewById(rootView, id);
      if (polyvyHuyan == null) {
        break missingId;
      }

      id = R.id.rightPadding;
      View rightPadding = ViewBindings.findChildViewById(rootView, id);
      if (rightPadding == null) {
        break missingId;
      }

      id = R.id.rightPoint;
      View rightPoint = ViewBindings.findChildViewById(rootView, id);
      if (rightPoint == null) {
        break missingId;
      }

      // The root is cast here, between the rightPoint and sb_play_land lookups. A root that is not
      // a ConstraintLayout therefore throws ClassCastException only if every earlier lookup
      // succeeded; an earlier missing view is reported as a NullPointerException instead.
      ConstraintLayout rlLand = (ConstraintLayout) rootView;

      id = R.id.sb_play_land;
      AxxVideoSeekBar sbPlayLand = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayLand == null) {
        break missingId;
      }

      id = R.id.screenLockIv;
      ImageView screenLockIv = ViewBindings.findChildViewById(rootView, id);
      if (screenLockIv == null) {
        break missingId;
      }

      id = R.id.seekImageTips;
      ConstraintLayout seekImageTips = ViewBindings.findChildViewById(rootView, id);
      if (seekImageTips == null) {
        break missingId;
      }

      id = R.id.seekImageTipsMaxProgress;
      TextView seekImageTipsMaxProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekImageTipsMaxProgress == null) {
        break missingId;
      }

      id = R.id.seekImageTipsNowProgress;
      TextView seekImageTipsNowProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekImageTipsNowProgress == null) {
        break missingId;
      }

      id = R.id.seekTips;
      ConstraintLayout seekTips = ViewBindings.findChildViewById(rootView, id);
      if (seekTips == null) {
        break missingId;
      }

      id = R.id.seekTipsImage;
      ImageView seekTipsImage = ViewBindings.findChildViewById(rootView, id);
      if (seekTipsImage == null) {
        break missingId;
      }

      id = R.id.seekTipsMaxProgress;
      TextView seekTipsMaxProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekTipsMaxProgress == null) {
        break missingId;
      }

      id = R.id.seekTipsNowProgress;
      TextView seekTipsNowProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekTipsNowProgress == null) {
        break missingId;
      }

      id = R.id.speedFl;
      FrameLayout speedFl = ViewBindings.findChildViewById(rootView, id);
      if (speedFl == null) {
        break missingId;
      }

      id = R.id.tipsPoint;
      View tipsPoint = ViewBindings.findChildViewById(rootView, id);
      if (tipsPoint == null) {
        break missingId;
      }

      id = R.id.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topGroup;
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.tv_curtime_land;
      TextView tvCurtimeLand = ViewBindings.findChildViewById(rootView, id);
      if (tvCurtimeLand == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tottime_land;
      TextView tvTottimeLand = ViewBindings.findChildViewById(rootView, id);
      if (tvTottimeLand == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. rootView is cast again for the private root field,
      // so it is the same object as rlLand.
      return new AlivideoMultPlayerControlBinding((ConstraintLayout) rootView,
          alivideoPenConnect, axxGesture, bitFl, bottomBg, bottomBtnGroup, bottomContentGroup,
          bottomGroup, bottomProgressBar, chaptersProgressBar, chaptersRecyclerView, chaptersSeekBar,
          contentGroup, feedbackBtn, ivBit, ivChapters, ivDragTips, ivFinish, ivPlayLand,
          ivSelectVideo, ivSpeed, ivSubtitle, loadFl, loadLottieView, loadingGroup, nextBtn,
          polyvyHuyan, rightPadding, rightPoint, rlLand, sbPlayLand, screenLockIv, seekImageTips,
          seekImageTipsMaxProgress, seekImageTipsNowProgress, seekTips, seekTipsImage,
          seekTipsMaxProgress, seekTipsNowProgress, speedFl, tipsPoint, topBg, topGroup,
          tvCurtimeLand, tvTitle, tvTottimeLand);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate get either a complete
    // binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
