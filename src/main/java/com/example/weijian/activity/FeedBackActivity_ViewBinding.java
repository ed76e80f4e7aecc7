/*
 * Binds FeedBackActivity's views to its fields in the constructor and routes clicks on nine views
 * to the single onViewClicked method: the four option rows, the three preview images, the add
 * button and send. The four option labels and the text box are bound as fields only. Each
 * clickable view is kept in its own field here, so unbind() can detach its listener. unbind() may
 * run only once and nulls every field on both objects.
 */
package com.example.weijian.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.weijian.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(), which then refuses a second call.
   */
  private FeedBackActivity target;

  /**
   * The view references below mirror the clickable ids, one each, and exist only so unbind() can
   * remove their listeners.
   */
  private View llProblem1View;

  private View llProblem2View;

  private View llProblem3View;

  private View llProblem4View;

  private View imgPic1View;

  private View imgPic2View;

  private View imgPic3View;

  private View imgAddView;

  private View tvSendView;

  /**
   * Convenience constructor that searches the activity's whole window, starting from its decor
   * view.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with its description string if the id is missing or has the wrong
   * type. A layout change therefore surfaces when the screen opens rather than later as a null
   * field.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The option labels are found and cast in one step and get no listener; taps are handled on
    // their enclosing rows.
    target.tvProblem1 = Utils.findRequiredViewAsType(source, R.id.tv_problem1, "field 'tvProblem1'", TextView.class);
    // The row is looked up as a plain View first so the same object can be cast into the field,
    // stored for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_problem1, "field 'llProblem1' and method 'onViewClicked'");
    target.llProblem1 = Utils.castView(view, R.id.ll_problem1, "field 'llProblem1'", LinearLayout.class);
    llProblem1View = view;
    // A debouncing listener drops taps that arrive in quick succession, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProblem2 = Utils.findRequiredViewAsType(source, R.id.tv_problem2, "field 'tvProblem2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_problem2, "field 'llProblem2' and method 'onViewClicked'");
    target.llProblem2 = Utils.castView(view, R.id.ll_problem2, "field 'llProblem2'", LinearLayout.class);
    llProblem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProblem3 = Utils.findRequiredViewAsType(source, R.id.tv_problem3, "field 'tvProblem3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_problem3, "field 'llProblem3' and method 'onViewClicked'");
    target.llProblem3 = Utils.castView(view, R.id.ll_problem3, "field 'llProblem3'", LinearLayout.class);
    llProblem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProblem4 = Utils.findRequiredViewAsType(source, R.id.tv_problem4, "field 'tvProblem4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_problem4, "field 'llProblem4' and method 'onViewClicked'");
    target.llProblem4 = Utils.castView(view, R.id.ll_problem4, "field 'llProblem4'", LinearLayout.class);
    llProblem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text box needs no listener; its text is read only when feedback is sent.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    // The preview images are clickable too, although the activity takes no action for them.
    view = Utils.findRequiredView(source, R.id.img_pic1, "field 'imgPic1' and method 'onViewClicked'");
    target.imgPic1 = Utils.castView(view, R.id.img_pic1, "field 'imgPic1'", ImageView.class);
    imgPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic2, "field 'imgPic2' and method 'onViewClicked'");
    target.imgPic2 = Utils.castView(view, R.id.img_pic2, "field 'imgPic2'", ImageView.class);
    imgPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic3, "field 'imgPic3' and method 'onViewClicked'");
    target.imgPic3 = Utils.castView(view, R.id.img_pic3, "field 'imgPic3'", ImageView.class);
    imgPic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button goes through the same debounce, which helps keep a double tap from starting
    // two uploads.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // The local copy of target is taken before the field is nulled, so the activity's fields can
    // still be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProblem1 = null;
    target.llProblem1 = null;
    target.tvProblem2 = null;
    target.llProblem2 = null;
    target.tvProblem3 = null;
    target.llProblem3 = null;
    target.tvProblem4 = null;
    target.llProblem4 = null;
    target.edtContent = null;
    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.imgAdd = null;
    target.tvSend = null;

    // Listeners are removed before the references are dropped, so no view keeps calling into the
    // activity after unbinding.
    llProblem1View.setOnClickListener(null);
    llProblem1View = null;
    llProblem2View.setOnClickListener(null);
    llProblem2View = null;
    llProblem3View.setOnClickListener(null);
    llProblem3View = null;
    llProblem4View.setOnClickListener(null);
    llProblem4View = null;
    imgPic1View.setOnClickListener(null);
    imgPic1View = null;
    imgPic2View.setOnClickListener(null);
    imgPic2View = null;
    imgPic3View.setOnClickListener(null);
    imgPic3View = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
